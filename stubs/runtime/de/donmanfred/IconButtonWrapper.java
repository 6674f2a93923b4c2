// Stand-in for the B4A IconButton library: a Button with an icon beside its text (a compound drawable).
package de.donmanfred;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class IconButtonWrapper extends ViewWrapper<Button> {
	@Override
	protected Button createView(Context context) {
		return new Button(context);
	}

	public void AddToParent(ViewGroup parent, int left, int top, int width, int height) {
		parent.addView(getObject(), new BALayout.LayoutParams(left, top, width, height));
	}

	public void setText(CharSequence text) {
		getObject().setText(text);
	}

	/** The icon on the left of the text (left false: on the right). */
	public void setIcon(boolean left, Drawable icon) {
		if (left) getObject().setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
		else getObject().setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
	}

	public void setIconPadding(int padding) {
		getObject().setCompoundDrawablePadding(padding);
	}

	public void setTypeface(Typeface typeface) {
		getObject().setTypeface(typeface);
	}

	/** A Gravity value. */
	public void setTextAlignment(int gravity) {
		getObject().setGravity(gravity);
	}

	public void setTextColor(int color) {
		getObject().setTextColor(color);
	}
}
