// Stand-in for the B4A runtime: PanelWrapper, a wrapper of a ViewGroup that holds views at absolute positions
// (a BALayout when created here), with its Touch(Action, X, Y) event.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override protected ViewGroup createView(Context context) { return new BALayout(context); }

    @Override public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        if (eventName.length() > 0 && ba.subExists(eventName + "_touch"))
            getObject().setOnTouchListener((v, e) -> {
                Object r = ba.raiseEvent(v, eventName + "_touch", e.getAction(), e.getX(), e.getY());
                return !(r instanceof Boolean) || (Boolean) r;
            });
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(getObject().getChildAt(index));
        return w;
    }

    public int getNumberOfViews() { return getObject().getChildCount(); }
    public void RemoveAllViews() { getObject().removeAllViews(); }

    /** Loads the layout file into this panel (see LayoutBuilder.loadLayout). */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        // Returns nothing in this stub, while the B4A Panel.LoadLayout returns the LayoutValues of
        // the layout variant it loaded, so callers here cannot read that result.
        LayoutBuilder.loadLayout(layoutFile, ba, getObject(), getWidth(), getHeight());
    }
}
