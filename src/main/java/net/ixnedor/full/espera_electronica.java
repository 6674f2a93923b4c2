/*
 * Turns a stored sales document (an invoice, a ticket, a credit note, or a void issued as a credit
 * note) into an electronic document and shows how far its saving, sending and validation got. The
 * caller sets the process globals _facturainterno, _tipodocumentoprocesar and _isanulacion before
 * starting the activity. activity_create copies them and runs _procesar, which reads the
 * databases, fills a documentoelectronico and hands it the generated XML. The service's answers
 * come back as the doc_* events, which update the labels and write the key, consecutive number or
 * sent flag back to the stored rows. The Android lifecycle methods wait for the first layout and
 * then raise the activity events through processBA.
 */
package net.ixnedor.full;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;

public class espera_electronica extends Activity implements B4AActivity{
	/**
	 * The running instance. The static subs reach the views and activityBA only through it, and it
	 * is null between a real pause and the next resume.
	 */
	public static espera_electronica mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has run; it is passed to that event as
	 * FirstTime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Instance saved at a pause that was not a finish, so that a later onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Whether the key subs exist, looked up on the first key event and then cached.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds processBA, loads its sub table and sets the
		// device scale. A later creation instead finishes a previous instance that is still open.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.espera_electronica");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
                
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (espera_electronica).");
				p.finish();
			}
		}
        // Events are treated as paused until the layout has been measured and afterFirstLayout
        // resumes them.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		if (fullScreen) {
			getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        // The old activity BA is dropped, so nothing reaches the new views before afterFirstLayout
        // installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
    }
	static class WaitForLayout implements Runnable {

		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the layout has not been measured yet, so the check runs again 5
			// ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout parameters to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// The flag is set before the call, so any other posted copy of this runnable returns
			// at once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
		
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for the layout; the stale
        // one then does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.espera_electronica");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for the layout loaded into this activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.espera_electronica", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The order matters. The app's process globals come first, then this activity's globals
        // (new views, a new doc, state reset), and then activity_create, which loads the layout
        // into those views.
        initializeProcessGlobals();		
        initializeGlobals();
            
        BA.LogInfo("** Activity (espera_electronica) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// mostCurrent can change while activity_create runs, so the resume steps run only for the
		// instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (espera_electronica) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				// Reached through reflection and only on SDK 11 or later, so the menu is rebuilt
				// with the items added during create.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items added before the menu exists are kept here and added in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when activity_actionbarhomeclick exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace(); 
		}
        // A hook that returns true has built the menu itself.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when there are no items means no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so a click raises <name>_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are raised only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return espera_electronica.class;
	}
    @Override
	public boolean onKeyDown(final int keyCode, android.view.KeyEvent event) {
        // The hook is asked first; a true answer consumes the key.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On SDK 18 or later, Back is posted to the handler and reported as handled at once.
            // activity_keypress then runs after onKeyDown has returned.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hkd = new HandleKeyDelayed();
                hkd.kc = keyCode;
                BA.handler.post(hkd);
                return true;
            }
            else {   
                if (new HandleKeyDelayed().runDirectly(keyCode)) 
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true answer consumes the key. A false answer for Back finishes the
            // activity; a false answer for any other key goes to the default handling.
            if (res == null || res.booleanValue() == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    @Override 
	 public boolean onKeyUp(final int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        // Same rule as onKeyDown, but without the special handling of Back.
        if (onKeyUpSubExist) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res.booleanValue() == true)
	        	return true;
        }
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before the layout exists, or of an instance that has been replaced, raises
        // nothing.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Open message boxes are closed before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (espera_electronica) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (espera_electronica) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the process as paused and clears mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // The instance is kept only when it is not finishing, so the next onCreate can close it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume is posted so it runs after onResume returns. ResumeMessage drops it if
        	// another instance has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (espera_electronica) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			// Results of activities started from here are passed to processBA before the hook
			// runs.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
		private static void initializeGlobals() {
			processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // A grant result of 0 means granted. Each permission raises its own
        // activity_permissionresult event.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
    }
    
}
    public static void initializeProcessGlobals() {
             try {
                // Loads the package's main class by name and runs its initializeProcessGlobals
                // through reflection. Any failure becomes a RuntimeException, which stops the
                // creation.
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                java.lang.reflect.Method mt = pc.getMethod("initializeProcessGlobals");
                mt.invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_buscarinter = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_contingencia = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_retry = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnenviar = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_estado = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_interno = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_nombre = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_propietario = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_sininternet = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_titulo = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_total = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txtcorreo = null;
/**
 * The electronic document being built. globals replaces it and so does every _procesar, so a
 * rebuild starts without the lines or references of the earlier attempt.
 */
public net.ixnedor.full.documentoelectronico _doc = null;
/**
 * Copy of _facturainterno taken in activity_create; it is the document number used in every query
 * here.
 */
public static String _factura = "";
/**
 * Either "infofact" or "infodevm", chosen in _procesar. It stays empty until _procesar has run,
 * which the contingency button checks.
 */
public static String _tabla = "";
/**
 * Clave of the stored document. A void references it and stores it as RefClave.
 */
public static String _claveoriginal = "";
public static String _cliente = "";
public static String _codcliente = "";
public static String _total = "";
/**
 * True once _generardocumento returned something other than "Error". From then on, a retry only
 * resends and does not rebuild.
 */
public static boolean _generado = false;
/**
 * True once the service reported the document saved. Retry and contingency do nothing after that.
 */
public static boolean _guardado = false;
/**
 * Set by the caller before the activity starts and read once in activity_create.
 */
public static String _facturainterno = "";
public static net.ixnedor.full.tipocomprobante._tipo_comprobante _tipodocumentoprocesar = null;
/**
 * True when the stored document is to be voided by issuing a credit note.
 */
public static boolean _isanulacion = false;
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
public net.ixnedor.full.authg _authg = null;
public net.ixnedor.full.cobros _cobros = null;
public net.ixnedor.full.configuracion _configuracion = null;
public net.ixnedor.full.devolucion _devolucion = null;
public net.ixnedor.full.facturacion _facturacion = null;
public net.ixnedor.full.printerhandler _printerhandler = null;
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
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout must contain the views named by the fields above, or the labels set below stay
// unattached.
mostCurrent._activity.LoadLayout("DElectronica",mostCurrent.activityBA);
_factura = _facturainterno;
if (_isanulacion) { 
mostCurrent._lb_titulo.setText(BA.ObjectToCharSequence("ANULACION "+_tipodocumentoprocesar.Nombre));
 }else {
mostCurrent._lb_titulo.setText(BA.ObjectToCharSequence(_tipodocumentoprocesar.Nombre));
 };
mostCurrent._lb_interno.setText(BA.ObjectToCharSequence("Interno: "+_factura));
mostCurrent._lb_sininternet.setText(BA.ObjectToCharSequence(""));
// Processing starts as soon as the screen is built. The results arrive later as doc_* events.
_procesar();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
// Adds one stored line: the XML LineaDetalle and its summary for the document totals. Precio is the
// unit price, Descuento and IV the line's discount and tax amounts.
public static String  _agregarlinea(int _numerolinea,anywheresoftware.b4a.sql.SQL.CursorWrapper _det) throws Exception{
double _cantidad = 0;
double _precio = 0;
double _descuento = 0;
double _impuesto = 0;
double _monto = 0;
double _subtotal = 0;
com.jamesmurty.utils.XMLBuilder _lin = null;
net.ixnedor.full.lineadetalle._resumen _res = null;
// _numero turns an empty or NULL column into "0". Any other text must parse as a number, or
// parseDouble throws and no line is added.
_cantidad = Double.parseDouble(_numero(_det.GetString("Cantidad")));
_precio = Double.parseDouble(_numero(_det.GetString("Precio")));
_descuento = Double.parseDouble(_numero(_det.GetString("Descuento")));
_impuesto = Double.parseDouble(_numero(_det.GetString("IV")));
// Example: Cantidad 2, Precio 1500, Descuento 300 and IV 351 give MontoTotal 3000, SubTotal and
// BaseImponible 2700, and MontoTotalLinea 2700 + 351 = 3051.
_monto = _cantidad*_precio;
_subtotal = _monto-_descuento;
_lin = com.jamesmurty.utils.XMLBuilder.create("LineaDetalle");
_lin = _lin.element("NumeroLinea").text(BA.NumberToString(_numerolinea)).up();
_lin = _lin.element("CodigoCABYS").text(_valor(_det.GetString("Codigocabys"))).up();
_lin = _lin.element("CodigoComercial").element("Tipo").text("04").up().element("Codigo").text(_valor(_det.GetString("Cod"))).up().up();
_lin = _lin.element("Cantidad").text(_formato(_cantidad)).up();
_lin = _lin.element("UnidadMedida").text("Unid").up();
_lin = _lin.element("Detalle").text(_valor(_det.GetString("Articulo"))).up();
_lin = _lin.element("PrecioUnitario").text(_formato(_precio)).up();
_lin = _lin.element("MontoTotal").text(_formato(_monto)).up();
// The discount block is written only for a positive discount.
if (_descuento>0) { 
_lin = _lin.element("Descuento").element("MontoDescuento").text(_formato(_descuento)).up().element("CodigoDescuento").text("07").up().up();
 };
_lin = _lin.element("SubTotal").text(_formato(_subtotal)).up();
_lin = _lin.element("BaseImponible").text(_formato(_subtotal)).up();
// The Impuesto block is written only when the line has a CodTarifa. ImpuestoNeto and
// MontoTotalLinea include _impuesto in every case.
if ((_valor(_det.GetString("CodTarifa"))).equals("") == false) { 
_lin = _lin.element("Impuesto").element("Codigo").text(_valor(_det.GetString("CodImpuesto"))).up().element("CodigoTarifaIVA").text(_valor(_det.GetString("CodTarifa"))).up().element("Tarifa").text(_valor(_det.GetString("Tarifa"))).up().element("Monto").text(_formato(_impuesto)).up().up();
 };
_lin = _lin.element("ImpuestoAsumidoEmisorFabrica").text("0").up();
_lin = _lin.element("ImpuestoNeto").text(_formato(_impuesto)).up();
_lin = _lin.element("MontoTotalLinea").text(_formato(_subtotal+_impuesto)).up();
_res = new net.ixnedor.full.lineadetalle._resumen();
_res.Initialize();
_res.TipoLinea = mostCurrent._tipolinea._mercancia(mostCurrent.activityBA);
// A line with no tax counts as exempt: its MontoTotal goes to TotalExento. In the example above,
// IV 351 makes it taxed, so TotalGravado is 3000 and TotalExento 0.
_res.Gravada = _impuesto>0;
_res.Descuento = _formato(_descuento);
_res.ImpuestoNeto = _formato(_impuesto);
_res.ImpuestoAsumido = 0;
_res.Total = _formato(_monto);
_res.TotalExonerado = BA.NumberToString(0);
if (_res.Gravada) { 
_res.TotalGravado = _formato(_monto);
_res.TotalExento = BA.NumberToString(0);
 }else {
_res.TotalGravado = BA.NumberToString(0);
_res.TotalExento = _formato(_monto);
 };
if ((_valor(_det.GetString("CodTarifa"))).equals("") == false) { 
_res.CodigoTarifa.Cod = _det.GetString("CodTarifa");
 }else {
_res.CodigoTarifa.Cod = null;
 };
// The XML and the summary go to doc, whose _calculartotalesdocumento later adds up the summaries.
mostCurrent._doc._addlinea(_lin,_res);
return "";
}
public static String  _btn_buscarinter_click() throws Exception{
_btn_retry_click();
return "";
}
// Leaves the document as a contingency (it was not saved by the service), so that it is sent later
// from the contingencias list.
public static String  _btn_contingencia_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
// Nothing happens for a void, for a document already saved, or before _procesar has chosen a
// table.
if (_isanulacion || _guardado || (_tabla).equals("")) { 
if (true) return "";
 };
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The Clave is null condition touches only rows that did not get a key in doc_savedocument. _tabla
// only ever holds one of the two names set in _procesar.
_sql1.ExecNonQuery2("update "+_tabla+" set Contingencia='1' where Factura=? and Clave is null",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_factura)}));
_sql1.Close();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Documento en contingencia"),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.Finish();
return "";
}
public static String  _btn_retry_click() throws Exception{
if (_guardado) { 
if (true) return "";
 };
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Reintentando..."));
mostCurrent._lb_sininternet.setText(BA.ObjectToCharSequence(""));
// Once XML exists only the sending is repeated; otherwise the whole document is read and built
// again.
if (_generado) { 
mostCurrent._doc._reintentarenvio();
 }else {
_procesar();
 };
return "";
}
public static String  _btnenviar_click() throws Exception{
// Nothing is sent before the document has been generated.
if (_generado==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
// The address is taken from the text box, so the user can change the one loaded from the client.
mostCurrent._doc._setcorreoenvio(mostCurrent._txtcorreo.getText());
mostCurrent._doc._renviocorreo();
return "";
}
// The digits of a text (a route or invoice number), or "0" when it has none.
public static String  _digitos(String _texto) throws Exception{
String _d = "";
// Every non-digit is removed. For example, "R-012" gives "012", and a text with no digits gives
// "0".
_d = _valor(_texto).replaceAll("[^0-9]","");
if ((_d).equals("")) { 
if (true) return BA.NumberToString(0);
 };
if (true) return _d;
return "";
}
/**
 * Raised by doc, which was initialized with the event name "doc".
 */
public static String  _doc_savedocument(boolean _success,String _text) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
if (_success) { 
// Set first, so retry and contingency are refused from here on even if an update below fails.
_guardado = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Guardado: "+mostCurrent._doc._getconsecutivo()));
mostCurrent._lb_sininternet.setText(BA.ObjectToCharSequence(""));
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if (_isanulacion) { 
// the void is a credit note of its own, kept with the notes; the invoice is then voided by
// infofacturas as any other
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The void gets its own row. Factura and Consecutivo hold the void's consecutive number,
// FacturaPre the original internal number, and RefClave the original's key; client and total are
// copied from the original.
_sql1.ExecNonQuery2("insert into infodevm (Factura,Cliente,Total,Estado,SPI,Clave,Consecutivo,RefClave,FacturaPre,CodCliente,Ingreso,TipoDev,Motivo) values (?,?,?,'Activa','SPI',?,?,?,?,?,?,'Anulacion','Anulacion')",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._doc._getconsecutivo()),(Object)(_cliente),(Object)(_total),(Object)(mostCurrent._doc._getclave()),(Object)(mostCurrent._doc._getconsecutivo()),(Object)(_claveoriginal),(Object)(_factura),(Object)(_codcliente),(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))}));
// Posted, so infofacturas voids the original only after this sub has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._infofacturas.getObject()),"Anular",(Object)(_factura));
 }else {
// The original row gets its key and consecutive number, which also keeps the contingency update
// from matching it.
_sql1.ExecNonQuery2("update "+_tabla+" set Clave=?,Consecutivo=? where Factura=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._doc._getclave()),(Object)(mostCurrent._doc._getconsecutivo()),(Object)(_factura)}));
 };
_sql1.Close();
 }else {
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("No se guardo: "+_text));
// The text "Error" is shown as having no connection to the service; any other text is shown only
// in the status label.
if ((_text).equals("Error")) { 
mostCurrent._lb_sininternet.setText(BA.ObjectToCharSequence("Sin conexion con el servicio"));
 };
 };
