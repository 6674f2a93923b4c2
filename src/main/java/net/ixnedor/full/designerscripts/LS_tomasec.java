/*
 * Lays out three buttons on a screen. All views are scaled first, so the explicit sizes set
 * afterwards are not overwritten. Then each button gets a fifth of the width, is centred on the
 * quarter, half or three-quarter mark, and sits a quarter of the way down.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tomasec { 
public static void LS_general(BA ba, android.view.View rootPanel, LayoutValues originalSize, Map screenOrientations, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(views);
// The width is kept as text and parsed back for each use; a width of 800 gives 160.
String botonwidth = BA.NumberToString(0.2d * (double)(width));
views.get("btn_cancelar").vw.setWidth((int)(Double.parseDouble(botonwidth)));
views.get("btn_final_pro").vw.setWidth((int)(Double.parseDouble(botonwidth)));
views.get("btn_imprimirv").vw.setWidth((int)(Double.parseDouble(botonwidth)));
// Subtracting half the button width centres it on its mark: for a width of 800, the left edges
// become 120, 320 and 520.
views.get("btn_final_pro").vw.setLeft((int)(1.0d / 4 * (double)(width) - Double.parseDouble(botonwidth)/2));
views.get("btn_imprimirv").vw.setLeft((int)(2.0d * 1.0d / 4 * (double)(width) - Double.parseDouble(botonwidth)/2));
views.get("btn_cancelar").vw.setLeft((int)(3.0d * 1.0d / 4 * (double)(width) - Double.parseDouble(botonwidth)/2));
views.get("btn_final_pro").vw.setTop((int)(0.25d  * (double)(height)));
views.get("btn_imprimirv").vw.setTop((int)(0.25d  * (double)(height)));
views.get("btn_cancelar").vw.setTop((int)(0.25d  * (double)(height)));

}
}
