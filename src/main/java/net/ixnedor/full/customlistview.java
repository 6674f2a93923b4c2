/*
 * Builds a vertical scrolling list inside a panel supplied by the layout designer, with one row
 * per item, so a row's position among its siblings is the item's index. DesignerCreateView must
 * run before any other list call, because it creates the ScrollView and the inner vertical
 * LinearLayout that Clear, GetSize, Add and the text-item methods all work on. Every row gets its
 * own listener that calls back into Row_Click. That method reads the index at click time and posts
 * the event to the callback module with the row's stored value.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Scrolling list created by the designer (custom view). Each item is a row holding either a text
 * label (AddTextItem, InsertAtTextItem) or a panel given by the caller (Add) and carries a value.
 * A click on a row raises <EventName>_ItemClick(Index, Value) on the callback module.
 */
public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * One sub lookup table for all instances: the first instance to initialize loads it from this
     * class, and later instances pass the loaded table into their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, then raises class_globals, which resets the callback,
     * the event name and the views to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.customlistview");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.customlistview.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _callback is the module that receives the ItemClick event and _eventname is the prefix of the
 * sub name, so with prefix lv the sub called is lv_ItemClick.
 */
public Object  _callback = null;
public String  _eventname = "";
public anywheresoftware.b4a.objects.PanelWrapper  _base = null;
public android.widget.ScrollView  _sv = null;
public android.widget.LinearLayout  _items = null;
/**
 * Text color and size for rows made by the text-item methods; they are read at insert time, so
 * changing them affects only rows added afterwards.
 */
public int  _defaulttextcolor = 0;
public float  _defaulttextsize = 0f;
public net.ixnedor.full.main  _main = null;
public net.ixnedor.full.acumulados  _acumulados = null;
public net.ixnedor.full.administrador  _administrador = null;
public net.ixnedor.full.authg  _authg = null;
public net.ixnedor.full.cobros  _cobros = null;
public net.ixnedor.full.configuracion  _configuracion = null;
public net.ixnedor.full.devolucion  _devolucion = null;
public net.ixnedor.full.facturacion  _facturacion = null;
public net.ixnedor.full.printerhandler  _printerhandler = null;
public net.ixnedor.full.espera_electronica  _espera_electronica = null;
public net.ixnedor.full.infofacturas  _infofacturas = null;
public net.ixnedor.full.pushhacienda  _pushhacienda = null;
public net.ixnedor.full.principal  _principal = null;
public net.ixnedor.full.gastos  _gastos = null;
public net.ixnedor.full.imagedownloader  _imagedownloader = null;
public net.ixnedor.full.kardexgen  _kardexgen = null;
public net.ixnedor.full.list_clientes  _list_clientes = null;
public net.ixnedor.full.login  _login = null;
public net.ixnedor.full.modulos  _modulos = null;
public net.ixnedor.full.pedidos  _pedidos = null;
public net.ixnedor.full.sendemail  _sendemail = null;
public net.ixnedor.full.sinccheck  _sinccheck = null;
public net.ixnedor.full.sincdata  _sincdata = null;
public net.ixnedor.full.starter  _starter = null;
public net.ixnedor.full.toma2  _toma2 = null;
public net.ixnedor.full.tomafisica  _tomafisica = null;
public net.ixnedor.full.utils  _utils = null;
public net.ixnedor.full.varglobals  _varglobals = null;
public net.ixnedor.full.httputils2service  _httputils2service = null;
public net.ixnedor.full.situacioncomprobante  _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo  _tipocodigo = null;
public net.ixnedor.full.tipocomprobante  _tipocomprobante = null;
public net.ixnedor.full.tipodocumentoreferencia  _tipodocumentoreferencia = null;
public net.ixnedor.full.tipoexoneracion  _tipoexoneracion = null;
public net.ixnedor.full.tipoidentificacion  _tipoidentificacion = null;
public net.ixnedor.full.tipoimpuesto  _tipoimpuesto = null;
public net.ixnedor.full.tipolinea  _tipolinea = null;
public net.ixnedor.full.tipomensaje  _tipomensaje = null;
public net.ixnedor.full.tipootroscargos  _tipootroscargos = null;
public net.ixnedor.full.validatedata  _validatedata = null;
public net.ixnedor.full.codigoreferencia  _codigoreferencia = null;
public net.ixnedor.full.codigosdescuento  _codigosdescuento = null;
public net.ixnedor.full.codigotarifa  _codigotarifa = null;
public net.ixnedor.full.codinstitucionexo  _codinstitucionexo = null;
public net.ixnedor.full.condicionpago  _condicionpago = null;
public net.ixnedor.full.condicionventa  _condicionventa = null;
public net.ixnedor.full.errorhandler  _errorhandler = null;
public net.ixnedor.full.factoresiva  _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica  _fomafarmaceutica = null;
public net.ixnedor.full.gessaref  _gessaref = null;
public net.ixnedor.full.mediopago  _mediopago = null;
/**
 * Forwards a click on a row to _row_click.
 */
