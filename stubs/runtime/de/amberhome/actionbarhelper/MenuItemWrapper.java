// Stand-in for the B4A ActionBarHelper library: MenuItemWrapper, an item of a popup menu.
package de.amberhome.actionbarhelper;

import android.view.MenuItem;

public class MenuItemWrapper {
	MenuItem item;

	public int getId() {
		return item.getItemId();
	}
}
