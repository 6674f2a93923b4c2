// Stand-in for the B4A ActionBarHelper library: PopupMenuWrapper on android.widget.PopupMenu; a click
// on an item raises <event>_itemclicked(MenuItemWrapper) on the caller's BA.
package de.amberhome.actionbarhelper;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import anywheresoftware.b4a.BA;

public class PopupMenuWrapper {
	private PopupMenu menu;

	public void Initialize(final BA ba, String eventName, View anchor) {
		final String event = eventName.toLowerCase() + "_itemclicked";
		menu = new PopupMenu(anchor.getContext(), anchor);
		menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				MenuItemWrapper w = new MenuItemWrapper();
				w.item = item;
				ba.raiseEvent(PopupMenuWrapper.this, event, w);
				return true;
			}
		});
	}

	public void AddMenuItem(int id, CharSequence title, Drawable icon) {
		menu.getMenu().add(0, id, menu.getMenu().size(), title).setIcon(icon);
	}

	public void Show() {
		menu.show();
	}
}
