/*
 * Positions the views of a screen split into two halves, after a 0.3 auto-scale pass, giving each
 * view a rectangle in fractions of hSize and vSize. The left half, 0 to 0.5 across, stacks label1,
 * sptipo, label2 and spproceso from 0.12 down to 0.57. The right half stacks chkhistorico,
 * txtbusqueda, listafacturas and lbfactura from 0.12 to the bottom edge.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_infofacturas {

	public static void LS_general(
			anywheresoftware.b4a.BA ba, // BA
			android.view.View view, // The parent View
			anywheresoftware.b4a.keywords.LayoutValues values, // Easier access to the layout attributes
			Map otherViews, // Contains View objects for each view which has an anchor
	    Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> allViewsMap,
		int hSize,
		int vSize,
		float scale) throws Exception
	{
		// Set first so that scaleAll on the next line scales at 0.3. Every key read below must be
		// in allViewsMap; otherwise get returns null and the .vw access throws.
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("sptipo").vw.setLeft((int)(0d*hSize));
allViewsMap.get("sptipo").vw.setWidth((int)((0.5d*hSize) - ((0d*hSize))));
allViewsMap.get("sptipo").vw.setTop((int)(0.22d*vSize));
allViewsMap.get("sptipo").vw.setHeight((int)((0.35d*vSize) - ((0.22d*vSize))));
allViewsMap.get("chkhistorico").vw.setLeft((int)(0.5d*hSize));
allViewsMap.get("chkhistorico").vw.setWidth((int)((0.8d*hSize) - ((0.5d*hSize))));
allViewsMap.get("chkhistorico").vw.setTop((int)(0.12d*vSize));
allViewsMap.get("chkhistorico").vw.setHeight((int)((0.22d*vSize) - ((0.12d*vSize))));
allViewsMap.get("txtbusqueda").vw.setLeft((int)(0.5d*hSize));
allViewsMap.get("txtbusqueda").vw.setWidth((int)((1d*hSize) - ((0.5d*hSize))));
allViewsMap.get("txtbusqueda").vw.setTop((int)(0.22d*vSize));
allViewsMap.get("txtbusqueda").vw.setHeight((int)((0.35d*vSize) - ((0.22d*vSize))));
// listafacturas takes the tall middle band. With vSize 600 its top is about 210 and its height
// about 330, give or take a pixel from truncation, ending where lbfactura's band begins at 0.9.
allViewsMap.get("listafacturas").vw.setLeft((int)(0.5d*hSize));
allViewsMap.get("listafacturas").vw.setWidth((int)((1d*hSize) - ((0.5d*hSize))));
allViewsMap.get("listafacturas").vw.setTop((int)(0.35d*vSize));
allViewsMap.get("listafacturas").vw.setHeight((int)((0.9d*vSize) - ((0.35d*vSize))));
allViewsMap.get("lbfactura").vw.setLeft((int)(0.5d*hSize));
allViewsMap.get("lbfactura").vw.setWidth((int)((1d*hSize) - ((0.5d*hSize))));
allViewsMap.get("lbfactura").vw.setTop((int)(0.9d*vSize));
allViewsMap.get("lbfactura").vw.setHeight((int)((1d*vSize) - ((0.9d*vSize))));
allViewsMap.get("spproceso").vw.setLeft((int)(0d*hSize));
allViewsMap.get("spproceso").vw.setWidth((int)((0.5d*hSize) - ((0d*hSize))));
allViewsMap.get("spproceso").vw.setTop((int)(0.45d*vSize));
allViewsMap.get("spproceso").vw.setHeight((int)((0.57d*vSize) - ((0.45d*vSize))));
// webview12 covers the full width from 0.12 down to the bottom, so its rectangle overlaps every
// other view placed here.
allViewsMap.get("webview12").vw.setLeft((int)(0d*hSize));
allViewsMap.get("webview12").vw.setWidth((int)((1d*hSize) - ((0d*hSize))));
allViewsMap.get("webview12").vw.setTop((int)(0.12d*vSize));
allViewsMap.get("webview12").vw.setHeight((int)((1d*vSize) - ((0.12d*vSize))));
allViewsMap.get("label1").vw.setLeft((int)(0d*hSize));
allViewsMap.get("label1").vw.setWidth((int)((0.5d*hSize) - ((0d*hSize))));
allViewsMap.get("label1").vw.setTop((int)(0.12d*vSize));
allViewsMap.get("label1").vw.setHeight((int)((0.22d*vSize) - ((0.12d*vSize))));
allViewsMap.get("label2").vw.setLeft((int)(0d*hSize));
allViewsMap.get("label2").vw.setWidth((int)((0.5d*hSize) - ((0d*hSize))));
allViewsMap.get("label2").vw.setTop((int)(0.35d*vSize));
allViewsMap.get("label2").vw.setHeight((int)((0.45d*vSize) - ((0.35d*vSize))));

    }
}
