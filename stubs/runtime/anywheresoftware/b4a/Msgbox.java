// Stand-in for the B4A runtime: Msgbox, the dialogs on screen (real android AlertDialogs / ProgressDialog)
// and the modal wait that blocking dialogs use.
package anywheresoftware.b4a;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

public class Msgbox {
    /** True while the dialogs are dismissed because the activity pauses: their results are not raised then. */
    public static boolean isDismissing;
    static final ArrayList<Dialog> open = new ArrayList<>();
    /** The user at the device: called while a blocking dialog waits with nothing due; true when they acted. */
    public static BooleanSupplier userActs;

    /** Dismisses every open dialog (the activity is pausing). */
    public static void dismiss(boolean pausing) {
        isDismissing = pausing;
        for (Dialog d : new ArrayList<>(open)) if (d.isShowing()) d.dismiss();
        open.clear();
    }

    /** A builder on the activity on screen for ba (dialogs need an activity's window). */
    public static AlertDialog.Builder builder(BA ba) {
        Context c = ba.currentActivity();
        return new AlertDialog.Builder(c != null ? c : ba.context);
    }

    /** Shows d and keeps it among the open dialogs until it is dismissed. */
    public static void show(final Dialog d) {
        open.add(d);
        d.setOnDismissListener(x -> open.remove(d));
        d.show();
    }

    /**
     * The modal wait of a blocking dialog: runs the messages that are due on the main looper (the answer
     * comes from there) until done, and returns done's value when none are left. Off the main thread it waits.
     */
    public static boolean modalLoop(BooleanSupplier done) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            while (!done.getAsBoolean()) SystemClock.sleep(20);
            return true;
        }
        try {
            MessageQueue q = Looper.myQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            while (!done.getAsBoolean()) {
                Message m;
                synchronized (q) {
                    Message prev = null;
                    m = (Message) head.get(q);
                    if (m != null && m.getTarget() == null) // a barrier: only asynchronous messages pass it
                        do { prev = m; m = (Message) next.get(m); } while (m != null && !m.isAsynchronous());
                    // With nothing due, the wait stops unless userActs reports an action, and done
                    // may still be false then, leaving the dialog to its caller; B4A's own modal
                    // wait instead blocks on the message queue until the dialog is answered.
                    if (m == null || m.getWhen() > SystemClock.uptimeMillis()) {
                        if (userActs != null && userActs.getAsBoolean()) continue;
                        break;
                    }
                    if (prev == null) head.set(q, next.get(m)); else next.set(prev, next.get(m));
                    next.set(m, null);
                }
                m.getTarget().dispatchMessage(m);
            }
        } catch (ReflectiveOperationException e) {
            BA.LogError("modal dialog cannot wait: " + e);
        }
        return done.getAsBoolean();
    }
}
