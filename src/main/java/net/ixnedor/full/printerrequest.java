/*
 * Shows a full-screen panel where the user sends an invoice to the printer service as an original
 * or a copy, or picks a Bluetooth printer. _initialize stores the type, data and activity and must
 * run before _show or _show2, because it creates the fields those methods use. _show and _show2
 * build the panel once and afterwards only make it visible, and _hide makes it invisible again.
 * The Original and Copia handlers each post a three-string array of data, type and label to
 * printerhandler's Print. The printer button starts a resumable state machine that asks for a
 * paired device and posts that device's map value to printerhandler's SavePrinter.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class printerrequest extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances. The first innerInitialize fills it through loadHtSubs, and later
     * instances reuse it, so the reflection scan runs only once.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates this instance's BA only on the first call, so a repeated initialize keeps the same
	 * BA. The field reset through class_globals still runs on every call.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.printerrequest");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals method is called by reflection. Otherwise it is raised as the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.printerrequest.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
    public anywheresoftware.b4a.keywords.Common __c = null;
public de.donmanfred.IconButtonWrapper _btn_copia = null;
public de.donmanfred.IconButtonWrapper _btn_original = null;
public de.donmanfred.IconButtonWrapper _btn_printer = null;
/**
 * Type text from _initialize, sent as the second element of the Print array.
 */
public String _t = "";
/**
 * Data text from _initialize, sent as the first element of the Print array.
 */
public String _f = "";
public anywheresoftware.b4a.objects.PanelWrapper _pnla = null;
public anywheresoftware.b4a.objects.ActivityWrapper _act = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
public net.ixnedor.full.authg _authg = null;
public net.ixnedor.full.cobros _cobros = null;
public net.ixnedor.full.configuracion _configuracion = null;
public net.ixnedor.full.devolucion _devolucion = null;
public net.ixnedor.full.facturacion _facturacion = null;
public net.ixnedor.full.printerhandler _printerhandler = null;
public net.ixnedor.full.espera_electronica _espera_electronica = null;
public net.ixnedor.full.infofacturas _infofacturas = null;
public net.ixnedor.full.pushhacienda _pushhacienda = null;
public net.ixnedor.full.principal _principal = null;
public net.ixnedor.full.gastos _gastos = null;
public net.ixnedor.full.imagedownloader _imagedownloader = null;
public net.ixnedor.full.kardexgen _kardexgen = null;
public net.ixnedor.full.list_clientes _list_clientes = null;
public net.ixnedor.full.login _login = null;
public net.ixnedor.full.modulos _modulos = null;
public net.ixnedor.full.pedidos _pedidos = null;
public net.ixnedor.full.sendemail _sendemail = null;
public net.ixnedor.full.sinccheck _sinccheck = null;
public net.ixnedor.full.sincdata _sincdata = null;
public net.ixnedor.full.starter _starter = null;
public net.ixnedor.full.toma2 _toma2 = null;
public net.ixnedor.full.tomafisica _tomafisica = null;
public net.ixnedor.full.utils _utils = null;
public net.ixnedor.full.varglobals _varglobals = null;
public net.ixnedor.full.httputils2service _httputils2service = null;
public net.ixnedor.full.situacioncomprobante _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo _tipocodigo = null;
public net.ixnedor.full.tipocomprobante _tipocomprobante = null;
public net.ixnedor.full.tipodocumentoreferencia _tipodocumentoreferencia = null;
public net.ixnedor.full.tipoexoneracion _tipoexoneracion = null;
public net.ixnedor.full.tipoidentificacion _tipoidentificacion = null;
public net.ixnedor.full.tipoimpuesto _tipoimpuesto = null;
public net.ixnedor.full.tipolinea _tipolinea = null;
public net.ixnedor.full.tipomensaje _tipomensaje = null;
public net.ixnedor.full.tipootroscargos _tipootroscargos = null;
public net.ixnedor.full.validatedata _validatedata = null;
public net.ixnedor.full.codigoreferencia _codigoreferencia = null;
public net.ixnedor.full.codigosdescuento _codigosdescuento = null;
public net.ixnedor.full.codigotarifa _codigotarifa = null;
public net.ixnedor.full.codinstitucionexo _codinstitucionexo = null;
public net.ixnedor.full.condicionpago _condicionpago = null;
public net.ixnedor.full.condicionventa _condicionventa = null;
public net.ixnedor.full.errorhandler _errorhandler = null;
public net.ixnedor.full.factoresiva _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica _fomafarmaceutica = null;
public net.ixnedor.full.gessaref _gessaref = null;
public net.ixnedor.full.mediopago _mediopago = null;
/**
 * Unlike the Original handler, this one leaves its button enabled, so a copy can be sent any
 * number of times.
 */
