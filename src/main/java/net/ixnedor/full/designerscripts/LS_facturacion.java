/*
 * Places each named view of one layout on the parent's hSize by vSize area, after a general
 * auto-scale pass. Every rectangle is given as fractions of those sizes. Left and top are the
 * start fractions, and width and height are end minus start, each made an int by truncation. Each
 * view's statements run after scaleAll, so they override the position and size that scaling set.
 * Every key used must be in allViewsMap; otherwise get returns null, the .vw access throws, and
 * the remaining placements are skipped.
 */
package net.ixnedor.full.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.Map;

public class LS_facturacion {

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
		// Set before scaleAll so that the next call scales at 0.3. The explicit bounds that follow
		// then replace the scaled position and size of each view they name.
		LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(allViewsMap);
allViewsMap.get("btn_lista").vw.setLeft((int)(0.21d*hSize));
// Width is end minus start, computed in doubles before the cast. With hSize 800, left is 168 and
// width is (int)(320 - 168) = 152. Left and width are truncated separately, so the right edge can
// miss the truncated end fraction by a pixel.
allViewsMap.get("btn_lista").vw.setWidth((int)((0.4d*hSize) - ((0.21d*hSize))));
allViewsMap.get("btn_lista").vw.setTop((int)(0.01d*vSize));
allViewsMap.get("btn_lista").vw.setHeight((int)((0.13d*vSize) - ((0.01d*vSize))));
allViewsMap.get("pnl_info").vw.setLeft((int)(0.47d*hSize));
allViewsMap.get("pnl_info").vw.setWidth((int)((0.99d*hSize) - ((0.47d*hSize))));
allViewsMap.get("pnl_info").vw.setTop((int)(0.65d*vSize));
allViewsMap.get("pnl_info").vw.setHeight((int)((0.96d*vSize) - ((0.65d*vSize))));
allViewsMap.get("pnl_info_fact").vw.setLeft((int)(0.47d*hSize));
allViewsMap.get("pnl_info_fact").vw.setWidth((int)((0.99d*hSize) - ((0.47d*hSize))));
allViewsMap.get("pnl_info_fact").vw.setTop((int)(0.65d*vSize));
allViewsMap.get("pnl_info_fact").vw.setHeight((int)((0.96d*vSize) - ((0.65d*vSize))));
// btn_galeria sits at 0.86 to 0.96 across and 0.84 to 0.96 down. In the same parent fractions,
// that is inside pnl_info's area and within the band tg_lector takes further below.
allViewsMap.get("btn_galeria").vw.setLeft((int)(0.86d*hSize));
allViewsMap.get("btn_galeria").vw.setWidth((int)((0.96d*hSize) - ((0.86d*hSize))));
allViewsMap.get("btn_galeria").vw.setTop((int)(0.84d*vSize));
allViewsMap.get("btn_galeria").vw.setHeight((int)((0.96d*vSize) - ((0.84d*vSize))));
allViewsMap.get("txt_info_fact").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("txt_info_fact").vw.setWidth((int)((0.51d*hSize) - ((0.01d*hSize))));
allViewsMap.get("txt_info_fact").vw.setTop((int)(0.01d*vSize));
allViewsMap.get("txt_info_fact").vw.setHeight((int)((0.3d*vSize) - ((0.01d*vSize))));
allViewsMap.get("lb_nombre").vw.setLeft((int)(0d*hSize));
allViewsMap.get("lb_nombre").vw.setWidth((int)((0.51d*hSize) - ((0d*hSize))));
allViewsMap.get("lb_nombre").vw.setTop((int)(0.01d*vSize));
allViewsMap.get("lb_nombre").vw.setHeight((int)((0.11d*vSize) - ((0.01d*vSize))));
allViewsMap.get("chk_iv").vw.setLeft((int)(0.01d*hSize));
allViewsMap.get("chk_iv").vw.setWidth((int)((0.2d*hSize) - ((0.01d*hSize))));
allViewsMap.get("chk_iv").vw.setTop((int)(0.11d*vSize));
allViewsMap.get("chk_iv").vw.setHeight((int)((0.2d*vSize) - ((0.11d*vSize))));
allViewsMap.get("chk_dis").vw.setLeft((int)(0.2d*hSize));
allViewsMap.get("chk_dis").vw.setWidth((int)((0.37d*hSize) - ((0.2d*hSize))));
allViewsMap.get("chk_dis").vw.setTop((int)(0.11d*vSize));
allViewsMap.get("chk_dis").vw.setHeight((int)((0.2d*vSize) - ((0.11d*vSize))));
allViewsMap.get("label6").vw.setLeft((int)(0d*hSize));
allViewsMap.get("label6").vw.setWidth((int)((0.2d*hSize) - ((0d*hSize))));
allViewsMap.get("label6").vw.setTop((int)(0.21d*vSize));
allViewsMap.get("label6").vw.setHeight((int)((0.3d*vSize) - ((0.21d*vSize))));
allViewsMap.get("lb_stock").vw.setLeft((int)(0.21d*hSize));
allViewsMap.get("lb_stock").vw.setWidth((int)((0.38d*hSize) - ((0.21d*hSize))));
allViewsMap.get("lb_stock").vw.setTop((int)(0.21d*vSize));
allViewsMap.get("lb_stock").vw.setHeight((int)((0.3d*vSize) - ((0.21d*vSize))));
// pnl_botonera and pnl_vend share 0.47 to 0.99 across by 0.15 to 0.64 down, ending just above
// 0.65, where pnl_info starts.
allViewsMap.get("pnl_botonera").vw.setLeft((int)(0.47d*hSize));
allViewsMap.get("pnl_botonera").vw.setWidth((int)((0.99d*hSize) - ((0.47d*hSize))));
allViewsMap.get("pnl_botonera").vw.setTop((int)(0.15d*vSize));
allViewsMap.get("pnl_botonera").vw.setHeight((int)((0.64d*vSize) - ((0.15d*vSize))));
allViewsMap.get("pnl_vend").vw.setLeft((int)(0.47d*hSize));
allViewsMap.get("pnl_vend").vw.setWidth((int)((0.99d*hSize) - ((0.47d*hSize))));
allViewsMap.get("pnl_vend").vw.setTop((int)(0.15d*vSize));
allViewsMap.get("pnl_vend").vw.setHeight((int)((0.64d*vSize) - ((0.15d*vSize))));
// A start of 0 and an end of 1 make the width exactly hSize and the height exactly vSize.
// pnl_clientes, button1, pnl_op and pnl_admin each get this full-parent rectangle.
allViewsMap.get("pnl_clientes").vw.setLeft((int)(0d*hSize));
allViewsMap.get("pnl_clientes").vw.setWidth((int)((1d*hSize) - ((0d*hSize))));
allViewsMap.get("pnl_clientes").vw.setTop((int)(0d*vSize));
allViewsMap.get("pnl_clientes").vw.setHeight((int)((1d*vSize) - ((0d*vSize))));
allViewsMap.get("txt_busqueda_cliente").vw.setLeft((int)(0.4d*hSize));
allViewsMap.get("txt_busqueda_cliente").vw.setWidth((int)((0.8d*hSize) - ((0.4d*hSize))));
allViewsMap.get("txt_busqueda_cliente").vw.setTop((int)(0.01d*vSize));
allViewsMap.get("txt_busqueda_cliente").vw.setHeight((int)((0.14d*vSize) - ((0.01d*vSize))));
// btn_pedidos (0.2 to 0.39) and txt_busqueda_cliente (0.4 to 0.8) share the 0.01 to 0.14 top band.
// btn_lista, at 0.21 to 0.4 across by 0.01 to 0.13 down, also falls in that band.
allViewsMap.get("btn_pedidos").vw.setLeft((int)(0.2d*hSize));
allViewsMap.get("btn_pedidos").vw.setWidth((int)((0.39d*hSize) - ((0.2d*hSize))));
allViewsMap.get("btn_pedidos").vw.setTop((int)(0.01d*vSize));
allViewsMap.get("btn_pedidos").vw.setHeight((int)((0.14d*vSize) - ((0.01d*vSize))));
allViewsMap.get("button1").vw.setLeft((int)(0d*hSize));
allViewsMap.get("button1").vw.setWidth((int)((1d*hSize) - ((0d*hSize))));
allViewsMap.get("button1").vw.setTop((int)(0d*vSize));
allViewsMap.get("button1").vw.setHeight((int)((1d*vSize) - ((0d*vSize))));
// tg_apartado ends at 0.83 down, exactly where tg_lector starts; both span 0.86 to 0.99 across.
allViewsMap.get("tg_apartado").vw.setLeft((int)(0.86d*hSize));
allViewsMap.get("tg_apartado").vw.setWidth((int)((0.99d*hSize) - ((0.86d*hSize))));
allViewsMap.get("tg_apartado").vw.setTop((int)(0.65d*vSize));
allViewsMap.get("tg_apartado").vw.setHeight((int)((0.83d*vSize) - ((0.65d*vSize))));
allViewsMap.get("pnl_op").vw.setLeft((int)(0d*hSize));
allViewsMap.get("pnl_op").vw.setWidth((int)((1d*hSize) - ((0d*hSize))));
allViewsMap.get("pnl_op").vw.setTop((int)(0d*vSize));
allViewsMap.get("pnl_op").vw.setHeight((int)((1d*vSize) - ((0d*vSize))));
allViewsMap.get("pnl_admin").vw.setLeft((int)(0d*hSize));
allViewsMap.get("pnl_admin").vw.setWidth((int)((1d*hSize) - ((0d*hSize))));
allViewsMap.get("pnl_admin").vw.setTop((int)(0d*vSize));
allViewsMap.get("pnl_admin").vw.setHeight((int)((1d*vSize) - ((0d*vSize))));
allViewsMap.get("txt_bar").vw.setLeft((int)(8.6d*hSize));
allViewsMap.get("txt_bar").vw.setWidth((int)((9.9d*hSize) - ((8.6d*hSize))));
allViewsMap.get("txt_bar").vw.setTop((int)(0.83d*vSize));
allViewsMap.get("txt_bar").vw.setHeight((int)((0.99d*vSize) - ((0.83d*vSize))));
allViewsMap.get("tg_lector").vw.setLeft((int)(0.86d*hSize));
allViewsMap.get("tg_lector").vw.setWidth((int)((0.99d*hSize) - ((0.86d*hSize))));
allViewsMap.get("tg_lector").vw.setTop((int)(0.83d*vSize));
allViewsMap.get("tg_lector").vw.setHeight((int)((0.99d*vSize) - ((0.83d*vSize))));

    }
}
