/*
 * Lays out a print-choice screen: button1 fills the whole panel, two equal buttons are stacked
 * near the horizontal centre, and btn_printer is a square pinned to the top-right corner. Sizes
 * come from scale and the panel size, are kept as strings, and are parsed back at each use before
 * being truncated to int.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_printerreq {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
double vcenter;
double brt;
String hlbl;
String hbtn;
String hbox;
double xright;
String sleft;
String tstart;
String tlbl1;
String tlbl2;
String tbtn1;
String tbtn2;
String wlbl;
String wbtn;
String wbox;
props.get("button1").vw.setLeft(0);
props.get("button1").vw.setWidth((int)(PanelOrTabWidth *1.0 - 0.0));
props.get("button1").vw.setTop(0);
props.get("button1").vw.setHeight((int)(PanelOrTabHeight *1.0 - 0.0));
brt = scale /* DOUBLE*/;
brt = brt *60 ;
hlbl = BA.NumberToString(brt);
hbox = BA.NumberToString(brt);
hbtn = BA.NumberToString(brt);
xright = scale /* DOUBLE*/;
xright = xright *140 ;
wlbl = BA.NumberToString(xright);
wbox = BA.NumberToString(xright);
wbtn = BA.NumberToString(Double.parseDouble(wlbl) + Double.parseDouble(wbox) + scale *1.0);
// With scale 2 on a 1000-wide panel, wlbl and wbox are 280, wbtn is 562, and sleft = 500 - 281 - 8
// = 211, so the buttons sit 8 pixels left of centre.
sleft = BA.NumberToString(PanelOrTabWidth *1.0 /2.0 - Double.parseDouble(wbtn) /2.0 - scale *4.0);
// With an 800-high panel and scale 2, vcenter = 400 - 360 = 40, tstart = 140, and the tops that
// follow are 260, 382, 504 and 626.
vcenter = PanelOrTabHeight *1.0 /2.0 - (Double.parseDouble(hlbl) + Double.parseDouble(hlbl) + Double.parseDouble(hlbl));
tstart = BA.NumberToString(vcenter + PanelOrTabWidth *0.1);
tlbl1 = BA.NumberToString(Double.parseDouble(hlbl) + Double.parseDouble(tstart));
tlbl2 = BA.NumberToString(Double.parseDouble(hlbl) + Double.parseDouble(tlbl1) + scale *1.0);
tbtn1 = BA.NumberToString(Double.parseDouble(hbtn) + Double.parseDouble(tlbl2) + scale *1.0);
tbtn2 = BA.NumberToString(Double.parseDouble(hbtn) + Double.parseDouble(tbtn1) + scale *1.0);
props.get("btn_original").vw.setHeight((int)Double.parseDouble(hbtn));
props.get("btn_copia").vw.setHeight((int)Double.parseDouble(hbtn));
props.get("btn_original").vw.setWidth((int)Double.parseDouble(wbtn));
props.get("btn_copia").vw.setWidth((int)Double.parseDouble(wbtn));
props.get("btn_original").vw.setLeft((int)Double.parseDouble(sleft));
props.get("btn_copia").vw.setLeft((int)Double.parseDouble(sleft));
props.get("btn_original").vw.setTop((int)Double.parseDouble(tlbl1));
props.get("btn_copia").vw.setTop((int)Double.parseDouble(tlbl2));
props.get("btn_printer").vw.setHeight((int)(scale /* DOUBLE*/ *50.0));
props.get("btn_printer").vw.setWidth((int)(scale /* DOUBLE*/ *50.0));
props.get("btn_printer").vw.setTop((int)(PanelOrTabHeight *0.01));
// The right margin reuses the 1%-of-height top offset, and the width is read back after being set
// to 50 times scale. With scale 2 on a 1000x800 panel the icon is 100 square at top 8 and left
// 1000 - 8 - 100 = 892.
props.get("btn_printer").vw.setLeft((int)(PanelOrTabWidth *1.0 - PanelOrTabHeight *0.01 - props.get("btn_printer").vw.getWidth()));
}
}