return "";
}
public static String  _doc_senddocument(boolean _success,String _text) throws Exception{
if (_success) { 
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Enviado a Hacienda"));
 }else {
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("No se envio a Hacienda: "+_text));
 };
return "";
}
public static String  _doc_sendemail(boolean _success) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Correo enviado"),anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No se pudo enviar el correo"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// A validated document leaves the documents that pushhacienda still has to confirm.
public static String  _doc_validatedocument(boolean _success,String _text) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
// The service's text is shown in every case; only a success writes to the database.
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Hacienda: "+_text));
if (_success) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
if (_isanulacion) { 
// The void's row is found by the key it was stored with in doc_savedocument.
_sql1.ExecNonQuery2("update infodevm set Enviada=1 where Clave=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._doc._getclave())}));
 }else {
_sql1.ExecNonQuery2("update "+_tabla+" set Enviada=1 where Clave=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(mostCurrent._doc._getclave())}));
 };
_sql1.Close();
 };
return "";
}
// Amounts as plain text with up to 5 decimals and no grouping.
public static String  _formato(double _n) throws Exception{
// At least one integer digit, up to 5 decimals, no forced decimals and no grouping. For example,
// 3000 gives "3000" and 2700.25 gives "2700.25".
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(_n,(int) (1),(int) (5),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on every creation of this activity, before activity_create. The new activity starts with a
 * fresh doc and with nothing generated or saved. The caller's process globals are not touched.
 */
public static String  _globals() throws Exception{
mostCurrent._btn_buscarinter = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_contingencia = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_retry = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btnenviar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_estado = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_interno = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_nombre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_propietario = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_sininternet = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_titulo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_total = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._txtcorreo = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._doc = new net.ixnedor.full.documentoelectronico();
_factura = "";
_tabla = "";
_claveoriginal = "";
_cliente = "";
_codcliente = "";
_total = "";
_generado = false;
_guardado = false;
return "";
}
// A stored amount, or "0" when the column is empty.
public static String  _numero(String _texto) throws Exception{
if ((_valor(_texto)).equals("")) { 
if (true) return BA.NumberToString(0);
 };
// Text that is not empty is returned unchanged, without trimming.
if (true) return _texto;
return "";
}
/**
 * Runs once per process, so the caller's values survive when the activity is created again.
 */
public static String  _process_globals() throws Exception{
_facturainterno = "";
_tipodocumentoprocesar = new net.ixnedor.full.tipocomprobante._tipo_comprobante();
_isanulacion = false;
return "";
}
// Fills the document from the stored one (fe_datos issues it, the client receives it), then has it
// saved, sent and validated by the e-invoice service; the answers arrive as doc_* events. A void is a
// credit note that references the original.
public static String  _procesar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL _sqlf = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _enc = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _fe = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cli = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _det = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cxc = null;
net.ixnedor.full.documentoelectronico._identificacion _id = null;
net.ixnedor.full.documentoelectronico._telefono _tel = null;
net.ixnedor.full.documentoelectronico._ubicacion _ubi = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _orig = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cor = null;
boolean _contingencia = false;
String _xml = "";
int _i = 0;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// a credit note to process is kept with the notes; invoices, tickets and the document to void in
// infofact
if (_isanulacion==anywheresoftware.b4a.keywords.Common.False && (_tipodocumentoprocesar.Tipo).equals(mostCurrent._tipocomprobante._nota_credito_electronica(mostCurrent.activityBA).Tipo)) { 
_tabla = "infodevm";
_enc = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select * from infodevm where Factura=?",new String[]{_factura})));
 }else {
_tabla = "infofact";
_enc = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select * from infofact where Factura=? and SPI='SPI'",new String[]{_factura})));
 };
// When no row matches, processing stops before any doc is created, and _generado stays false.
if (_enc.getRowCount()==0) { 
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Documento no encontrado"));
_sql1.Close();
if (true) return "";
 };
// Only the first matching row is used.
_enc.setPosition((int) (0));
_cliente = _valor(_enc.GetString("Cliente"));
_codcliente = _valor(_enc.GetString("CodCliente"));
_total = _valor(_enc.GetString("Total"));
_claveoriginal = _valor(_enc.GetString("Clave"));
// Contingency applies only to a document that is not a void and that was stored with
// Contingencia='1', as the contingency button leaves it.
_contingencia = (_valor(_enc.GetString("Contingencia"))).equals("1") && _isanulacion==anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lb_nombre.setText(BA.ObjectToCharSequence(_cliente));
mostCurrent._lb_total.setText(BA.ObjectToCharSequence("Total: "+_total));
_fe = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("select * from fe_datos")));
// Only the first row of fe_datos, the issuer's data, is read.
_fe.setPosition((int) (0));
_cli = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select * from clientes where Cod=?",new String[]{_codcliente})));
// A new doc for each run, so a rebuild after a failure keeps nothing from the earlier attempt.
mostCurrent._doc = new net.ixnedor.full.documentoelectronico();
// The document raises its events as doc_*. The last argument is true when User1 of fe_datos
// contains "stag".
mostCurrent._doc._initialize(mostCurrent.activityBA,getObject(),"doc",mostCurrent._varglobals._id_electronica,mostCurrent._varglobals._dirsafe,_valor(_fe.GetString("User1")).contains("stag"));
mostCurrent._doc._setis4p4(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._doc._setserver("electronica.example","8863");
// the document's mail goes through the company's mail server, as infofacturas' resend does
_cor = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("select * from servercorreo")));
if (_cor.getRowCount()>0) { 
_cor.setPosition((int) (0));
// A Tipo of "SSL" or "SSL/TLS" sets the first or the second flag, and Autenticacion "1" sets the
// third.
mostCurrent._doc._setservidorcorreopersonalizado(_cor.GetString("Servidor"),_cor.GetString("Puerto"),_cor.GetString("Mail"),_cor.GetString("Clave"),(_cor.GetString("Tipo")).equals("SSL"),(_cor.GetString("Tipo")).equals("SSL/TLS"),(_valor(_cor.GetString("Autenticacion"))).equals("1"));
 };
