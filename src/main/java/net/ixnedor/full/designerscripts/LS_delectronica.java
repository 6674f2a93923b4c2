/*
 * Builds a two-column form after 0.3 scaling: a full-width title on top, five rows stacked under
 * it on the left half, views on the right half lined up with those rows, and a full-width label
 * near the bottom. Right-column views read tops and heights back from the left rows, so they must
 * be set after the left column.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_delectronica 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// Row height, left margin and column width are kept as strings and parsed back to double at each
// use, then truncated to int; with height 1000, scale 1 and width 1000 they give 120, 2 and 500.
String altura = BA.NumberToString(0+0.12d*height);
String margen = BA.NumberToString(1*scale + 1*scale);
String columna = BA.NumberToString(0+0.5d*width);
// The title starts 2*scale from the top and spans the full width with 15% of height.
views.get("lb_titulo").vw.setTop((int)(1*scale + 1*scale)); 
views.get("lb_titulo").vw.setWidth((int)(0*width + 1*width)); 
views.get("lb_titulo").vw.setHeight((int)(0+0.15d*height)); 
views.get("lb_titulo").vw.setLeft(0*width); 
views.get("lb_nombre").vw.setHeight((int)(Double.parseDouble(altura))); 
views.get("lb_propietario").vw.setHeight((int)(Double.parseDouble(altura))); 
views.get("lb_interno").vw.setHeight((int)(Double.parseDouble(altura))); 
views.get("lb_total").vw.setHeight((int)(Double.parseDouble(altura))); 
views.get("txtcorreo").vw.setHeight((int)(Double.parseDouble(altura))); 
views.get("lb_nombre").vw.setWidth((int)(Double.parseDouble(columna))); 
views.get("lb_propietario").vw.setWidth((int)(Double.parseDouble(columna))); 
views.get("lb_interno").vw.setWidth((int)(Double.parseDouble(columna))); 
views.get("lb_total").vw.setWidth((int)(Double.parseDouble(columna))); 
views.get("txtcorreo").vw.setWidth((int)(Double.parseDouble(columna))); 
views.get("lb_nombre").vw.setLeft((int)(Double.parseDouble(margen))); 
views.get("lb_propietario").vw.setLeft((int)(Double.parseDouble(margen))); 
views.get("lb_interno").vw.setLeft((int)(Double.parseDouble(margen))); 
views.get("lb_total").vw.setLeft((int)(Double.parseDouble(margen))); 
views.get("txtcorreo").vw.setLeft((int)(Double.parseDouble(margen))); 
// Each row starts at the bottom of the view above, read back from that view, so these calls must
// run in this order after all heights are set; in the example rows begin at 152, 272, 392, 512 and
// 632.
views.get("lb_nombre").vw.setTop(views.get("lb_titulo").vw.getTop() + views.get("lb_titulo").vw.getHeight()); 
views.get("lb_propietario").vw.setTop(views.get("lb_nombre").vw.getTop() + views.get("lb_nombre").vw.getHeight()); 
views.get("lb_interno").vw.setTop(views.get("lb_propietario").vw.getTop() + views.get("lb_propietario").vw.getHeight()); 
views.get("lb_total").vw.setTop(views.get("lb_interno").vw.getTop() + views.get("lb_interno").vw.getHeight()); 
views.get("txtcorreo").vw.setTop(views.get("lb_total").vw.getTop() + views.get("lb_total").vw.getHeight()); 
// Right-column views start one scale unit past the middle and are 2*scale narrower than half the
// width, e.g. left 501 and width 498 for width 1000; all but btn_buscarinter copy top and height
// from a left-column row.
views.get("lb_estado").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
views.get("lb_estado").vw.setTop(views.get("lb_propietario").vw.getTop()); 
views.get("lb_estado").vw.setHeight(views.get("lb_propietario").vw.getHeight()); 
views.get("lb_estado").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("btnenviar").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
views.get("btnenviar").vw.setTop(views.get("lb_interno").vw.getTop()); 
views.get("btnenviar").vw.setHeight(views.get("lb_interno").vw.getHeight()); 
views.get("btnenviar").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("btn_retry").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
views.get("btn_retry").vw.setTop(views.get("lb_total").vw.getTop()); 
views.get("btn_retry").vw.setHeight(views.get("lb_total").vw.getHeight()); 
views.get("btn_retry").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("btn_contingencia").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
views.get("btn_contingencia").vw.setTop(views.get("txtcorreo").vw.getTop()); 
views.get("btn_contingencia").vw.setHeight(views.get("txtcorreo").vw.getHeight()); 
views.get("btn_contingencia").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("btn_buscarinter").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
// btn_buscarinter goes directly under btn_contingencia with the same height, so 752 to 872 in the
// example.
views.get("btn_buscarinter").vw.setTop(views.get("btn_contingencia").vw.getTop() + views.get("btn_contingencia").vw.getHeight()); 
views.get("btn_buscarinter").vw.setHeight(views.get("btn_contingencia").vw.getHeight()); 
views.get("btn_buscarinter").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("lb_sininternet").vw.setLeft((int)((0+0.5d*width) + 1*scale*1)); 
views.get("lb_sininternet").vw.setTop(views.get("lb_nombre").vw.getTop()); 
views.get("lb_sininternet").vw.setHeight(views.get("lb_nombre").vw.getHeight()); 
views.get("lb_sininternet").vw.setWidth((int)((0+0.5d*width) - 2*scale)); 
views.get("label1").vw.setLeft(0*width); 
views.get("label1").vw.setWidth((int)(0*width + 1*width)); 
// label1 is placed by height alone, at 80% with 10% height, independent of the stacked rows above.
views.get("label1").vw.setTop(((int)(0+0.8d*height))); 
views.get("label1").vw.setHeight((int)(0+0.1d*height)); 
}
}
