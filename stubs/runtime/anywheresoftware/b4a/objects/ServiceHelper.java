// Stand-in for the B4A runtime: ServiceHelper (what a service module keeps of its Service) and StarterHelper,
// which makes the starter service run its Service_Create before any activity or other service goes on.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public final Service service;

    public ServiceHelper(Service service) { this.service = service; }

    /** Process-wide preparation of the service modules: nothing is needed besides what BA does. */
    public static void init() { }

    public static class StarterHelper {
        /** True once the starter service has run its Service_Create (runWaitForLayouts). */
        static boolean starterDone;
        static boolean starterStarted;
        /** What waits for the starter: activities' first layouts and services' create + start. */
        static final ArrayList<Runnable> waiting = new ArrayList<>();

        /** Starts the starter service (once) through the Context, so the host creates it. */
        static void startStarter(Context context) {
            if (starterStarted) return;
            starterStarted = true;
            try {
                Class<?> starter = Class.forName(BA.applicationContext.getPackageName() + ".starter");
                context.startService(new Intent(context, starter));
            } catch (ClassNotFoundException e) {
                starterDone = true;
            }
        }

        /** An activity's onCreate: true when the starter ran (the activity posts its layout wait itself); else wl waits for it. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean dontWait) {
            if (starterDone) return true;
            waiting.add(wl);
            startStarter(activity.getApplicationContext());
            return false;
        }

        /** A service's onCreate: true when it may raise Service_Create now; else the starter is started first. */
        public static boolean startFromServiceCreate(BA processBA, boolean dontWait) {
            if (starterDone) return true;
            startStarter(BA.applicationContext);
            return false;
        }

        /** A service's onStartCommand: runs handleStart now when the starter ran (true), else false (the service queues its create + start). */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterDone) return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            waiting.add(r);
            startStarter(BA.applicationContext);
        }

        /** Called by a waiting runnable when it has run: it leaves the wait list. */
        public static void removeWaitForLayout() {
            if (!waiting.isEmpty()) waiting.remove(0);
        }

        /** The starter's onCreate, after its Service_Create: what waited for it runs now, in order. */
        public static boolean runWaitForLayouts() {
            starterDone = true;
            starterStarted = true;
            while (!waiting.isEmpty()) {
                Runnable r = waiting.get(0);
                r.run();
                if (!waiting.isEmpty() && waiting.get(0) == r) waiting.remove(0);
            }
            return true;
        }

        /** The intent a service was started with: the one a receiver forwarded (extra b4a_internal_intent) or its own. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }

        /** A receiver forwarding a broadcast to its service module. */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }
    }
}
