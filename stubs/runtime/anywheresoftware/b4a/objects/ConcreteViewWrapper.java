// Stand-in for the B4A runtime: ConcreteViewWrapper, a wrapper for any existing view (e.g. Panel.GetView).
package anywheresoftware.b4a.objects;

import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
}
