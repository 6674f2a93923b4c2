// Stand-in for the B4A runtime: BA, the context of a module that finds its subs by name, raises events
// and resumes the subs that wait for them (Wait For / Sleep).
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    /** The app's package (the action bar looks its R class up through it). */
    public static String packageName;
    public static final Locale cul = Locale.US;
    /** Everything the app posts runs on the main looper. */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** The sender of the event being raised (Common.Sender reads it). */
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    static WeakReference<Activity> lastActivity;
    static final ArrayList<WeakReference<BA>> all = new ArrayList<>();
    static final HashMap<Class<?>, ArrayList<Runnable>> waitingForCreate = new HashMap<>();
    /** How many raises / resumes are running (the outermost one ends an ExitApplication quietly). */
    static int depth;

    public final Context context;
    public final Activity activity;
    public final BALayout vg;
    /** For an activity's BA: the process BA of its module. Null for process and class BAs. */
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final String className;
    public HashMap<String, Method> htSubs;
    public Service service;
    /** Class module: the instance whose subs are raised, and the BA it was initialized with. */
    final Object eventsTarget;
    final BA parentBA;
    private final ArrayList<Waiter> waiters = new ArrayList<>();
    private Exception lastException;

    public static class SharedProcessBA {
        public enum ModuleType { ACTIVITY, SERVICE, RECEIVER, CLASS }
        public WeakReference<BA> activityBA;
        boolean paused;
        final boolean isActivity;
        /** Calls (CallSubDelayed, Sleep, events from other threads) kept until the activity resumes. */
        final ArrayList<Runnable> onResume = new ArrayList<>();
        SharedProcessBA(boolean isActivity) { this.isActivity = isActivity; }
    }

    /** Implemented by class modules: their generated callSub dispatches some subs itself. */
    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    /** A sub that stopped at Wait For / Sleep; its generated resume continues from state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    static class Waiter {
        final String event; final ResumableSub sub; final Object sender; final BA ba;
        Waiter(String event, ResumableSub sub, Object sender, BA ba) { this.event = event; this.sub = sub; this.sender = sender; this.ba = ba; }
    }

    /** Process BA of an activity / service (packageName) or receiver (ModuleType.RECEIVER); an activity's own BA gets its layout and process BA. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this(context, vg, processBA, className);
        BA.packageName = packageName;
    }

    public BA(Context context, BALayout vg, BA processBA, SharedProcessBA.ModuleType type, String className) {
        this(context, vg, processBA, className);
    }

    private BA(Context context, BALayout vg, BA processBA, String className) {
        if (context != null) applicationContext = context.getApplicationContext();
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null) lastActivity = new WeakReference<>(activity);
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.eventsTarget = null;
        this.parentBA = null;
        all.add(new WeakReference<>(this));
        if (processBA != null) {
            this.sharedProcessBA = processBA.sharedProcessBA;
            this.htSubs = processBA.htSubs;
        } else {
            boolean isActivity = false;
            try { isActivity = Activity.class.isAssignableFrom(Class.forName(className)); } catch (Throwable ignored) { }
            this.sharedProcessBA = new SharedProcessBA(isActivity);
        }
    }

    /** BA of a class module instance, initialized from the BA of the module that created it. */
    public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
        this.context = parent.context;
        this.activity = parent.activity;
        this.vg = parent.vg;
        this.processBA = null;
        this.sharedProcessBA = parent.sharedProcessBA;
        this.className = className;
        this.htSubs = htSubs;
        this.eventsTarget = classInstance;
        this.parentBA = parent;
    }

    /** The BA whose subs, waiters and last exception this BA stands for. */
    BA target() { return processBA != null ? processBA : this; }

    public void loadHtSubs(Class<?> cls) {
        HashMap<String, Method> subs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && !m.isSynthetic()) {
                m.setAccessible(true);
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
        htSubs = subs;
    }

    public boolean subExists(String sub) {
        HashMap<String, Method> subs = target().htSubs;
        return subs != null && subs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
        if (!paused && !sharedProcessBA.onResume.isEmpty()) {
            ArrayList<Runnable> pending = new ArrayList<>(sharedProcessBA.onResume);
            sharedProcessBA.onResume.clear();
            for (Runnable r : pending) handler.post(r);
        }
    }

    public boolean isActivityPaused() { return sharedProcessBA.paused; }

    /** Runs r now, or when the activity resumes if this is a paused activity's module. */
    public void runWhenActive(Runnable r) {
        if (sharedProcessBA.paused && sharedProcessBA.isActivity) sharedProcessBA.onResume.add(r);
        else r.run();
    }

    public void setLastException(Exception e) { target().lastException = e; }
    public Exception getLastException() { return target().lastException; }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Resumes the sub waiting for this event (Wait For), else calls the sub _event; a missing sub does nothing. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        // throwErrorIfMissingSub is never read in this stub, so a missing sub always just gives
        // null, whereas B4A's runtime raises an error for a missing sub when that flag is true.
        String ev = event.toLowerCase(cul);
        try {
            return raise(sender, allowDuringPause, ev, params);
        } finally {
            if (ev.equals("service_create") || ev.equals("receiver_receive")) target().created();
        }
    }

    private Object raise(Object sender, boolean allowDuringPause, String ev, Object[] params) {
        BA t = target();
        if (!allowDuringPause && sharedProcessBA.paused && sharedProcessBA.isActivity) {
            LogInfo("ignoring event: " + ev + " (" + className + " is paused)");
            return null;
        }
        Waiter w = t.takeWaiter(ev, sender);
        if (w != null) {
            resumeSub(w.sub, w.ba, sender, params);
            return null;
        }
        Object old = senderHolder.get();
        senderHolder.set(sender);
        depth++;
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(ev, sender, params);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = t.htSubs == null ? null : t.htSubs.get(ev);
            if (m == null) return null;
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, coerce(m.getParameterTypes(), params));
        } catch (Throwable e) {
            handleUncaught(e);
            return null;
        } finally {
            depth--;
            senderHolder.set(old);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(() -> raiseEvent2(sender, false, event, false, params));
    }

    /** Raises the event on the main thread; for a paused activity it waits until the activity resumes. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(() -> runWhenActive(() -> raiseEvent2(sender, true, event, throwErrorIfMissingSub, params)));
    }

    /** Library hooks on the activity / service life cycle: no library of this app registers one. */
    public boolean runHook(String hook, Object target, Object[] args) { return false; }

    /** Results of activities started for a result: no part of this app starts one through the runtime. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    // ---- Wait For / Sleep ----

    public void addWaiter(String event, ResumableSub sub, Object sender) {
        BA ba = this;
        BA t = target();
        for (Iterator<Waiter> it = t.waiters.iterator(); it.hasNext(); ) if (it.next().sub == sub) it.remove();
        t.waiters.add(new Waiter(event.toLowerCase(cul), sub, sender, ba));
    }

    private Waiter takeWaiter(String event, Object sender) {
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) {
            Waiter w = it.next();
            if (w.event.equals(event) && (w.sender == null || w.sender == sender)) {
                it.remove();
                return w;
            }
        }
        return null;
    }

    /** Continues a waiting sub with the event's arguments; its generated code handles what it catches. */
    static void resumeSub(ResumableSub sub, BA ba, Object sender, Object[] params) {
        Object old = senderHolder.get();
        senderHolder.set(sender);
        depth++;
        try {
            sub.resume(ba, params);
        } catch (Throwable e) {
            handleUncaught(e);
        } finally {
            depth--;
            senderHolder.set(old);
        }
    }

    public void sleep(final ResumableSub sub, int ms) {
        final BA ba = this;
        handler.postDelayed(() -> runWhenActive(() -> resumeSub(sub, ba, null, null)), Math.max(0, ms));
    }

    // ---- calling subs of other modules (CallSub / CallSubDelayed) ----

    /** The BA that raises the subs of component: a module's Class (its static processBA) or a class instance (its ba). */
    public static BA moduleBA(Object component) {
        try {
            if (component instanceof Class) {
                Field f = ((Class<?>) component).getDeclaredField("processBA");
                f.setAccessible(true);
                return (BA) f.get(null);
            }
            if (component instanceof B4AClass.ImplB4AClass) return ((B4AClass.ImplB4AClass) component).ba;
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    /** Runs r once the module cls has raised its Service_Create / Receiver_Receive (CallSubDelayed to a module not running). */
    public static void whenCreated(Class<?> cls, Runnable r) {
        ArrayList<Runnable> list = waitingForCreate.get(cls);
        if (list == null) waitingForCreate.put(cls, list = new ArrayList<>());
        list.add(r);
    }

    private void created() {
        try {
            ArrayList<Runnable> list = waitingForCreate.remove(Class.forName(className));
            if (list != null) for (Runnable r : list) handler.post(r);
        } catch (ClassNotFoundException ignored) { }
    }

    /** The activities of the app that are alive, and the services that run (ExitApplication ends them). */
    public static java.util.List<Activity> liveActivities() {
        ArrayList<Activity> l = new ArrayList<>();
        for (WeakReference<BA> r : all) { BA b = r.get(); if (b != null && b.activity != null && !b.activity.isFinishing() && !l.contains(b.activity)) l.add(b.activity); }
        return l;
    }

    public static java.util.List<Service> liveServices() {
        ArrayList<Service> l = new ArrayList<>();
        for (WeakReference<BA> r : all) { BA b = r.get(); if (b != null && b.service != null) l.add(b.service); }
        return l;
    }

    /** The sender a call from this BA carries: the class instance for a class module, else none. */
    public Object eventsTargetOrNull() { return eventsTarget; }

    // ---- errors ----

    /** Thrown by ExitApplication to end the running sub chain; the raise that started it stops quietly. */
    public static class ExitApplicationError extends Error {
        public ExitApplicationError() { super("ExitApplication"); }
    }

    /** An uncaught error of a sub goes to the starter's Application_Error; unhandled ones are rethrown. */
    static void handleUncaught(Throwable e) {
        while ((e instanceof InvocationTargetException || e instanceof RuntimeException && e.getCause() instanceof InvocationTargetException) && e.getCause() != null)
            e = e instanceof InvocationTargetException ? e.getCause() : e.getCause();
        if (e instanceof ExitApplicationError) {
            if (depth > 1) throw (ExitApplicationError) e;
            return;
        }
        Log.e("app", "Error occurred in a sub", e);
        if (applicationContext != null) {
            try {
                BA starter = moduleBA(Class.forName(applicationContext.getPackageName() + ".starter"));
                Method m = starter == null || starter.htSubs == null ? null : starter.htSubs.get("application_error");
                if (m != null) {
                    java.io.StringWriter sw = new java.io.StringWriter();
                    e.printStackTrace(new java.io.PrintWriter(sw));
                    Exception ex = e instanceof Exception ? (Exception) e : new RuntimeException(e);
                    if (Boolean.TRUE.equals(m.invoke(null, new anywheresoftware.b4a.objects.B4AException(ex), sw.toString()))) return;
                }
            } catch (ClassNotFoundException ignored) {
            } catch (Exception inner) {
                Log.e("app", "Application_Error failed", inner);
            }
        }
        if (e instanceof RuntimeException) throw (RuntimeException) e;
        if (e instanceof Error) throw (Error) e;
        throw new RuntimeException(e);
    }

    /** Fits the event's arguments to the sub's parameters (count, numbers, strings). */
    static Object[] coerce(Class<?>[] types, Object[] args) {
        Object[] out = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            Object a = args != null && i < args.length ? args[i] : null;
            Class<?> t = types[i];
            if (t == String.class && a != null && !(a instanceof String)) a = ObjectToString(a);
            else if ((t == boolean.class || t == Boolean.class) && a instanceof String) a = parseBoolean((String) a);
            else if (t.isPrimitive() && t != boolean.class && (a instanceof Number || a instanceof String || a == null)) {
                double d = a == null ? 0 : ObjectToNumber(a);
                if (t == int.class) a = (int) d; else if (t == long.class) a = (long) d; else if (t == double.class) a = d;
                else if (t == float.class) a = (float) d; else if (t == short.class) a = (short) d; else if (t == byte.class) a = (byte) d;
                else if (t == char.class) a = a instanceof String && !((String) a).isEmpty() ? ((String) a).charAt(0) : (char) d;
            } else if (t == boolean.class && a == null) a = false;
            out[i] = a;
        }
        return out;
    }

    // ---- static helpers the generated code calls ----

    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static void LogInfo(String msg) { Log.i("app", msg); }

    public static void LogError(String msg) { Log.e("app", msg); }

    public static boolean fastSubCompare(String s1, String s2) { return s1.equalsIgnoreCase(s2); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Object getEnumFromString(Class cls, String name) { return Enum.valueOf(cls, name); }

    public static boolean parseBoolean(String s) {
        if ("true".equalsIgnoreCase(s)) return true;
        if ("false".equalsIgnoreCase(s)) return false;
        throw new RuntimeException("Cannot parse: " + s + " as boolean");
    }

    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15) return String.valueOf((long) value);
        String s = String.valueOf(value);
        if (s.contains("E")) s = new java.math.BigDecimal(value).stripTrailingZeros().toPlainString();
        return s;
    }
    public static String NumberToString(float value) { return NumberToString(Double.parseDouble(Float.toString(value))); }
    public static String NumberToString(int value) { return String.valueOf(value); }
    public static String NumberToString(long value) { return String.valueOf(value); }
    public static String NumberToString(Number value) { return NumberToString(value.doubleValue()); }

    public static String ObjectToString(Object o) {
        if (o == null) return "null";
        if (o instanceof Double || o instanceof Float) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        if (o instanceof CharSequence) return (CharSequence) o;
        return ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Character) return (Character) o;
        if (o instanceof Boolean) throw new NumberFormatException("Boolean is not a number: " + o);
        return Double.parseDouble(String.valueOf(o).trim());
    }

    /** Index of the first case equal to o (numbers by value, anything else by its string), -1 if none. */
    public static int switchObjectToInt(Object o, Object... cases) {
        for (int i = 0; i < cases.length; i++) {
            Object c = cases[i];
            if (o instanceof Number && c instanceof Number) {
                if (((Number) o).doubleValue() == ((Number) c).doubleValue()) return i;
            } else if (o == c || o != null && c != null && (o.equals(c) || ObjectToString(o).equals(ObjectToString(c)))) return i;
        }
        return -1;
    }

    /** A type's instance as text: its public fields with their values, e.g. [IsInitialized=true, Tipo=01]. */
    public static String TypeToString(Object o, boolean isClass) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException ignored) { }
        }
        return sb.append(']').toString();
    }

    /** The activity on screen for this BA: its own, its class parent's, its process's, else the last one created. */
    public Activity currentActivity() {
        if (activity != null) return activity;
        if (parentBA != null) return parentBA.currentActivity();
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        if (a != null && a.activity != null) return a.activity;
        return lastActivity == null ? null : lastActivity.get();
    }

    /** The activity's own BA (for a class module: the one of the activity that created it). */
    public BA activityBA() {
        if (parentBA != null) return parentBA.activityBA();
        if (activity != null) return this;
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a != null ? a : this;
    }
}
