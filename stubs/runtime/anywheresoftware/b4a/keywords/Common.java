// Stand-in for the B4A runtime: Common, the keywords of the language (calling subs of other modules, Wait For,
// Sleep, starting activities and services, dialogs, toasts, conversions and units).
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final float Density = Resources.getSystem().getDisplayMetrics().density;
    public static final anywheresoftware.b4a.objects.streams.File File = null; // its members are static
    public static final DateTime DateTime = new DateTime();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final DialogResponse DialogResponse = new DialogResponse();
    public static final Bit Bit = new Bit();
    public static final Regex Regex = new Regex();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    // ---- calling subs of other modules ----

    /** Calls sub of component (a module's Class or a class instance) now; a paused or never created module is not called. */
    public static Object CallSubNew(BA ba, Object component, String sub) { return callSub(ba, component, sub); }
    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) { return callSub(ba, component, sub, arg); }

    private static Object callSub(BA ba, Object component, String sub, Object... args) {
        BA target = ModuleCalls.baOf(component);
        if (target == null || target.isActivityPaused() && ModuleCalls.isActivity(component)) return null;
        return target.raiseEvent2(ModuleCalls.sender(ba), true, sub, false, args);
    }

    /** Calls sub of component from the message queue; a service / receiver not running is started first. */
    public static void CallSubDelayed(BA ba, Object component, String sub) { ModuleCalls.delayed(ba, component, sub); }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) { ModuleCalls.delayed(ba, component, sub, arg); }
    public static void CallSubDelayed3(BA ba, Object component, String sub, Object arg1, Object arg2) { ModuleCalls.delayed(ba, component, sub, arg1, arg2); }

    public static boolean SubExists(BA ba, Object component, String sub) {
        BA target = component == null ? null : ModuleCalls.baOf(component);
        return target != null && target.subExists(sub);
    }

    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    public static Exception LastException(BA ba) { return ba.getLastException(); }

    /** Wait For: the sub resumes when event is next raised on ba (from sender, when given), with the event's arguments. */
    public static void WaitFor(String event, BA ba, BA.ResumableSub sub, Object sender) { ModuleCalls.waitFor(ba, event, sub, sender); }

    /** Sleep: the sub resumes after ms milliseconds, from the main looper. */
    public static void Sleep(BA ba, BA.ResumableSub sub, int ms) { ModuleCalls.sleep(ba, sub, ms); }

    /** Runs the messages that are due on the main looper (the user is not waited for). */
    public static void DoEvents() {
        java.util.function.BooleanSupplier user = Msgbox.userActs;
        Msgbox.userActs = null;
        try { Msgbox.modalLoop(() -> false); } finally { Msgbox.userActs = user; }
    }

    /** Ends the app: finishes its activities, stops its services and ends the running sub chain. */
    public static void ExitApplication() {
        // Unlike B4A, whose ExitApplication ends the process at once, this only finishes the live
        // activities and stops the live services, so the process itself keeps running.
        ModuleCalls.exitApplication();
        throw new BA.ExitApplicationError();
    }

    // ---- activities and services ----

    /** Starts an activity: a module's Class, an Intent (IntentWrapper.getObject) or an activity's name. */
    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Context c = ba.currentActivity() != null ? ba.currentActivity() : BA.applicationContext;
        Intent i;
        if (activity instanceof Intent) i = (Intent) activity;
        else if (activity instanceof Class) i = new Intent(c, (Class<?>) activity);
        else i = new Intent(c, Class.forName(BA.applicationContext.getPackageName() + "." + String.valueOf(activity).toLowerCase(BA.cul)));
        if (!(c instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    /** Starts a service module (Context.startService) or sends the broadcast of a receiver module. */
    public static void StartService(BA ba, Object service) { ModuleCalls.start((Class<?>) service); }

    public static void StopService(BA ba, Object service) {
        Class<?> cls = (Class<?>) service;
        if (Service.class.isAssignableFrom(cls)) BA.applicationContext.stopService(new Intent(BA.applicationContext, cls));
    }

    // ---- dialogs and toasts ----

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A message box with an OK button; Msgbox_Result (DialogResponse.POSITIVE) is raised when it is closed. */
    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /** A message box with up to three buttons; Msgbox_Result is raised with the DialogResponse of the button (CANCEL when dismissed). */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                      CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final AlertDialog[] d = new AlertDialog[1];
        d[0] = msgboxDialog(message, title, positive, cancel, negative, icon, ba, cancelable, r -> result(ba, d[0], "msgbox_result", r));
        Msgbox.show(d[0]);
        return d[0];
    }

    /** The blocking message box: shows it and waits (modal loop) for its answer. */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** The blocking message box with buttons: returns the DialogResponse of the button (CANCEL when not answered). */
    private static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                              CanvasWrapper.BitmapWrapper icon, BA ba) {
        final int[] answer = {Integer.MIN_VALUE};
        AlertDialog d = msgboxDialog(message, title, positive, cancel, negative, icon, ba, false, r -> answer[0] = r);
        Msgbox.show(d);
        if (!Msgbox.modalLoop(() -> answer[0] != Integer.MIN_VALUE)) return DialogResponse.CANCEL;
        return answer[0];
    }

    private static AlertDialog msgboxDialog(CharSequence message, CharSequence title, String positive, String cancel, String negative,
                                            CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable, final java.util.function.IntConsumer done) {
        AlertDialog.Builder b = Msgbox.builder(ba).setMessage(message).setCancelable(cancelable);
        if (title != null && title.length() > 0) b.setTitle(title);
        if (icon != null && icon.IsInitialized()) b.setIcon(new BitmapDrawable(Resources.getSystem(), icon.getObject()));
        DialogInterface.OnClickListener click = (dialog, which) -> done.accept(which);
        if (positive != null && positive.length() > 0) b.setPositiveButton(positive, click);
        if (cancel != null && cancel.length() > 0) b.setNeutralButton(cancel, click);
        if (negative != null && negative.length() > 0) b.setNegativeButton(negative, click);
        b.setOnCancelListener(dialog -> done.accept(DialogResponse.CANCEL));
        return b.create();
    }

    /** A list to choose from; InputList_Result is raised with the chosen index (DialogResponse.CANCEL when dismissed). */
    public static Object InputListAsync(List items, CharSequence title, int checkedItem, final BA ba, boolean cancelable) {
        final AlertDialog[] d = new AlertDialog[1];
        d[0] = inputListDialog(items, title, checkedItem, ba, cancelable, r -> result(ba, d[0], "inputlist_result", r));
        Msgbox.show(d[0]);
        return d[0];
    }

    private static AlertDialog inputListDialog(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable,
                                               final java.util.function.IntConsumer done) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++) texts[i] = BA.ObjectToCharSequence(items.Get(i));
        AlertDialog.Builder b = Msgbox.builder(ba).setCancelable(cancelable);
        if (title != null && title.length() > 0) b.setTitle(title);
        DialogInterface.OnClickListener click = (dialog, which) -> { dialog.dismiss(); done.accept(which); };
        if (checkedItem >= 0) b.setSingleChoiceItems(texts, checkedItem, click); else b.setItems(texts, click);
        b.setOnCancelListener(dialog -> done.accept(DialogResponse.CANCEL));
        return b.create();
    }

    private static void result(BA ba, Object dialog, String event, int value) {
        if (!Msgbox.isDismissing) ba.raiseEvent2(dialog, false, event, false, value);
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) { ProgressDialogShow2(ba, text, true); }

    /** A progress dialog with text (one at a time; a new one replaces the old). */
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        Context c = ba.currentActivity() != null ? ba.currentActivity() : ba.context;
        progressDialog = new ProgressDialog(c);
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.setIndeterminate(true);
        Msgbox.show(progressDialog);
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    // ---- bitmaps and units ----

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, fileName);
        return b;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String fileName, int maxWidth, int maxHeight) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.InitializeSample(dir, fileName, maxWidth, maxHeight);
        return b;
    }

    public static int DipToCurrent(int dip) { return (int) (dip * density()); }

    static float density() { return BA.applicationContext != null ? BA.applicationContext.getResources().getDisplayMetrics().density : Density; }

    /** Percent of the width of the activity that ba belongs to. */
    public static int PerXToCurrent(float percent, BA ba) { return (int) (percent / 100 * screen(ba)[0]); }
    public static int PerYToCurrent(float percent, BA ba) { return (int) (percent / 100 * screen(ba)[1]); }

    private static int[] screen(BA ba) {
        BA a = ba.activityBA();
        if (a.vg != null && a.vg.getWidth() > 0) return new int[] {a.vg.getWidth(), a.vg.getHeight()};
        android.util.DisplayMetrics m = (a.context != null ? a.context : BA.applicationContext).getResources().getDisplayMetrics();
        return new int[] {m.widthPixels, m.heightPixels};
    }

    // ---- conversions, numbers, text ----

    public static void LogImpl(String id, String message, int color) { Log.i("app", message); }

    public static char Chr(int code) { return (char) code; }
    public static boolean Not(boolean b) { return !b; }
    public static double Abs(double v) { return Math.abs(v); }
    public static double Min(double a, double b) { return Math.min(a, b); }
    public static double Max(double a, double b) { return Math.max(a, b); }
    public static double Power(double base, double exponent) { return Math.pow(base, exponent); }
    /** The number rounded half up to the given count of decimal places. */
    public static double Round2(double number, int decimalPlaces) { double shift = Math.pow(10, decimalPlaces); return Math.round(number * shift) / shift; }
    /** A random int from min (inclusive) to max (exclusive). */
    public static int Rnd(int min, int max) { return min + random.nextInt(max - min); }

    public static boolean IsNumber(String text) {
        return text != null && text.matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(array)));
        return l;
    }

    /** A Map from key, value, key, value... */
    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.Put(keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    /** number with at least minInt integer digits and minFrac..maxFrac decimals (rounded half up), "," grouping when asked. */
    public static String NumberFormat2(double number, int minInt, int maxFrac, int minFrac, boolean grouping) {
        DecimalFormat f = new DecimalFormat("", DecimalFormatSymbols.getInstance(Locale.US));
        f.setRoundingMode(java.math.RoundingMode.HALF_UP);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        f.setGroupingSize(3);
        return f.format(new java.math.BigDecimal(Double.toString(number)));
    }

    /** A value in a smart string: as text with no format, or as a number "minInt.maxFrac" (e.g. "1.2"). */
    public static String SmartStringFormatter(String format, Object value) {
        // Only numeric formats such as "1.2" are handled here, unlike B4A smart strings, which
        // also take date, time, datetime and xml formats: with a numeric value such a format makes
        // Integer.parseInt below throw, and any other value comes back as plain text, not escaped.
        if (format == null || format.length() == 0 || !(value instanceof Number || IsNumber(String.valueOf(value)))) return BA.ObjectToString(value);
        String[] p = format.split("\\.");
        int minInt = Integer.parseInt(p[0]), maxFrac = p.length > 1 ? Integer.parseInt(p[1]) : 0;
        return NumberFormat2(BA.ObjectToNumber(value), minInt, maxFrac, 0, true);
    }

    /** The plumbing of calls between modules: finding a module's BA, starting it, queueing calls until it exists. */
    static class ModuleCalls {
        static BA baOf(Object component) { return BA.moduleBA(component); }

        static boolean isActivity(Object component) { return component instanceof Class && Activity.class.isAssignableFrom((Class<?>) component); }

        /** A class module calling carries its instance as the sender (what Wait For (sender) filters on). */
        static Object sender(BA ba) { return ba == null ? null : ba.eventsTargetOrNull(); }

        static boolean running(Class<?> cls, BA target) {
            if (target == null) return false;
            return !Service.class.isAssignableFrom(cls) || target.service != null;
        }

        static void delayed(final BA ba, final Object component, final String sub, final Object... args) {
            final Object sender = sender(ba);
            if (component instanceof Class) {
                final Class<?> cls = (Class<?>) component;
                if ((Service.class.isAssignableFrom(cls) || BroadcastReceiver.class.isAssignableFrom(cls)) && !running(cls, baOf(cls))) {
                    BA.whenCreated(cls, () -> call(cls, sub, sender, args));
                    start(cls);
                    return;
                }
            }
            BA.handler.post(() -> call(component, sub, sender, args));
        }

        private static void call(Object component, final String sub, final Object sender, final Object[] args) {
            final BA target = baOf(component);
            if (target == null) { BA.LogInfo("CallSubDelayed: " + component + " does not exist, " + sub + " not called"); return; }
            target.runWhenActive(() -> target.raiseEvent2(sender, true, sub, false, args));
        }

        static void start(Class<?> cls) {
            Context c = BA.applicationContext;
            Intent i = new Intent(c, cls);
            if (BroadcastReceiver.class.isAssignableFrom(cls)) c.sendBroadcast(i);
            else c.startService(i);
        }

        static void waitFor(BA ba, String event, BA.ResumableSub sub, Object sender) { ba.addWaiter(event, sub, sender); }

        static void sleep(BA ba, BA.ResumableSub sub, int ms) { ba.sleep(sub, ms); }

        static void exitApplication() {
            for (Activity a : BA.liveActivities()) a.finish();
            for (Service s : BA.liveServices()) s.stopSelf();
            BA.LogInfo("ExitApplication");
        }
    }
}
