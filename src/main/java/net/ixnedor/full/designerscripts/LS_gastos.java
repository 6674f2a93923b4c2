/*
 * Lays out a two-column form after a 0.3 auto-scale pass. label1 to label5 fill 0.01 to 0.2
 * across, and the field beside each fills 0.21 to 0.9, with both members of a row sharing its
 * vertical band. Rows start at 0.15, 0.31, 0.47 and 0.63 of vSize, and each is 0.15 tall, which
 * leaves a 0.01 gap between rows. Any key missing from allViewsMap makes get return null, and the
 * .vw access then throws.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_gastos {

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
		// Set before scaleAll so that the call uses 0.3. The bounds below then replace the scaled
		// position and size of every view they name.
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("label1").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("label1").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
allViewsMap.get("label1").vw.setTop((int)(0.15d*vSize));
allViewsMap.get("label1").vw.setHeight((int)((0.3d*vSize) - ((0.15d*vSize))));
allViewsMap.get("txtproveedor").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("txtproveedor").vw.setWidth((int)((0.9d*hSize) - ((0.21d*hSize))));
allViewsMap.get("txtproveedor").vw.setTop((int)(0.15d*vSize));
allViewsMap.get("txtproveedor").vw.setHeight((int)((0.3d*vSize) - ((0.15d*vSize))));
allViewsMap.get("label2").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("label2").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
allViewsMap.get("label2").vw.setTop((int)(0.31d*vSize));
allViewsMap.get("label2").vw.setHeight((int)((0.46d*vSize) - ((0.31d*vSize))));
allViewsMap.get("txtfactura").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("txtfactura").vw.setWidth((int)((0.9d*hSize) - ((0.21d*hSize))));
allViewsMap.get("txtfactura").vw.setTop((int)(0.31d*vSize));
allViewsMap.get("txtfactura").vw.setHeight((int)((0.46d*vSize) - ((0.31d*vSize))));
allViewsMap.get("label3").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("label3").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
allViewsMap.get("label3").vw.setTop((int)(0.47d*vSize));
allViewsMap.get("label3").vw.setHeight((int)((0.62d*vSize) - ((0.47d*vSize))));
allViewsMap.get("txtmonto").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("txtmonto").vw.setWidth((int)((0.9d*hSize) - ((0.21d*hSize))));
allViewsMap.get("txtmonto").vw.setTop((int)(0.47d*vSize));
allViewsMap.get("txtmonto").vw.setHeight((int)((0.62d*vSize) - ((0.47d*vSize))));
allViewsMap.get("label4").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("label4").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
allViewsMap.get("label4").vw.setTop((int)(0.63d*vSize));
allViewsMap.get("label4").vw.setHeight((int)((0.78d*vSize) - ((0.63d*vSize))));
allViewsMap.get("sptipo").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("sptipo").vw.setWidth((int)((0.9d*hSize) - ((0.21d*hSize))));
allViewsMap.get("sptipo").vw.setTop((int)(0.63d*vSize));
allViewsMap.get("sptipo").vw.setHeight((int)((0.78d*vSize) - ((0.63d*vSize))));
allViewsMap.get("label5").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("label5").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
// The fifth row is written as the fourth row's fractions plus 0.16, giving 0.79 to 0.94 down. With
// vSize 1000 the top is (int)(630 + 160) = 790, and the height is (int)(940 - 790), which is 150,
// or 149 if the double sum lands just under.
allViewsMap.get("label5").vw.setTop((int)(0.63d*vSize+0.16d*vSize));
allViewsMap.get("label5").vw.setHeight((int)((0.78d*vSize+0.16d*vSize) - ((0.63d*vSize+0.16d*vSize))));
// txt_desc repeats label5's vertical expressions, so both lines must change together to keep the
// row aligned.
allViewsMap.get("txt_desc").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("txt_desc").vw.setWidth((int)((0.9d*hSize) - ((0.21d*hSize))));
allViewsMap.get("txt_desc").vw.setTop((int)(0.63d*vSize+0.16d*vSize));
allViewsMap.get("txt_desc").vw.setHeight((int)((0.78d*vSize+0.16d*vSize) - ((0.63d*vSize+0.16d*vSize))));

    }
}
