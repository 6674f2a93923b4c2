// Stand-in for the B4A runtime: LabelWrapper, a wrapper of android.widget.TextView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.widget.TextView;

public class LabelWrapper extends ViewWrapper.TextViewWrapper<TextView> {
    @Override protected TextView createView(Context context) {
        TextView t = new TextView(context);
        t.setGravity(android.view.Gravity.LEFT | android.view.Gravity.TOP);
        return t;
    }
}
