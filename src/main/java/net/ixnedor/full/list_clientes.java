/*
 * Shows a searchable list of clients from the local database, lets the user pick one, and from
 * that choice opens invoicing, collections or returns, or records a visit. The Android lifecycle
 * methods forward to the BA runtime, which raises the lowercase event subs such as
 * _activity_create, _activity_resume and the click handlers by name. onCreate waits for the first
 * layout pass before any of those subs runs. The chosen client is kept in the static _cod, its
 * list position in _poscl and a chosen invoice in _factura, and the menu, button and list handlers
 * all read these. Long list loads and dialogs run as ResumableSub state machines that return to
 * the message loop on Sleep or WaitFor and continue later. A POST to a block endpoint can close
 * the screen when the reply flags blocked credit.
 */
package net.ixnedor.full;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import at.galdezo.b4a.ahaActionBar.ahaactionbar;

import de.amberhome.actionbarhelper.MenuItemWrapper;
import de.amberhome.actionbarhelper.PopupMenuWrapper;
import de.donmanfred.IconButtonWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class list_clientes extends Activity implements B4AActivity{
	/**
	 * The live instance that the static event subs act on. It is set in onCreate and onResume and
	 * cleared in onPause unless dontPause is set, so any sub reading mostCurrent fields assumes
	 * the activity is showing.
	 */
	public static list_clientes mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a nonzero layout width. onCreate resets it, so each
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime, then cleared after the first create in this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused but not finishing, so a later onCreate can
     * finish it and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves the activity marked running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches the subExists lookup. It stays null until the first key press, so the lookup runs
     * once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
/**
 * Action bar height in pixels, computed in _activity_create as 12% of the screen height.
 */
public static int _actopsize = 0;
/**
 * Code of the selected client. It is empty when none is selected and "0" for the cash client;
 * handlers check it before starting an action.
 */
public static String _cod = "";
/**
 * Invoice number picked from rep_infofact before facturacion opens; it is empty for a new invoice.
 */
public static String _factura = "";
/**
 * List index of the selected row, kept as a string; _marcar parses it back to an int.
 */
public static String _poscl = "";
public static String _prof = "";
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper _hc = null;
public File.OutputStreamWrapper _out = null;
public ahaactionbar _ab = null;
public CompoundButtonWrapper.CheckBoxWrapper _chkrep = null;
public CanvasWrapper.BitmapWrapper _bmplogo = null;
public CanvasWrapper.BitmapWrapper _appicon = null;
public CanvasWrapper.BitmapWrapper _bmp2 = null;
public CanvasWrapper.BitmapWrapper _bmp1 = null;
/**
 * Client list whose item values are each client's Cod; _clv1_itemclick receives that value.
 */
public customlistview _clv1 = null;
/**
 * Each LoadLayout of "Clistitem" rebinds these label and image fields, so they point at the views
 * of the row that _createlistitem built last.
 */
public LabelWrapper _lbnegocio = null;
public LabelWrapper _lbpropietario = null;
public LabelWrapper _lbtelefono = null;
public IconButtonWrapper _btndia = null;
public IconButtonWrapper _btnfact = null;
public IconButtonWrapper _btnnuevo = null;
public IconButtonWrapper _btneditar = null;
public IconButtonWrapper _btnmap = null;
public LabelWrapper _lbdireccion = null;
public ImageViewWrapper _imv_state = null;
public BitmapDrawable _bm1 = null;
public EditTextWrapper _txtbusqueda = null;
public BitmapDrawable _bm2 = null;
/**
 * Full-screen overlay added hidden in _activity_create. While it shows, both the BACK key and
 * _btncerrar_click close it and show the side buttons again.
 */
public PanelWrapper _editpanel = null;
public EditTextWrapper _txttelefono = null;
public EditTextWrapper _txtdireccion = null;
public EditTextWrapper _txtpropietario = null;
public EditTextWrapper _txtcedula = null;
public PanelWrapper _qrpanel1 = null;
public BitmapDrawable _ico_fact = null;
public BitmapDrawable _ico_cxc = null;
public BitmapDrawable _ico_dev = null;
public BitmapDrawable _ico_prof = null;
public BitmapDrawable _ico_visita = null;
public EditTextWrapper _txt_correo = null;
public Phone.PhoneWakeState _phone = null;
public main _main = null;
public acumulados _acumulados = null;
public administrador _administrador = null;
public authg _authg = null;
public cobros _cobros = null;
public configuracion _configuracion = null;
public devolucion _devolucion = null;
public facturacion _facturacion = null;
public printerhandler _printerhandler = null;
public espera_electronica _espera_electronica = null;
public infofacturas _infofacturas = null;
public pushhacienda _pushhacienda = null;
public principal _principal = null;
public gastos _gastos = null;
public imagedownloader _imagedownloader = null;
public kardexgen _kardexgen = null;
public login _login = null;
public modulos _modulos = null;
public pedidos _pedidos = null;
public sendemail _sendemail = null;
public sinccheck _sinccheck = null;
public sincdata _sincdata = null;
public starter _starter = null;
public toma2 _toma2 = null;
public tomafisica _tomafisica = null;
public utils _utils = null;
public varglobals _varglobals = null;
public httputils2service _httputils2service = null;
public situacioncomprobante _situacioncomprobante = null;
public tipocodigo _tipocodigo = null;
public tipocomprobante _tipocomprobante = null;
public tipodocumentoreferencia _tipodocumentoreferencia = null;
public tipoexoneracion _tipoexoneracion = null;
public tipoidentificacion _tipoidentificacion = null;
public tipoimpuesto _tipoimpuesto = null;
public tipolinea _tipolinea = null;
public tipomensaje _tipomensaje = null;
public tipootroscargos _tipootroscargos = null;
public validatedata _validatedata = null;
public codigoreferencia _codigoreferencia = null;
public codigosdescuento _codigosdescuento = null;
public codigotarifa _codigotarifa = null;
public codinstitucionexo _codinstitucionexo = null;
public condicionpago _condicionpago = null;
public condicionventa _condicionventa = null;
public errorhandler _errorhandler = null;
public factoresiva _factoresiva = null;
public fomafarmaceutica _fomafarmaceutica = null;
public gessaref _gessaref = null;
public mediopago _mediopago = null;

 /**
  * Runs the process-global setup of the main class by reflection, found through the package name.
  * Any failure is rethrown unchecked, so the create does not continue half set up.
  */
 public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      
    }
public static Class<?> getObject() {
		return list_clientes.class;
	}
	/**
	 * Bridges native menu clicks to the event sub named by the item's event name plus "_click".
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Builds the options menu from items collected by addMenuItem and returns false when there are
     * none, so no menu is shown. A hook that returns true takes over the whole menu.
     */
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			// setShowAsAction is called by reflection with 1, the if-room flag, so on API 11 and
			// later the item may appear in the action bar.
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        java.lang.reflect.Method m = MenuItem.class.getMethod("setShowAsAction", int.class);
				        m.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button raises activity_actionbarhomeclick; onCreateOptionsMenu only
    // enables that button when the sub exists.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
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
       // The event is raised only when a handler sub exists, with hasFocus as its argument.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises activity_keypress, and a null or true result consumes the key. A false result for
	 * BACK finishes the activity; that is how _activity_keypress returning false leaves this
	 * screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, BACK is posted to the handler and always consumed here, so the
			// event runs after the key callback has returned.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		// Same contract as onKeyDown: the key is consumed when activity_keyup returns null or
		// true.
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Skipped before the first layout, when _activity is not yet set, and for an instance that
        // is no longer the current one.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (list_clientes) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (list_clientes) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when the system pauses without finishing, so that a new instance can finish
        // this one in onCreate.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The posted message raises activity_resume after onResume returns. During the first
        	// create, afterFirstLayout raises it instead.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly and does nothing if another instance has become current or the
     * activity was paused in the meantime, so activity_resume reaches only the instance on screen.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            list_clientes current = mostCurrent;
            if (current == null || current != activity.get())
                return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (list_clientes) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      Intent data) {
		// Results go to the BA runtime first, which routes them to the code waiting for them; the
		// hook receives only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and builds fresh view and bitmap wrappers for
	 * this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
		int[] grantResults) {
		// A grant result of 0 is PERMISSION_GRANTED. Each permission raises its own
		// activity_permissionresult event with its name and a boolean.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
		    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
		}
			
	}

/**
 * processBA is created once per process and shared by every instance; later creates only finish
 * the earlier instance held in previousOne.
 */
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.list_clientes");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (list_clientes).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout, so events that need a running
        // activity wait until then.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature must be called before setContentView.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
		
        // Cleared so nothing uses the previous instance's BA until afterFirstLayout sets the new
        // one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well, and it is posted here after 5 ms only when
        // the helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the BALayout has a width, then pins its layout params to the measured
	 * size, so views placed by screen percentage get real dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order of steps matters. activityBA and _activity must exist before the globals event
	 * fills the fields, and _globals must run before activity_create uses them. The second
	 * mostCurrent check stops the resume if create replaced or paused this instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.list_clientes");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.list_clientes", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (list_clientes) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (list_clientes) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Redraws the options menu now that activity_create may have added items.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	/**
	 * Collects menu items added during activity_create; onCreateOptionsMenu later builds them into
	 * the menu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
/**
 * Handles the navigation drawer items added in _actionbarini. The switch index follows the listed
 * titles, so "Salir" is 0 and "QR" is 1, which does nothing.
 */
public static String  _actionbar1_click(Object _item) throws Exception{
switch (BA.switchObjectToInt(_item,"Salir","QR")) {
case 0: {
Common.StartActivity(processBA,principal.getObject());
mostCurrent._activity.Finish();
 break; }
case 1: {
 break; }
}
return "";
}
/**
 * Builds the custom action bar with event name "ActionBar1", places the search box and the
 * "Pedidos" checkbox on its panel and adds two drawer items. It must run after _activity_create
 * has initialized _txtbusqueda and _chkrep and computed _actopsize.
 */
