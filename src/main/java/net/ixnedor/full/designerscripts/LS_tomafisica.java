/*
 * Divides the panel into three columns by fractions of its size: a list on the left under a name
 * label, a text field with an apply button below it in the middle, and a taller list on the right.
 * pn_sec is then set to cover the whole panel. Edge variables carry over between blocks, so their
 * order matters.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tomafisica {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
// w and h hold the right and bottom edges; sizes are edge minus origin
double t;
double h;
double l;
double w;
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("cl_listaart").vw.setLeft((int)(l));
w = 0.35;
w = w *PanelOrTabWidth ;
// On a 1000-wide, 800-high panel cl_listaart spans 10 to 350 across and 208 to 792 down, making it
// 340 by 584.
props.get("cl_listaart").vw.setWidth((int)(w - l));
t = 0.26;
t = t *PanelOrTabHeight ;
props.get("cl_listaart").vw.setTop((int)(t));
h = 0.99;
h = h *PanelOrTabHeight ;
props.get("cl_listaart").vw.setHeight((int)(h - t));
l = 0.36;
l = l *PanelOrTabWidth ;
props.get("txt_monto").vw.setLeft((int)(l));
w = 0.65;
w = w *PanelOrTabWidth ;
props.get("txt_monto").vw.setWidth((int)(w - l));
t = 0.3;
t = t *PanelOrTabHeight ;
props.get("txt_monto").vw.setTop((int)(t));
h = 0.45;
h = h *PanelOrTabHeight ;
props.get("txt_monto").vw.setHeight((int)(h - t));
// btn_aplicar reuses the column edges of txt_monto, and its top is txt_monto's bottom, so the two
// touch. On an 800-high panel they span 240 to 360 and 360 to 480.
props.get("btn_aplicar").vw.setLeft((int)(l));
props.get("btn_aplicar").vw.setWidth((int)(w - l));
t = h;
props.get("btn_aplicar").vw.setTop((int)(t));
h = 0.6;
h = h *PanelOrTabHeight ;
props.get("btn_aplicar").vw.setHeight((int)(h - t));
l = 0.66;
l = l *PanelOrTabWidth ;
props.get("cl_listatoma").vw.setLeft((int)(l));
w = 0.99;
w = w *PanelOrTabWidth ;
props.get("cl_listatoma").vw.setWidth((int)(w - l));
t = 0.13;
t = t *PanelOrTabHeight ;
props.get("cl_listatoma").vw.setTop((int)(t));
h = 0.99;
h = h *PanelOrTabHeight ;
props.get("cl_listatoma").vw.setHeight((int)(h - t));
// lbnombre fills the space above cl_listaart in the same column, from 14% to 25% of the height.
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("lbnombre").vw.setLeft((int)(l));
w = 0.35;
w = w *PanelOrTabWidth ;
props.get("lbnombre").vw.setWidth((int)(w - l));
t = 0.14;
t = t *PanelOrTabHeight ;
props.get("lbnombre").vw.setTop((int)(t));
h = 0.25;
h = h *PanelOrTabHeight ;
props.get("lbnombre").vw.setHeight((int)(h - t));
l = 0;
l = l *PanelOrTabWidth ;
props.get("pn_sec").vw.setLeft((int)(l));
w = 1;
w = w *PanelOrTabWidth ;
props.get("pn_sec").vw.setWidth((int)(w - l));
t = 0;
t = t *PanelOrTabHeight ;
props.get("pn_sec").vw.setTop((int)(t));
h = 1;
h = h *PanelOrTabHeight ;
props.get("pn_sec").vw.setHeight((int)(h - t));
}
}
