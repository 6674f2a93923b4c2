/*
 * Sets the 0.3 scale rate and scales every view in the map; nothing else is positioned, so views
 * keep their scaled designer bounds.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_denominacion 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
}
}