public static String  _actionbarini() throws Exception{
CanvasWrapper.BitmapWrapper _bmp = null;
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) Common.Null),getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(Colors.ARGB(255,1,87,155));
mostCurrent._ab._setabtitletextcolor(Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Colors.LightGray);
// Both orientations get the same height, _actopsize.
if (Common.PerYToCurrent(100.0F,mostCurrent.activityBA)>=Common.PerXToCurrent(100.0F,mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 }
mostCurrent._ab._setabicon(mostCurrent._bmplogo);
mostCurrent._ab._setabtitle("Clientes");
mostCurrent._ab._setabsubtitle(varglobals._ruta);
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
mostCurrent._chkrep.setText(BA.ObjectToCharSequence("Pedidos"));
// Positions are screen percentages. The search box starts at 70% of the width and is 30% wide; the
// checkbox starts at 50% and is 20% wide; both are 11% high, 1% from the top. On a 1080 px wide
// screen the box starts at x 756 and is 324 px wide.
mostCurrent._ab._abpanel().AddView(mostCurrent._txtbusqueda.getObject(),Common.PerXToCurrent(70.0F,mostCurrent.activityBA),Common.PerYToCurrent(1.0F,mostCurrent.activityBA),Common.PerXToCurrent(30.0F,mostCurrent.activityBA),Common.PerYToCurrent(11.0F,mostCurrent.activityBA));
mostCurrent._ab._abpanel().AddView(mostCurrent._chkrep.getObject(),Common.PerXToCurrent(50.0F,mostCurrent.activityBA),Common.PerYToCurrent(1.0F,mostCurrent.activityBA),Common.PerXToCurrent(20.0F,mostCurrent.activityBA),Common.PerYToCurrent(11.0F,mostCurrent.activityBA));
mostCurrent._chkrep.setTextColor(Colors.White);
// Checked by default, so the first _busquedadia call already limits the list to clients with
// rep_infofact or cxc rows.
mostCurrent._chkrep.setChecked(true);
mostCurrent._txtbusqueda.setHint("Buscar Aqu\u00ed");
mostCurrent._txtbusqueda.setTextSize(14.0F);
mostCurrent._txtbusqueda.setTextColor(Colors.Black);
mostCurrent._txtbusqueda.setHintColor(Colors.White);
mostCurrent._txtbusqueda.setForceDoneButton(true);
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.Initialize(File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("Salir",_bmp,"Salir");
_bmp = new CanvasWrapper.BitmapWrapper();
_bmp.Initialize(File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("QR",_bmp,"QR");
return "";
}
/**
 * Builds the screen, runs the client search for today, starts GPS through the starter service and
 * sends the block check. _actionbarini and _loadbuttons read the bitmaps and sizes set just above,
 * so they must stay after them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
BitmapDrawable _bd = null;
Phone.PhoneWakeState.KeepAlive(processBA,false);
mostCurrent._activity.LoadLayout("List_Clientes",mostCurrent.activityBA);
mostCurrent._txtbusqueda.Initialize(mostCurrent.activityBA,"txtbusqueda");
mostCurrent._chkrep.Initialize(mostCurrent.activityBA,"chkrep");
// For example, on a screen 2000 px tall this is 240 px.
_actopsize = Common.PerYToCurrent(12.0F,mostCurrent.activityBA);
mostCurrent._appicon.Initialize(File.getDirAssets(),"logo.png");
mostCurrent._bmp2.InitializeSample(File.getDirAssets(),"icon_nv.png",Common.DipToCurrent(50),Common.DipToCurrent(50));
mostCurrent._bmplogo.Initialize(File.getDirAssets(),"ico_cli.png");
mostCurrent._bmp1.InitializeSample(File.getDirAssets(),"icon_v.png",Common.DipToCurrent(50),Common.DipToCurrent(50));
// Clears any selection left from an earlier visit to this screen, because _cod is static.
_cod = "";
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"background2.jpg",Common.DipToCurrent(80),Common.DipToCurrent(60)).getObject());
mostCurrent._activity.setBackground(_bd.getObject());
_actionbarini();
_loadbuttons();
mostCurrent._editpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._editpanel.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._editpanel.setVisible(false);
// GetDayOfWeek: 1 = Sunday ... 7 = Saturday
switch (BA.switchObjectToInt(DateTime.GetDayOfWeek(DateTime.getNow()),2,3,4,5,6,7,1)) {
// Values are listed from 2 to 1, so Monday (2) maps to index 0 and Sunday (1) to index 6. A
// Wednesday value of 4 is index 2 and loads "Miercoles".
case 0: {
_busquedadia("Lunes");
 break; }
case 1: {
_busquedadia("Martes");
 break; }
case 2: {
_busquedadia("Miercoles");
 break; }
case 3: {
_busquedadia("Jueves");
 break; }
case 4: {
_busquedadia("Viernes");
 break; }
case 5: {
_busquedadia("Sabado");
 break; }
case 6: {
_busquedadia("Domingo");
 break; }
}
Common.CallSubDelayed(processBA,starter.getObject(),"StartGps");
mostCurrent._qrpanel1.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._qrpanel1.getObject(),0,0,Common.PerXToCurrent(100.0F,mostCurrent.activityBA),Common.PerYToCurrent(100.0F,mostCurrent.activityBA));
mostCurrent._qrpanel1.setVisible(false);
// Moves the side buttons to the bottom of the activity's view order.
mostCurrent._btndia.SendToBack();
mostCurrent._btneditar.SendToBack();
mostCurrent._btnfact.SendToBack();
mostCurrent._btnnuevo.SendToBack();
mostCurrent._btnmap.SendToBack();
_block();
// Popup-menu icons for _btnfact_click, loaded once at 25 dip.
mostCurrent._ico_fact.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_fact.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
mostCurrent._ico_cxc.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_cxc.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
mostCurrent._ico_dev.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_dev.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
mostCurrent._ico_prof.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_prof.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
mostCurrent._ico_visita.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_visita.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
return "";
}
/**
 * BACK with the edit panel open closes the panel, restores the buttons and returns true to consume
 * the key. Otherwise it starts principal and returns false, so HandleKeyDelayed finishes this
 * activity.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (mostCurrent._editpanel.getVisible()) { 
mostCurrent._editpanel.RemoveAllViews();
mostCurrent._editpanel.setVisible(false);
mostCurrent._btndia.setVisible(true);
mostCurrent._btneditar.setVisible(true);
mostCurrent._btnfact.setVisible(true);
mostCurrent._btnnuevo.setVisible(true);
mostCurrent._btnmap.setVisible(true);
mostCurrent._btndia.setVisible(true);
mostCurrent._btneditar.setVisible(true);
mostCurrent._btnfact.setVisible(true);
mostCurrent._btnnuevo.setVisible(true);
mostCurrent._btnmap.setVisible(true);
return true;
 }
Common.StartActivity(processBA,principal.getObject());
 }
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * A _marcar failure is logged and ignored so that the auth read below still runs.
 */
public static String  _activity_resume() throws Exception{
try {
_marcar();
 } 
       catch (Exception e5) {
			processBA.setLastException(e5);
Common.LogImpl("234930706","Cerrado",0);
 }
authg._readauth(mostCurrent.activityBA);
return "";
}
/**
 * A successful login reaches a switch with no cases and does nothing; on failure the session text
 * is shown as a toast.
 */
public static String  _adminr_logincomplete(boolean _success,String _session) throws Exception{
if (_success) { 
switch (BA.switchObjectToInt(_session)) {
 }
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence(_session),false);
 }
return "";
}
/**
 * Raised by the adminrights dialog created with event name "AR" in the Devolucion branch of
 * _listfact_itemclicked; success opens devolucion.
 */
public static String  _ar_logincomplete(boolean _success,Object _result) throws Exception{
if (_success) { 
Common.StartActivity(processBA,devolucion.getObject());
 }else {
Common.Msgbox(BA.ObjectToCharSequence("Credenciales Invalidas"),BA.ObjectToCharSequence("Acceso"),mostCurrent.activityBA);
 }
return "";
}
public static String  _b1_click() throws Exception{
return "";
}
/**
 * Posts {"Sucursal": branch} as ISO-8859-1 JSON to block.php under the active server and client
 * path. The "HCBlock" prefix routes the reply to _hcblock_responsesuccess or
 * _hcblock_responseerror, and task id 0 is used.
 */
public static String  _block() throws Exception{
JSONParser.JSONGenerator _jsgenerator = null;
Map _m = null;
String _vary = "";
_jsgenerator = new JSONParser.JSONGenerator();
_m = new Map();
_vary = varglobals._ipactive+"/"+varglobals._cliente+"/block.php";
_m.Initialize();
_m.Put("Sucursal",varglobals._sucursal);
_jsgenerator.Initialize(_m);
mostCurrent._hc.Initialize("HCBlock");
mostCurrent._req.InitializePost2(_vary,_jsgenerator.ToString().getBytes("ISO-8859-1"));
mostCurrent._hc.Execute(processBA,mostCurrent._req,0);
return "";
}
/**
 * Same restore as the BACK key path in _activity_keypress.
 */
public static String  _btncerrar_click() throws Exception{
mostCurrent._editpanel.RemoveAllViews();
mostCurrent._editpanel.setVisible(false);
mostCurrent._btndia.setVisible(true);
mostCurrent._btneditar.setVisible(true);
mostCurrent._btnfact.setVisible(true);
mostCurrent._btnnuevo.setVisible(true);
mostCurrent._btnmap.setVisible(true);
mostCurrent._btndia.setVisible(true);
mostCurrent._btneditar.setVisible(true);
mostCurrent._btnfact.setVisible(true);
mostCurrent._btnnuevo.setVisible(true);
mostCurrent._btnmap.setVisible(true);
return "";
}
/**
 * Builds a popup with ids 1 to 7 for Monday to Sunday; _listdia_itemclicked maps each id back to
 * its day name.
 */
public static String  _btndia_click() throws Exception{
PopupMenuWrapper _pm = null;
BitmapDrawable _bd = null;
_pm = new PopupMenuWrapper();
_pm.Initialize(mostCurrent.activityBA,"listdia",mostCurrent._btndia.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_lunes.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(1,BA.ObjectToCharSequence("Lunes"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_martes.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(2,BA.ObjectToCharSequence("Martes"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_miercoles.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(3,BA.ObjectToCharSequence("Miercoles"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_jueves.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(4,BA.ObjectToCharSequence("Jueves"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_viernes.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(5,BA.ObjectToCharSequence("Viernes"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_sabado.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(6,BA.ObjectToCharSequence("Sabado"),_bd.getObject());
_bd = new BitmapDrawable();
_bd.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"ico_domingo.png",Common.DipToCurrent(25),Common.DipToCurrent(25)).getObject());
_pm.AddMenuItem(7,BA.ObjectToCharSequence("Domingo"),_bd.getObject());
_pm.Show();
return "";
}
/**
 * Does nothing until a client has been picked.
 */
public static String  _btneditar_click() throws Exception{
if ((_cod).equals("") == false) { 
_editar();
 }
return "";
}
/**
 * These item ids are what _listfact_itemclicked switches on: 1 Factura, 7 Proforma, 2 Cobro, 3
 * Devolucion, 4 Tiquete Electronico, 5 Marcar Visita.
 */
public static String  _btnfact_click() throws Exception{
PopupMenuWrapper _pm = null;
_pm = new PopupMenuWrapper();
_pm.Initialize(mostCurrent.activityBA,"listfact",mostCurrent._btnfact.getObject());
_pm.AddMenuItem(1,BA.ObjectToCharSequence("Factura"),mostCurrent._ico_fact.getObject());
// Proforma is offered only when the "audp" file exists in the data folder.
if (File.Exists(varglobals._dirsafe,"audp")) { 
_pm.AddMenuItem(7,BA.ObjectToCharSequence("Proforma"),mostCurrent._ico_fact.getObject());
 }
_pm.AddMenuItem(2,BA.ObjectToCharSequence("Cobro"),mostCurrent._ico_cxc.getObject());
_pm.AddMenuItem(3,BA.ObjectToCharSequence("Devolucion"),mostCurrent._ico_dev.getObject());
_pm.AddMenuItem(4,BA.ObjectToCharSequence("Tiquete Electronico"),mostCurrent._ico_prof.getObject());
_pm.AddMenuItem(5,BA.ObjectToCharSequence("Marcar Visita"),mostCurrent._ico_visita.getObject());
_pm.Show();
return "";
}
public static String  _btnmap_click() throws Exception{
// The map feature is switched on by the presence of the "mmp" file.
if (File.Exists(varglobals._dirsafe,"mmp")) { 
_mapp();
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("El mapa no esta habilitado"),false);
 }
return "";
}
public static String  _btnnuevo_click() throws Exception{
SQL _sql3 = null;
_sql3 = new SQL();
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// The Clientes row of modulos must have an Activo value other than "0" before _nuevo runs.
if ((_sql3.ExecQuerySingleResult("Select Activo from modulos where Modulo='Clientes'")).equals("0")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Este modulo se encuentra inactivo"),false);
 }else {
_nuevo();
 }
return "";
}
/**
 * Starts loading the client list. The sub runs synchronously until its first Sleep or WaitFor,
 * then continues from the message loop.
 */
public static void  _busquedadia(String _dia) throws Exception{
ResumableSub_BusquedaDia rsub = new ResumableSub_BusquedaDia(null,_dia);
rsub.resume(processBA, null);
}
/**
 * State machine for loading the list. The state field picks the next block, and returning after
 * Sleep or WaitFor leaves state set so that resume continues there. catchState names the block to
 * run when a statement throws; a catchState of 0 rethrows.
 */
public static class ResumableSub_BusquedaDia extends BA.ResumableSub {
public ResumableSub_BusquedaDia(list_clientes parent,String _dia) {
this.parent = parent;
this._dia = _dia;
}
list_clientes parent;
String _dia;
Reflection _r = null;
SQL _sql1 = null;
SQL.CursorWrapper _cr = null;
SQL.CursorWrapper _cr2 = null;
SQL.CursorWrapper _cr3 = null;
List _c = null;
List _f = null;
String _ca = "";
List _codreps = null;
int _i = 0;
boolean _non = false;
int step38;
int limit38;
int step43;
int limit43;
int step54;
int limit54;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {
    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
_r = new Reflection();
// Logs free and maximum heap in megabytes by reflection on Runtime; 1.048576E06 is bytes per MB,
// so 52428800 bytes logs as 50.
_r.Target = _r.RunStaticMethod("java.lang.Runtime","getRuntime",(Object[]) Common.Null,(String[]) Common.Null);
Common.LogImpl("235848195","Free Memory = "+BA.NumberToString(BA.ObjectToNumber(_r.RunMethod("freeMemory"))/1.048576E06)+" MB",0);
Common.LogImpl("235848196","Max Memory = "+BA.NumberToString(BA.ObjectToNumber(_r.RunMethod("maxMemory"))/1.048576E06)+" MB",0);
_sql1 = new SQL();
_cr = new SQL.CursorWrapper();
_cr2 = new SQL.CursorWrapper();
_cr3 = new SQL.CursorWrapper();
_c = new List();
_f = new List();
_c.Initialize();
_f.Initialize();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
continue;

case 1:
state = 14;
// The activity code is required only when electronic invoicing is on.
if (varglobals._electronica) { 
state = 3;
}
continue;

case 3:
state = 4;
continue;

case 4:
state = 13;
catchState = 12;
state = 6;
continue;

case 6:
state = 7;
catchState = 12;
_ca = _sql1.ExecQuerySingleResult("select CodActividad from fe_datos");
continue;

case 7:
state = 10;
// An empty activity code, or a failed query routed through catchState 12, shows a message and then
// finishes the activity once it is dismissed (states 55 and 56).
if (_ca.length()<1) { 
state = 9;
}
continue;

case 9:
state = 10;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 55;
return;

case 10:
state = 13;
continue;

case 12:
state = 13;
catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 56;
return;

case 13:
state = 14;
catchState = 0;
continue;

case 14:
state = 19;
// Either branch loads every row of clientes; the day name only decides which branch runs.
if ((_dia).equals("All")) { 
state = 16;
}else {
state = 18;
}
continue;

case 16:
state = 19;
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from clientes"));
continue;

case 18:
state = 19;
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from clientes"));
continue;

case 19:
state = 29;
// With "Pedidos" checked, client codes from rep_infofact and cxc are gathered into _codreps, while
// _f and _c keep each source apart.
if (mostCurrent._chkrep.getChecked()) { 
state = 21;
}
continue;

case 21:
state = 22;
_cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select CodCliente from rep_infofact"));
_cr3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select Cod from cxc"));
_codreps = new List();
_codreps.Initialize();
continue;

case 22:
state = 25;
step38 = 1;
// The limit is rowCount-1, so an empty cursor gives -1 and the loop body never runs.
limit38 = _cr2.getRowCount()-1;
_i = 0;
state = 57;
continue;

case 57:
state = 25;
if ((step38 > 0 && _i <= limit38) || (step38 < 0 && _i >= limit38)) state = 24;
continue;

case 24:
state = 58;
_cr2.setPosition(_i);
_codreps.Add(_cr2.GetString("CodCliente"));
_f.Add(_cr2.GetString("CodCliente"));
continue;

case 58:
state = 57;
_i = _i + step38;
continue;

case 25:
state = 28;
step43 = 1;
limit43 = _cr3.getRowCount()-1;
_i = 0;
state = 59;
continue;

case 59:
state = 28;
if ((step43 > 0 && _i <= limit43) || (step43 < 0 && _i >= limit43)) state = 27;
continue;

case 27:
state = 60;
_cr3.setPosition(_i);
_codreps.Add(_cr3.GetString("Cod"));
_c.Add(_cr3.GetString("Cod"));
continue;

case 60:
state = 59;
_i = _i + step43;
continue;

case 28:
state = 29;
_cr2.Close();
_cr3.Close();
continue;

case 29:
state = 30;
_non = false;
// The list is cleared before rows are added, and the progress dialog stays up until state 54.
mostCurrent._clv1._clear();
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),false);
continue;

case 30:
state = 54;
step54 = 1;
limit54 = _cr.getRowCount()-1;
_i = 0;
state = 61;
continue;

case 61:
state = 54;
if ((step54 > 0 && _i <= limit54) || (step54 < 0 && _i >= limit54)) state = 32;
continue;

case 32:
state = 33;
_cr.setPosition(_i);
continue;

case 33:
// Row 0 also yields, so the dialog appears before the first item is built; 350 rows yield four
// times, at rows 0, 100, 200 and 300.
state = 36;
// yield to the UI every 100 rows
if (_i%100==0) { 
state = 35;
}
continue;

case 35:
state = 36;
Common.Sleep(mostCurrent.activityBA,this,0);
state = 63;
return;

case 63:
state = 36;
continue;

case 36:
state = 37;
// Reset for each row and set when the row must be skipped.
_non = false;
continue;

case 37:
state = 44;
if (mostCurrent._chkrep.getChecked()) { 
state = 39;
}
continue;

case 39:
state = 40;
continue;

case 40:
state = 43;
// When the checkbox is on, a client whose Cod is not in _codreps is left out of the list.
if (_codreps.IndexOf(_cr.GetString("Cod"))==-1) { 
state = 42;
}
continue;

case 42:
state = 43;
_non = true;
continue;

case 43:
state = 44;
continue;

case 44:
state = 47;
// A match in _f leads to no action, and a match in _c only logs the client.
if (_f.IndexOf(_cr.GetString("Cod"))!=-1) { 
state = 46;
}
continue;

case 46:
state = 47;
continue;

case 47:
state = 50;
if (_c.IndexOf(_cr.GetString("Cod"))!=-1) { 
state = 49;
}
continue;

case 49:
state = 50;
Common.LogImpl("235848285",_cr.GetString("Cod")+" "+_cr.GetString("Cliente"),0);
continue;

case 50:
state = 53;
if (!_non) { 
state = 52;
}
continue;

case 52:
state = 53;
// Each row is 77% of the screen wide and 170 dip high, and the Cod becomes the item value handed
// to _clv1_itemclick.
mostCurrent._clv1._add(_createlistitem(_cr.GetString("Cliente"),_cr.GetString("Propietario"),_cr.GetString("Telefono"),_cr.GetString("Direccion"),Common.PerXToCurrent(77.0F,mostCurrent.activityBA),Common.DipToCurrent(170),_cr.GetString("Cod")),Common.DipToCurrent(170),_cr.GetString("Cod"));
continue;

case 53:
state = 62;
continue;

case 62:
state = 61;
_i = _i + step54;
continue;

case 54:
// Reached after the row loop ends; an exception thrown while catchState is 0 skips this cleanup.
state = -1;
_cr.Close();
Common.ProgressDialogHide();
_sql1.Close();
continue;

case 55:
state = 10;
mostCurrent._activity.Finish();
continue;

case 56:
state = 13;
mostCurrent._activity.Finish();
continue;

default:
continue;
        }
    }
}
catch (Exception e) {
// With catchState 0 the exception ends the sub; otherwise control jumps to the catch block and the
// exception is stored.
if (catchState == 0)
    throw e;
state = catchState;
processBA.setLastException(e);
}
}
}
}
/**
 * Selecting a row makes the side buttons visible, then sets _cod only if the client passes the
 * checks. Value "0" is the cash client and is accepted without checks. Other clients need FE "1";
 * unless the "nic" file exists, location, ID type, name, ID format, phone and exemption data are
 * checked, and each failure shows its own toast.
 */
public static String  _clv1_itemclick(int _index,Object _value) throws Exception{
SQL _sql3 = null;
SQL.CursorWrapper _cr = null;
int _valid = 1;
mostCurrent._btndia.setVisible(true);
mostCurrent._btneditar.setVisible(true);
mostCurrent._btnfact.setVisible(true);
mostCurrent._btnnuevo.setVisible(true);
mostCurrent._btnmap.setVisible(true);
if (!_value.equals("0")) { 
_sql3 = new SQL();
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// The row must exist, because setPosition(0) is called without checking the count.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql3.ExecQuery2("Select * from clientes where cod=?",new String[]{BA.ObjectToString(_value)}));
_cr.setPosition(0);
if (_cr.GetString("FE").equals("1")) { 
// the "nic" file skips the electronic-document data validation
if (!File.Exists(varglobals._dirsafe,"nic")) { 
// Every check runs before the single validity return below, so all problems are reported at once.
if (_cr.GetString("Barrio").equals("") || _cr.GetString("Distrito").equals("") || _cr.GetString("Canton").equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Los Datos de ubicacion estan incorrectos"),false);
_valid = 0;
 }
if (_cr.GetString("Tipo_ID").equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El tipo de cedula esta incorrecto"),false);
_valid = 0;
 }
if (_cr.GetString("Propietario").equals("")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El Cliente de Tener una Razon Social"),false);
_valid = 0;
 }
if (_cr.GetString("Cedula").contains("-")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de la cedula esta incorrecto"),false);
_valid = 0;
 }
// The phone must be digits only: "8888 1234" fails on the space, "8888-1234" on the dash, while
// "88881234" passes.
if (_cr.GetString("Telefono").contains("-") || _cr.GetString("Telefono").contains(" ") || !Common.IsNumber(_cr.GetString("Telefono"))) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El formato del telefono esta incorrecto"),false);
_valid = 0;
 }
if (_cr.GetString("Exonerado").equals("1")) { 
if (_cr.GetString("NumDocExo").equals("") || _cr.GetString("Nombre_InstitucionExo").equals("") || _cr.GetString("NumDocExo").equals("0")) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("El formato de exoneracion esta incorrecto"),false);
_valid = 0;
 }
// A percentage above 13 returns at once, even if the other checks passed; a non-numeric value
// skips this check.
if (Common.IsNumber(_cr.GetString("ProcentajeExo")) && Double.parseDouble(_cr.GetString("ProcentajeExo"))>13.0) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Porcentaje Exo Invalido"),false);
return "";
 }
 }
if (_valid==0) { 
return "";
 }
 }
_cod = BA.ObjectToString(_value);
// Titles longer than 30 characters are cut to their first 30.
if (_cr.GetString("Cliente").length()>30) { 
mostCurrent._ab._setabtitle(_cr.GetString("Cliente").substring(0,30));
 }else {
mostCurrent._ab._setabtitle(_cr.GetString("Cliente"));
 }
_poscl = BA.NumberToString(_index);
 }else {
// A client without FE "1" is not selected, and _cod keeps its earlier value.
Common.ToastMessageShow(BA.ObjectToCharSequence("Este cliente no esta preparado para documentos electronicos"),false);
 }
 }else {
_cod = BA.ObjectToString(_value);
mostCurrent._ab._setabtitle("Cliente Contado");
_poscl = BA.NumberToString(_index);
 }
