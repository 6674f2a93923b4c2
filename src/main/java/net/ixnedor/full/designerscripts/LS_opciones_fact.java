/*
 * Lays out an options screen as fractions of the panel: each view gets left, right, top and bottom
 * edges as shares of PanelOrTabWidth or PanelOrTabHeight, and its size is the difference. button1
 * covers the whole panel, and the remaining controls form rows of up to three columns. l, w, t and
 * h are reused from block to block, so a view that sets only some of them inherits the rest from
 * the view before. Moving a block therefore changes the results.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_opciones_fact {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
// w and h hold the right and bottom edges; sizes are edge minus origin
double l;
double w;
double t;
double h;
l = 0;
l = l *PanelOrTabWidth ;
props.get("button1").vw.setLeft((int)(l));
w = 1;
w = w *PanelOrTabWidth ;
props.get("button1").vw.setWidth((int)(w - l));
t = 0;
t = t *PanelOrTabHeight ;
props.get("button1").vw.setTop((int)(t));
h = 1;
h = h *PanelOrTabHeight ;
props.get("button1").vw.setHeight((int)(h - t));
// panel1 keeps l (0) and h (the full height) from button1; on a 1000x800 panel it spans 0 to 600
// across and 96 to 800 down, so it is 704 tall.
props.get("panel1").vw.setLeft((int)(l));
w = 0.6;
w = w *PanelOrTabWidth ;
props.get("panel1").vw.setWidth((int)(w - l));
t = 0.12;
t = t *PanelOrTabHeight ;
props.get("panel1").vw.setTop((int)(t));
props.get("panel1").vw.setHeight((int)(h - t));
// First-row columns are 0.01 to 0.2, 0.21 to 0.4 and 0.41 to 0.59 of the width. On a 1000-wide
// panel that gives lefts 10, 210 and 410, with widths 190, 190 and 180.
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("sp_precio").vw.setLeft((int)(l));
w = 0.2;
w = w *PanelOrTabWidth ;
props.get("sp_precio").vw.setWidth((int)(w - l));
t = 0.01;
t = t *PanelOrTabHeight ;
props.get("sp_precio").vw.setTop((int)(t));
h = 0.15;
h = h *PanelOrTabHeight ;
props.get("sp_precio").vw.setHeight((int)(h - t));
l = 0.21;
l = l *PanelOrTabWidth ;
props.get("txt_especial").vw.setLeft((int)(l));
w = 0.4;
w = w *PanelOrTabWidth ;
props.get("txt_especial").vw.setWidth((int)(w - l));
// txt_especial shares the row edges t and h of sp_precio; with height 800 that is top 8 and height
// 112.
props.get("txt_especial").vw.setTop((int)(t));
props.get("txt_especial").vw.setHeight((int)(h - t));
l = 0.41;
l = l *PanelOrTabWidth ;
props.get("chk_global_prec").vw.setLeft((int)(l));
w = 0.59;
w = w *PanelOrTabWidth ;
props.get("chk_global_prec").vw.setWidth((int)(w - l));
props.get("chk_global_prec").vw.setTop((int)(t));
props.get("chk_global_prec").vw.setHeight((int)(h - t));
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("tg_desc").vw.setLeft((int)(l));
w = 0.2;
w = w *PanelOrTabWidth ;
props.get("tg_desc").vw.setWidth((int)(w - l));
// The second row runs from 16% to 30% of the height, with chk_global_desc taking the middle
// column.
t = 0.16;
t = t *PanelOrTabHeight ;
props.get("tg_desc").vw.setTop((int)(t));
h = 0.3;
h = h *PanelOrTabHeight ;
props.get("tg_desc").vw.setHeight((int)(h - t));
l = 0.21;
l = l *PanelOrTabWidth ;
props.get("chk_global_desc").vw.setLeft((int)(l));
w = 0.4;
w = w *PanelOrTabWidth ;
props.get("chk_global_desc").vw.setWidth((int)(w - l));
props.get("chk_global_desc").vw.setTop((int)(t));
props.get("chk_global_desc").vw.setHeight((int)(h - t));
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("chk_bono").vw.setLeft((int)(l));
w = 0.2;
w = w *PanelOrTabWidth ;
props.get("chk_bono").vw.setWidth((int)(w - l));
t = 0.31;
t = t *PanelOrTabHeight ;
props.get("chk_bono").vw.setTop((int)(t));
h = 0.45;
h = h *PanelOrTabHeight ;
props.get("chk_bono").vw.setHeight((int)(h - t));
props.get("chk_bono").vw.setLeft((int)(l));
props.get("chk_bono").vw.setWidth((int)(w - l));
props.get("chk_bono").vw.setTop((int)(t));
props.get("chk_bono").vw.setHeight((int)(h - t));
l = 0.01;
l = l *PanelOrTabWidth ;
props.get("btn_opc_aplicar").vw.setLeft((int)(l));
w = 0.2;
w = w *PanelOrTabWidth ;
props.get("btn_opc_aplicar").vw.setWidth((int)(w - l));
// The bottom row runs from 73% to 86% of the height, 584 to 688 on an 800-high panel; its three
// views reuse the first row's column edges.
t = 0.73;
t = t *PanelOrTabHeight ;
props.get("btn_opc_aplicar").vw.setTop((int)(t));
h = 0.86;
h = h *PanelOrTabHeight ;
props.get("btn_opc_aplicar").vw.setHeight((int)(h - t));
l = 0.21;
l = l *PanelOrTabWidth ;
props.get("btn_opc_cancelar").vw.setLeft((int)(l));
w = 0.4;
w = w *PanelOrTabWidth ;
props.get("btn_opc_cancelar").vw.setWidth((int)(w - l));
props.get("btn_opc_cancelar").vw.setTop((int)(t));
props.get("btn_opc_cancelar").vw.setHeight((int)(h - t));
l = 0.41;
l = l *PanelOrTabWidth ;
props.get("chk_admin").vw.setLeft((int)(l));
w = 0.59;
w = w *PanelOrTabWidth ;
props.get("chk_admin").vw.setWidth((int)(w - l));
props.get("chk_admin").vw.setTop((int)(t));
props.get("chk_admin").vw.setHeight((int)(h - t));
}
}
