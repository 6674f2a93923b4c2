/*
 * Makes lv_permisos fill the panel's full width and the lower 85% of its height, after the shared
 * scaling call. Left is 0 and top is 15% of the height, so on a 1000-high panel the list starts at
 * 150 and is 850 tall.
 */
package net.ixnedor.full.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_modulos {

	public static void LS_general(BA ba, View v, LayoutValues LV, Map TargetRectsAndPercents, Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int PanelOrTabWidth, int PanelOrTabHeight, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(props);
double l;
double r;
l = 0;
l = l *PanelOrTabWidth ;
props.get("lv_permisos").vw.setLeft((int)(l));
props.get("lv_permisos").vw.setWidth((int)(PanelOrTabWidth *1.0 - l));
r = 0.15;
r = r *PanelOrTabHeight ;
props.get("lv_permisos").vw.setTop((int)(r));
props.get("lv_permisos").vw.setHeight((int)(PanelOrTabHeight *1.0 - r));
}
}