return "";
}
/**
 * Builds one list row. The panel is briefly added to the activity at the requested size so
 * LoadLayout can lay out "Clistitem" against real dimensions, then it is removed so the list can
 * own it. The layout rebinds _lbnegocio, _lbpropietario, _lbtelefono, _lbdireccion and _imv_state
 * to this row's views, which is why they are filled after loading.
 */
public static PanelWrapper  _createlistitem(String _line1,String _line2,String _line3,String _line4,int _width,int _height,String _cod) throws Exception{
PanelWrapper _p = null;
SQL _sql3 = null;
SQL.CursorWrapper _cr = null;
_p = new PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(_p.getObject(),0,0,_width,_height);
_p.LoadLayout("Clistitem",mostCurrent.activityBA);
_p.RemoveView();
_sql3 = new SQL();
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// a leading "*" marks clients with pending accounts receivable
if (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql3.ExecQuery2("Select * from cxc where CodPadre=?",new String[]{_cod}))).getRowCount()>0) { 
// For example, a business named Tienda with a pending cxc row shows as "*Tienda".
mostCurrent._lbnegocio.setText(BA.ObjectToCharSequence("*"+_line1));
 }else {
mostCurrent._lbnegocio.setText(BA.ObjectToCharSequence(_line1));
 }
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql3.ExecQuery2("Select *  from  infofact where CodCliente=?",new String[]{_cod}));
// Any infofact row for the client shows _bmp1, otherwise _bmp2; after a visit, _marcar switches
// the row to _bmp1.
if (_cr.getRowCount()>0) { 
mostCurrent._imv_state.setBitmap(mostCurrent._bmp1.getObject());
 }else {
mostCurrent._imv_state.setBitmap(mostCurrent._bmp2.getObject());
 }
