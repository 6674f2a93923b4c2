/*
 * Lays out a login form: after the shared scaling call, two labels, two text boxes and two buttons
 * are sized from scale, the block is pushed against the right edge of the panel, and the rows are
 * stacked downward. Sizes are kept as strings and parsed back with Double.parseDouble at each use,
 * then truncated to int when applied. Each name looked up in props must be present, or get yields
 * null and the .vw access throws. Every row is 60 times scale tall.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_login {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
double brt;
String hlbl;
String hbtn;
String hbox;
double xrt;
String  sleft;
double gap;
String tstart;
String tlbl1;
String tlbl2;
String tbtn1;
String tbtn2;
String wlbl;
String wbtn;
String wbox;
props.get("button1").vw.setVisible(BA.parseBoolean("true"));
brt = scale /* DOUBLE*/;
brt = brt *60 ;
hlbl = BA.NumberToString(brt);
hbtn = BA.NumberToString(brt);
hbox = BA.NumberToString(brt);
props.get("label1").vw.setHeight((int)Double.parseDouble(hlbl));
props.get("label2").vw.setHeight((int)Double.parseDouble(hlbl));
props.get("txt_user").vw.setHeight((int)Double.parseDouble(hbox));
props.get("txt_pass").vw.setHeight((int)Double.parseDouble(hbox));
props.get("btn_acceso").vw.setHeight((int)Double.parseDouble(hbtn));
props.get("btn_asalir").vw.setHeight((int)Double.parseDouble(hbtn));
xrt = scale /* DOUBLE*/;
xrt = xrt *180 ;
wlbl = BA.NumberToString(xrt);
wbox = BA.NumberToString(xrt);
// Buttons span label plus box plus one scale unit, which is also the width of a label, the gap and
// a box side by side. With scale 2 on a 1000-wide panel, wlbl and wbox are 360, wbtn is 722, and
// sleft = 1000 - 722 - 8 = 270.
wbtn = BA.NumberToString(Double.parseDouble(wlbl) + Double.parseDouble(wbox) + scale *1.0);
sleft = BA.NumberToString(PanelOrTabWidth *1.0 - Double.parseDouble(wbtn) - scale *4.0);
props.get("label1").vw.setWidth((int)Double.parseDouble(wlbl));
props.get("label2").vw.setWidth((int)Double.parseDouble(wlbl));
props.get("txt_user").vw.setWidth((int)Double.parseDouble(wbox));
props.get("txt_pass").vw.setWidth((int)Double.parseDouble(wbox));
props.get("btn_acceso").vw.setWidth((int)Double.parseDouble(wbtn));
props.get("btn_asalir").vw.setWidth((int)Double.parseDouble(wbtn));
props.get("label1").vw.setLeft((int)Double.parseDouble(sleft));
props.get("label2").vw.setLeft((int)Double.parseDouble(sleft));
gap = scale /* DOUBLE*/;
gap = gap *1 ;
// Label widths are read back from the views, so the setWidth calls above must come first; with the
// numbers above, 270 + 360 + 2 = 632.
props.get("txt_user").vw.setLeft((int)(Double.parseDouble(sleft) + props.get("label1").vw.getWidth() + gap));
props.get("txt_pass").vw.setLeft((int)(Double.parseDouble(sleft) + props.get("label2").vw.getWidth() + gap));
props.get("btn_acceso").vw.setLeft((int)Double.parseDouble(sleft));
props.get("btn_asalir").vw.setLeft((int)Double.parseDouble(sleft));
// With scale 2 and an 800-high, 1000-wide panel, tstart = 400 - 360 + 100 = 140. That gives tops
// 260, 382, 504 and 626, each one 120 row plus a gap of 2 below the last.
tstart = BA.NumberToString(PanelOrTabHeight *1.0 /2.0 - (Double.parseDouble(hlbl) + Double.parseDouble(hlbl) + Double.parseDouble(hlbl)) + PanelOrTabWidth *0.1);
tlbl1 = BA.NumberToString(Double.parseDouble(hlbl) + Double.parseDouble(tstart));
tlbl2 = BA.NumberToString(Double.parseDouble(hlbl) + Double.parseDouble(tlbl1) + gap);
tbtn1 = BA.NumberToString(Double.parseDouble(hbtn) + Double.parseDouble(tlbl2) + gap);
tbtn2 = BA.NumberToString(Double.parseDouble(hbtn) + Double.parseDouble(tbtn1) + gap);
props.get("label1").vw.setTop((int)Double.parseDouble(tlbl1));
props.get("label2").vw.setTop((int)Double.parseDouble(tlbl2));
props.get("txt_user").vw.setTop((int)Double.parseDouble(tlbl1));
props.get("txt_pass").vw.setTop((int)Double.parseDouble(tlbl2));
props.get("btn_acceso").vw.setTop((int)Double.parseDouble(tbtn1));
props.get("btn_asalir").vw.setTop((int)Double.parseDouble(tbtn2));
}
}