public String  _btn_copia_click() throws Exception{
_c();
return "";
}
public String  _btn_original_click() throws Exception{
// Print data, type and caption handed to the printer service
String[] _ss = new String[3];
Arrays.fill(_ss, "");
_ss[0] = _f;
_ss[1] = _t;
_ss[2] = "Factura Original";
// CallSubDelayed2 queues the call to printerhandler's Print with the array as its single argument
// and returns at once, so printing happens after this handler ends.
__c.CallSubDelayed2(ba, printerhandler.getObject(), "Print", _ss);
// Disabling blocks further originals from this button. The disabled button then draws the bm1
// background from the state list built in _loadbuttons.
_btn_original.setEnabled(__c.False);
return "";
}
public String  _btn_printer_click() throws Exception{
_selectprinter();
return "";
}
/**
 * Builds the same payload as the Original handler but with the copy label.
 */
public String  _c() throws Exception{
String[] _ss = new String[3];
Arrays.fill(_ss, "");
_ss[0] = _f;
_ss[1] = _t;
_ss[2] = "Factura Copia";
__c.CallSubDelayed2(ba, printerhandler.getObject(), "Print", _ss);
return "";
}
/**
 * Replaces every view wrapper with a fresh, uninitialized object and clears both strings. _pnla
 * stays uninitialized until _show or _show2 runs, which is what their IsInitialized checks test.
 */