_cr.Close();
_sql3.Close();
mostCurrent._lbnegocio.setTypeface(varglobals._font1sb.getObject());
mostCurrent._lbpropietario.setText(BA.ObjectToCharSequence(_line2));
mostCurrent._lbpropietario.setTypeface(varglobals._font1sl.getObject());
// For example, phone 22223333 and code 15 give "Tel: 22223333 Cod: 15".
mostCurrent._lbtelefono.setText(BA.ObjectToCharSequence("Tel: "+_line3+" Cod: "+_cod));
mostCurrent._lbtelefono.setTypeface(varglobals._font1sl.getObject());
mostCurrent._lbdireccion.setText(BA.ObjectToCharSequence(_line4));
mostCurrent._lbdireccion.setTypeface(varglobals._font1sl.getObject());
return _p;
}
/**
 * Scales the bitmap with Bitmap.createScaledBitmap and the given filter flag, then sets its
 * density to 160 dip in pixels, which is 320 on a device with scale 2.
 */
public static CanvasWrapper.BitmapWrapper  _createscaledbitmap2(CanvasWrapper.BitmapWrapper _bmp1,int _width,int _height,boolean _replaceflg) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.InitializeStatic("android.graphics.Bitmap").RunMethod("createScaledBitmap",new Object[]{_bmp1.getObject(),_width,_height,_replaceflg}));
_jo.RunMethod("setDensity",new Object[]{Common.DipToCurrent(160)});
return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) _jo.getObject());
}
public static String  _editar() throws Exception{
return "";
}
/**
 * Runs from the globals event in afterFirstLayout, once per activity instance, and creates fresh
 * wrappers. Each view must be initialized or loaded from a layout before use.
 */
public static String  _globals() throws Exception{
mostCurrent._req = new OkHttpClientWrapper.OkHttpRequest();
mostCurrent._hc = new OkHttpClientWrapper();
mostCurrent._out = new File.OutputStreamWrapper();
mostCurrent._ab = new ahaactionbar();
mostCurrent._chkrep = new CompoundButtonWrapper.CheckBoxWrapper();
_actopsize = 0;
mostCurrent._bmplogo = new CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new CanvasWrapper.BitmapWrapper();
mostCurrent._bmp1 = new CanvasWrapper.BitmapWrapper();
mostCurrent._clv1 = new customlistview();
mostCurrent._lbnegocio = new LabelWrapper();
mostCurrent._lbpropietario = new LabelWrapper();
mostCurrent._lbtelefono = new LabelWrapper();
mostCurrent._btndia = new IconButtonWrapper();
mostCurrent._btnfact = new IconButtonWrapper();
mostCurrent._btnnuevo = new IconButtonWrapper();
mostCurrent._btneditar = new IconButtonWrapper();
mostCurrent._btnmap = new IconButtonWrapper();
mostCurrent._lbdireccion = new LabelWrapper();
mostCurrent._imv_state = new ImageViewWrapper();
mostCurrent._bm1 = new BitmapDrawable();
mostCurrent._txtbusqueda = new EditTextWrapper();
mostCurrent._bm2 = new BitmapDrawable();
mostCurrent._editpanel = new PanelWrapper();
mostCurrent._txttelefono = new EditTextWrapper();
mostCurrent._txtdireccion = new EditTextWrapper();
mostCurrent._txtpropietario = new EditTextWrapper();
mostCurrent._txtcedula = new EditTextWrapper();
mostCurrent._qrpanel1 = new PanelWrapper();
mostCurrent._ico_fact = new BitmapDrawable();
mostCurrent._ico_cxc = new BitmapDrawable();
mostCurrent._ico_dev = new BitmapDrawable();
mostCurrent._ico_prof = new BitmapDrawable();
mostCurrent._ico_visita = new BitmapDrawable();
mostCurrent._txt_correo = new EditTextWrapper();
mostCurrent._phone = new Phone.PhoneWakeState();
return "";
}
/**
 * Logs the error body, reason and status, then releases the response; no retry follows.
 */
public static String  _hcblock_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.LogImpl("236962305","Error: "+Common.SmartStringFormatter("",_response == null ? "" : _response.getErrorResponse())+", "+Common.SmartStringFormatter("",_reason)+", "+Common.SmartStringFormatter("",_statuscode),0);
if (_response!= null) { 
_response.Release();}
return "";
}
/**
 * Streams the body into _out, which is first reset to an empty byte buffer, and raises
 * ResCXC_StreamFinish when the stream is done.
 */
public static String  _hcblock_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
mostCurrent._out.InitializeToBytesArray(0);
_response.GetAsynchronously(processBA,"ResCXC",mostCurrent._out.getObject(),false,_taskid);
return "";
}
/**
 * Handler for an "l2stfact" popup. Ids 4, 1, 2, 3 and 5 lead to a new invoice, an invoice pick, a
 * collection, a return and a no-visit report.
 */
