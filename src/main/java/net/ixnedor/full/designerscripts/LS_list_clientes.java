package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_list_clientes {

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
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
// Width and height are given directly here. A top of 0.12 plus a height of 0.88 reaches the
// parent's bottom: vSize 1000 gives 120 and 880.
allViewsMap.get("clv1").vw.setTop((int)(0.12d*vSize));
allViewsMap.get("clv1").vw.setLeft((int)(0d*hSize));
allViewsMap.get("clv1").vw.setWidth((int)(0.8d*hSize));
allViewsMap.get("clv1").vw.setHeight((int)(0.88d*vSize));

    }
}
