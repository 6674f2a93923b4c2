/*
 * Shows a full-screen printing panel whose buttons send two stored strings and a label to
 * printerhandler's Print, and lets the user choose a paired Bluetooth device to pass to
 * printerhandler's SavePrinter. _initialize stores t, f and the activity, and resets every field
 * to fresh wrappers through _class_globals. _show builds the panel on its first call after that
 * and styles the buttons through _loadbuttons. The click handlers queue the calls with
 * CallSubDelayed2, so printing runs later and not inside the click. Printer selection is the
 * resumable state machine ResumableSub_SelectPrinter, which pauses while the list dialog is open.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.Arrays;

/**
 * Screen that lets the user print an original or a copy through printerhandler's Print and pick
 * the Bluetooth printer. _show builds the panel once, and _initialize must run before it.
 */
public class printerrequest2 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's sub methods: it is loaded on the first instance's
     * initialization and then reused by every later instance's BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA is created only once per instance; later _initialize calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.printerrequest2");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Both branches run _class_globals, so every call to _initialize resets the buttons,
        // strings and panel to new, uninitialized objects.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.ixnedor.full.printerrequest2.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
    public de.donmanfred.IconButtonWrapper _btn_copia = null;
    public de.donmanfred.IconButtonWrapper _btn_original = null;
    public de.donmanfred.IconButtonWrapper _btn_printer = null;
    /**
     * Set from the t1 argument of _initialize and sent to Print as its second value.
     */
    public String _t = "";
    /**
     * Set from the f1 argument of _initialize and sent to Print as its first value.
     */
    public String _f = "";
    /**
     * Whether this panel is initialized is the only flag _show and _hide use to tell if the screen
     * has been built.
     */
    public anywheresoftware.b4a.objects.PanelWrapper _pnla = null;
    /**
     * Activity whose views are all removed and replaced by the panel when the screen is built.
     */
    public anywheresoftware.b4a.objects.ActivityWrapper _act = null;
    /**
     * _bm1 and _bm2 are the disabled and pressed backgrounds shared by both print buttons.
     */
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
    /**
     * Print and SavePrinter are queued to the object this field names.
     */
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

	// Lets the user pick one of the paired Bluetooth devices and stores it as the printer.
	public static class ResumableSub_SelectPrinter extends BA.ResumableSub {
		public ResumableSub_SelectPrinter(net.ixnedor.full.printerrequest2 parent) {
			this.parent = parent;
		}
		net.ixnedor.full.printerrequest2 parent;
		anywheresoftware.b4a.objects.Serial _serial1 = null;
		anywheresoftware.b4a.objects.collections.Map _paireddevices = null;
		anywheresoftware.b4a.objects.collections.List _l = null;
		int _i = 0;
		int _result = 0;
		String _printer = "";
		/**
		 * Bounds of the loop that copies the paired-device keys into _l; step1 is always 1 here.
		 */
		int limit1;
		int step1;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            // Each pass runs the current state, and the loop repeats until a state returns: at the
            // end state, or while waiting for the dialog.
            while (true) {
			try {
			switch (state) {
				case -1:
					return;
				case 0:
					this.state = 1;
					// GetPairedDevices gives a map whose keys are shown in the list; the chosen
					// key is later used to look up its value.
					_serial1 = new anywheresoftware.b4a.objects.Serial();
					_serial1.Initialize("serial1");
					_paireddevices = new anywheresoftware.b4a.objects.collections.Map();
					_paireddevices = _serial1.GetPairedDevices();
					_l = new anywheresoftware.b4a.objects.collections.List();
					_l.Initialize();
					if (true) break;
					
				case 1:
					//for
					this.state = 4;
					step1 = 1;
					// With no paired devices limit1 is -1, so the loop body never runs and the
					// dialog opens with an empty list.
					limit1 = (int) (_paireddevices.getSize()-1);
					_i = (int) (0) ;
					this.state = 18;
					if (true) break;
				case 3:
					this.state = 19;
					_l.Add(_paireddevices.GetKeyAt(_i));
					if (true) break;
				case 4:
					this.state = 5;
					// -1 means no item is preselected.
					anywheresoftware.b4a.keywords.Common.InputListAsync(_l,BA.ObjectToCharSequence("Seleccione un una Impresora"),(int) (-1),ba,anywheresoftware.b4a.keywords.Common.False);
					// resumes in state 20 with the chosen index
					anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", ba, this, null);
					// The state is set after WaitFor and before returning, so the resume that
					// delivers the dialog result starts at state 20.
					this.state = 20;
					return;
					
				case 5:
					//if
					this.state = 8;
					// A cancel only shows a toast; control still goes on to state 8 and the lookup
					// that follows.
					if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
						this.state = 7;
					}if (true) break;
				case 7:
					this.state = 8;
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe selecionar una impresora"),anywheresoftware.b4a.keywords.Common.False);
					if (true) break;
					
				case 8:
					this.state = 17;
					// From here, any exception thrown in states 10 to 14 jumps to state 16 instead
					// of leaving the sub.
					this.catchState = 16;
					this.state = 10;
					if (true) break;
					
				case 10:
					this.state = 11;
					this.catchState = 16;
					_printer = "";
					// The chosen index selects a key in _l, and that key reads the device's value
					// from the map; a failure here lands in state 16.
					_printer = BA.ObjectToString(_paireddevices.Get(_l.Get(_result)));
					if (true) break;
					
				case 11:
					//if
					this.state = 14;
					// SavePrinter is queued only for a real choice, not for a cancel.
					if (_result!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
						this.state = 13;
					}if (true) break;
				case 13:
					this.state = 14;
					anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(Object)(parent._printerhandler.getObject()),"SavePrinter",(Object)(_printer));
					if (true) break;
					
				case 14:
					this.state = 17;
					if (true) break;
					
				case 16:
					this.state = 17;
					this.catchState = 0;
					// Reached only through the catch below, after the exception has been stored
					// with setLastException.
					anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora no seleccionada"),anywheresoftware.b4a.keywords.Common.False);
					if (true) break;
				case 17:
					this.state = -1;
					this.catchState = 0;
					if (true) return ;
					
				case 18:
					this.state = 4;
					// The test supports either loop direction: with step1 = 1 and two devices, _i
					// = 0 and 1 go to state 3, and _i = 2 exits to state 4.
					if ((step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1)) this.state = 3;
					if (true) break;
				case 19:
					this.state = 18;
					_i = ((int)(0 + _i + step1)) ;
					if (true) break;
				case 20:
					this.state = 5;
					// result[0] is the list index, or the dialog's cancel value.
					_result = (Integer) result[0];
					if (true) break;
			}
			} catch (Exception e) {
				// catchState 0 means no handler is active, so the exception leaves resume.
				if (this.catchState == 0)
					throw e;
				this.state = this.catchState;
				ba.setLastException(e);
			}
            }
		}
	}

    /**
     * Unlike the original button, the copy button is not disabled, so a copy can be requested any
     * number of times.
     */
    public String  _btn_copia_click() throws Exception{
        _c();
        return "";
    }

    public String  _btn_original_click() throws Exception{
        // Print receives f, then t, then the label. Note that _initialize takes t before f.
        String[] __si = new String[3];
        Arrays.fill(__si,"");
        __si[0] = _f;
        __si[1] = _t;
        __si[2] = "Factura Original";
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(java.lang.Object)(_printerhandler.getObject()),"Print",(Object[]) (__si));
        // The button stays disabled on later _show calls, because only the first build styles the
        // buttons and nothing here enables it again.
        _btn_original.setEnabled(anywheresoftware.b4a.keywords.Common.False);
        return "";
    }

    public String  _btn_printer_click() throws Exception{
        _selectprinter();
        return "";
    }

    /**
     * Same call as the original button except for the label "Factura Copia".
     */
    public String  _c() throws Exception{
        String[] __si = new String[3];
        Arrays.fill(__si,"");
        __si[0] = _f;
        __si[1] = _t;
        __si[2] = "Factura Copia";
        anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,(java.lang.Object)(_printerhandler.getObject()),"Print",(Object[]) (__si));
        return "";
    }

    /**
     * Replacing _pnla with an uninitialized panel here is what makes the next _show rebuild the
     * screen.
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

    /**
     * Does nothing if the screen was never built; otherwise it only hides the panel and keeps it
     * for the next _show.
     */
    public String  _hide() throws Exception{
if (_pnla.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
         }else {
_pnla.setVisible(anywheresoftware.b4a.keywords.Common.False);
         };
return "";
    }

    /**
     * Argument order is t1 then f1, the reverse of the order in which they reach Print.
     */
    public String  _initialize(BA _ba,String _t1,String _f1,anywheresoftware.b4a.objects.ActivityWrapper _a) throws Exception{
        innerInitialize(_ba);
_t = _t1;
_f = _f1;
_act = _a;
return "";
    }

    /**
     * The body is empty; the dialog result is read by ResumableSub_SelectPrinter in state 20 after
     * its WaitFor.
     */
    public void  _inputlist_result(int _result) throws Exception{
    }

    public String  _loadbuttons() throws Exception{
        anywheresoftware.b4a.objects.drawable.StateListDrawable _op = null;
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _bicon1 = null;
        anywheresoftware.b4a.objects.drawable.StateListDrawable _op2 = null;
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _bicon2 = null;
_bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
_bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
_op = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_bicon1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The icon is loaded downsampled to 35 by 35.
_bicon1.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_conf.png",35,35).getObject());
_op.Initialize();
// A negative State_Enabled marks the disabled state, so a disabled button shows button.png and a
// pressed one shows button2.png.
_op.AddState(-_op.State_Enabled,(android.graphics.drawable.Drawable)(_bm1.getObject()));
_op.AddState(_op.State_Pressed,(android.graphics.drawable.Drawable)(_bm2.getObject()));
_btn_original.setText(BA.ObjectToCharSequence("Original"));
_btn_original.setIconPadding((int) (50));
_btn_original.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_bicon1.getObject()));
// The font is read from varglobals, so it must be loaded there before the first _show.
_btn_original.setTypeface(varglobals._font1sl.getObject());
_btn_original.setBackground((android.graphics.drawable.Drawable)(_op.getObject()));
_btn_original.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_btn_original.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The copy button gets its own StateListDrawable and icon, built the same way as the original's.
_op2 = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_bicon2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bicon2.Initialize(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_conf.png",35,35).getObject());
_op2.Initialize();
_op2.AddState(-_op2.State_Enabled,(android.graphics.drawable.Drawable)(_bm1.getObject()));
_op2.AddState(_op2.State_Pressed,(android.graphics.drawable.Drawable)(_bm2.getObject()));
_btn_copia.setText(BA.ObjectToCharSequence("Copia"));
_btn_copia.setIconPadding((int) (50));
_btn_copia.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_bicon2.getObject()));
_btn_copia.setTypeface(varglobals._font1sl.getObject());
_btn_copia.setBackground((android.graphics.drawable.Drawable)(_op2.getObject()));
_btn_copia.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
_btn_copia.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The printer button only gets a centered "I" and keeps its layout background.
_btn_printer.setText(BA.ObjectToCharSequence("I"));
_btn_printer.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
return "";
    }

    public void  _selectprinter() throws Exception{
        // Starts the state machine at state 0; this call returns once the dialog is open, and the
        // rest runs when the result arrives.
        new ResumableSub_SelectPrinter(this).resume(ba, null);
    }
    public String  _show() throws Exception{
        anywheresoftware.b4a.objects.drawable.BitmapDrawable _background = null;
// An initialized panel means the screen is already built, so repeat calls only show it again.
if (_pnla.IsInitialized()) { 
         }else {
_background = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_background.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background4.jpg").getObject()));
_pnla.Initialize(ba,"");
// Every view already on the activity is removed, and the panel is added to fill 100% of its width
// and height.
_act.RemoveAllViews();
_act.AddView((android.view.View)(_pnla.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
// _loadbuttons runs after LoadLayout because it styles the buttons that this layout loads.
_pnla.LoadLayout("PrinterReq",ba);
_pnla.setBackground((android.graphics.drawable.Drawable)(_background.getObject()));
_pnla.BringToFront();
_loadbuttons();
         };
// Runs on every call, so a panel hidden by _hide becomes visible again without being rebuilt.
_pnla.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
    }

  @Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Records the sender, then returns SubNotFound so the call is left to BA's own lookup.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