public String  _class_globals() throws Exception{
_btn_copia = new de.donmanfred.IconButtonWrapper();
_btn_original = new de.donmanfred.IconButtonWrapper();
_btn_printer = new de.donmanfred.IconButtonWrapper();
_t = "";
_f = "";
_pnla = new anywheresoftware.b4a.objects.PanelWrapper();
_act = new anywheresoftware.b4a.objects.ActivityWrapper();
_bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
return "";
}
public String  _hide() throws Exception{
// Keeps a call made before the panel was built from touching an uninitialized panel.
if (_pnla.IsInitialized()) { 
_pnla.setVisible(__c.False);};
return "";
}
/**
 * innerInitialize must come first because it resets the fields through _class_globals. Run later,
 * it would wipe the three values assigned here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _tipo,String _data,anywheresoftware.b4a.objects.ActivityWrapper _a) throws Exception{
innerInitialize(_ba);
_t = _tipo;
_f = _data;
_act = _a;
return "";
}
public String  _loadbuttons() throws Exception{
// bm1 and bm2 are used by both buttons' state lists.
_bm1.Initialize((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"button.png").getObject()));
_bm2.Initialize((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"button2.png").getObject()));
// _b5 and _btna are created again for the second button below, so each button gets its own
// drawable instances.
anywheresoftware.b4a.objects.drawable.BitmapDrawable _b5 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The icon is decoded with subsampling toward 35 by 35 pixels.
_b5.Initialize((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"ico_conf.png",(int) (35),(int) (35)).getObject()));
anywheresoftware.b4a.objects.drawable.StateListDrawable _btna = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_btna.Initialize();
// -16842910 = not state_enabled, 16842919 = state_pressed
_btna.AddState((int) (-16842910),(android.graphics.drawable.Drawable)(_bm1.getObject()));
_btna.AddState((int) (16842919),(android.graphics.drawable.Drawable)(_bm2.getObject()));
_btn_original.setText("Original");
_btn_original.setIconPadding((int) (50));
_btn_original.setIcon(__c.True, (android.graphics.drawable.Drawable)(_b5.getObject()));
_btn_original.setTypeface((android.graphics.Typeface)(varglobals._font1sl.getObject()));
_btn_original.setBackground((android.graphics.drawable.Drawable)(_btna.getObject()));
_btn_original.setTextAlignment(__c.Gravity.LEFT);
_btn_original.setTextColor(__c.Colors.Black);
_b5 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_b5.Initialize((android.graphics.Bitmap)(__c.LoadBitmapSample(__c.File.getDirAssets(),"ico_conf.png",(int) (35),(int) (35)).getObject()));
_btna = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_btna.Initialize();
_btna.AddState((int) (-16842910),(android.graphics.drawable.Drawable)(_bm1.getObject()));
_btna.AddState((int) (16842919),(android.graphics.drawable.Drawable)(_bm2.getObject()));
_btn_copia.setText("Copia");
_btn_copia.setIconPadding((int) (50));
_btn_copia.setIcon(__c.True, (android.graphics.drawable.Drawable)(_b5.getObject()));
_btn_copia.setTypeface((android.graphics.Typeface)(varglobals._font1sl.getObject()));
_btn_copia.setBackground((android.graphics.drawable.Drawable)(_btna.getObject()));
_btn_copia.setTextAlignment(__c.Gravity.LEFT);
_btn_copia.setTextColor(__c.Colors.Black);
// The printer button only gets a short centered label here; it has no icon or state background.
_btn_printer.setText("I");
_btn_printer.setTextAlignment(__c.Gravity.CENTER);
return "";
}
/**
 * Starts the machine at state 0. It runs synchronously until the list dialog opens, then returns
 * while the dialog waits.
 */
public void  _selectprinter() throws Exception{
ResumableSub_SelectPrinter rsub = new ResumableSub_SelectPrinter(this);
rsub.resume(ba, null);
}
/**
 * Loop counters and dialog data are fields so they survive between resume calls.
 */