public static void  _l2stfact_itemclicked(MenuItemWrapper _item) throws Exception{
ResumableSub_l2stfact_ItemClicked rsub = new ResumableSub_l2stfact_ItemClicked(null,_item);
rsub.resume(processBA, null);
}
public static class ResumableSub_l2stfact_ItemClicked extends BA.ResumableSub {
public ResumableSub_l2stfact_ItemClicked(list_clientes parent,MenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
list_clientes parent;
MenuItemWrapper _item;
SQL _sql1 = null;
SQL.CursorWrapper _cursor1 = null;
List _facts = null;
int _i = 0;
int _index = 0;
int _result = 0;
int step20;
int limit20;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
Common.LogImpl("235586049",BA.NumberToString(_item.getId()),0);
continue;

case 1:
state = 63;
// switchObjectToInt returns the position in the list 4,1,2,3,5, so id 1 is case 1 and goes to
// state 9.
switch (BA.switchObjectToInt(_item.getId(),4,1,2,3,5)) {
case 0: {
state = 3;
break;
}
case 1: {
state = 9;
break;
}
case 2: {
state = 36;
break;
}
case 3: {
state = 42;
break;
}
case 4: {
state = 48;
break;
}
}
continue;

case 3:
state = 4;
list_clientes._factura = "";
continue;

case 4:
state = 7;
// A selected client is required, and isprof false opens facturacion for a regular invoice.
if ((_cod).equals("") == false) { 
state = 6;
}
continue;

case 6:
state = 7;
facturacion._isprof = false;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 7:
state = 63;
continue;

case 9:
state = 10;
list_clientes._factura = "";
continue;

case 10:
state = 34;
if ((_cod).equals("") == false) { 
state = 12;
}
continue;

case 12:
state = 13;
facturacion._isprof = false;
list_clientes._factura = "";
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// Lists the client's invoices from rep_infofact. With at least one, the user picks one; otherwise
// a new invoice is started.
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from rep_infofact where CodCliente=?",new String[]{list_clientes._cod}));
_facts = new List();
_facts.Initialize();
continue;

case 13:
state = 16;
step20 = 1;
limit20 = _cursor1.getRowCount()-1;
_i = 0;
state = 64;
continue;

case 64:
state = 16;
if ((step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20)) state = 15;
continue;

case 15:
state = 65;
_cursor1.setPosition(_i);
_facts.Add(_cursor1.GetString("Factura"));
continue;

case 65:
state = 64;
_i = _i + step20;
continue;

case 16:
state = 33;
if (_cursor1.getRowCount()>=1) { 
state = 18;
}else {
state = 28;
}
continue;

case 18:
state = 19;
Common.InputListAsync(_facts,BA.ObjectToCharSequence("Seleccione una Factura"),0,processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
state = 66;
return;

case 66:
state = 19;
// The WaitFor result carries the chosen index or the cancel code.
_index = (Integer) result[0];
continue;

case 19:
state = 26;
if (_index!=DialogResponse.CANCEL) { 
state = 21;
}
continue;

case 21:
state = 22;
list_clientes._factura = BA.ObjectToString(_facts.Get(_index));
continue;

case 22:
state = 25;
// An invoice whose SPI is "NPI" opens facturacion with isprof true.
if ((_sql1.ExecQuerySingleResult2("select SPI from rep_infofact where CodCliente=? and Factura=?",new String[]{list_clientes._cod,list_clientes._factura})).equals("NPI")) { 
state = 24;
}
continue;

case 24:
state = 25;
facturacion._isprof = true;
continue;

case 25:
state = 26;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 26:
state = 33;
continue;

case 28:
state = 29;
list_clientes._factura = "";
continue;

case 29:
state = 32;
if ((_cod).equals("") == false) { 
state = 31;
}
continue;

case 31:
state = 32;
facturacion._isprof = false;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 32:
state = 33;
continue;

case 33:
state = 34;
_sql1.Close();
continue;

case 34:
state = 63;
continue;

case 36:
state = 37;
continue;

case 37:
state = 40;
if ((_cod).equals("") == false) { 
state = 39;
}
continue;

case 39:
state = 40;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// cxctemp is emptied before cobros starts, so no lines from an earlier collection remain.
_sql1.ExecNonQuery("delete from cxctemp");
_sql1.Close();
Common.StartActivity(processBA,cobros.getObject());
continue;

case 40:
state = 63;
continue;

case 42:
state = 43;
continue;

case 43:
state = 46;
if ((_cod).equals("") == false) { 
state = 45;
}
continue;

case 45:
state = 46;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// devtemp is emptied before devolucion starts.
_sql1.ExecNonQuery("delete from devtemp");
Common.StartActivity(processBA,devolucion.getObject());
_sql1.Close();
continue;

case 46:
state = 63;
continue;

case 48:
state = 49;
continue;

case 49:
state = 62;
if ((_cod).equals("") == false) { 
state = 51;
}
continue;

case 51:
state = 52;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea ingresar un informe de no visita?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 67;
return;

case 67:
state = 52;
_result = (Integer) result[0];
continue;

case 52:
state = 61;
if (_result==DialogResponse.POSITIVE) { 
state = 54;
}
continue;

case 54:
state = 55;
continue;

case 55:
state = 60;
// A visit report needs a GPS fix; a latitude of "0" or empty means there is none yet.
if (varglobals._lat.equals("0") || varglobals._lat.equals("")) { 
state = 57;
}else {
state = 59;
}
continue;

case 57:
state = 60;
Common.ToastMessageShow(BA.ObjectToCharSequence("No es posible generar un informe de visita sin un GPS activo"),false);
continue;

case 59:
state = 60;
_visita();
continue;

case 60:
state = 61;
continue;

case 61:
state = 62;
// The database opened in state 51 is closed whatever the answer.
_sql1.Close();
Common.LogImpl("235586136","Ok",0);
continue;

case 62:
state = 63;
continue;

case 63:
state = -1;
continue;

default:
continue;
}
}
}
}
/**
 * Maps the popup ids 1 to 7 from _btndia_click to day names; for example, id 3 is index 2,
 * "Miercoles".
 */
public static String  _listdia_itemclicked(MenuItemWrapper _item) throws Exception{
Common.LogImpl("235782657",BA.NumberToString(_item.getId()),0);
switch (BA.switchObjectToInt(_item.getId(),1,2,3,4,5,6,7)) {
case 0: {
_busquedadia("Lunes");
 break; }
case 1: {
_busquedadia("Martes");
 break; }
case 2: {
_busquedadia("Miercoles");
 break; }
case 3: {
_busquedadia("Jueves");
 break; }
case 4: {
_busquedadia("Viernes");
 break; }
case 5: {
_busquedadia("Sabado");
 break; }
case 6: {
_busquedadia("Domingo");
 break; }
}
return "";
}
/**
 * Handler for the popup built by _btnfact_click; the "listfact" event prefix ties the two
 * together.
 */
public static void  _listfact_itemclicked(MenuItemWrapper _item) throws Exception{
ResumableSub_listfact_ItemClicked rsub = new ResumableSub_listfact_ItemClicked(null,_item);
rsub.resume(processBA, null);
}
public static class ResumableSub_listfact_ItemClicked extends BA.ResumableSub {
public ResumableSub_listfact_ItemClicked(list_clientes parent,MenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
list_clientes parent;
MenuItemWrapper _item;
SQL _sql1 = null;
adminrights _ar = null;
SQL.CursorWrapper _cursor1 = null;
String _sel = "";
List _facts = null;
int _i = 0;
int _index = 0;
int _result = 0;
int step59;
int limit59;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
Common.LogImpl("235520513",BA.NumberToString(_item.getId()),0);
continue;

case 1:
state = 67;
// Position in the list 4,2,7,3,1,5 picks the branch: id 4 (Tiquete Electronico) is case 0, id 1
// (Factura) is case 4 and id 5 (Marcar Visita) is case 5.
switch (BA.switchObjectToInt(_item.getId(),4,2,7,3,1,5)) {
case 0: {
state = 3;
break;
}
case 1: {
state = 5;
break;
}
case 2: {
state = 11;
break;
}
case 3: {
state = 17;
break;
}
case 4: {
state = 29;
break;
}
case 5: {
state = 52;
break;
}
}
continue;

case 3:
state = 67;
list_clientes._factura = "";
// This branch sets _cod to "0", the cash client, whatever was selected before.
list_clientes._cod = "0";
facturacion._isprof = false;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 5:
state = 6;
continue;

case 6:
state = 9;
// Cobro needs a real client, so both no selection and the cash client "0" are refused.
if ((_cod).equals("") == false && (_cod).equals(BA.NumberToString(0)) == false) { 
state = 8;
}
continue;

case 8:
state = 9;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_sql1.ExecNonQuery("delete from cxctemp");
_sql1.Close();
Common.StartActivity(processBA,cobros.getObject());
continue;

case 9:
state = 67;
continue;

case 11:
state = 12;
continue;

case 12:
state = 15;
if ((_cod).equals("") == false && (_cod).equals(BA.NumberToString(0)) == false) { 
state = 14;
}
continue;

case 14:
state = 15;
list_clientes._factura = "";
// Proforma opens facturacion with isprof true and no prior invoice.
facturacion._isprof = true;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 15:
state = 67;
continue;

case 17:
state = 18;
continue;

case 18:
state = 27;
if ((_cod).equals("") == false) { 
state = 20;
}
continue;

case 20:
state = 21;
_ar = new adminrights();
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
continue;

case 21:
state = 26;
// an inactive credit-note module requires admin authorization
if ((_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Notas Credito'")).equals("0")) { 
state = 23;
}else {
state = 25;
}
continue;

case 23:
state = 26;
// The side buttons are hidden while the admin dialog shows, and its outcome arrives in
// _ar_logincomplete.
mostCurrent._btndia.setVisible(false);
mostCurrent._btneditar.setVisible(false);
mostCurrent._btnfact.setVisible(false);
mostCurrent._btnnuevo.setVisible(false);
mostCurrent._btnmap.setVisible(false);
_sql1.Close();
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_sql1.ExecNonQuery("delete from devtemp");
_sql1.Close();
// The dialog raises its events on this activity's subs under the "AR" prefix.
_ar._initialize(mostCurrent.activityBA,getObject(),mostCurrent._activity,"AR","DDE Mobile",getObject());
_ar._show();
continue;

case 25:
state = 26;
_sql1.Close();
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_sql1.ExecNonQuery("delete from devtemp");
Common.StartActivity(processBA,devolucion.getObject());
_sql1.Close();
continue;

case 26:
state = 27;
continue;

case 27:
state = 67;
continue;

case 29:
state = 30;
facturacion._isprof = false;
list_clientes._factura = "";
_sql1 = new SQL();
_cursor1 = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cursor1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from rep_infofact where CodCliente=?",new String[]{list_clientes._cod}));
_sel = "";
_facts = new List();
_facts.Initialize();
continue;

case 30:
state = 33;
step59 = 1;
limit59 = _cursor1.getRowCount()-1;
_i = 0;
state = 68;
continue;

case 68:
state = 33;
if ((step59 > 0 && _i <= limit59) || (step59 < 0 && _i >= limit59)) state = 32;
continue;

case 32:
state = 69;
_cursor1.setPosition(_i);
_facts.Add(_cursor1.GetString("Factura"));
continue;

case 69:
state = 68;
_i = _i + step59;
continue;

case 33:
state = 50;
if (_cursor1.getRowCount()>=1) { 
state = 35;
}else {
state = 45;
}
continue;

case 35:
state = 36;
Common.InputListAsync(_facts,BA.ObjectToCharSequence("Seleccione una Factura"),0,processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
state = 70;
return;

case 70:
state = 36;
_index = (Integer) result[0];
// The index is kept as a string, compared with the cancel code as text, then parsed back. Picking
// the third invoice gives 2, then "2", then 2 again.
_sel = BA.NumberToString(_index);
continue;

case 36:
state = 43;
if ((_sel).equals(BA.NumberToString(DialogResponse.CANCEL)) == false) { 
state = 38;
}
continue;

case 38:
state = 39;
list_clientes._factura = BA.ObjectToString(_facts.Get((int)(Double.parseDouble(_sel))));
continue;

case 39:
state = 42;
if ((_sql1.ExecQuerySingleResult2("select SPI from rep_infofact where CodCliente=? and Factura=?",new String[]{list_clientes._cod,list_clientes._factura})).equals("NPI")) { 
state = 41;
}
continue;

case 41:
state = 42;
facturacion._isprof = true;
continue;

case 42:
state = 43;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 43:
state = 50;
continue;

case 45:
state = 46;
list_clientes._factura = "";
continue;

case 46:
state = 49;
if ((_cod).equals("") == false) { 
state = 48;
}
continue;

case 48:
state = 49;
facturacion._isprof = false;
Common.StartActivity(processBA,facturacion.getObject());
continue;

case 49:
state = 50;
continue;

case 50:
state = 67;
_sql1.Close();
continue;

case 52:
state = 53;
continue;

case 53:
state = 66;
// The visit report needs a real client, not the cash client.
if ((_cod).equals("") == false && (_cod).equals(BA.NumberToString(0)) == false) { 
state = 55;
}
continue;

case 55:
state = 56;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea ingresar un informe de visita?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
state = 71;
return;

case 71:
state = 56;
_result = (Integer) result[0];
continue;

case 56:
state = 65;
if (_result==DialogResponse.POSITIVE) { 
state = 58;
}
continue;

case 58:
state = 59;
continue;

case 59:
state = 64;
if (varglobals._lat.equals("0") || varglobals._lat.equals("")) { 
state = 61;
}else {
state = 63;
}
continue;

case 61:
state = 64;
Common.ToastMessageShow(BA.ObjectToCharSequence("No es posible generar un informe de visita sin un GPS activo"),false);
continue;

case 63:
state = 64;
_visita();
continue;

case 64:
state = 65;
continue;

case 65:
state = 66;
_sql1.Close();
Common.LogImpl("235520634","Ok",0);
continue;

case 66:
state = 67;
continue;

case 67:
state = -1;
continue;

default:
continue;
}
}
}
}
/**
 * Creates the five side buttons down the right edge. Each is 15% of the width and 15% of the
 * height, at x = 81%. The first is 14% down, and each next one is 2% plus one button height lower.
 * On a 1000 px tall screen the tops are 140, 300, 470, 640 and 810.
 */
