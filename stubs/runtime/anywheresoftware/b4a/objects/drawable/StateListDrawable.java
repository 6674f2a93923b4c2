// Stand-in for the B4A runtime: StateListDrawable, a wrapper of android.graphics.drawable.StateListDrawable.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<android.graphics.drawable.StateListDrawable> {
    /** A state, or its negation (-State_Enabled = disabled); the first matching state added wins. */
    public static final int State_Pressed = android.R.attr.state_pressed, State_Enabled = android.R.attr.state_enabled;

    public void Initialize() { setObject(new android.graphics.drawable.StateListDrawable()); }
    public void AddState(int state, Drawable drawable) { getObject().addState(new int[] {state}, drawable); }
    public void AddCatchAllState(Drawable drawable) { getObject().addState(new int[0], drawable); }
}