if (_isanulacion) { 
// A void is always issued as a credit note, whatever the type of the original.
mostCurrent._doc._settipocomprobante(mostCurrent._tipocomprobante._nota_credito_electronica(mostCurrent.activityBA));
 }else {
mostCurrent._doc._settipocomprobante(_tipodocumentoprocesar);
 };
if (_contingencia) { 
mostCurrent._doc._setsituacioncomprobante(mostCurrent._situacioncomprobante._contingencia(mostCurrent.activityBA));
 }else {
mostCurrent._doc._setsituacioncomprobante(mostCurrent._situacioncomprobante._normal(mostCurrent.activityBA));
 };
// The emission date is the current time, not the stored Ingreso.
mostCurrent._doc._setfechaemision(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
mostCurrent._doc._setsucursal(_digitos(mostCurrent._varglobals._sucursal));
mostCurrent._doc._setpuntoventa(_digitos(mostCurrent._varglobals._ruta));
// Only the digits are kept: "F-000123" gives "000123".
mostCurrent._doc._setnumerocomprobante(_digitos(_factura));
mostCurrent._doc._setruta(mostCurrent._varglobals._ruta);
mostCurrent._doc._setcodcliente(_codcliente);
mostCurrent._doc._setcodigoactividad(_valor(_fe.GetString("CodActividad")));
// issuer
_id = new net.ixnedor.full.documentoelectronico._identificacion();
_id.Initialize();
_id.Nombre = _valor(_fe.GetString("Razon"));
_id.Tipo.Tipo = _valor(_fe.GetString("TipoCedula"));
_id.Numero = _valor(_fe.GetString("Cedula"));
_tel = new net.ixnedor.full.documentoelectronico._telefono();
_tel.Initialize();
_tel.CodPais = (int) (506);
// Only the digits of the phone are kept; with none, "0" becomes 0.
_tel.Telefono = (long) (Double.parseDouble(_digitos(_fe.GetString("Telefono"))));
_ubi = new net.ixnedor.full.documentoelectronico._ubicacion();
_ubi.Initialize();
_ubi.Provincia = _valor(_fe.GetString("Provincia"));
_ubi.Canton = _valor(_fe.GetString("Canton"));
_ubi.Distrito = _valor(_fe.GetString("Distrito"));
_ubi.Barrio = _valor(_fe.GetString("Barrio"));
_ubi.OtrasSenas = _valor(_fe.GetString("OtrasSenas"));
mostCurrent._doc._setemisor(_valor(_fe.GetString("Comercial")),_id,_tel,_ubi,_valor(_fe.GetString("Email")));
// receiver: only a client registered for electronic documents (FE='1')
if (_cli.getRowCount()>0) { 
_cli.setPosition((int) (0));
mostCurrent._lb_propietario.setText(BA.ObjectToCharSequence(_valor(_cli.GetString("Propietario"))));
mostCurrent._txtcorreo.setText(BA.ObjectToCharSequence(_valor(_cli.GetString("Mail"))));
if ((_valor(_cli.GetString("FE"))).equals("1")) { 
_id = new net.ixnedor.full.documentoelectronico._identificacion();
_id.Initialize();
_id.Nombre = _valor(_cli.GetString("Propietario"));
_id.Tipo.Tipo = _valor(_cli.GetString("Tipo_ID"));
_id.Numero = _valor(_cli.GetString("Cedula"));
_tel = new net.ixnedor.full.documentoelectronico._telefono();
_tel.Initialize();
_tel.CodPais = (int) (506);
_tel.Telefono = (long) (Double.parseDouble(_digitos(_cli.GetString("Telefono"))));
_ubi = new net.ixnedor.full.documentoelectronico._ubicacion();
_ubi.Initialize();
_ubi.Provincia = _valor(_cli.GetString("Provincia"));
// a client without a province is taken to be in the issuer's
if ((_ubi.Provincia).equals("")) { 
_ubi.Provincia = _valor(_fe.GetString("Provincia"));
 };
_ubi.Canton = _valor(_cli.GetString("Canton"));
_ubi.Distrito = _valor(_cli.GetString("Distrito"));
_ubi.Barrio = _valor(_cli.GetString("Barrio"));
_ubi.OtrasSenas = _valor(_cli.GetString("Direccion"));
mostCurrent._doc._setreceptor(_valor(_cli.GetString("Cliente")),_id,_tel,_ubi,_valor(_cli.GetString("Mail")),"");
if ((_valor(_cli.GetString("codactividad"))).equals("") == false) { 
mostCurrent._doc._setcodigoactividadreceptor(_cli.GetString("codactividad"));
 };
if ((_valor(_cli.GetString("Mail"))).equals("") == false) { 
mostCurrent._doc._setcorreoenvio(_cli.GetString("Mail"));
 };
 };
 };
// sale condition: a credit invoice gives its term in days up to the due date of its receivable
if ((_tabla).equals("infofact") && (_valor(_enc.GetString("Tipo_pago"))).equals("Credito")) { 
mostCurrent._doc._setcondicionventa(mostCurrent._condicionventa._credito(mostCurrent.activityBA));
_cxc = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select Vence from cxc where Factura=?",new String[]{_factura})));
if (_cxc.getRowCount()>0) { 
_cxc.setPosition((int) (0));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The term is the time from Ingreso to Vence in days. A 30-day gap is 2592000000 ms / 86400000 =
// 30, and any part of a day is dropped by the integer division.
mostCurrent._doc._setplazocredito(BA.NumberToString((long) ((anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_cxc.GetString("Vence"))-anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_enc.GetString("Ingreso")))/86400000L)));
 };
 }else {
mostCurrent._doc._setcondicionventa(mostCurrent._condicionventa._contado(mostCurrent.activityBA));
 };
