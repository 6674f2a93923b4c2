/*
 * Scales all views, then overrides only the horizontal placement of imv_estado and lb_factura;
 * their vertical placement and every other view stay as scaled.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_clitemcxc 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("imv_estado").vw.setLeft((int)(0+0.01d*width)); 
views.get("imv_estado").vw.setWidth((int)((0+0.25d*width)-((0+0.01d*width)))); 
// With width 400, lb_factura spans 164 to 280, so its width is 116.
views.get("lb_factura").vw.setLeft((int)(0+0.41d*width)); 
views.get("lb_factura").vw.setWidth((int)((0+0.7d*width)-((0+0.41d*width)))); 
}
}
