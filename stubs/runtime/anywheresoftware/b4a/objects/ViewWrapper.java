// Stand-in for the B4A runtime: ViewWrapper, the base of the view wrappers (position, size, visibility, click events).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** Creates the view of this wrapper's kind; wrappers of views that cannot be created here throw. */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create a view");
    }

    /** Creates the view (when not set yet) and raises its events as eventName_click, ... on ba. */
    public void Initialize(BA ba, String eventName) {
        if (getObject() == null) setObject(createView(contextOf(ba)));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
        View v = getObject();
        if (v.getContentDescription() == null && eventName.length() > 0) v.setContentDescription(eventName);
    }

    static Context contextOf(BA ba) {
        Context c = ba.currentActivity();
        return c != null ? c : ba.context;
    }

    /** Wires the view's listeners to the subs that exist for eventName. */
    public void innerInitialize(final BA ba, final String eventName) {
        final View v = getObject();
        if (eventName.length() == 0) return;
        if (ba.subExists(eventName + "_click")) v.setOnClickListener(x -> ba.raiseEvent(x, eventName + "_click"));
        if (ba.subExists(eventName + "_longclick")) v.setOnLongClickListener(x -> { ba.raiseEvent(x, eventName + "_longclick"); return true; });
    }

    BALayout.LayoutParams lp() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams) return (BALayout.LayoutParams) p;
        BALayout.LayoutParams n = p == null ? new BALayout.LayoutParams(v.getLeft(), v.getTop(), v.getWidth(), v.getHeight()) : new BALayout.LayoutParams(p);
        if (p != null) { n.left = v.getLeft(); n.top = v.getTop(); }
        v.setLayoutParams(n);
        return n;
    }

    public void setLeft(int left) { lp().left = left; getObject().requestLayout(); }
    public void setTop(int top) { lp().top = top; getObject().requestLayout(); }
    public void setWidth(int width) { lp().width = width; getObject().requestLayout(); }
    public void setHeight(int height) { lp().height = height; getObject().requestLayout(); }
    public int getLeft() { ViewGroup.LayoutParams p = getObject().getLayoutParams(); return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).left : getObject().getLeft(); }
    public int getTop() { ViewGroup.LayoutParams p = getObject().getLayoutParams(); return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : getObject().getTop(); }
    public int getWidth() { ViewGroup.LayoutParams p = getObject().getLayoutParams(); return p != null && p.width >= 0 ? p.width : getObject().getWidth(); }
    public int getHeight() { ViewGroup.LayoutParams p = getObject().getLayoutParams(); return p != null && p.height >= 0 ? p.height : getObject().getHeight(); }

    public void SetLayout(int left, int top, int width, int height) {
        BALayout.LayoutParams p = lp();
        p.left = left; p.top = top; p.width = width; p.height = height;
        getObject().requestLayout();
    }

    public void setVisible(boolean visible) { getObject().setVisibility(visible ? View.VISIBLE : View.INVISIBLE); }
    public boolean getVisible() { return getObject().getVisibility() == View.VISIBLE; }
    public void setEnabled(boolean enabled) { getObject().setEnabled(enabled); }
    public void setBackground(Drawable d) { getObject().setBackground(d); }
    public Drawable getBackground() { return getObject().getBackground(); }
    public void setColor(int color) { getObject().setBackground(new ColorDrawable(color)); }
    public void setTag(Object tag) { getObject().setTag(tag); }
    public Object getTag() { return getObject().getTag(); }
    public void BringToFront() { getObject().bringToFront(); if (getObject().getParent() != null) ((View) getObject().getParent()).invalidate(); }

    public void SendToBack() {
        View v = getObject();
        if (v.getParent() instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v.getParent();
            g.removeView(v);
            g.addView(v, 0);
        }
    }

    public void RemoveView() { if (getObject().getParent() instanceof ViewGroup) ((ViewGroup) getObject().getParent()).removeView(getObject()); }

    /** The text members of the views that show text (Label, Button, EditText, CheckBox). */
    public static class TextViewWrapper<T extends TextView> extends ViewWrapper<T> {
        public void setText(CharSequence text) { getObject().setText(text); }
        public String getText() { return getObject().getText().toString(); }
        public void setTextColor(int color) { getObject().setTextColor(color); }
        public void setTextSize(float size) { getObject().setTextSize(size); }
        public float getTextSize() { return getObject().getTextSize() / getObject().getResources().getDisplayMetrics().scaledDensity; }
        public void setGravity(int gravity) { getObject().setGravity(gravity); }
        public void setTypeface(android.graphics.Typeface typeface) { getObject().setTypeface(typeface); }
    }
}