public static class ResumableSub_SelectPrinter extends BA.ResumableSub {
public ResumableSub_SelectPrinter(net.ixnedor.full.printerrequest parent) {
this.parent = parent;
}
net.ixnedor.full.printerrequest parent;
int limit7;
int step7;
anywheresoftware.b4a.objects.Serial _serial1 = null;
anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
int _index = 0;
String _printer = "";

// State machine: lists the paired Bluetooth devices, waits for the user's choice and saves the chosen printer
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
try {
        switch (state) {
            case -1:
return;

// The keys of the paired-device map become the list shown to the user. The value for the chosen
// key is read later.
case 0:
this.state = 1;
_serial1 = new anywheresoftware.b4a.objects.Serial();
_serial1.Initialize("serial1");
_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
_paireddevices = _serial1.GetPairedDevices();
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
if (true) break;

case 1:
this.state = 4;
step7 = 1;
// The loop runs through states 18, 3 and 19. With three paired devices limit7 is 2, so keys 0, 1
// and 2 are added; when _i reaches 3, state 18 moves on to 4. With no devices limit7 is -1, and
// the dialog opens with an empty list.
limit7 = (int) (_paireddevices.getSize()-1);
_i = (int) (0) ;
this.state = 18;
if (true) break;

case 3:
this.state = 19;
_l.Add(_paireddevices.GetKeyAt(_i));
 if (true) break;

case 4:
this.state = 5;
// A checked index of -1 means no item is preselected.
parent.__c.InputListAsync(_l,BA.ObjectToCharSequence("Seleccione un una Impresora"),(int) (-1),ba,parent.__c.False);
// WaitFor registers this object for the inputlist_result event, and the return below suspends it.
// The next resume enters state 20 with the chosen index in result[0].
parent.__c.WaitFor("inputlist_result", ba, this, null);
this.state = 20;
return;
case 20:
this.state = 5;
_index = (Integer) result[0];
if (true) break;

case 5:
this.state = 8;
// A cancelled dialog only adds this toast; control still continues to the lookup in state 8.
if (_index==parent.__c.DialogResponse.CANCEL) { 
this.state = 7;
}if (true) break;

case 7:
this.state = 8;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Debe selecionar una impresora"),parent.__c.False);
 if (true) break;

case 8:
this.state = 17;
// From here on, exceptions in states 10 through 13 jump to state 16 instead of being rethrown.
this.catchState = 16;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 16;
_printer = "";
// Reads the map value stored under the displayed key at the chosen position.
_printer = BA.ObjectToString(_paireddevices.Get(_l.Get(_index)));
 if (true) break;

case 11:
this.state = 14;
// Checked again so that a cancelled dialog never reaches SavePrinter.
if (_index!=parent.__c.DialogResponse.CANCEL) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Queues the chosen value to printerhandler's SavePrinter, which runs after this sub has returned.
parent.__c.CallSubDelayed2(ba, printerhandler.getObject(), "SavePrinter", _printer);
 if (true) break;

case 14:
this.state = 17;
 if (true) break;

case 16:
this.state = 17;
// Clearing catchState makes any later exception propagate out of resume.
this.catchState = 0;
parent.__c.ToastMessageShow(BA.ObjectToCharSequence("Impresora no seleccionada"),parent.__c.False);
 if (true) break;

case 17:
// State -1 ends the machine on the next pass through the loop.
this.state = -1;
this.catchState = 0;
 if (true) break;

case 18:
this.state = 4;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) this.state = 3;
if (true) break;

case 19:
this.state = 18;
_i = ((int)(0 + _i + step7)) ;
 if (true) break;
}
}
catch (Exception e) {
// With no catch state set, the exception leaves resume. Otherwise control jumps to the catch state
// and the exception is stored as the last exception.
if (catchState == 0) throw e;
this.state = catchState;
ba.setLastException(e);
}
}
}
}
/**
 * Has no body. The chosen index is read inside ResumableSub_SelectPrinter from the resumed result.
 */
public void  _inputlist_result(int _index) throws Exception{
}
public String  _show() throws Exception{
// The layout is built only once. Later calls only make the existing panel visible again.
if (__c.Not(_pnla.IsInitialized())) { 
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bg.Initialize((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"background4.jpg").getObject()));
_pnla.Initialize(ba,"");
// All existing views are removed first, so the panel, sized to 100 percent of the width and
// height, becomes the activity's only content.
_act.RemoveAllViews();
_act.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_pnla.LoadLayout("PrinterReq",ba);
_pnla.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_pnla.BringToFront();
// Buttons are styled only after the layout has been loaded into the panel.
_loadbuttons();
 };
_pnla.setVisible(__c.True);
return "";
}
/**
 * Same as _show, except that the Original button is hidden, and only when this call is the one
 * that builds the panel.
 */
public String  _show2() throws Exception{
if (__c.Not(_pnla.IsInitialized())) { 
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bg.Initialize((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"background4.jpg").getObject()));
_pnla.Initialize(ba,"");
_act.RemoveAllViews();
_act.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.PerYToCurrent((float) (100),ba));
_pnla.LoadLayout("PrinterReq",ba);
_pnla.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
_pnla.BringToFront();
_btn_original.setVisible(__c.False);
_loadbuttons();
 };
_pnla.setVisible(__c.True);
return "";
}
    //Delegate support (indirect methods calls)
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
    	// Records the sender for the sub being called, then returns SubNotFound, so this method
    	// runs no sub itself.
    	BA.senderHolder.set(sender);
    	return BA.SubDelegator.SubNotFound;
    }
}