public static String  _loadbuttons() throws Exception{
int _botonsize = 0;
int _lesp = 0;
int _abh = 0;
BitmapDrawable _icon = null;
StateListDrawable _sd = null;
mostCurrent._bm1.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"button.png",Common.DipToCurrent(400),Common.DipToCurrent(200)).getObject());
mostCurrent._bm2.Initialize(Common.LoadBitmapSample(File.getDirAssets(),"button2.png",Common.DipToCurrent(400),Common.DipToCurrent(200)).getObject());
// Icons are scaled to a square of 10% of the screen height.
_botonsize = Common.PerYToCurrent(10.0F,mostCurrent.activityBA);
_lesp = Common.PerXToCurrent(15.0F,mostCurrent.activityBA);
_abh = Common.PerYToCurrent(15.0F,mostCurrent.activityBA);
mostCurrent._btnnuevo.Initialize(processBA,"btnnuevo");
mostCurrent._btnnuevo.AddToParent(mostCurrent._activity.getObject(),Common.PerXToCurrent(81.0F,mostCurrent.activityBA),Common.PerYToCurrent(13.0F,mostCurrent.activityBA)+Common.PerYToCurrent(1.0F,mostCurrent.activityBA),_lesp,_abh);
_icon = new BitmapDrawable();
_icon.Initialize(_createscaledbitmap2(Common.LoadBitmap(File.getDirAssets(),"ico_nclie.png"),_botonsize,_botonsize,true).getObject());
_sd = new StateListDrawable();
_sd.Initialize();
// The state list holds two entries: disabled shows _bm1 and pressed shows _bm2.
_sd.AddState(-android.R.attr.state_enabled,mostCurrent._bm1.getObject());
_sd.AddState(android.R.attr.state_pressed,mostCurrent._bm2.getObject());
mostCurrent._btnnuevo.setText("");
mostCurrent._btnnuevo.setIconPadding(0);
mostCurrent._btnnuevo.setIcon(true,_icon.getObject());
mostCurrent._btnnuevo.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btnnuevo.setBackground(_sd.getObject());
mostCurrent._btnnuevo.setTextAlignment(3);
mostCurrent._btnnuevo.setTextColor(Colors.Black);
mostCurrent._btneditar.Initialize(processBA,"btneditar");
mostCurrent._btneditar.AddToParent(mostCurrent._activity.getObject(),Common.PerXToCurrent(81.0F,mostCurrent.activityBA),Common.PerYToCurrent(13.0F,mostCurrent.activityBA)+_abh+Common.PerYToCurrent(2.0F,mostCurrent.activityBA),_lesp,_abh);
_icon = new BitmapDrawable();
_icon.Initialize(_createscaledbitmap2(Common.LoadBitmap(File.getDirAssets(),"ico_eclie.png"),_botonsize,_botonsize,true).getObject());
_sd = new StateListDrawable();
_sd.Initialize();
_sd.AddState(-android.R.attr.state_enabled,mostCurrent._bm1.getObject());
_sd.AddState(android.R.attr.state_pressed,mostCurrent._bm2.getObject());
mostCurrent._btneditar.setText("");
mostCurrent._btneditar.setIconPadding(0);
mostCurrent._btneditar.setIcon(true,_icon.getObject());
mostCurrent._btneditar.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btneditar.setBackground(_sd.getObject());
mostCurrent._btneditar.setTextAlignment(3);
mostCurrent._btneditar.setTextColor(Colors.Black);
mostCurrent._btndia.Initialize(processBA,"btndia");
mostCurrent._btndia.AddToParent(mostCurrent._activity.getObject(),Common.PerXToCurrent(81.0F,mostCurrent.activityBA),Common.PerYToCurrent(13.0F,mostCurrent.activityBA)+(Common.PerYToCurrent(2.0F,mostCurrent.activityBA)+_abh)*2,_lesp,_abh);
_icon = new BitmapDrawable();
_icon.Initialize(_createscaledbitmap2(Common.LoadBitmap(File.getDirAssets(),"ico_calen.png"),_botonsize,_botonsize,true).getObject());
_sd = new StateListDrawable();
_sd.Initialize();
_sd.AddState(-android.R.attr.state_enabled,mostCurrent._bm1.getObject());
_sd.AddState(android.R.attr.state_pressed,mostCurrent._bm2.getObject());
mostCurrent._btndia.setText("");
mostCurrent._btndia.setIconPadding(0);
mostCurrent._btndia.setIcon(true,_icon.getObject());
mostCurrent._btndia.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btndia.setBackground(_sd.getObject());
mostCurrent._btndia.setTextAlignment(3);
mostCurrent._btndia.setTextColor(Colors.Black);
mostCurrent._btnfact.Initialize(processBA,"btnfact");
mostCurrent._btnfact.AddToParent(mostCurrent._activity.getObject(),Common.PerXToCurrent(81.0F,mostCurrent.activityBA),Common.PerYToCurrent(13.0F,mostCurrent.activityBA)+(Common.PerYToCurrent(2.0F,mostCurrent.activityBA)+_abh)*3,_lesp,_abh);
_icon = new BitmapDrawable();
_icon.Initialize(_createscaledbitmap2(Common.LoadBitmap(File.getDirAssets(),"ico_fact.png"),_botonsize,_botonsize,true).getObject());
_sd = new StateListDrawable();
_sd.Initialize();
_sd.AddState(-android.R.attr.state_enabled,mostCurrent._bm1.getObject());
_sd.AddState(android.R.attr.state_pressed,mostCurrent._bm2.getObject());
mostCurrent._btnfact.setText("");
mostCurrent._btnfact.setIconPadding(0);
mostCurrent._btnfact.setIcon(true,_icon.getObject());
mostCurrent._btnfact.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btnfact.setBackground(_sd.getObject());
mostCurrent._btnfact.setTextAlignment(3);
mostCurrent._btnfact.setTextColor(Colors.Black);
mostCurrent._btnmap.Initialize(processBA,"btnmap");
mostCurrent._btnmap.AddToParent(mostCurrent._activity.getObject(),Common.PerXToCurrent(81.0F,mostCurrent.activityBA),Common.PerYToCurrent(13.0F,mostCurrent.activityBA)+(Common.PerYToCurrent(2.0F,mostCurrent.activityBA)+_abh)*4,_lesp,_abh);
_icon = new BitmapDrawable();
_icon.Initialize(_createscaledbitmap2(Common.LoadBitmap(File.getDirAssets(),"ico_map.png"),_botonsize,_botonsize,true).getObject());
_icon.setGravity(Gravity.FILL);
_sd = new StateListDrawable();
_sd.Initialize();
_sd.AddState(-android.R.attr.state_enabled,mostCurrent._bm1.getObject());
_sd.AddState(android.R.attr.state_pressed,mostCurrent._bm2.getObject());
mostCurrent._btnmap.setText("");
mostCurrent._btnmap.setIconPadding(0);
mostCurrent._btnmap.setIcon(true,_icon.getObject());
mostCurrent._btnmap.setTypeface(varglobals._font1sl.getObject());
mostCurrent._btnmap.setBackground(_sd.getObject());
mostCurrent._btnmap.setTextAlignment(3);
mostCurrent._btnmap.setTextColor(Colors.Black);
return "";
}
/**
 * Opens navigation to the selected client's stored Lat and Lon with a view intent aimed at the
 * maps component; Lat 9.93 and Lon -84.08 give q=9.93,-84.08. If no app takes the intent, the
 * failure becomes a toast.
 */