public static class _rowclick implements android.view.View.OnClickListener {
net.ixnedor.full.customlistview parent;
public _rowclick(net.ixnedor.full.customlistview parent) {
this.parent = parent;
}
@Override
public void onClick(android.view.View v) {
// Android's onClick cannot throw checked exceptions, so a failure in _row_click is rethrown
// wrapped in a RuntimeException.
try {
parent._row_click(v);
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
public String  _class_globals() throws Exception{
_callback = new Object();
_eventname = "";
_base = new anywheresoftware.b4a.objects.PanelWrapper();
_sv = null;
_items = null;
_defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_defaulttextsize = (float) (16);
return "";
}
/**
 * Callback and event name are assigned after innerInitialize returns, because class_globals sets
 * them back to a new Object and an empty string; reversing the order would lose both.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vcallback,String _veventname) throws Exception{
innerInitialize(_ba);
_callback = _vcallback;
_eventname = _veventname;
return "";
}
/**
 * Until this runs, _sv and _items stay null as class_globals left them, so every other list method
 * needs this call first.
 */
public String  _designercreateview(Object _vbase,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
android.content.Context _ctx = null;
_base = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_vbase));
_ctx = ((android.view.View)(_vbase)).getContext();
_sv = new android.widget.ScrollView(_ctx);
_items = new android.widget.LinearLayout(_ctx);
_items.setOrientation(android.widget.LinearLayout.VERTICAL);
// The inner layout is MATCH_PARENT wide and WRAP_CONTENT tall, so it grows by each row's height
// and the ScrollView scrolls once the rows are taller than the base.
_sv.addView(_items,new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
// -1 x -1 fills the base, also after a designer script resizes it
_base.AddView((android.view.View)(_sv),(int) (0),(int) (0),(int) (-1),(int) (-1));
return "";
}
/**
 * Removes every row and scrolls back to the top, so GetSize then returns 0 and new rows start
 * again at index 0.
 */
public String  _clear() throws Exception{
_items.removeAllViews();
_sv.scrollTo((int) (0),(int) (0));
return "";
}
/**
 * Counts rows, which equals the item count because every add places exactly one row in _items.
 */
public int  _getsize() throws Exception{
return _items.getChildCount();
}
/**
 * Appends a row of fixed height: the panel and the row both get itemheight pixels, so a height of
 * 60 grows the list by 60. The panel must not already have a parent, because Android's addView
 * throws in that case.
 */
public String  _add(anywheresoftware.b4a.objects.PanelWrapper _pnl,int _itemheight,Object _value) throws Exception{
android.widget.FrameLayout _row = null;
_row = _createrow(_value);
_row.addView((android.view.View)(_pnl.getObject()),new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,_itemheight));
_items.addView(_row,new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,_itemheight));
return "";
}
public String  _addtextitem(Object _text,Object _value) throws Exception{
// Inserting at GetSize appends: with 3 rows, the new row goes to index 3.
_insertattextitem(_getsize(),_text,_value);
return "";
}
/**
 * Index must lie between 0 and GetSize. Rows at or after it move down by one, and because
 * Row_Click reads positions at click time, they then report the higher index.
 */
public String  _insertattextitem(int _index,Object _text,Object _value) throws Exception{
android.widget.FrameLayout _row = null;
android.widget.TextView _lbl = null;
_row = _createrow(_value);
_lbl = new android.widget.TextView(_row.getContext());
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextColor(_defaulttextcolor);
// Uses the defaults from class_globals, black and 16; setTextSize with a plain float takes
// scale-independent pixels.
_lbl.setTextSize(_defaulttextsize);
// Padding is 10 dip left and right and 6 dip top and bottom, converted to pixels for the current
// screen density.
_lbl.setPadding(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)));
_row.addView(_lbl,new android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
_items.addView(_row,_index,new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
return "";
}
/**
 * The row is created in the context of _items, so _items must already exist; every row gets its
 * own listener instance pointing back to this list.
 */
public android.widget.FrameLayout  _createrow(Object _value) throws Exception{
android.widget.FrameLayout _row = null;
_row = new android.widget.FrameLayout(_items.getContext());
// the row keeps the item's value; its position in the list is the index
_row.setTag(_value);
_row.setClickable(anywheresoftware.b4a.keywords.Common.True);
_row.setOnClickListener(new _rowclick(this));
return _row;
}
/**
 * Index must be between 0 and GetSize - 1.
 */
public anywheresoftware.b4a.objects.PanelWrapper  _getpanel(int _index) throws Exception{
android.view.ViewGroup _row = null;
_row = (android.view.ViewGroup)(_items.getChildAt(_index));
// the caller's panel for items added with Add, the row itself for text items
if (_row.getChildAt((int) (0)) instanceof android.view.ViewGroup) { 
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_row.getChildAt((int) (0))));};
return (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), _row);
}
/**
 * A row that is no longer in the list, for example one removed by Clear between the tap and this
 * call, has index -1 and raises nothing.
 */
public String  _row_click(android.view.View _row) throws Exception{
int _index = 0;
_index = _items.indexOfChild(_row);
if (_index<0) { 
if (true) return "";};
// CallSubDelayed3 posts the call, so the callback runs after the current click returns; tapping
// the third row sends index 2 and that row's tag.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_callback,_eventname+"_ItemClick",(Object)(_index),_row.getTag());
return "";
}

/**
 * Records the sender, then always returns SubNotFound, so no sub runs through this delegate.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
