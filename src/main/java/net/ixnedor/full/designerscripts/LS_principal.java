/*
 * Places four labels by fractions of the panel after the shared scaling call, setting top, height,
 * width and left directly rather than deriving size from edges. w is set to 30% of the width once
 * and reused by lb_proceso and lb_incompletas, and then lb_actualizar widens it to the full width.
 * The order of the blocks therefore matters.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_principal {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
double t;
double h;
double l;
double w;
t = 0.75;
t = t *PanelOrTabHeight ;
props.get("lb_continguencias").vw.setTop((int)(t));
h = 0.15;
h = h *PanelOrTabHeight ;
// On a 1000x800 panel lb_continguencias sits at left 700 and top 600 and is 300 wide and 120 tall,
// flush with the right edge since 0.7 + 0.3 = 1.
props.get("lb_continguencias").vw.setHeight((int)(h));
w = 0.3;
w = w *PanelOrTabWidth ;
props.get("lb_continguencias").vw.setWidth((int)(w));
l = 0.7;
l = l *PanelOrTabWidth ;
props.get("lb_continguencias").vw.setLeft((int)(l));
t = 0.5;
t = t *PanelOrTabHeight ;
props.get("lb_proceso").vw.setTop((int)(t));
h = 0.25;
h = h *PanelOrTabHeight ;
props.get("lb_proceso").vw.setHeight((int)(h));
props.get("lb_proceso").vw.setWidth((int)(w));
l = 0;
l = l *PanelOrTabWidth ;
props.get("lb_proceso").vw.setLeft((int)(l));
t = 0.59;
t = t *PanelOrTabHeight ;
props.get("lb_incompletas").vw.setTop((int)(t));
h = 0.15;
h = h *PanelOrTabHeight ;
props.get("lb_incompletas").vw.setHeight((int)(h));
props.get("lb_incompletas").vw.setWidth((int)(w));
l = 0.7;
l = l *PanelOrTabWidth ;
props.get("lb_incompletas").vw.setLeft((int)(l));
t = 0.2;
t = t *PanelOrTabHeight ;
props.get("lb_actualizar").vw.setTop((int)(t));
h = 0.15;
h = h *PanelOrTabHeight ;
props.get("lb_actualizar").vw.setHeight((int)(h));
w = 1;
w = w *PanelOrTabWidth ;
props.get("lb_actualizar").vw.setWidth((int)(w));
l = 0;
l = l *PanelOrTabWidth ;
props.get("lb_actualizar").vw.setLeft((int)(l));
}
}