public static String  _mapp() throws Exception{
IntentWrapper _i = null;
String _url = "";
SQL _sql3 = null;
SQL.CursorWrapper _cr = null;
_i = new IntentWrapper();
_sql3 = new SQL();
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql3.ExecQuery2("select * from clientes where Cod=?",new String[]{_cod}));
_cr.setPosition(0);
_url = "google.navigation:q="+_cr.GetString("Lat")+","+_cr.GetString("Lon");
_cr.Close();
_i.Initialize(IntentWrapper.ACTION_VIEW,_url);
_i.SetComponent("googlemaps");
try {
Common.StartActivity(processBA,_i.getObject());
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.ToastMessageShow(BA.ObjectToCharSequence("No se encontro Maps"),false);
 }
return "";
}
/**
 * Switches the selected row's state icon to _bmp1 once the client has an infofact row; it runs on
 * resume and after a visit. Errors, such as an empty _poscl failing to parse, are logged and
 * ignored.
 */
public static String  _marcar() throws Exception{
PanelWrapper _p = null;
SQL _sql3 = null;
try {
_sql3 = new SQL();
if ((_cod).equals("") == false) { 
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
// The fifth view (index 4) of a "Clistitem" row must be the ImageView, because it is cast to one.
if (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql3.ExecQuery2("Select *  from  infofact where CodCliente=?",new String[]{_cod}))).getRowCount()>0) { 
// mark the selected list item as visited
_p = mostCurrent._clv1._getpanel((int) (Double.parseDouble(_poscl)));
((ImageViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ImageViewWrapper(), (ImageView) _p.GetView(4).getObject())).setBitmap(mostCurrent._bmp1.getObject());
 }
 }
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
Common.LogImpl("235717136","Error",0);
 }
return "";
}
public static String  _nuevo() throws Exception{
return "";
}
/**
 * Doubles single quotes so the value fits in a single-quoted SQL literal: a'b becomes a''b.
 */
private static String _sqlquote(Object _value) {
return BA.ObjectToString(_value).replace("'","''");
}
/**
 * Resets the shared selection state when the process globals run.
 */
public static String  _process_globals() throws Exception{
_cod = "";
_prof = "";
_poscl = "";
_factura = "";
return "";
}
/**
 * Parses the block reply as a JSON array of objects. Any object with Credito "1" writes the empty
 * "DSS" flag file and finishes the activity. Parsing runs even when _success is false, and any
 * parse or database error is only logged.
 */
public static String  _rescxc_streamfinish(boolean _success,int _taskid) throws Exception{
String _ba = "";
JSONParser _fp = null;
List _versions = null;
Map _ver = null;
SQL _sql3 = null;
int _i = 0;
try {
Common.LogImpl("236831234"," "+Common.SmartStringFormatter("",_success),0);
if (_success) { 
Common.LogImpl("236831235",Common.BytesToString(mostCurrent._out.ToBytesArray(),0,mostCurrent._out.ToBytesArray().length,"ISO-8859-1"),0);
 }
// Decoded as ISO-8859-1, the same encoding used for the request body.
_ba = Common.BytesToString(mostCurrent._out.ToBytesArray(),0,mostCurrent._out.ToBytesArray().length,"ISO-8859-1");
_fp = new JSONParser();
_fp.Initialize(_ba);
Common.LogImpl("236831245",_ba,0);
_versions = _fp.NextArray();
_sql3 = new SQL();
_sql3.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
final int limit20 = _versions.getSize()-1;
for (_i = 0; _i <= limit20; _i++) {
_ver = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _versions.Get(_i));
Common.LogImpl("236831260",BA.ObjectToString(_ver.Get("Credito")),0);
// a blocked credit writes the "DSS" flag file and closes the activity
if (_ver.Get("Credito").equals("1")) { 
File.WriteString(varglobals._dirsafe,"DSS","");
mostCurrent._activity.Finish();
 }else {
Common.LogImpl("236831269","Good",0);
 }
 }
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
Common.LogImpl("236831274","1",0);
 }
return "";
}
public static String  _sp_exotipo_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * Filters text typed into an edit field. Every character outside the allowed set is removed, and
 * text longer than _size is replaced by the previous text.
 */
public static void  _textcheck(String _old,String _new,EditTextWrapper _txt1,int _size,boolean _isnumber1) throws Exception{
ResumableSub_TextCheck rsub = new ResumableSub_TextCheck(null,_old,_new,_txt1,_size,_isnumber1);
rsub.resume(processBA, null);
}
public static class ResumableSub_TextCheck extends BA.ResumableSub {
public ResumableSub_TextCheck(list_clientes parent,String _old,String _new,EditTextWrapper _txt1,int _size,boolean _isnumber1) {
this.parent = parent;
this._old = _old;
this._new = _new;
this._txt1 = _txt1;
this._size = _size;
this._isnumber1 = _isnumber1;
}
list_clientes parent;
String _old;
String _new;
EditTextWrapper _txt1;
int _size;
boolean _isnumber1;
String _v = "";
String _aux2 = "";
int _i = 0;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
continue;

case 1:
state = 6;
if (_isnumber1) { 
state = 3;
}else {
state = 5;
}
continue;

case 3:
state = 6;
// Numeric fields accept digits only. Other fields accept letters including Ñ and ñ, accented
// lowercase vowels, digits, space and . _ / - , : ( ) # * @.
_v = "0123456789";
continue;

case 5:
state = 6;
_v = "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZabcdefghijklmn\u00f1opqrstuvwyxz\u00e1\u00e9\u00ed\u00f3\u00fa.1234567890_/-,:()#*@ ";
continue;

case 6:
state = 7;
_aux2 = _new;
continue;

case 7:
state = 14;
step7 = 1;
limit7 = _new.length()-1;
_i = 0;
state = 31;
continue;

case 31:
state = 14;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) state = 9;
continue;

case 9:
state = 10;
continue;

case 10:
state = 13;
// drop characters that are not allowed
if (!_v.contains(BA.ObjectToString(_new.charAt(_i)))) { 
state = 12;
}
continue;

case 12:
state = 13;
// replace removes every occurrence of that character, so with digits only, "12-34-5" becomes
// "12345".
_aux2 = _aux2.replace(BA.ObjectToString(_new.charAt(_i)),"");
continue;

case 13:
state = 32;
continue;

case 32:
state = 31;
_i = _i + step7;
continue;

case 14:
state = 17;
if ((_new).equals(_aux2) == false) { 
state = 16;
}
continue;

case 16:
state = 17;
_txt1.setText(BA.ObjectToCharSequence(_aux2));
// Setting the text raises TextChanged again with the cleaned value, which then passes unchanged;
// the cursor is moved to the end.
_txt1.SetSelection(_txt1.getText().length(),0);
continue;

case 17:
state = 30;
// At exactly _size nothing more happens; above it the old text is restored. If the old text is
// itself longer than _size, it is cut to _size-1 characters, so a limit of 12 keeps 11.
if (_txt1.getText().length()==_size) { 
state = 19;
}else {
state = 21;
}
continue;

case 19:
state = 30;
continue;

case 21:
state = 22;
continue;

case 22:
state = 29;
if (_txt1.getText().length()>_size) { 
state = 24;
}
continue;

case 24:
state = 25;
continue;

case 25:
state = 28;
if (_old.length()>_size) { 
state = 27;
}
continue;

case 27:
state = 28;
_old = _old.substring(0,_size-1);
continue;

case 28:
state = 29;
_txt1.setText(BA.ObjectToCharSequence(_old));
_txt1.SetSelection(_txt1.getText().length(),0);
continue;

case 29:
state = 30;
continue;

case 30:
state = -1;
// A zero Sleep returns to the message loop before the sub ends.
Common.Sleep(mostCurrent.activityBA,this,0);
state = 33;
return;

case 33:
state = -1;
continue;

default:
continue;
}
}
}
}
public static void  _textchecknospace(String _old,String _new,EditTextWrapper _txt1,int _size,boolean _isnumber1) throws Exception{
ResumableSub_TextCheckNoSpace rsub = new ResumableSub_TextCheckNoSpace(null,_old,_new,_txt1,_size,_isnumber1);
rsub.resume(processBA, null);
}
/**
 * Works like ResumableSub_TextCheck, but its allowed set has no space, so spaces are removed.
 */
public static class ResumableSub_TextCheckNoSpace extends BA.ResumableSub {
public ResumableSub_TextCheckNoSpace(list_clientes parent,String _old,String _new,EditTextWrapper _txt1,int _size,boolean _isnumber1) {
this.parent = parent;
this._old = _old;
this._new = _new;
this._txt1 = _txt1;
this._size = _size;
this._isnumber1 = _isnumber1;
}
list_clientes parent;
String _old;
String _new;
EditTextWrapper _txt1;
int _size;
boolean _isnumber1;
String _v = "";
String _aux2 = "";
int _i = 0;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
continue;

case 1:
state = 6;
if (_isnumber1) { 
state = 3;
}else {
state = 5;
}
continue;

case 3:
state = 6;
_v = "0123456789";
continue;

case 5:
state = 6;
_v = "ABCDEFGHIJKLMN\u00d1OPQRSTUVWXYZabcdefghijklmn\u00f1opqrstuvwyxz\u00e1\u00e9\u00ed\u00f3\u00fa.1234567890_/-,:()#*@";
continue;

case 6:
state = 7;
_aux2 = _new;
continue;

case 7:
state = 14;
step7 = 1;
limit7 = _new.length()-1;
_i = 0;
state = 31;
continue;

case 31:
state = 14;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) state = 9;
continue;

case 9:
state = 10;
continue;

case 10:
state = 13;
if (!_v.contains(BA.ObjectToString(_new.charAt(_i)))) { 
state = 12;
}
continue;

case 12:
state = 13;
_aux2 = _aux2.replace(BA.ObjectToString(_new.charAt(_i)),"");
continue;

case 13:
state = 32;
continue;

case 32:
state = 31;
_i = _i + step7;
continue;

case 14:
state = 17;
if ((_new).equals(_aux2) == false) { 
state = 16;
}
continue;

