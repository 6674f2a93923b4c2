/*
 * Scales the views, then places five views in one column centered with a 5% margin on each side.
 * Each top below the first is derived from the top and height of the view above plus a scale-based
 * gap.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_configuracion 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
views.get("prg_total").vw.setTop((int)(0+0.15d*height)); 
views.get("prg_total").vw.setLeft((int)(0+0.05d*width)); 
views.get("prg_total").vw.setWidth((int)(0+0.9d*width)); 
views.get("prg_total").vw.setHeight((int)((20d*scale)+(0+0.03d*height)));
// Lower tops repeat the full expressions of the views above instead of reading them back, so
// changing one height or gap means editing every later top too.
views.get("lv_eventos").vw.setTop((int)((20d*scale)+(0+0.2d*height))); 
views.get("lv_eventos").vw.setLeft((int)(0+0.05d*width)); 
views.get("lv_eventos").vw.setWidth((int)(0+0.9d*width)); 
views.get("lv_eventos").vw.setHeight((int)((20d*scale)+(0+0.25d*height)));
// With scale 1 and height 1000: prg_total spans 150 to 200, lv_eventos 220 to 490, lb_art 500 to
// 550, lb_cli 560 to 610, and lb_ruta starts at 620.
views.get("lb_art").vw.setTop((int)(((20d*scale)+(0+0.2d*height))+(10d*scale)+(20d*scale)+(0+0.25d*height))); 
views.get("lb_art").vw.setLeft((int)(0+0.05d*width)); 
views.get("lb_art").vw.setWidth((int)(0+0.9d*width)); 
views.get("lb_art").vw.setHeight((int)((20d*scale)+(0+0.03d*height)));
views.get("lb_cli").vw.setTop((int)((((20d*scale)+(0+0.2d*height))+(10d*scale)+(20d*scale)+(0+0.25d*height))+(10d*scale)+(20d*scale)+(0+0.03d*height))); 
views.get("lb_cli").vw.setLeft((int)(0+0.05d*width)); 
views.get("lb_cli").vw.setWidth((int)(0+0.9d*width)); 
views.get("lb_cli").vw.setHeight((int)((20d*scale)+(0+0.03d*height)));
views.get("lb_ruta").vw.setTop((int)(((((20d*scale)+(0+0.2d*height))+(10d*scale)+(20d*scale)+(0+0.25d*height))+(10d*scale)+(20d*scale)+(0+0.03d*height))+(20d*scale)+(0+0.03d*height)+(10d*scale))); 
views.get("lb_ruta").vw.setLeft((int)(0+0.05d*width)); 
views.get("lb_ruta").vw.setWidth((int)(0+0.9d*width)); 
views.get("lb_ruta").vw.setHeight((int)((20d*scale)+(0+0.03d*height)));
}
}