// Cash is the only payment method added.
mostCurrent._doc._addmediopago(mostCurrent._mediopago._efectivo(mostCurrent.activityBA));
// lines: an invoice's are in factdet (without proforma or voided lines), a note's in devdetm
if ((_tabla).equals("infofact")) { 
_sqlf = new anywheresoftware.b4a.sql.SQL();
_sqlf.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
// Invoice lines live in the invoice database, not in the one opened as _sql1.
_det = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlf.ExecQuery2("select * from factdet where factura = ? and Tipo <> 'Proforma' and Tipo <> 'Anulada'",new String[]{_factura})));
 }else {
_det = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select * from devdetm where Factura=?",new String[]{_factura})));
 };
// Lines are numbered from 1 in cursor order. With no rows no line is added, and the totals are
// still calculated.
for (_i = 0;_i <= _det.getRowCount()-1;_i = _i + 1) {
_det.setPosition(_i);
_agregarlinea((int) (_i+1),_det);
 }
// Runs after every line has been added, so the totals include each summary.
mostCurrent._doc._calculartotalesdocumento();
// a void references the voided document, a credit note the invoice it returns on, and a
// contingency document the provisional one it replaces
if (_isanulacion) { 
if ((_tipodocumentoprocesar.Tipo).equals(mostCurrent._tipocomprobante._tiquete_electronico(mostCurrent.activityBA).Tipo)) { 
_referenciar(mostCurrent._tipodocumentoreferencia._tiquete_electronico(mostCurrent.activityBA),_claveoriginal,_enc.GetString("Ingreso"),mostCurrent._codigoreferencia._anula_documento(mostCurrent.activityBA),"Anulacion del documento "+_factura);
 }else {
_referenciar(mostCurrent._tipodocumentoreferencia._factura_electronica(mostCurrent.activityBA),_claveoriginal,_enc.GetString("Ingreso"),mostCurrent._codigoreferencia._anula_documento(mostCurrent.activityBA),"Anulacion del documento "+_factura);
 };
 };
