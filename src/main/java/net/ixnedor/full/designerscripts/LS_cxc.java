/*
 * Lays out a three-column screen from fractions of width and height after the 0.3 scaling. The
 * left column holds cl_listacxc with lbtotal under it. The middle column stacks four input views.
 * The right column holds cl_listacobros with lbtotalcobros under it.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_cxc 
{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View rootPanel, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map props, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{

LayoutBuilder.setScaleRate(0.300);
LayoutBuilder.scaleAll(views);
// Column bounds with width 1000: left 10 to 350, middle 360 to 650, right 660 to 990, leaving
// 10-pixel gaps; each width is right edge minus left edge, truncated to int.
views.get("cl_listacxc").vw.setLeft((int)(0+0.01d*width)); 
views.get("cl_listacxc").vw.setWidth((int)((0+0.35d*width)-((0+0.01d*width)))); 
views.get("cl_listacxc").vw.setTop((int)(0+0.14d*height)); 
views.get("cl_listacxc").vw.setHeight((int)((0+0.85d*height)-((0+0.14d*height)))); 
// Lists run from 14% to 85% of height and their total labels from 86% to 99%, so each label sits
// just below its list.
views.get("lbtotal").vw.setLeft((int)(0+0.01d*width)); 
views.get("lbtotal").vw.setWidth((int)((0+0.35d*width)-((0+0.01d*width)))); 
views.get("lbtotal").vw.setTop((int)(0+0.86d*height)); 
views.get("lbtotal").vw.setHeight((int)((0+0.99d*height)-((0+0.86d*height)))); 
views.get("txt_monto").vw.setLeft((int)(0+0.36d*width)); 
views.get("txt_monto").vw.setWidth((int)((0+0.65d*width)-((0+0.36d*width)))); 
views.get("txt_monto").vw.setTop((int)(0+0.3d*height)); 
views.get("txt_monto").vw.setHeight((int)((0+0.45d*height)-((0+0.3d*height)))); 
// btn_aplicar starts exactly where txt_monto ends at 45% of height, with no gap, while sp_tipo (61
// to 71%) and txtdescrip (72 to 84%) each start one percent past the view above.
views.get("btn_aplicar").vw.setLeft((int)(0+0.36d*width)); 
views.get("btn_aplicar").vw.setWidth((int)((0+0.65d*width)-((0+0.36d*width)))); 
views.get("btn_aplicar").vw.setTop((int)(0+0.45d*height)); 
views.get("btn_aplicar").vw.setHeight((int)((0+0.6d*height)-((0+0.45d*height)))); 
views.get("cl_listacobros").vw.setLeft((int)(0+0.66d*width)); 
views.get("cl_listacobros").vw.setWidth((int)((0+0.99d*width)-((0+0.66d*width)))); 
views.get("cl_listacobros").vw.setTop((int)(0+0.14d*height)); 
views.get("cl_listacobros").vw.setHeight((int)((0+0.85d*height)-((0+0.14d*height)))); 
views.get("lbtotalcobros").vw.setLeft((int)(0+0.66d*width)); 
views.get("lbtotalcobros").vw.setWidth((int)((0+0.99d*width)-((0+0.66d*width)))); 
views.get("lbtotalcobros").vw.setTop((int)(0+0.86d*height)); 
views.get("lbtotalcobros").vw.setHeight((int)((0+0.99d*height)-((0+0.86d*height)))); 
views.get("sp_tipo").vw.setLeft((int)(0+0.36d*width)); 
views.get("sp_tipo").vw.setWidth((int)((0+0.65d*width)-((0+0.36d*width)))); 
views.get("sp_tipo").vw.setTop((int)(0+0.61d*height)); 
views.get("sp_tipo").vw.setHeight((int)((0+0.71d*height)-((0+0.61d*height)))); 
views.get("txtdescrip").vw.setLeft((int)(0+0.36d*width)); 
views.get("txtdescrip").vw.setWidth((int)((0+0.65d*width)-((0+0.36d*width)))); 
views.get("txtdescrip").vw.setTop((int)(0+0.72d*height)); 
views.get("txtdescrip").vw.setHeight((int)((0+0.84d*height)-((0+0.72d*height)))); 
}
}
