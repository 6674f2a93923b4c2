// Stand-in for the B4A runtime: LayoutBuilder, the helpers a layout's designer script calls (autoscale of all views).
package anywheresoftware.b4a.keywords;

import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate = 0.3;
    /** Size (pixels) and density of the panel the layout being loaded fills; set by LoadLayout before the script runs. */
    static int panelWidth, panelHeight;
    static float density = 1f;

    /** A view of the layout being loaded, as the designer script sees it. */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;
        public ViewWrapperAndAnchor(ViewWrapper<?> vw) { this.vw = vw; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    static void setPanel(int width, int height, float scale) { panelWidth = width; panelHeight = height; density = scale; }

    /** The autoscale factor: how much larger the panel is than a 320 x 480 dip screen, weighted by the scale rate. */
    static double autoScale() {
        if (panelWidth <= 0 || panelHeight <= 0) return 1;
        double delta = ((panelWidth / density) / 320.0 + (panelHeight / density) / 480.0) / 2.0 - 1.0;
        return 1 + scaleRate * delta;
    }

    /** Scales the position, size and text size of every view of the layout by the autoscale factor. */
    public static void scaleAll(Map<String, ViewWrapperAndAnchor> views) {
        double f = autoScale();
        if (f == 1) return;
        for (ViewWrapperAndAnchor va : views.values()) {
            ViewWrapper<?> w = va.vw;
            w.setLeft((int) Math.round(w.getLeft() * f));
            w.setTop((int) Math.round(w.getTop() * f));
            View v = w.getObject();
            if (v.getLayoutParams().width >= 0) w.setWidth((int) Math.round(w.getWidth() * f));
            if (v.getLayoutParams().height >= 0) w.setHeight((int) Math.round(w.getHeight() * f));
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (t.getTextSize() * f));
            }
        }
    }

    private static final String[][] TYPES = {{"Panel", "anywheresoftware.b4a.objects.PanelWrapper"},
            {"Label", "anywheresoftware.b4a.objects.LabelWrapper"}, {"Button", "anywheresoftware.b4a.objects.ButtonWrapper"},
            {"EditText", "anywheresoftware.b4a.objects.EditTextWrapper"}, {"ImageView", "anywheresoftware.b4a.objects.ImageViewWrapper"},
            {"ListView", "anywheresoftware.b4a.objects.ListViewWrapper"}, {"Spinner", "anywheresoftware.b4a.objects.SpinnerWrapper"},
            {"CheckBox", "anywheresoftware.b4a.objects.CompoundButtonWrapper$CheckBoxWrapper"},
            {"WebView", "anywheresoftware.b4a.objects.WebViewWrapper"}, {"IconButton", "de.donmanfred.IconButtonWrapper"}};

    /**
     * LoadLayout: reads asset "name.bal" (lower case; JSON {"views":[{name, type, parent, event, left, top, width,
     * height (dips), props...}]}), creates each view in parent (or in the layout's panel named by "parent"), binds it
     * to the module's field _name (whose type decides the wrapper), wires its events on ba (prefix "event", default
     * name), sets its contentDescription to its name, then runs the designer script LS_name.LS_general.
     */
    public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
        String file = name.toLowerCase(BA.cul);
        JSONArray views;
        // The asset is read as JSON text here, whereas layouts saved by the B4A designer are
        // binary .bal files, which this parser rejects.
        try (InputStream in = BA.applicationContext.getAssets().open(file + ".bal")) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            views = new JSONObject(out.toString("UTF-8")).getJSONArray("views");
        }
        android.util.DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        float d = dm.density;
        if (width <= 0 || height <= 0) { width = dm.widthPixels; height = dm.heightPixels; }
        Object owner = ba.eventsTargetOrNull();
        if (owner == null && ba.activity != null && ba.activity.getClass().getName().equals(ba.className)) owner = ba.activity;
        Class<?> module = owner != null ? owner.getClass() : Class.forName(ba.className);
        Object callback = owner instanceof B4AClass ? owner : module;
        HashMap<String, ViewGroup> panels = new HashMap<>();
        HashMap<String, ViewWrapperAndAnchor> props = new HashMap<>();
        for (int i = 0; i < views.length(); i++) {
            JSONObject j = views.getJSONObject(i);
            String vname = j.getString("name").toLowerCase(BA.cul);
            String event = j.optString("event", vname);
            if (event.length() == 0) event = vname;
            String p = j.optString("parent", "").toLowerCase(BA.cul);
            ViewGroup into = p.length() == 0 ? parent : panels.get(p);
            if (into == null) throw new RuntimeException("Layout " + file + ": view " + vname + " has no parent panel " + p);
            BALayout.LayoutParams lp = new BALayout.LayoutParams((int) (j.optDouble("left", 0) * d), (int) (j.optDouble("top", 0) * d),
                    size(j.optDouble("width", -2), d), size(j.optDouble("height", -2), d));
            Field f = field(module, "_" + vname);
            Class<?> type = f != null ? f.getType() : Class.forName(j.has("class") ? j.getString("class") : typeName(j.optString("type", "Panel")));
            Object value;
            View view;
            if (B4AClass.class.isAssignableFrom(type) || "CustomView".equals(j.optString("type"))) {
                if (!B4AClass.class.isAssignableFrom(type)) type = Class.forName(j.getString("class"));
                value = type.getDeclaredConstructor().newInstance();
                method(type, "_initialize").invoke(value, ba, callback, event);
                PanelWrapper base = new PanelWrapper();
                base.Initialize(ba, "");
                into.addView(base.getObject(), lp);
                LabelWrapper lbl = new LabelWrapper();
                lbl.Initialize(ba, "");
                applyProps(lbl.getObject(), j);
                anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
                m.Initialize();
                for (Iterator<String> it = j.keys(); it.hasNext(); ) { String k = it.next(); m.Put(k, j.get(k)); }
                view = base.getObject();
                view.setContentDescription(vname);
                method(type, "_designercreateview").invoke(value, view, lbl, m);
            } else {
                value = type.getDeclaredConstructor().newInstance();
                if (value instanceof ViewWrapper) { // the designer's properties are set before the events are wired
                    ViewWrapper<?> w = (ViewWrapper<?>) value;
                    w.Initialize(ba, "");
                    applyProps(w.getObject(), j);
                    w.innerInitialize(ba, event.toLowerCase(BA.cul));
                    view = w.getObject();
                } else {
                    type.getMethod("Initialize", BA.class, String.class).invoke(value, ba, event);
                    view = (View) type.getMethod("getObject").invoke(value);
                    applyProps(view, j);
                }
                into.addView(view, lp);
                view.setContentDescription(vname);
            }
            if (view instanceof ViewGroup && !(value instanceof B4AClass)) panels.put(vname, (ViewGroup) view);
            if (f != null) f.set(java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : owner, value);
            ViewWrapper<?> vw;
            if (value instanceof ViewWrapper) vw = (ViewWrapper<?>) value;
            else { ConcreteViewWrapper c = new ConcreteViewWrapper(); c.setObject(view); vw = c; }
            props.put(vname, new ViewWrapperAndAnchor(vw));
        }
        Class<?> script;
        try {
            script = Class.forName(BA.applicationContext.getPackageName() + ".designerscripts.LS_" + file);
        } catch (ClassNotFoundException e) {
            return;
        }
        setPanel(width, height, d);
        try {
            script.getMethod("LS_general", BA.class, View.class, LayoutValues.class, Map.class, Map.class, int.class, int.class, float.class)
                    .invoke(null, ba, parent, new LayoutValues(width, height, d), null, props, width, height, d);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException("Designer script of layout " + file + " failed: " + e.getCause(), e.getCause());
        }
    }

    private static int size(double dips, float d) { return dips < 0 ? (int) dips : (int) (dips * d); }

    private static String typeName(String type) {
        for (String[] t : TYPES) if (t[0].equalsIgnoreCase(type)) return t[1];
        throw new RuntimeException("Unknown view type in layout: " + type);
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) { }
        }
        return null;
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods()) if (m.getName().equals(name) && m.getParameterTypes().length == 3) return m;
        throw new RuntimeException(c.getName() + " has no " + name + " with 3 parameters");
    }

    /** The optional properties of a layout view: text, hint, inputType, singleLine, password, textSize, textColor, color, visible, enabled. */
    static void applyProps(View v, JSONObject j) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (j.has("text")) t.setText(j.optString("text"));
            if (j.optString("hint").length() > 0) t.setHint(j.optString("hint"));
            if (j.has("textSize")) t.setTextSize((float) j.optDouble("textSize"));
            if (j.has("textColor")) t.setTextColor(Color.parseColor(j.optString("textColor")));
            if (t instanceof EditText) {
                String it = j.optString("inputType", "");
                if (it.equals("NUMBER")) t.setInputType(InputType.TYPE_CLASS_NUMBER);
                else if (it.equals("DECIMAL")) t.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                else if (it.equals("PHONE")) t.setInputType(InputType.TYPE_CLASS_PHONE);
                else if (it.equals("TEXT")) t.setInputType(InputType.TYPE_CLASS_TEXT);
                if (j.has("singleLine")) t.setSingleLine(j.optBoolean("singleLine"));
                if (j.optBoolean("password")) t.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
        if (j.has("color")) v.setBackgroundColor(Color.parseColor(j.optString("color")));
        if (j.has("visible") && !j.optBoolean("visible")) v.setVisibility(View.INVISIBLE);
        if (j.has("enabled")) v.setEnabled(j.optBoolean("enabled"));
    }
}
