/*
 * Positions two lists after scaling all views by a fixed 0.3 rate: both get the same horizontal
 * span, one stacked above the other.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_acumulados 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);

views.get("lv_tipo").vw.setLeft((int)(0+0.01d*width)); 
views.get("lv_tipo").vw.setWidth((int)((0+0.99d*width)-((0+0.01d*width)))); 
views.get("lv_detalle").vw.setLeft((int)(0+0.01d*width)); 
views.get("lv_detalle").vw.setWidth((int)((0+0.99d*width)-((0+0.01d*width)))); 
// Vertical spans are fractions of height: with height 1000, lv_tipo covers 150 to 500 and
// lv_detalle 510 to 880, leaving a 10-pixel gap.
views.get("lv_tipo").vw.setTop((int)(0+0.15d*height)); 
views.get("lv_tipo").vw.setHeight((int)((0+0.5d*height)-((0+0.15d*height)))); 
views.get("lv_detalle").vw.setTop((int)(0+0.51d*height)); 
views.get("lv_detalle").vw.setHeight((int)((0+0.88d*height)-((0+0.51d*height)))); 
}
}