if ((_tabla).equals("infodevm")) { 
// The original is looked up in infofact by RefClave; when it is not found, the credit note carries
// no reference.
_orig = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery2("select Ingreso,TipoElectronico from infofact where Clave=?",new String[]{_valor(_enc.GetString("RefClave"))})));
if (_orig.getRowCount()>0) { 
_orig.setPosition((int) (0));
// The reference type follows the stored TipoElectronico: one that starts with "TIQUETE" is
// referenced as a ticket, anything else as an invoice.
if (_valor(_orig.GetString("TipoElectronico")).startsWith("TIQUETE")) { 
_referenciar(mostCurrent._tipodocumentoreferencia._tiquete_electronico(mostCurrent.activityBA),_enc.GetString("RefClave"),_orig.GetString("Ingreso"),mostCurrent._codigoreferencia._corrige_monto(mostCurrent.activityBA),_valor(_enc.GetString("Motivo")));
 }else {
_referenciar(mostCurrent._tipodocumentoreferencia._factura_electronica(mostCurrent.activityBA),_enc.GetString("RefClave"),_orig.GetString("Ingreso"),mostCurrent._codigoreferencia._corrige_monto(mostCurrent.activityBA),_valor(_enc.GetString("Motivo")));
 };
 };
 };
if (_contingencia) { 
// A contingency document references its own internal number and its Ingreso date.
_referenciar(mostCurrent._tipodocumentoreferencia._comprobante_contingencia(mostCurrent.activityBA),_factura,_enc.GetString("Ingreso"),mostCurrent._codigoreferencia._sustituye_provisional_por_contingencia(mostCurrent.activityBA),"Sustituye comprobante provisional por contingencia");
 };