case 16:
state = 17;
_txt1.setText(BA.ObjectToCharSequence(_aux2));
_txt1.SetSelection(_txt1.getText().length(),0);
continue;

case 17:
state = 30;
if (_txt1.getText().length()==_size) { 
state = 19;
}else {
state = 21;
}
continue;

case 19:
state = 30;
continue;

case 21:
state = 22;
continue;

case 22:
state = 29;
if (_txt1.getText().length()>_size) { 
state = 24;
}
continue;

case 24:
state = 25;
continue;

case 25:
state = 28;
if (_old.length()>_size) { 
state = 27;
}
continue;

case 27:
state = 28;
_old = _old.substring(0,_size-1);
continue;

case 28:
state = 29;
_txt1.setText(BA.ObjectToCharSequence(_old));
_txt1.SetSelection(_txt1.getText().length(),0);
continue;

case 29:
state = 30;
continue;

case 30:
state = -1;
Common.Sleep(mostCurrent.activityBA,this,0);
state = 33;
return;

case 33:
state = -1;
continue;

default:
continue;
}
}
}
}
/**
 * Sends the block check again on each tick.
 */
public static String  _timer2_tick() throws Exception{
_block();
return "";
}
public static String  _txt_correo_textchanged(String _old,String _new) throws Exception{
// Email field: no spaces and at most 60 characters.
_textchecknospace(_old,_new,mostCurrent._txt_correo,60,false);
return "";
}
/**
 * Shows at most 40 clients whose name, owner or code contains the typed text, ordered by
 * Secuencia. The text is bound as a LIKE parameter, so typing "ana" searches for "%ana%".
 */
public static void  _txtbusqueda_enterpressed() throws Exception{
ResumableSub_txtbusqueda_EnterPressed rsub = new ResumableSub_txtbusqueda_EnterPressed(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_txtbusqueda_EnterPressed extends BA.ResumableSub {
public ResumableSub_txtbusqueda_EnterPressed(list_clientes parent) {
this.parent = parent;
}
list_clientes parent;
SQL _sql1 = null;
SQL.CursorWrapper _cr = null;
int _i = 0;
int step7;
int limit7;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
        return;

case 0: {
state = 1;
_sql1 = new SQL();
_cr = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
String _pattern = "%"+mostCurrent._txtbusqueda.getText()+"%";
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * from clientes where Cliente like ? or Propietario  like ? or Cod  like ? order by Secuencia limit 40",new String[]{_pattern,_pattern,_pattern}));
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),false);
mostCurrent._clv1._clear();
continue;
}

case 1:
state = 8;
step7 = 1;
// With 40 rows at most, the sub yields only at rows 0 and 30.
limit7 = _cr.getRowCount()-1;
_i = 0;
state = 9;
continue;

case 9:
state = 8;
if ((step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7)) state = 3;
continue;

case 3:
state = 4;
continue;

case 4:
state = 7;
// yield to the UI every 30 rows
if (_i%30==0) { 
state = 6;
}
continue;

case 6:
state = 7;
Common.Sleep(mostCurrent.activityBA,this,0);
state = 11;
return;

case 11:
state = 7;
continue;

case 7:
state = 10;
_cr.setPosition(_i);
mostCurrent._clv1._add(_createlistitem(_cr.GetString("Cliente"),_cr.GetString("Propietario"),_cr.GetString("Telefono"),_cr.GetString("Direccion"),Common.PerXToCurrent(77.0F,mostCurrent.activityBA),Common.DipToCurrent(180),_cr.GetString("Cod")),Common.DipToCurrent(170),_cr.GetString("Cod"));
continue;

case 10:
state = 9;
_i = _i + step7;
continue;

case 8:
state = -1;
Common.ProgressDialogHide();
_sql1.Close();
continue;

default:
continue;
}
}
}
}
/**
 * Focusing the search box clears it.
 */
public static String  _txtbusqueda_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
mostCurrent._txtbusqueda.setText(BA.ObjectToCharSequence(""));}
return "";
}
public static String  _txtcedula_textchanged(String _old,String _new) throws Exception{
// Cedula accepts digits only, at most 12.
_textcheck(_old,_new,mostCurrent._txtcedula,12,true);
return "";
}
public static String  _txtdireccion_textchanged(String _old,String _new) throws Exception{
// Address accepts the general character set, at most 160 characters.
_textcheck(_old,_new,mostCurrent._txtdireccion,160,false);
return "";
}
public static String  _txtpropietario_textchanged(String _old,String _new) throws Exception{
// Owner name accepts the general character set, at most 80 characters.
_textcheck(_old,_new,mostCurrent._txtpropietario,80,false);
return "";
}
public static String  _txttelefono_textchanged(String _old,String _new) throws Exception{
// Phone accepts digits only, at most 20.
_textcheck(_old,_new,mostCurrent._txttelefono,20,true);
return "";
}
public static boolean  _validate_email(String _email) throws Exception{
Regex.MatcherWrapper _matcher1 = null;
_matcher1 = Regex.Matcher("^(?i)[a-z0-9!#$%&'*+=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email);
if (_matcher1.Find()) { 
return true;
 }
return false;
}
public static void  _visita() throws Exception{
ResumableSub_Visita rsub = new ResumableSub_Visita(null);
rsub.resume(processBA, null);
}
/**
 * Records a visit for the selected client. It refuses a second visit on the same day, asks for a
 * reason from motivos, inserts a zero-valued infofact row dated today, queues the route-log insert
 * to sincdata and refreshes the row icon.
 */
public static class ResumableSub_Visita extends BA.ResumableSub {
public ResumableSub_Visita(list_clientes parent) {
this.parent = parent;
}
list_clientes parent;
SQL _sql1 = null;
SQL.CursorWrapper _crbd = null;
List _l = null;
int _i = 0;
int _res = 0;
int _result = 0;
String _printer = "";
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
try {

    while (true) {
        switch (state) {
            case -1:
        return;

case 0:
state = 1;
// The date format is set before DateTime.Date so that Ingreso is written and compared in the same
// form.
DateTime.setDateFormat("yyyy-MM-dd");
_sql1 = new SQL();
_crbd = new SQL.CursorWrapper();
_l = new List();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("Select * from infofact where CodCliente=? and Ingreso=?",new String[]{_cod,DateTime.Date(DateTime.getNow())}));
continue;

case 1:
state = 23;
// Any infofact row dated today means the client was already visited.
if (_crbd.getRowCount()>0) { 
state = 3;
}else {
state = 5;
}
continue;

case 3:
state = 23;
Common.ToastMessageShow(BA.ObjectToCharSequence("Este Cliente ya fue visitado"),false);
continue;

case 5:
state = 6;
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from motivos"));
_l.Initialize();
continue;

case 6:
state = 9;
step12 = 1;
limit12 = _crbd.getRowCount()-1;
_i = 0;
state = 24;
continue;

case 24:
state = 9;
if ((step12 > 0 && _i <= limit12) || (step12 < 0 && _i >= limit12)) state = 8;
continue;

case 8:
state = 25;
_crbd.setPosition(_i);
_l.Add(_crbd.GetString("motivo"));
continue;

case 25:
state = 24;
_i = _i + step12;
continue;

case 9:
state = 10;
_res = 0;
// -1 is passed as the preselected index, so nothing starts selected.
Common.InputListAsync(_l,BA.ObjectToCharSequence("Seleccione un Motivo de Visita"),-1,processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
state = 26;
return;

case 26:
state = 10;
_res = _result = (Integer) result[0];
continue;

case 10:
state = 13;
if (_res==DialogResponse.CANCEL) { 
state = 12;
}
continue;

case 12:
state = 13;
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe selecionar un Motivo"),false);
continue;

case 13:
state = 22;
// Exceptions from here to state 19 go to state 21, which shows its toast. After the cancel toast,
// control still goes on to the lookup below.
catchState = 21;
state = 15;
continue;

case 15:
state = 16;
catchState = 21;
_printer = "";
_printer = BA.ObjectToString(_l.Get(_res));
continue;

case 16:
state = 19;
if (_res!=DialogResponse.CANCEL) { 
state = 18;
}
continue;

case 18:
state = 19;
// This row, with today's date in Ingreso, is what _createlistitem and _marcar look for to show a
// client as visited.
_sql1.ExecNonQuery2("INSERT INTO `infofact` (`Factura`,`Cliente`,`Total`,`Tipo_pago`,`Ingreso`,`FacturaPre`,`CodCliente`,`Estado`,`Usuario`,`SPI`,`Sucursal`,Descuento,Descuentopromo,IV,Ganancia,DescuentoProntoP,HoraEntrda,HoraSalida,Ruta,Agente,CodAgente) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",Common.ArrayToList(new Object[]{BA.NumberToString(0),_cod,BA.NumberToString(0),BA.NumberToString(0),DateTime.Date(DateTime.getNow()),BA.NumberToString(0),_cod,"Activa",BA.ObjectToString(varglobals._usuario),"SPI",BA.ObjectToString(varglobals._sucursal),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.NumberToString(0),BA.ObjectToString(varglobals._ruta),BA.ObjectToString(varglobals._agente),BA.ObjectToString(varglobals._codagente)}));
// The route-log insert is built as text with each value escaped by _sqlquote and handed to
// sincdata as "Insert", then "Send" is queued; both run later through CallSubDelayed.
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+_sqlquote(DateTime.Date(DateTime.getNow()))+"','"+_sqlquote(varglobals._agente)+"','"+_sqlquote(varglobals._ruta)+"','"+_sqlquote(_cod)+"','"+_sqlquote(_sql1.ExecQuerySingleResult2("Select cliente from clientes where Cod=?",new String[]{_cod}))+"','"+BA.NumberToString(0)+"','Visita','"+_sqlquote(DateTime.Time(DateTime.getNow()))+"','"+_sqlquote(varglobals._lat)+"','"+_sqlquote(varglobals._lon)+"','"+_sqlquote(_printer)+"','"+_sqlquote(varglobals._sucursal)+"','"+_sqlquote(varglobals._modalidad)+"')","Visita");
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
_marcar();
continue;

case 19:
state = 22;
continue;

case 21:
state = 22;
catchState = 0;
Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora no seleccionada"),false);
continue;

case 22:
state = 23;
catchState = 0;
continue;

case 23:
state = -1;
// Closes the database at the end of each path that reaches state 23.
_sql1.Close();
continue;

default:
continue;
            }
        }
        }
        catch (Exception e) {
			if (catchState == 0)
			    throw e;
			state = catchState;
			processBA.setLastException(e); }
    }
}
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static void  _msgbox_result() throws Exception{
}
}
