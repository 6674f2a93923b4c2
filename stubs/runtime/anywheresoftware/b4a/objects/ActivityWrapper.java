// Stand-in for the B4A runtime: ActivityWrapper, an activity module's Activity object (its root BALayout).
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private BA ba;

    public ActivityWrapper() { }

    /** The activity of ba (an activity's own BA), raising its events as name_... */
    public ActivityWrapper(BA ba, String name) { reinitializeForShell(ba, name); }

    public void reinitializeForShell(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
        innerInitialize(ba, name.toLowerCase(BA.cul));
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() { getObject().removeAllViews(); }

    public void Finish() { ba.activity.finish(); }

    /** Loads the layout file into the activity (see LayoutBuilder.loadLayout). */
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        // Returns nothing in this stub, while the B4A Activity.LoadLayout returns the LayoutValues
        // of the layout variant it loaded.
        LayoutBuilder.loadLayout(layoutFile, ba, getObject(), getWidth(), getHeight());
    }
}
