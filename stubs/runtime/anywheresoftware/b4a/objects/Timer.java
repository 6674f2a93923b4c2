// Stand-in for the B4A runtime: Timer, raises eventName_Tick on its module every interval ms while enabled
// (through the main looper's Handler).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String event;
    private long interval;
    private boolean enabled;
    private Runnable tick;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.event = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        if (tick != null) BA.handler.removeCallbacks(tick);
        tick = null;
        this.enabled = enabled;
        if (enabled) schedule();
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) setEnabled(true);
    }

    private void schedule() {
        final Runnable r = new Runnable() {
            public void run() {
                if (tick != this) return;
                BA.handler.postDelayed(this, interval);
                ba.raiseEvent(Timer.this, event);
            }
        };
        tick = r;
        BA.handler.postDelayed(r, interval);
    }
}