// Closed before generating, since doc now holds every value it needs.
_sql1.Close();
_xml = mostCurrent._doc._generardocumento();
// "Error" is the doc's answer for invalid data. Nothing is sent then, and a retry builds the
// document again.
if ((_xml).equals("Error")) { 
_generado = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("El documento tiene datos invalidos"));
 }else {
_generado = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._lb_estado.setText(BA.ObjectToCharSequence("Enviando..."));
 };
return "";
}
// Adds a reference to another document, issued on the given date (yyyy-MM-dd).
public static String  _referenciar(net.ixnedor.full.tipodocumentoreferencia._tipo_documento_refencia _tipodoc,String _numero,String _fecha,net.ixnedor.full.codigoreferencia._codigo_referencia _codigo,String _razon) throws Exception{
net.ixnedor.full.documentoelectronico._referencia _ref = null;
_ref = new net.ixnedor.full.documentoelectronico._referencia();
_ref.Initialize();
_ref.TipoDoc = _tipodoc;
// A NULL number becomes "".
_ref.Numero = _valor(_numero);
// The format is process-wide and other code here changes it, so it is set again before parsing.
// _fecha must be in yyyy-MM-dd, and FechaEmision stores the parsed time in milliseconds as text.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_ref.FechaEmision = BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_fecha));
_ref.Codigo = _codigo;
_ref.Razon = _razon;
mostCurrent._doc._addreferencia(_ref);
return "";
}
// A column's text, "" for NULL.
public static String  _valor(String _texto) throws Exception{
// Every column read in this class passes through here, so NULL becomes "" before any comparison or
// append.
if (_texto== null) { 
if (true) return "";
 };
if (true) return _texto;
return "";
}

}
