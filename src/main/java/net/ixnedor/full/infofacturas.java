/*
 * Lists documents stored in local SQLite databases and acts on the selected one: printing, sharing
 * it as an image, voiding it, mailing it again, or queuing it again for the server. The Activity
 * lifecycle methods drive the BA runtime. processBA is built once per process, a layout poll
 * triggers activity_create, and named events reach the static underscore methods by their string
 * names. Picking a type in _sptipo_itemclick, or typing in _txtbusqueda_textchanged, fills the
 * list. _listafacturas_itemclick then stores the number and type in _item and in the label text.
 * The drawer handler ResumableSub_ActionBar1_Click reads that shared state and dispatches to
 * _anular, _anular2, _reenviar or ResumableSub_SendMail, which queue SQL through sincdata or the
 * push table.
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

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import at.galdezo.b4a.ahaActionBar.ahaactionbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class infofacturas extends Activity implements B4AActivity{
	/**
	 * The live instance. Every static handler reaches the views through it, so they work only
	 * while it is set. onCreate and onResume set it, and onPause clears it unless dontPause is on.
	 */
	public static infofacturas mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised, then false for every
	 * later creation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared by all instances of this activity for the whole process. The first onCreate creates
	 * it and later ones reuse it, so process-level state survives recreation.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem before the options menu is built. While it is null,
     * onCreateOptionsMenu adds nothing and returns false.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the instance is not finishing and cleared in onDestroy, so the next
     * onCreate can finish a stale instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * When true, the list queries ignore the date and show every day's documents; when false, only
     * today's. Only a successful Historico login sets it.
     */
    public static boolean _historic = false;
    public Common __c = null;
    public ahaactionbar _ab = null;
    public static int _actopsize = 0;
    public SpinnerWrapper _spproceso = null;
    public LabelWrapper _lbfactura = null;
    public ListViewWrapper _listafacturas = null;
    public EditTextWrapper _txtbusqueda = null;
    public SpinnerWrapper _sptipo = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chkhistorico = null;
    /**
     * The selected document: slot 0 is the number, slot 1 the type, and slot 2 the process
     * description written by the drawer handler just before it dispatches.
     */
    public static String[] _item = null;
    public ColorDrawable _bdc = null;
    /**
     * Label attached to every queued statement and kardex entry of the current void. _reenviar
     * reuses whatever value was last left here.
     */
    public static String _motive = "";
    public adminrights _ar = null;
    public CanvasWrapper.BitmapWrapper _bmplogo = null;
    public CanvasWrapper.BitmapWrapper _appicon = null;
    public ListViewWrapper _listadetalle = null;
    public WebViewWrapper _webview12 = null;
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
    public pushhacienda _pushhacienda = null;
    public principal _principal = null;
    public gastos _gastos = null;
    public imagedownloader _imagedownloader = null;
    public kardexgen _kardexgen = null;
    public list_clientes _list_clientes = null;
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
     * Whether the key handlers exist, looked up on the first key event and cached. Boolean is used
     * so that null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Hands process-global setup to the package's main class by reflection, so all activities
     * share one entry point. Any failure is rethrown unchecked, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    public static Class<?> getObject() {
		return infofacturas.class;
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        
		// The first creation in a process builds the BA and records the screen density. A later
		// creation finishes an older instance that is still alive, so only one copy stays.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.infofacturas");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (infofacturas).");
				p.finish();
			}
		}
        // Marked paused until afterFirstLayout clears it once the views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features have to be requested before setContentView, so these calls come before
		// the layout is set below.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }   
		// Cleared so that nothing keeps using the old activity BA until afterFirstLayout stores
		// the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the first layout poll runs 5 ms later. wl is also
        // handed to it, so the poll can start from there instead.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a nonzero width. It then pins the measured height
	 * and width into the layout params and runs afterFirstLayout once. It stops early if the
	 * layout has already run or no instance is current.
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
	 * Runs once per instance after sizing. activityBA and _activity must exist first, because
	 * _globals and _activity_create both work on mostCurrent's views. An instance replaced in the
	 * meantime does nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.infofacturas");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.infofacturas", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before the per-activity globals event, and both come before
        // activity_create, so the create handler sees initialized state.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (infofacturas) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Flipped after the first create, so later creates in the same process pass false to
		// _activity_create.
		isFirst = false;
		// activity_create may have replaced or finished this instance, so resume is raised only if
		// it is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (infofacturas) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection, so the class still loads on platform
        // levels below 11, where the method is absent.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
    public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for
            // activity_actionbarhomeclick exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", 
                    boolean.class).invoke(
                    this.getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over building the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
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
			// Each item raises its lower-cased event name plus _click, with the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
@Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id is the one the handler treats as the action-bar home button: it raises
    // activity_actionbarhomeclick and consumes the selection.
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

    @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		// Back pressed while a keypress handler exists, on level 18 or later, is consumed at once
		// and the handler runs from a posted runnable, so finish happens outside the key dispatch.
		// For other keys the handler runs now: a null or true result consumes the key, false on
		// back finishes the activity, and false on any other key falls through to the default
		// handling.
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
				if (res == null || res == true) {
                    return true;
                }
                else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
					finish();
					return true;
				}
			}
			
		}
        return super.onKeyDown(keyCode, event);
	}
    /**
     * Makes the same decision as the synchronous branch of onKeyDown, only later, from the handler
     * queue. When run calls runDirectly, its boolean result is dropped.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true)
                return true;
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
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
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has created _activity there is nothing to report, and an
        // instance that is no longer current stays silent.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (infofacturas) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (infofacturas) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the pause event is still raised, but the activity stays marked running
        // and stays current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause that is not a finish is remembered, so a recreated activity can finish this
        // instance in onCreate.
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
        	// Resume is posted rather than raised directly, so it runs after onResume returns.
        	// ResumeMessage drops it if another instance has become current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed instance alive.
     * The current-instance test is repeated because pausing state and logging run in between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			infofacturas current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (infofacturas) Resume **");
		    if (current != mostCurrent)
    		    return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the BA first, so a waiting caller receives it. The hook gets only the
		// request and result codes, not the data.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one activity_permissionresult per permission, pairing the name with true when its
        // grant result is zero.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Entry point for a drawer click. It starts a new resumable sub with the clicked item's value; the
 * sub runs until its first wait and continues on later resume calls.
 */
public static void _actionbar1_click(Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}

/**
 * Builds the action bar and its drawer. It reads _actopsize, so _activity_create must set that
 * value first. The third argument of each drawer item is the value ActionBar1_Click switches on:
 * Ver Detalle sends Detalle, the sharing item sends DocumentoAtt, and Reenvio de Emergencia sends
 * Reenviar.
 */
public static String _actionbarini() throws Exception{
// The detail list is added in code at 12% from the top, with full width and 90% height, and stays
// hidden until the Detalle action toggles it.
mostCurrent._listadetalle.Initialize(mostCurrent.activityBA,"ListaDetalle");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._listadetalle.getObject()),(int) (0),Common.PerYToCurrent((float) (12),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (90),mostCurrent.activityBA));
mostCurrent._listadetalle.setVisible(false);
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Null)),getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Colors.LightGray);
// Both orientations get the same height, which is 12% of the screen height as computed in
// _activity_create.
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) {
mostCurrent._ab._setabheight(_actopsize);
}else {
mostCurrent._ab._setabheight(_actopsize);
}
mostCurrent._ab._setabtitle("InfoFacturas");
mostCurrent._ab._setabsubtitle(varglobals._ruta);
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
CanvasWrapper.BitmapWrapper iconImprimir = new CanvasWrapper.BitmapWrapper();
iconImprimir.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Imprimir",iconImprimir,"Imprimir");
// Contingencias, Reenviar Correo and Incompletas appear only in electronic mode. Every other item
// is added in both modes.
if (varglobals._electronica) {
CanvasWrapper.BitmapWrapper iconContingencias = new CanvasWrapper.BitmapWrapper();
iconContingencias.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Contingencias",iconContingencias,"Contingencias");
}
CanvasWrapper.BitmapWrapper iconDetalle = new CanvasWrapper.BitmapWrapper();
iconDetalle.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Ver Detalle",iconDetalle,"Detalle");
CanvasWrapper.BitmapWrapper iconDocumento = new CanvasWrapper.BitmapWrapper();
iconDocumento.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Ver Documento",iconDocumento,"Documento");
CanvasWrapper.BitmapWrapper iconAnular = new CanvasWrapper.BitmapWrapper();
iconAnular.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Anular",iconAnular,"Anular");
CanvasWrapper.BitmapWrapper iconWhatsApp = new CanvasWrapper.BitmapWrapper();
iconWhatsApp.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Enviar por WhatsApp",iconWhatsApp,"DocumentoAtt");
if (varglobals._electronica) {
CanvasWrapper.BitmapWrapper iconCorreo = new CanvasWrapper.BitmapWrapper();
iconCorreo.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Reenviar Correo",iconCorreo,"Reenviar Correo");
}
if (varglobals._electronica) {
CanvasWrapper.BitmapWrapper iconIncompletas = new CanvasWrapper.BitmapWrapper();
iconIncompletas.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Incompletas",iconIncompletas,"Incompletas");
}
CanvasWrapper.BitmapWrapper iconSalir = new CanvasWrapper.BitmapWrapper();
iconSalir.Initialize(File.getDirAssets(),"ico_salir.png");
mostCurrent._ab._addnavigationdraweritem("Salir",iconSalir,"Salir");
CanvasWrapper.BitmapWrapper iconReenviar = new CanvasWrapper.BitmapWrapper();
iconReenviar.Initialize(File.getDirAssets(),"ico_fact.png");
mostCurrent._ab._addnavigationdraweritem("Reenvio de Emergencia",iconReenviar,"Reenviar");
return "";
}

/**
 * Reads the authorization, loads the InfoFacturas layout and fills the type spinner. The spinner
 * texts are also the printjob tipo values used by the list queries, and several drawer branches
 * compare them, so renaming one changes what is found and what is allowed.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
authg._readauth(mostCurrent.activityBA);
BitmapDrawable background = new BitmapDrawable();
mostCurrent._bdc.Initialize(Colors.Black,(int) (20));
background.Initialize((android.graphics.Bitmap)(Common.LoadBitmap(File.getDirAssets(),"background2.jpg").getObject()));
// The view fields are used right after this call, so the layout has to be loaded first.
mostCurrent._activity.LoadLayout("InfoFacturas",mostCurrent.activityBA);
mostCurrent._txtbusqueda.setHint("Busqueda Aqui");
mostCurrent._txtbusqueda.setHintColor(Colors.White);
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(background.getObject()));
// Set before _actionbarini, which uses it as the bar height. For example, on a layout 1280 pixels
// tall, 12% is about 153 pixels.
_actopsize = Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
mostCurrent._appicon.Initialize(File.getDirAssets(),"logo.png");
mostCurrent._bmplogo.Initialize(File.getDirAssets(),"logo.png");
// Electronic mode offers nine document types and otherwise five. Index 0 is preselected in both
// cases.
if (varglobals._electronica) {
mostCurrent._sptipo.AddAll(Common.ArrayToList(new String[]{"FacturaElectronica","TiqueteElectronico","Contingencia","NotaCreditoElectronica","Cobro","Toma Fisica","Devolucion","Factura","Proforma"}));
}else {
mostCurrent._sptipo.AddAll(Common.ArrayToList(new String[]{"Factura","Cobro","Toma Fisica","Devolucion","Proforma"}));
}
mostCurrent._sptipo.setSelectedIndex((int) (0));
mostCurrent._listafacturas.setScrollingBackgroundColor(Colors.Transparent);
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._listafacturas.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
mostCurrent._sptipo.setTextColor(Colors.Black);
mostCurrent._spproceso.setTextColor(Colors.Black);
_actionbarini();
return "";
}

public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}

public static String _activity_resume() throws Exception{
// The authorization is read again on every resume, not only on create.
authg._readauth(mostCurrent.activityBA);
return "";
}

/**
 * Voids a document whose infofact header has SPI='SPI'. Any CXC payment blocks the void, and an
 * already voided document only gets a message. Otherwise stock is returned per article, the header
 * and lines are updated or removed locally, the same changes are queued for the server through
 * sincdata, and Send is triggered. With no SPI header, only the cannot-be-voided message is shown.
 */
public static String _anular(String _factura) throws Exception{
SQL sqlDatos = new SQL();
SQL sqlFact = new SQL();
SQL sqlPrint = new SQL();
// For example, voiding F100 labels every queued statement and kardex row of this call as Anulacion
// F100.
_motive = "Anulacion "+_factura;
sqlDatos.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
sqlFact.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
sqlPrint.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
if (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlDatos.ExecQuery2("select * from infofact where factura = ? and SPI='SPI'",new String[]{_factura}))).getRowCount()>0) {
// Lines are summed per Cod, skipping Proforma and already voided lines, so each article is
// restored once. For example, rows of 2 and 3 units of one Cod give a Cantidad of 5.
SQL.CursorWrapper detalle = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlFact.ExecQuery2("select sum(Cantidad) as Cantidad,Cod,Articulo  from factdet where factura = ? and Tipo <> 'Proforma' and Tipo <> 'Anulada' group by Cod",new String[]{_factura}));
SQL.CursorWrapper pagos = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlDatos.ExecQuery2("select * from cxc_pagos where factura = ?",new String[]{_factura}));
String estado = sqlDatos.ExecQuerySingleResult2("select Estado from infofact where factura=? and SPI='SPI'",new String[]{_factura});
String tipoPago = sqlDatos.ExecQuerySingleResult2("select Tipo_pago from infofact where factura=? and SPI='SPI'",new String[]{_factura});
// A single payment row stops the whole void before any table is changed.
if (pagos.getRowCount()>0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Un abono en CXC a sido detectado, imposible anular"),false);
}else if (!estado.equals("Anulada")) {
int last = detalle.getRowCount()-1;
for (int i = 0; i <= last; i++) {
detalle.setPosition(i);
String cantidad = detalle.GetString("Cantidad");
String cod = detalle.GetString("Cod");
// Cajas and Cartones lines get no stock or kardex change.
if (!cod.equals("Cajas") && !cod.equals("Cartones")) {
// The old stock is read before the update, so the queued route stock and the kardex row both use
// old plus quantity. For example, stock 10 and Cantidad 3 give 13 in both.
String stock = sqlDatos.ExecQuerySingleResult2("select Stock from articulos where Cod=?",new String[]{cod});
sqlDatos.ExecNonQuery2("update articulos set Stock = Stock + ? where Cod=?",Common.ArrayToList(new Object[]{cantidad,cod}));
String nuevoStock = BA.NumberToString(Double.parseDouble(stock)+Double.parseDouble(cantidad));
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update bodega_rutas set Stock='"+nuevoStock+"' where Cod='"+cod+"' and Sucursal='"+varglobals._sucursal+"' and Ruta='"+varglobals._ruta+"'",_motive);
kardexgen._gen(mostCurrent.activityBA,cantidad,detalle.GetString("Cod"),detalle.GetString("Articulo"),"AN","Anulacion",_factura,stock,BA.NumberToString(Double.parseDouble(stock)+Double.parseDouble(cantidad)),"+","0","0",_motive);
}
}
// The server statements are queued as text with the number and branch written in; the local header
// update below binds them as parameters instead.
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofact set Estado='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdet set Tipo='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and Tipo <> 'Proforma' and Tipo <> 'Anulada'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update rep_infofact set Estado='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update rep_infofact set Tipo_pago='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='SPI'",_motive);
sqlDatos.ExecNonQuery2("update infofact set Estado='Anulada' where factura=? and Sucursal=? and SPI='SPI'",Common.ArrayToList(new Object[]{_factura,varglobals._sucursal}));
// Local lines are deleted outright, while the server copy is only retagged Anulada by the queued
// update above.
sqlFact.ExecNonQuery2("delete from factdet where factura=?",Common.ArrayToList(new Object[]{_factura}));
// The printjob rows stay in the list, but their client text gets ' - Anulada' appended and descr
// becomes Anulada, which is where _listafacturas_itemclick stops adding process entries.
sqlPrint.ExecNonQuery2("update printjob set cliente= cliente || ' - Anulada', descr='Anulada' where Factura=? and tipo='Factura'",Common.ArrayToList(new Object[]{_factura}));
// Only a credit sale has a CXC row to remove, both locally and on the server.
if (tipoPago.equals("Credito")) {
sqlDatos.ExecNonQuery2("delete from cxc where factura=?",Common.ArrayToList(new Object[]{_factura}));
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","delete from cxc where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"'",_motive);
}
Common.ToastMessageShow(BA.ObjectToCharSequence("La Factura a sido Anulada"),false);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta Factura ya esta Anulada"),false);
}
sqlDatos.Close();
sqlFact.Close();
sqlPrint.Close();
// Send is triggered after this block whatever the outcome, including the payment and
// already-voided cases.
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta factura, ya no puede ser anulada"),false);
}
return "";
}

/**
 * Voids a document whose header has SPI='NPI'. Unlike _anular, it has no payment check, sums every
 * line whatever its Tipo, tags kardex rows AN* and Anulacion*, deletes only the Proforma lines
 * locally, and removes the CXC row whatever the payment type.
 */
public static String _anular2(String _factura) throws Exception{
SQL sqlDatos = new SQL();
SQL sqlFact = new SQL();
SQL sqlPrint = new SQL();
_motive = "Anulacion "+_factura;
sqlDatos.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
sqlFact.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
sqlPrint.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
SQL.CursorWrapper encabezado = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlDatos.ExecQuery2("select * from infofact where factura = ? and SPI='NPI'",new String[]{_factura}));
if (encabezado.getRowCount()>0) {
SQL.CursorWrapper detalle = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlFact.ExecQuery2("select sum(Cantidad) as Cantidad,Cod,Articulo  from factdet where factura = ? group by Cod",new String[]{_factura}));
// The Estado of the NPI header alone decides between voiding and the already-voided message.
if (!sqlDatos.ExecQuerySingleResult2("select Estado from infofact where factura=? and SPI='NPI'",new String[]{_factura}).equals("Anulada")) {
int last = detalle.getRowCount()-1;
for (int i = 0; i <= last; i++) {
detalle.setPosition(i);
String cantidad = detalle.GetString("Cantidad");
String cod = detalle.GetString("Cod");
if (!cod.equals("Cajas") && !cod.equals("Cartones")) {
String stock = sqlDatos.ExecQuerySingleResult2("select Stock from articulos where Cod=?",new String[]{cod});
sqlDatos.ExecNonQuery2("update articulos set Stock = Stock + ? where Cod=?",Common.ArrayToList(new Object[]{cantidad,cod}));
String nuevoStock = BA.NumberToString(Double.parseDouble(stock)+Double.parseDouble(cantidad));
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update bodega_rutas set Stock='"+nuevoStock+"' where Cod='"+cod+"' and Sucursal='"+varglobals._sucursal+"' and Ruta='"+varglobals._ruta+"'",_motive);
// The old stock and old plus quantity go into the kardex row, just as in _anular, but with the
// starred codes that tell NPI voids apart.
kardexgen._gen(mostCurrent.activityBA,cantidad,detalle.GetString("Cod"),detalle.GetString("Articulo"),"AN*","Anulacion*",_factura,stock,BA.NumberToString(Double.parseDouble(stock)+Double.parseDouble(cantidad)),"+","0","0",_motive);
}
}
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofact set Estado='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdet set Tipo='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and Tipo='Proforma'",_motive);
sqlDatos.ExecNonQuery2("update infofact set Estado='Anulada' where factura=? and Sucursal=? and SPI='NPI'",Common.ArrayToList(new Object[]{_factura,varglobals._sucursal}));
sqlFact.ExecNonQuery2("delete from factdet where factura=? and Tipo='Proforma'",Common.ArrayToList(new Object[]{_factura}));
sqlPrint.ExecNonQuery2("update printjob set cliente= cliente || ' - Anulada', descr='Anulada' where Factura=? and tipo='Proforma'",Common.ArrayToList(new Object[]{_factura}));
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update infofact set Estado='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update factdet set Tipo='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and Tipo <> 'Anulada'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update rep_infofact set Estado='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update rep_infofact set Tipo_pago='Anulada' where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"' and SPI='NPI'",_motive);
sqlDatos.ExecNonQuery2("delete from cxc where factura=?",Common.ArrayToList(new Object[]{_factura}));
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","delete from cxc where factura='"+_factura+"' and Sucursal='"+varglobals._sucursal+"'",_motive);
Common.ToastMessageShow(BA.ObjectToCharSequence("La Factura a sido Anulada"),false);
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta Factura ya esta Anulada"),false);
}
// Cursors and connections are closed only on this branch, where they were opened.
encabezado.Close();
detalle.Close();
sqlDatos.Close();
sqlFact.Close();
sqlPrint.Close();
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
}else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Esta factura, ya no puede ser anulada"),false);
}
return "";
}

/**
 * Callback from the admin rights dialog opened by _chkhistorico_checkedchange. Success with the
 * Historico permission turns on historic listing, so the list queries stop filtering by today's
 * date. A failure clears the flag, unchecks the box and shows the returned text.
 */
public static String _ar_logincomplete(boolean _success,Object _permiso) throws Exception{
if (_success) {
if (BA.switchObjectToInt(_permiso,"Historico") == 0) {
_historic = true;
}
mostCurrent._ar._hide();
}else {
_historic = false;
mostCurrent._chkhistorico.setChecked(false);
Common.ToastMessageShow(BA.ObjectToCharSequence(_permiso),false);
}
return "";
}

/**
 * Shows a dialog prefilled with the given address and returns the entry once _validate_email
 * accepts it. The input is read right after Show, so the dialog blocks. An invalid entry brings up
 * the dialog again, prefilled with the original address, not the rejected text.
 */
public static String _ask4mail(String _correo) throws Exception{
InputDialog dialog = new InputDialog();
dialog.setInput(_correo);
dialog.Show("A que correo desea reenviar la factura","Correo","Aceptar","","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_validate_email(dialog.getInput())) {
return dialog.getInput();
}
// Invalid address: ask again
return _ask4mail(_correo);
}

/**
 * Returns true only when the push table has no row with send=0. Otherwise it shows a toast and
 * returns false, which blocks the emergency resend.
 */
public static boolean _checkpendientes() throws Exception{
SQL sql = new SQL();
sql.Initialize(varglobals._dirsafe,varglobals._dbpush,false);
if (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery("select * from push where send=0"))).getRowCount()>0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Hay Pendientes Activos"),false);
return false;
}
return true;
}

/**
 * Checking the box opens the admin login for the Historico permission, and the outcome arrives in
 * _ar_logincomplete. Unchecking does nothing here, so _historic is cleared only by a failed login
 * or by _globals.
 */
public static String _chkhistorico_checkedchange(boolean _checked) throws Exception{
if (_checked) {
mostCurrent._ar._initialize(mostCurrent.activityBA,getObject(),mostCurrent._activity,"AR","DDE Mobile","Historico");
mostCurrent._ar._show();
}
return "";
}

/**
 * Runs on every activity creation through the globals event, so the view wrappers and per-activity
 * state start fresh. _item gets three empty slots, which lets the drawer actions test _item[1]
 * before any row has been picked.
 */
public static String _globals() throws Exception{
mostCurrent._ab = new ahaactionbar();
_actopsize = 0;
mostCurrent._spproceso = new SpinnerWrapper();
mostCurrent._lbfactura = new LabelWrapper();
mostCurrent._listafacturas = new ListViewWrapper();
mostCurrent._txtbusqueda = new EditTextWrapper();
mostCurrent._sptipo = new SpinnerWrapper();
mostCurrent._chkhistorico = new CompoundButtonWrapper.CheckBoxWrapper();
_item = new String[(int) (3)];
Arrays.fill(_item,"");
mostCurrent._bdc = new ColorDrawable();
_motive = "";
mostCurrent._ar = new adminrights();
mostCurrent._bmplogo = new CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new CanvasWrapper.BitmapWrapper();
_historic = false;
mostCurrent._listadetalle = new ListViewWrapper();
mostCurrent._webview12 = new WebViewWrapper();
return "";
}

/**
 * Stores one SQL statement in the push table, with its motive and the current date and time.
 * Single quotes become '|', the encoding _reenviar also uses; for example, Estado='X' is stored as
 * Estado=|X|. key is left empty and send is not set here.
 */
public static String _insert(String _data,String _motivo) throws Exception{
String data = _data.replace("'","|");
SQL sql = new SQL();
// setDateFormat changes the format for the whole process, so later DateTime.Date calls also give
// yyyy-MM-dd. The list queries depend on that format to match Fecha.
DateTime.setDateFormat("yyyy-MM-dd");
sql.Initialize(varglobals._dirsafe,varglobals._dbpush,false);
String fecha = DateTime.Date(DateTime.getNow());
sql.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,'',?,?,?)",Common.ArrayToList(new Object[]{data,_motivo,fecha,DateTime.Time(DateTime.getNow())}));
sql.Close();
return "";
}

/**
 * The row tag is the String array of number and type built when the list was filled. The label
 * text 'Seleccionada: ' plus the number is parsed back by Anular, Detalle and the mail sub. The
 * process spinner gets the descr of up to 50 unprinted printjob rows, newest first, and stops
 * after the first Anulada entry.
 */
public static String _listafacturas_itemclick(int _position,Object _value) throws Exception{
SQL sql = new SQL();
String[] selected = (String[]) _value;
_item[0] = selected[0];
_item[1] = selected[1];
mostCurrent._lbfactura.setText(BA.ObjectToCharSequence("Seleccionada: "+selected[0]));
sql.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
SQL.CursorWrapper cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery2("select * from printjob  where factura = ? and imp='0' order by rowid desc limit 50",new String[]{selected[0]}));
mostCurrent._spproceso.Clear();
int last = cursor.getRowCount()-1;
for (int i = 0; i <= last; i++) {
cursor.setPosition(i);
mostCurrent._spproceso.Add(cursor.GetString("descr"));
if (cursor.GetString("descr").equals("Anulada")) {
break;
}
}
mostCurrent._spproceso.setSelectedIndex((int) (0));
sql.Close();
return "";
}

public static String _process_globals() throws Exception{
return "";
}

/**
 * Queues a document again for the server. It first logs a Reenvio row in bitacora_ruteo, then
 * looks for push rows whose motive is 'Proforma - ' or 'Factura - ' plus the number, depending on
 * the spinner. If any exist, it queues deletes of the server lines and header, then copies of
 * those rows, all under one new key, with motive prefixed 'RR -' and send 0.
 */
public static String _reenviar(String _factura) throws Exception{
String fecha = DateTime.Date(DateTime.getNow());
String agente = varglobals._agente;
String ruta = varglobals._ruta;
String cod = BA.NumberToString(0);
String cliente = BA.NumberToString(0);
String motivo = mostCurrent._sptipo.getSelectedItem();
String hora = DateTime.Time(DateTime.getNow());
String lat = varglobals._lat;
String lon = varglobals._lon;
String sucursal = varglobals._sucursal;
// The log row is queued even when no push row is found below. Its motive is whatever _motive holds
// from the last void, or empty.
_insert("INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+fecha+"','"+agente+"','"+ruta+"','"+cod+"','"+cliente+"','"+_factura+"','"+motivo+"','"+hora+"','"+lat+"','"+lon+"','Reenvio','"+sucursal+"','"+varglobals._modalidad+"')",_motive);
SQL sql = new SQL();
DateTime.setDateFormat("yyyy-MM-dd");
sql.Initialize(varglobals._dirsafe,varglobals._dbpush,false);
SQL.CursorWrapper pendientes;
String deleteInfofact;
// A Proforma targets the NPI header and all of its lines. Other types target an SPI header that is
// not voided and the lines not tagged Anulada.
if (mostCurrent._sptipo.getSelectedItem().equals("Proforma")) {
pendientes = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery2("select * from push where motive=?",new String[]{"Proforma - "+_factura}));
deleteInfofact = "Delete from infofact where Factura='"+_factura+"' and SPI='NPI' and Sucursal='"+varglobals._sucursal+"'";
}else {
pendientes = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery2("select * from push where motive=?",new String[]{"Factura - "+_factura}));
deleteInfofact = "Delete from infofact where Factura='"+_factura+"' and SPI='SPI' and Sucursal='"+varglobals._sucursal+"' and Estado <> 'Anulada'";
}
String deleteFactdet;
if (mostCurrent._sptipo.getSelectedItem().equals("Proforma")) {
deleteFactdet = "Delete from factdet where Factura='"+_factura+"'  and Sucursal='"+varglobals._sucursal+"'";
}else {
deleteFactdet = "Delete from factdet where Factura='"+_factura+"'  and Tipo <> 'Anulada' and Sucursal='"+varglobals._sucursal+"'";
}
// Encoded the same way as _insert, so these rows read like the other push rows.
String factdetData = deleteFactdet.replace("'","|");
String infofactData = deleteInfofact.replace("'","|");
Reflection reflection = new Reflection();
reflection.Target = reflection.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(Common.Null),(String[])(Common.Null));
String uuid = BA.ObjectToString(reflection.RunMethod("toString"));
// One key groups every row of this resend: RR, the number, a random UUID and the current time in
// milliseconds. For example, F100 gives RRF100 followed by the UUID and the millisecond count.
String key = "RR"+_factura+uuid+BA.NumberToString(DateTime.getNow());
// Position 0 is read only when at least one matching push row exists.
if (pendientes.getRowCount()==0) {
sql.Close();
return "";
}
pendientes.setPosition((int) (0));
String motive = pendientes.GetString("motive");
String fechaPush = DateTime.Date(DateTime.getNow());
// The two deletes are inserted before the copies, so they sit earlier in the push table. Both take
// their motive from the first matching row.
sql.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora,send) values(?,?,?,?,?,?)",Common.ArrayToList(new Object[]{factdetData,key,"RR -"+motive,fechaPush,DateTime.Time(DateTime.getNow()),BA.NumberToString(0)}));
motive = pendientes.GetString("motive");
fechaPush = DateTime.Date(DateTime.getNow());
sql.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora,send) values(?,?,?,?,?,?)",Common.ArrayToList(new Object[]{infofactData,key,"RR -"+motive,fechaPush,DateTime.Time(DateTime.getNow()),BA.NumberToString(0)}));
// Each matching row is copied in cursor order with a fresh date and time; the original rows are
// left as they are.
int last = pendientes.getRowCount()-1;
for (int i = 0; i <= last; i++) {
pendientes.setPosition(i);
// Stock updates are not replayed
if (!pendientes.GetString("Data").contains("bodega_rutas") && !pendientes.GetString("Data").contains("update ruta")) {
String data = pendientes.GetString("Data");
String motiveRow = pendientes.GetString("motive");
String fechaRow = DateTime.Date(DateTime.getNow());
sql.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora,send) values(?,?,?,?,?,?)",Common.ArrayToList(new Object[]{data,key,"RR -"+motiveRow,fechaRow,DateTime.Time(DateTime.getNow()),BA.NumberToString(0)}));
}
}
sql.Close();
Common.ToastMessageShow(BA.ObjectToCharSequence("Renviada - "+_factura),true);
Common.CallSubDelayed(processBA,sincdata.getObject(),"Send");
return "";
}

public static void _sendmail() throws Exception{
ResumableSub_SendMail rsub = new ResumableSub_SendMail(null);
rsub.resume(processBA, null);
}

/**
 * Refills the document list for the chosen type from printjob. In historic mode every date
 * qualifies; otherwise only rows whose Fecha equals today in yyyy-MM-dd. Rows are grouped per
 * number and type, and the newest 50 by rowid are kept.
 */
public static String _sptipo_itemclick(int _position,Object _value) throws Exception{
SQL sql = new SQL();
sql.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
mostCurrent._listafacturas.Clear();
DateTime.setDateFormat("yyyy-MM-dd");
SQL.CursorWrapper cursor;
if (_historic) {
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery2("select * from printjob where tipo=? group by factura,tipo order by rowid desc limit 50",new String[]{BA.ObjectToString(_value)}));
}else {
SQL.CursorWrapper target = new SQL.CursorWrapper();
String tipo = BA.ObjectToString(_value);
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(target, sql.ExecQuery2("select * from printjob where tipo=? and Fecha=? group by factura,tipo order by rowid desc limit 50",new String[]{tipo,DateTime.Date(DateTime.getNow())}));
}
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTextSize((float) (12));
mostCurrent._listafacturas.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.DEFAULT_BOLD);
mostCurrent._listafacturas.getTwoLinesLayout().SecondLabel.setTextSize((float) (12));
int last = cursor.getRowCount()-1;
for (int i = 0; i <= last; i++) {
cursor.setPosition(i);
Common.LogImpl("230474256",cursor.GetString("factura"),0);
// The first line joins date, client code and name, such as '<fecha> -  (C1)Name', and the second
// line is the number. The tag carries number and type for _listafacturas_itemclick.
mostCurrent._listafacturas.AddTwoLines2(BA.ObjectToCharSequence(cursor.GetString("fecha")+" -  ("+cursor.GetString("codcliente")+")"+cursor.GetString("cliente")),BA.ObjectToCharSequence(cursor.GetString("factura")),(Object)(new String[]{cursor.GetString("factura"),cursor.GetString("tipo")}));
}
sql.Close();
return "";
}

/**
 * Same listing as _sptipo_itemclick, filtered by a substring of the number taken from the new
 * text. The type comes from the spinner's current selection, and empty text matches every number.
 */
public static String _txtbusqueda_textchanged(String _old,String _new) throws Exception{
SQL sql = new SQL();
sql.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
mostCurrent._listafacturas.Clear();
DateTime.setDateFormat("yyyy-MM-dd");
SQL.CursorWrapper cursor;
// For example, typing 12 builds the pattern %12%, so both F1200 and A012 match.
if (_historic) {
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sql.ExecQuery2("select * from printjob where tipo=? and factura like ? group by factura,tipo order by rowid desc limit 50",new String[]{mostCurrent._sptipo.getSelectedItem(),"%"+_new+"%"}));
}else {
SQL.CursorWrapper target = new SQL.CursorWrapper();
String tipo = mostCurrent._sptipo.getSelectedItem();
cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(target, sql.ExecQuery2("select * from printjob where tipo=? and factura like ? and fecha=? group by factura,tipo order by rowid desc limit 50",new String[]{tipo,"%"+_new+"%",DateTime.Date(DateTime.getNow())}));
}
int last = cursor.getRowCount()-1;
for (int i = 0; i <= last; i++) {
cursor.setPosition(i);
mostCurrent._listafacturas.AddTwoLines2(BA.ObjectToCharSequence(cursor.GetString("fecha")+" -  ("+cursor.GetString("codcliente")+")"+cursor.GetString("cliente")),BA.ObjectToCharSequence(cursor.GetString("factura")),(Object)(new String[]{cursor.GetString("factura"),cursor.GetString("tipo")}));
}
sql.Close();
return "";
}

public static boolean _validate_email(String _email) throws Exception{
if (Regex.Matcher("^(?i)[a-z0-9!#$%&'*+=?^_{|}~-]+(?:\\.[a-z0-9!#$%&'*+=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])$",_email).Find()) {
return true;
}
return false;
}

/**
 * Empty handlers named after the events the resumable subs wait for. The waiting sub receives the
 * values through its resume arguments.
 */
public static void _inputlist_result(int _index) throws Exception{
}

public static void _jobdone(httpjob _job) throws Exception{
}

public static void _msgbox_result(int _result) throws Exception{
}

public static void _pdf_complete(boolean _success) throws Exception{
}

public static void _smtp_messagesent(boolean _success) throws Exception{
}

/**
 * Drawer handler written as a state machine, so it can pause for dialogs, a sleep and an HTTP
 * reply. Each resume call runs cases until one returns after WaitFor or Sleep. The next call
 * enters the matching continuation state, which reads result[0]. Fields hold the locals between
 * calls.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.ixnedor.full.infofacturas parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.ixnedor.full.infofacturas parent;
Object _returnvalue;
SQL _sql2 = null;
String _printdata = "";
String[] _l = null;
File.OutputStreamWrapper _out = null;
String _filename = "";
IntentWrapper _in1 = null;
/**
 * Dialog answers land here. List picks are copied to _aux in Incompletas and read into _index in
 * Contingencias.
 */
int _result = 0;
SQL _sql1 = null;
String _ca = "";
SQL.CursorWrapper _cr = null;
List _listacontingencia = null;
Map _mapcontingencia = null;
int _i = 0;
int _aux = 0;
int _index = 0;
String _ffa = "";
SQL.CursorWrapper _cr99 = null;
SQL.CursorWrapper _cr2 = null;
String _estado = "";
httpjob _job = null;
ColorDrawable _cd = null;
/**
 * Step and limit of each loop are fields because a loop's state has to survive across resume
 * calls.
 */
int step90;
int limit90;
int step96;
int limit96;
int step146;
int limit146;
int step152;
int limit152;
int step317;
int limit317;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
try {

while (true) {
// State -1 ends the sub. catchState is the case to jump to on an exception; 0 means the exception
// is rethrown.
switch (state) {
case -1:
return;

case 0:
this.state = 1;
// The selected process description is stored before dispatch, so Imprimir hands number, type and
// description to the printer together.
_item[(int) (2)] = mostCurrent._spproceso.getSelectedItem();
break;

case 1:
this.state = 280;
// The drawer value picks the branch. A value not in this list leaves state 280 in place and the
// sub ends.
switch (BA.switchObjectToInt(_returnvalue,"Imprimir","DocumentoAtt","Reenviar Correo","Documento","Incompletas","Contingencias","Anular","Salir","Detalle","Reenviar")) {
case 0:
this.state = 3;
break;
case 1:
this.state = 15;
break;
case 2:
this.state = 21;
break;
case 3:
this.state = 41;
break;
case 4:
this.state = 52;
break;
case 5:
this.state = 91;
break;
case 6:
this.state = 130;
break;
case 7:
this.state = 243;
break;
case 8:
this.state = 245;
break;
case 9:
this.state = 267;
break;
}
break;

case 3:
this.state = 4;
break;

case 4:
// Preventa invoices are not printed here
this.state = 13;
if (mostCurrent._sptipo.getSelectedItem().equals("Factura") && varglobals._modalidad.equals("Preventa")) {
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 13;
break;

case 8:
this.state = 9;
// The printer service is started first and Print is then queued to it with the whole _item array.
Common.StartService(processBA,printerhandler.getObject());
break;

case 9:
this.state = 12;
// From _globals on, _item has three slots, so this test passes every time.
if (_item.length>0) {
this.state = 11;
}
break;

case 11:
this.state = 12;
Common.CallSubDelayed2(processBA,printerhandler.getObject(),"Print",(Object)(_item));
break;

case 12:
this.state = 13;
// The process spinner stays empty until another row is clicked and refills it.
mostCurrent._spproceso.Clear();
break;

case 13:
this.state = 280;
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 19;
// A row must be selected; _item[1] stays empty until _listafacturas_itemclick runs.
if (!_item[(int) (1)].equals("")) {
this.state = 18;
}
break;

case 18:
this.state = 19;
_sql2 = new SQL();
_sql2.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
_printdata = "";
_printdata = _sql2.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? limit 1",new String[]{_item[(int) (1)],_item[(int) (0)]});
// The text is split on carriage returns only to count lines, which sets the view height at 21 dip
// per line. For example, 40 lines give 840 dip.
_l = Regex.Split(BA.ObjectToString(Common.Chr((int) (13))),_printdata);
mostCurrent._webview12.setHeight((int) (_l.length*Common.DipToCurrent((int) (21))));
// The stored print text becomes HTML: each carriage return turns into an empty paragraph with no
// margin, the C format markers become bold tags, and the other markers are removed.
mostCurrent._webview12.LoadHtml(_printdata.replace(BA.ObjectToString(Common.Chr((int) (13))),"<p style='margin:0px'></p>").replace("(BEGIN FORMATC)","<b>").replace("(END FORMAT)","</b>").replace("(RREM)","").replace("BEGIN FORMATM","").replace("BEGIN FORMATT",""));
// Shown only so the page can be captured
mostCurrent._webview12.setVisible(true);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Procesando"),false);
// The five-second sleep gives the page time to render before capture; the sub then resumes in
// state 281.
Common.Sleep(mostCurrent.activityBA,this,(int) (5000));
this.state = 281;
return;

case 19:
this.state = 280;
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 39;
// Errors from here through state 36 go to state 38, which shows the exception message.
this.catchState = 38;
this.state = 24;
break;

case 24:
this.state = 25;
this.catchState = 38;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Reenviar el correo?"),BA.ObjectToCharSequence("Reenvio"),"Si","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 282;
return;

case 25:
this.state = 36;
// Only the positive button goes on; any other answer ends the branch.
if (_result==DialogResponse.POSITIVE) {
this.state = 27;
}
break;

case 27:
this.state = 28;
break;

case 28:
this.state = 35;
// Only these two electronic types can be mailed, and both start the same mail sub.
switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","NotaCreditoElectronica")) {
case 0:
this.state = 30;
break;
case 1:
this.state = 32;
break;
default:
this.state = 34;
break;
}
break;

case 30:
this.state = 35;
_sendmail();
break;

case 32:
this.state = 35;
_sendmail();
break;

case 34:
this.state = 35;
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ser un documento electronico enviable"),false);
break;

case 35:
this.state = 36;
break;

case 36:
this.state = 39;
break;

case 38:
this.state = 39;
this.catchState = 0;
// catchState is cleared first, so an error while showing this message is rethrown instead of
// looping.
Common.MsgboxAsync(BA.ObjectToCharSequence("Un error a sucedido "+Common.LastException(mostCurrent.activityBA).getMessage()),BA.ObjectToCharSequence("ERROR"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 283;
return;

case 39:
this.state = 280;
this.catchState = 0;
break;

case 41:
this.state = 42;
break;

case 42:
this.state = 45;
if (!_item[(int) (1)].equals("")) {
this.state = 44;
}
break;

case 44:
this.state = 45;
_sql2 = new SQL();
_sql2.Initialize(varglobals._dirsafe,varglobals._dbprint,false);
_printdata = "";
_printdata = _sql2.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? limit 1",new String[]{_item[(int) (1)],_item[(int) (0)]});
mostCurrent._webview12.LoadHtml(_printdata.replace(BA.ObjectToString(Common.Chr((int) (13))),"<p style='margin:0px'></p>").replace("(BEGIN FORMATC)","<b>").replace("(END FORMAT)","</b>").replace("(RREM)","").replace("BEGIN FORMATM","").replace("BEGIN FORMATT",""));
break;

case 45:
this.state = 50;
// Documento toggles the page: a visible page is hidden and a hidden one is shown, with its content
// reloaded first whenever a row is selected.
if (mostCurrent._webview12.getVisible()) {
this.state = 47;
}else {
this.state = 49;
}
break;

case 47:
this.state = 50;
mostCurrent._webview12.setVisible(false);
break;

case 49:
this.state = 50;
mostCurrent._webview12.setVisible(true);
break;

case 50:
this.state = 280;
break;

case 52:
this.state = 53;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
break;

case 53:
this.state = 62;
this.catchState = 61;
this.state = 55;
break;

case 55:
this.state = 56;
this.catchState = 61;
// An empty CodActividad and a query error lead to the same message and a finish request. Execution
// then continues into the listing.
_ca = _sql1.ExecQuerySingleResult("select CodActividad from fe_datos");
break;

case 56:
this.state = 59;
if (_ca.length()<1) {
this.state = 58;
}
break;

case 58:
this.state = 59;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 284;
return;

case 59:
this.state = 62;
break;

case 61:
this.state = 62;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 285;
return;

case 62:
this.state = 63;
this.catchState = 0;
_cr = new SQL.CursorWrapper();
// Candidates are SPI documents never sent, not in contingency, without a Clave and not voided.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada' and SPI='SPI'"));
_listacontingencia = new List();
_listacontingencia.Initialize();
_mapcontingencia = new Map();
_mapcontingencia.Initialize();
break;

case 63:
this.state = 66;
this.step90 = 1;
this.limit90 = (int) (_cr.getRowCount()-1);
_i = (int) (0);
this.state = 286;
break;

case 65:
this.state = 287;
_cr.setPosition(_i);
// The list and the map are filled in the same order, so the index the user picks is also the map
// key index. A Factura already in the map is skipped, so the indexes stay aligned.
if (!_mapcontingencia.ContainsKey((Object)(_cr.GetString("Factura")))) {
_listacontingencia.Add((Object)(_cr.GetString("Factura")+" -(FE o TE)- "+_cr.GetString("Cliente")+" - "+_cr.GetString("Total")));
_mapcontingencia.Put((Object)(_cr.GetString("Factura")),(Object)(_cr.GetString("TipoElectronico")));
}
break;

case 66:
this.state = 67;
_cr = new SQL.CursorWrapper();
// Credit notes come from infodevm, limited to Dev X Dinero returns with no send record, and are
// tagged NOTA CREDITO in the map.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia is null and Clave is null and Enviada is Null and Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI<>'NPI'"));
break;

case 67:
this.state = 70;
this.step96 = 1;
this.limit96 = (int) (_cr.getRowCount()-1);
_i = (int) (0);
this.state = 288;
break;

case 69:
this.state = 289;
_cr.setPosition(_i);
if (!_mapcontingencia.ContainsKey((Object)(_cr.GetString("Factura")))) {
_listacontingencia.Add((Object)(_cr.GetString("Factura")+" -(NC)-"+_cr.GetString("Cliente")+" - "+_cr.GetString("Total")));
_mapcontingencia.Put((Object)(_cr.GetString("Factura")),(Object)("NOTA CREDITO"));
}
break;

case 70:
this.state = 89;
// When nothing is found, the sub closes the connection and ends without a dialog.
if (_listacontingencia.getSize()>0) {
this.state = 72;
}
break;

case 72:
this.state = 73;
Common.InputListAsync(_listacontingencia,BA.ObjectToCharSequence("Seleccione una Incompleta"),(int) (0),processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 290;
return;

case 73:
// -3 and -1 mean the list was dismissed
this.state = 88;
if (_aux!=(double)(Double.parseDouble("-3")) && _aux!=(double)(Double.parseDouble("-1"))) {
this.state = 75;
}
break;

case 75:
this.state = 76;
// The picked position is an insertion index into the map, so its key is the document number handed
// to espera_electronica.
espera_electronica._facturainterno = BA.ObjectToString(_mapcontingencia.GetKeyAt(_aux));
break;

case 76:
this.state = 87;
// The spellings with a space and with an underscore map to the same document kind.
switch (BA.switchObjectToInt(_mapcontingencia.Get(_mapcontingencia.GetKeyAt(_aux)),"FACTURA_ELECTRONICA","TIQUETE ELECTRONICO","NOTA CREDITO","TIQUETE_ELECTRONICO","NOTA_CREDITO")) {
case 0:
this.state = 78;
break;
case 1:
this.state = 80;
break;
case 2:
this.state = 82;
break;
case 3:
this.state = 84;
break;
case 4:
this.state = 86;
break;
}
break;

case 78:
this.state = 87;
espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
break;

case 80:
this.state = 87;
espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
break;

case 82:
this.state = 87;
espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
break;

case 84:
this.state = 87;
espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
break;

case 86:
this.state = 87;
espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
break;

case 87:
this.state = 88;
espera_electronica._isanulacion = false;
// Set to false here, while the Anular branch sets it to true before starting the same activity.
Common.StartActivity(processBA,espera_electronica.getObject());
break;

case 88:
this.state = 89;
break;

case 89:
this.state = 280;
_sql1.Close();
break;

case 91:
this.state = 92;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
break;

case 92:
this.state = 101;
this.catchState = 100;
this.state = 94;
break;

case 94:
this.state = 95;
this.catchState = 100;
_ca = _sql1.ExecQuerySingleResult("select CodActividad from fe_datos");
break;

case 95:
this.state = 98;
if (_ca.length()<1) {
this.state = 97;
}
break;

case 97:
this.state = 98;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 291;
return;

case 98:
this.state = 101;
break;

case 100:
this.state = 101;
this.catchState = 0;
Common.MsgboxAsync(BA.ObjectToCharSequence("Codigo Actividad Invalido, Actualiza Clientes para cargarlo"),BA.ObjectToCharSequence(""),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 292;
return;

case 101:
this.state = 102;
this.catchState = 0;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr = new SQL.CursorWrapper();
// Contingencias lists documents flagged Contingencia='1' that have no Clave. From here on the flow
// mirrors Incompletas.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia='1' and Clave is Null and SPI<>'NPI'"));
_listacontingencia = new List();
_listacontingencia.Initialize();
_mapcontingencia = new Map();
_mapcontingencia.Initialize();
break;

case 102:
this.state = 105;
this.step146 = 1;
this.limit146 = (int) (_cr.getRowCount()-1);
_i = (int) (0);
this.state = 293;
break;

case 104:
this.state = 294;
_cr.setPosition(_i);
if (!_mapcontingencia.ContainsKey((Object)(_cr.GetString("Factura")))) {
_listacontingencia.Add((Object)(_cr.GetString("Factura")+" -(FE o TE)- "+_cr.GetString("Cliente")+" - "+_cr.GetString("Total")));
_mapcontingencia.Put((Object)(_cr.GetString("Factura")),(Object)(_cr.GetString("TipoElectronico")));
}
break;

case 105:
this.state = 106;
_cr = new SQL.CursorWrapper();
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI<>'NPI'"));
break;

case 106:
this.state = 109;
this.step152 = 1;
this.limit152 = (int) (_cr.getRowCount()-1);
_i = (int) (0);
this.state = 295;
break;

case 108:
this.state = 296;
_cr.setPosition(_i);
if (!_mapcontingencia.ContainsKey((Object)(_cr.GetString("Factura")))) {
_listacontingencia.Add((Object)(_cr.GetString("Factura")+" -(NC)-"+_cr.GetString("Cliente")+" - "+_cr.GetString("Total")));
_mapcontingencia.Put((Object)(_cr.GetString("Factura")),(Object)("NOTA CREDITO"));
}
break;

case 109:
this.state = 128;
if (_listacontingencia.getSize()>0) {
this.state = 111;
}
break;

case 111:
this.state = 112;
Common.InputListAsync(_listacontingencia,BA.ObjectToCharSequence("Seleccione una Contingencia"),(int) (0),processBA,false);
Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 297;
return;

case 112:
this.state = 127;
if (_index!=(double)(Double.parseDouble("-3")) && _index!=(double)(Double.parseDouble("-1"))) {
this.state = 114;
}
break;

case 114:
this.state = 115;
espera_electronica._facturainterno = BA.ObjectToString(_mapcontingencia.GetKeyAt(_index));
break;

case 115:
this.state = 126;
switch (BA.switchObjectToInt(_mapcontingencia.Get(_mapcontingencia.GetKeyAt(_index)),"FACTURA_ELECTRONICA","TIQUETE ELECTRONICO","NOTA CREDITO","TIQUETE_ELECTRONICO","NOTA_CREDITO")) {
case 0:
this.state = 117;
break;
case 1:
this.state = 119;
break;
case 2:
this.state = 121;
break;
case 3:
this.state = 123;
break;
case 4:
this.state = 125;
break;
}
break;

case 117:
this.state = 126;
espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
break;

case 119:
this.state = 126;
espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
break;

case 121:
this.state = 126;
espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
break;

case 123:
this.state = 126;
espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
break;

case 125:
this.state = 126;
espera_electronica._tipodocumentoprocesar = tipocomprobante._nota_credito_electronica(mostCurrent.activityBA);
break;

case 126:
this.state = 127;
espera_electronica._isanulacion = false;
Common.StartActivity(processBA,espera_electronica.getObject());
break;

case 127:
this.state = 128;
break;

case 128:
this.state = 280;
_sql1.Close();
break;

case 130:
this.state = 131;
break;

case 131:
this.state = 241;
if (varglobals._electronica) {
this.state = 133;
}else {
this.state = 222;
}
break;

case 133:
this.state = 134;
break;

case 134:
this.state = 220;
// The label holds 'Seleccionada: ' plus the number from the last row click. An empty label skips
// the whole action without a message.
if (!mostCurrent._lbfactura.getText().equals("")) {
this.state = 136;
}
break;

case 136:
this.state = 137;
_ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr = new SQL.CursorWrapper();
// The header is looked up by number alone. If there is no row, the message at state 218 is shown.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select Estado,Clave,Factura,SPI from infofact where Factura=?",new String[]{_ffa}));
break;

case 137:
this.state = 219;
if (_cr.getRowCount()>0) {
this.state = 139;
}else {
this.state = 218;
}
break;

case 139:
this.state = 140;
_cr.setPosition((int) (0));
_cr99 = new SQL.CursorWrapper();
// Payments for this number; together with related credit notes, they decide at state 145 whether
// voiding is allowed.
_cr99 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from cxc_pagos where Factura=?",new String[]{_ffa}));
break;

case 140:
this.state = 145;
// NPI documents are linked to credit notes by FacturaPre only, SPI ones also by their Clave.
if (_cr.GetString("SPI").equals("NPI")) {
this.state = 142;
}else {
this.state = 144;
}
break;

case 142:
this.state = 145;
_cr2 = new SQL.CursorWrapper();
_cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from infodevm where FacturaPre=? and SPI='NPI'",new String[]{_cr.GetString("Factura")}));
break;

case 144:
this.state = 145;
_cr2 = new SQL.CursorWrapper();
// SQL binds AND tighter than OR. So this matches RefClave=? with any SPI, or FacturaPre=? only
// together with SPI='SPI'. A document never sent has no Clave, which no RefClave equals.
if (_cr.GetString("Clave") == null) {
_cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from infodevm where FacturaPre=? and SPI='SPI'",new String[]{_cr.GetString("Factura")}));
}else {
_cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from infodevm where RefClave=? or FacturaPre=? and SPI='SPI'",new String[]{_cr.GetString("Clave"),_cr.GetString("Factura")}));
}
break;

case 145:
// A document with a credit note or a payment cannot be voided
this.state = 216;
if (_cr2.getRowCount()==0 && _cr99.getRowCount()==0) {
this.state = 147;
}else {
this.state = 215;
}
break;

case 147:
this.state = 148;
break;

case 148:
this.state = 213;
if (!_cr.GetString("Estado").equals("Anulada")) {
this.state = 150;
}else {
this.state = 212;
}
break;

case 150:
this.state = 151;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Anular esta este documento?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 298;
return;

case 151:
this.state = 210;
if (_result==DialogResponse.POSITIVE) {
this.state = 153;
}
break;

case 153:
this.state = 154;
break;

case 154:
this.state = 209;
// The spinner type, not the stored document, picks the void path. The two electronic types go to
// espera_electronica, Proforma goes to _anular2 when the header is NPI, and every other type gets
// a message.
switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","TiqueteElectronico","Proforma")) {
case 0:
this.state = 156;
break;
case 1:
this.state = 178;
break;
case 2:
this.state = 200;
break;
default:
this.state = 208;
break;
}
break;

case 156:
this.state = 157;
break;

case 157:
this.state = 176;
// A present Clave has to parse as a number here. The status query runs only in electronic mode, for a
// positive Clave and SPI='SPI'. Otherwise the void starts at once.
if (varglobals._electronica && _cr.GetString("Clave") != null && Double.parseDouble(_cr.GetString("Clave"))>0 && _cr.GetString("SPI").equals("SPI")) {
this.state = 159;
}else {
this.state = 175;
}
break;

case 159:
// Ask the electronic invoicing server for the document state
this.state = 160;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
_estado = "";
_job = new httpjob();
_job._initialize(processBA,"XZX",infofacturas.getObject());
_job._getrequest().setTimeout((int) (3000));
// The status request sends the configured id plus characters 21 through 40 of the Clave and gives
// up after 3 seconds. A Clave shorter than 41 characters makes substring throw, and with
// catchState 0 that exception leaves the sub.
_job._download("http://electronica.example:8863/status?doc="+varglobals._id_electronica+"-"+_cr.GetString("Clave").substring((int) (21),(int) (41)));
Common.WaitFor("jobdone", processBA, this, null);
this.state = 299;
return;

case 160:
this.state = 173;
// A failed request does not block the void; progress is hidden and the void goes ahead.
if (_job._success) {
this.state = 162;
}
break;

case 162:
this.state = 163;
break;

case 163:
this.state = 172;
// Only a reply shorter than 25 characters is read as a state; a longer reply is ignored and the
// void goes ahead.
if (_job._getstring().length()<25) {
this.state = 165;
}
break;

case 165:
this.state = 166;
_estado = _job._getstring();
break;

case 166:
this.state = 171;
// Guardado stops the void: the message is shown and the sub returns with no wait pending, so it
// ends here.
if (_estado.equals("Guardado")) {
this.state = 168;
}else {
this.state = 170;
}
break;

case 168:
this.state = 171;
Common.MsgboxAsync(BA.ObjectToCharSequence("La factura esta aun siendo procesada por Hacienda intente mas tarde"),BA.ObjectToCharSequence(""),processBA);
Common.ProgressDialogHide();
return;

case 170:
this.state = 171;
break;

case 171:
this.state = 172;
break;

case 172:
this.state = 173;
break;

case 173:
this.state = 176;
Common.ProgressDialogHide();
break;

case 175:
this.state = 176;
Common.LogImpl("230671176","awdqw",0);
break;

case 176:
this.state = 209;
// Number, document kind and the void flag are all set before the processing activity starts.
espera_electronica._facturainterno = _ffa;
espera_electronica._tipodocumentoprocesar = tipocomprobante._factura_electronica(mostCurrent.activityBA);
espera_electronica._isanulacion = true;
Common.StartActivity(processBA,espera_electronica.getObject());
break;

case 178:
this.state = 179;
break;

case 179:
this.state = 198;
// Same status check as the invoice branch, ending in a void started with the ticket kind.
if (varglobals._electronica && _cr.GetString("Clave") != null && Double.parseDouble(_cr.GetString("Clave"))>0 && _cr.GetString("SPI").equals("SPI")) {
this.state = 181;
}else {
this.state = 197;
}
break;

case 181:
this.state = 182;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),false);
_estado = "";
_job = new httpjob();
_job._initialize(processBA,"XZX",infofacturas.getObject());
_job._getrequest().setTimeout((int) (3000));
_job._download("http://electronica.example:8863/status?doc="+varglobals._id_electronica+"-"+_cr.GetString("Clave").substring((int) (21),(int) (41)));
Common.WaitFor("jobdone", processBA, this, null);
this.state = 300;
return;

case 182:
this.state = 195;
if (_job._success) {
this.state = 184;
}
break;

case 184:
this.state = 185;
break;

case 185:
this.state = 194;
if (_job._getstring().length()<25) {
this.state = 187;
}
break;

case 187:
this.state = 188;
_estado = _job._getstring();
break;

case 188:
this.state = 193;
if (_estado.equals("Guardado")) {
this.state = 190;
}else {
this.state = 192;
}
break;

case 190:
this.state = 193;
Common.MsgboxAsync(BA.ObjectToCharSequence("La factura esta aun siendo procesada por Hacienda intente mas tarde"),BA.ObjectToCharSequence(""),processBA);
Common.ProgressDialogHide();
return;

case 192:
this.state = 193;
break;

case 193:
this.state = 194;
break;

case 194:
this.state = 195;
break;

case 195:
this.state = 198;
Common.ProgressDialogHide();
break;

case 197:
this.state = 198;
Common.LogImpl("230671209","awdqw",0);
break;

case 198:
this.state = 209;
espera_electronica._facturainterno = _ffa;
espera_electronica._tipodocumentoprocesar = tipocomprobante._tiquete_electronico(mostCurrent.activityBA);
espera_electronica._isanulacion = true;
Common.StartActivity(processBA,espera_electronica.getObject());
break;

case 200:
this.state = 201;
break;

case 201:
this.state = 206;
// In electronic mode a Proforma is voided here only when its header is NPI, through _anular2.
if (_cr.GetString("SPI").equals("NPI")) {
this.state = 203;
}else {
this.state = 205;
}
break;

case 203:
this.state = 206;
_anular2(_ffa);
break;

case 205:
this.state = 206;
Common.ToastMessageShow(BA.ObjectToCharSequence("El Documento a anular debe ser una FacturaElectronica o TiqueteElectronico"),false);
break;

case 206:
this.state = 209;
break;

case 208:
this.state = 209;
Common.ToastMessageShow(BA.ObjectToCharSequence("El Documento a anular debe ser una FacturaElectronica o TiqueteElectronico"),false);
break;

case 209:
this.state = 210;
break;

case 210:
this.state = 213;
break;

case 212:
this.state = 213;
Common.ToastMessageShow(BA.ObjectToCharSequence("Ya esta anulada"),false);
break;

case 213:
this.state = 216;
break;

case 215:
this.state = 216;
Common.ToastMessageShow(BA.ObjectToCharSequence("Tiene una nota aplicada o un cobro, no se puede anular"),false);
break;

case 216:
this.state = 219;
break;

case 218:
this.state = 219;
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ser de el dia de hoy"),false);
break;

case 219:
this.state = 220;
break;

case 220:
this.state = 241;
break;

case 222:
this.state = 223;
// Without electronic mode the void runs locally: after confirmation, SPI headers go to _anular and
// NPI headers to _anular2. A missing header and a voided one both end at state 239 with the same
// message.
_ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr = new SQL.CursorWrapper();
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select Estado,SPI from infofact where Factura=?",new String[]{_ffa}));
if (_cr.getRowCount()>0) {
_cr.setPosition((int) (0));
}
break;

case 223:
this.state = 240;
if (_cr.getRowCount()==0) {
this.state = 239;
}else if (!_cr.GetString("Estado").equals("Anulada")) {
this.state = 225;
}else {
this.state = 239;
}
break;

case 225:
this.state = 226;
Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea Anular esta este documento?"),BA.ObjectToCharSequence("Informe"),"Si","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 301;
return;

case 226:
this.state = 237;
if (_result==DialogResponse.POSITIVE) {
this.state = 228;
}else {
this.state = 236;
}
break;

case 228:
this.state = 229;
break;

case 229:
this.state = 234;
if (_cr.GetString("SPI").equals("NPI")) {
this.state = 231;
}else {
this.state = 233;
}
break;

case 231:
this.state = 234;
_anular2(_ffa);
break;

case 233:
this.state = 234;
_anular(_ffa);
break;

case 234:
this.state = 237;
break;

case 236:
this.state = 237;
Common.ToastMessageShow(BA.ObjectToCharSequence("Ya esta anulada"),false);
break;

case 237:
this.state = 240;
break;

case 239:
this.state = 240;
Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ser de el dia de hoy"),false);
break;

case 240:
this.state = 241;
break;

case 241:
this.state = 280;
break;

case 243:
this.state = 280;
mostCurrent._activity.Finish();
break;

case 245:
this.state = 246;
break;

case 246:
this.state = 265;
// Detalle works only for the Factura type with a row selected, and toggles the list on each call.
// Lines are loaded only when the list is being shown.
if (mostCurrent._sptipo.getSelectedItem().equals("Factura")) {
this.state = 248;
}else {
this.state = 264;
}
break;

case 248:
this.state = 249;
break;

case 249:
this.state = 262;
if (!mostCurrent._lbfactura.getText().equals("")) {
this.state = 251;
}
break;

case 251:
this.state = 252;
mostCurrent._listadetalle.Clear();
_cd = new ColorDrawable();
_cd.Initialize(Colors.White,(int) (0));
mostCurrent._listadetalle.getTwoLinesLayout().Background = (android.graphics.drawable.Drawable)(_cd.getObject());
mostCurrent._listadetalle.getTwoLinesLayout().Label.setTextColor(Colors.Black);
mostCurrent._listadetalle.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
break;

case 252:
this.state = 261;
if (mostCurrent._listadetalle.getVisible()) {
this.state = 254;
}else {
this.state = 256;
}
break;

case 254:
this.state = 261;
mostCurrent._listadetalle.setVisible(false);
break;

case 256:
this.state = 257;
mostCurrent._listadetalle.setVisible(true);
_sql1 = new SQL();
_cr = new SQL.CursorWrapper();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbfact,false);
// Lines are grouped per Cod but not summed here, so each row shows a single stored quantity for
// that article.
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from factdet where factura = ? and Tipo <> 'Proforma' and Tipo <> 'Anulada' group by Cod",new String[]{_item[(int) (0)]}));
break;

case 257:
this.state = 260;
this.step317 = 1;
this.limit317 = (int) (_cr.getRowCount()-1);
_i = (int) (0);
this.state = 302;
break;

case 259:
this.state = 303;
_cr.setPosition(_i);
mostCurrent._listadetalle.AddTwoLines(BA.ObjectToCharSequence("("+_cr.GetString("Cod")+") "+_cr.GetString("Articulo")),BA.ObjectToCharSequence("Cantidad:"+_cr.GetString("Cantidad")));
break;

case 260:
this.state = 261;
break;

case 261:
this.state = 262;
break;

case 262:
this.state = 265;
break;

case 264:
this.state = 265;
Common.ToastMessageShow(BA.ObjectToCharSequence("Solo facturas pueden ser vistas"),false);
break;

case 265:
this.state = 280;
break;

case 267:
this.state = 268;
break;

case 268:
this.state = 279;
if (!mostCurrent._lbfactura.getText().equals("")) {
this.state = 270;
}
break;

case 270:
this.state = 271;
break;

case 271:
this.state = 278;
// A resend is allowed only when no push row is still unsent, and then only after the warning is
// confirmed.
if (_checkpendientes()) {
this.state = 273;
}
break;

case 273:
this.state = 274;
Common.Msgbox2Async(BA.ObjectToCharSequence("ADVERTENCIA, UNICAMENTE USE CON AUTORIZACION ADMINISTRATIVA"),BA.ObjectToCharSequence("Reenvio"),"Si","Cancelar","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 304;
return;

case 274:
this.state = 277;
if (_result==DialogResponse.POSITIVE) {
this.state = 276;
}
break;

case 276:
this.state = 277;
_reenviar(_item[(int) (0)]);
break;

case 277:
this.state = 278;
break;

case 278:
this.state = 279;
break;

case 279:
this.state = 280;
break;

case 280:
this.state = -1;
break;

case 281:
// Capture the rendered document and share it as an image
this.state = 19;
Common.ProgressDialogHide();
_out = new File.OutputStreamWrapper();
// The capture is written as PNG at quality 100 to ffl.png, replacing the previous file. It is then
// copied into the provider's shared folder and sent by URI through a SEND intent.
_out = File.OpenOutput(varglobals._dirsafe,"ffl.png",false);
mostCurrent._webview12.CaptureBitmap().WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),(Bitmap.CompressFormat)(BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG")));
_out.Close();
mostCurrent._webview12.setVisible(false);
_filename = "ffl.png";
File.Copy(varglobals._dirsafe,_filename,starter._provider._sharedfolder,_filename);
_in1 = new IntentWrapper();
_in1.Initialize("android.intent.action.SEND","");
_in1.SetType("image/*");
_in1.PutExtra("android.intent.extra.STREAM",(Object)(starter._provider._getfileuri(_filename)));
_in1.setFlags((int) (1));
Common.StartActivity(processBA,(Object)(_in1.getObject()));
break;

case 282:
this.state = 25;
// This and the states below are continuation states: each unpacks result[0] from the awaited event
// and jumps back to the case after the wait.
_result = (Integer) result[0];
break;

case 283:
this.state = 39;
break;

case 284:
this.state = 59;
// After Finish is requested the flow still continues to the listing, so a list dialog may still
// appear.
mostCurrent._activity.Finish();
break;

case 285:
this.state = 62;
mostCurrent._activity.Finish();
break;

case 286:
this.state = 66;
// Loop test: with zero rows the limit is -1, so the body never runs. Each pass through state 287
// adds the step and tests again.
if ((this.step90 > 0 && _i <= this.limit90) || (this.step90 < 0 && _i >= this.limit90)) this.state = 65;
break;

case 287:
this.state = 286;
_i = ((int)(0 + _i + this.step90)) ;
break;

case 288:
this.state = 70;
if ((this.step96 > 0 && _i <= this.limit96) || (this.step96 < 0 && _i >= this.limit96)) this.state = 69;
break;

case 289:
this.state = 288;
_i = ((int)(0 + _i + this.step96)) ;
break;

case 290:
this.state = 73;
_result = (Integer) result[0];
// The list index is copied into _aux, which state 73 compares against the dismissal values.
_aux = _result;
break;

case 291:
this.state = 98;
mostCurrent._activity.Finish();
break;

case 292:
this.state = 101;
mostCurrent._activity.Finish();
break;

case 293:
this.state = 105;
if ((this.step146 > 0 && _i <= this.limit146) || (this.step146 < 0 && _i >= this.limit146)) this.state = 104;
break;

case 294:
this.state = 293;
_i = ((int)(0 + _i + this.step146)) ;
break;

case 295:
this.state = 109;
if ((this.step152 > 0 && _i <= this.limit152) || (this.step152 < 0 && _i >= this.limit152)) this.state = 108;
break;

case 296:
this.state = 295;
_i = ((int)(0 + _i + this.step152)) ;
break;

case 297:
this.state = 112;
_index = (Integer) result[0];
break;

case 298:
this.state = 151;
_result = (Integer) result[0];
break;

case 299:
this.state = 160;
_job = (httpjob) result[0];
break;

case 300:
this.state = 182;
_job = (httpjob) result[0];
break;

case 301:
this.state = 226;
_result = (Integer) result[0];
break;

case 302:
this.state = 260;
if ((this.step317 > 0 && _i <= this.limit317) || (this.step317 < 0 && _i >= this.limit317)) this.state = 259;
break;

case 303:
this.state = 302;
_i = ((int)(0 + _i + this.step317)) ;
break;

case 304:
this.state = 274;
_result = (Integer) result[0];
break;
}
}
}
catch (Exception e0) {
// The exception is recorded for LastException and execution continues at catchState. With
// catchState 0 it goes up to the caller.
if (this.catchState == 0)
    throw e0;
else {
    this.state = this.catchState;
    processBA.setLastException(e0);
}
}
}
}
}

/**
 * Mails the selected electronic document with a generated PDF and the signed XML attached. It
 * reads SMTP settings from servercorreo, and the document data from infofact or infodevm depending
 * on the spinner. It then asks for the recipient and fills an HTML template. Next it parses the
 * XML to build the PDF, and finally sends the mail and waits for the result.
 */
public static class ResumableSub_SendMail extends BA.ResumableSub {
public ResumableSub_SendMail(net.ixnedor.full.infofacturas parent) {
this.parent = parent;
}
net.ixnedor.full.infofacturas parent;
String _correoenvio = "";
SMTPWrapper _stmp = null;
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
String _body = "";
String _codcliente = "";
String _ffa = "";
String _total = "";
String _referencia = "";
String _cliente = "";
String _fecha = "";
String _clave = "";
String _cedula = "";
String _tipodev = "";
String _nomenclatura = "";
feparser _parse = null;
Map _pdfdata = null;
String _user = "";
minpdf _pdf = null;
boolean _success = false;
Object _obj = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
_correoenvio = "";
_stmp = new SMTPWrapper();
_sql1 = new SQL();
_cr1 = new SQL.CursorWrapper();
_body = "";
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from servercorreo"));
break;

case 1:
this.state = 18;
// Without a servercorreo row the SMTP object is not initialized, and the flow still goes on to the
// document lookup.
if (_cr1.getRowCount()>0) {
this.state = 3;
}
break;

case 3:
this.state = 4;
_cr1.setPosition((int) (0));
break;

case 4:
this.state = 9;
// SSL uses a direct SSL connection and SSL/TLS uses STARTTLS. Any other value skips
// initialization.
switch (BA.switchObjectToInt(_cr1.GetString("Tipo"),"SSL","SSL/TLS")) {
case 0:
this.state = 6;
break;
case 1:
this.state = 8;
break;
}
break;

case 6:
this.state = 9;
_stmp.setStartTLSMode(false);
_stmp.setUseSSL(true);
_stmp.Initialize(_cr1.GetString("Servidor"),(int)(Double.parseDouble(_cr1.GetString("Puerto"))),_cr1.GetString("Mail"),_cr1.GetString("Clave"),"smtp");
break;

case 8:
this.state = 9;
_stmp.setStartTLSMode(true);
_stmp.setUseSSL(false);
_stmp.Initialize(_cr1.GetString("Servidor"),(int)(Double.parseDouble(_cr1.GetString("Puerto"))),_cr1.GetString("Mail"),_cr1.GetString("Clave"),"smtp");
break;

case 9:
this.state = 10;
_stmp.setHtmlBody(true);
break;

case 10:
this.state = 17;
// An OtroFrom that is set and differs from Mail becomes the sender.
if (!_cr1.GetString("OtroFrom").equals("")) {
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
this.state = 16;
if (!_cr1.GetString("Mail").equals(_cr1.GetString("OtroFrom"))) {
this.state = 15;
}
break;

case 15:
this.state = 16;
_stmp.Sender = _cr1.GetString("OtroFrom");
break;

case 16:
this.state = 17;
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 19;
_cr1.Close();
_sql1.Close();
_codcliente = "";
_body = "";
_ffa = mostCurrent._lbfactura.getText().replace("Seleccionada: ","");
_total = "";
_referencia = "";
_cliente = "";
_fecha = "";
_clave = "";
_cedula = "";
_tipodev = "";
_nomenclatura = "";
break;

case 19:
this.state = 24;
// Only the two electronic types load data. FE_ and NC_ prefix the file names; for example, an
// invoice's XML is FE_ plus its Clave plus .xml.
switch (BA.switchObjectToInt(mostCurrent._sptipo.getSelectedItem(),"FacturaElectronica","NotaCreditoElectronica")) {
case 0:
this.state = 21;
break;
case 1:
this.state = 23;
break;
}
break;

case 21:
this.state = 24;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select Factura,Total,CodCliente,Cliente,Clave,Ingreso from infofact where Factura=?",new String[]{_ffa}));
_cr1.setPosition((int) (0));
_clave = _cr1.GetString("Clave");
_total = _cr1.GetString("Total");
_fecha = _cr1.GetString("Ingreso");
_codcliente = _cr1.GetString("CodCliente");
_cliente = _cr1.GetString("Cliente");
_sql1.Close();
_nomenclatura = "FE_";
_body = File.ReadString(File.getDirAssets(),"email.html");
break;

case 23:
this.state = 24;
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select Factura,Total,CodCliente,Cliente,Clave,Ingreso,Motivo,RefClave from infodevm where Factura=? and SPI='SPI'",new String[]{_ffa}));
_cr1.setPosition((int) (0));
_nomenclatura = "NC_";
_clave = _cr1.GetString("Clave");
_total = _cr1.GetString("Total");
_fecha = _cr1.GetString("Ingreso");
_codcliente = _cr1.GetString("CodCliente");
_cliente = _cr1.GetString("Cliente");
_referencia = _cr1.GetString("RefClave");
_tipodev = _cr1.GetString("Motivo");
_sql1.Close();
_body = File.ReadString(File.getDirAssets(),"email2.html");
break;

case 24:
this.state = 50;
// A document with an empty Clave skips the recipient prompt and the send, and the sub ends.
if (_clave.length()>0) {
this.state = 26;
}
break;

case 26:
this.state = 27;
// This connection stays open until the fe_datos read in state 44 uses it.
_sql1 = new SQL();
_sql1.Initialize(varglobals._dirsafe,varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select Mail,Cedula from clientes where Cod=?",new String[]{_codcliente}));
_cr1.setPosition((int) (0));
// _ask4mail blocks until a valid address is entered, so the progress dialog appears only after
// that.
_correoenvio = _ask4mail(_cr1.GetString("Mail"));
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Enviando...."),false);
_cedula = _cr1.GetString("Cedula");
_cr1.Close();
break;

case 27:
this.state = 49;
// _ask4mail returns only addresses that passed validation, so this test passes whenever it
// returns.
if (_correoenvio.length()>0) {
this.state = 29;
}
break;

case 29:
this.state = 30;
_stmp.getTo().Add((Object)(_correoenvio));
_stmp.setAuthMethod(SMTPWrapper.AUTH_LOGIN);
// Template placeholders are replaced with document values. For an invoice, (Tipo Nota) and (Nota)
// become empty, because those fields stay as empty strings.
_body = _body.replace("(Clave)",_clave);
_body = _body.replace("(Fecha)",_fecha);
_body = _body.replace("(Emisor)",varglobals._negocio+" - "+varglobals._nombre);
_body = _body.replace("(Receptor)",_cliente);
_body = _body.replace("(CedEmisor)",varglobals._cedula);
_body = _body.replace("(CedReceptor)",_cedula);
_body = _body.replace("(Tipo)",mostCurrent._sptipo.getSelectedItem());
_body = _body.replace("(Tipo Nota)",_tipodev);
_body = _body.replace("(Nota)",_referencia);
_body = _body.replace("(Monto)",_total);
// Every '=' is then written as =3D, including any inside the values inserted above. For example,
// href=x becomes href=3Dx.
_body = _body.replace("=","=3D");
_body = _body.replace("(COMENTARIO)","");
_stmp.setSubject("Reenvio Documento "+_clave);
_stmp.setBody(_body);
_parse = new feparser();
// The XML is read from the signed-xml folder under the base directory, with the same prefix and
// Clave as the attachments.
_parse._initialize(processBA,File.ReadString(varglobals._dirsafe+"/signed-xml",_nomenclatura+_clave+".xml"));
_pdfdata = new Map();
_pdfdata.Initialize();
_pdfdata.Put((Object)("emisor"),(Object)(_parse._getemisor()));
break;

case 30:
this.state = 39;
// The three confirmation types set mensaje to true; every other type sets it to false.
switch (BA.switchObjectToInt(_parse._gettipocomprobante().Tipo,tipocomprobante._confirm_acept_comprobante_electronico(mostCurrent.activityBA).Tipo,tipocomprobante._confirm_acept_parcial_comprobante_electronico(mostCurrent.activityBA).Tipo,tipocomprobante._confirm_rechazo_comprobante_electronico(mostCurrent.activityBA).Tipo)) {
case 0:
this.state = 32;
break;
case 1:
this.state = 34;
break;
case 2:
this.state = 36;
break;
default:
this.state = 38;
break;
}
break;

case 32:
this.state = 39;
_pdfdata.Put((Object)("mensaje"),(Object)(true));
break;

case 34:
this.state = 39;
_pdfdata.Put((Object)("mensaje"),(Object)(true));
break;

case 36:
this.state = 39;
_pdfdata.Put((Object)("mensaje"),(Object)(true));
break;

case 38:
this.state = 39;
_pdfdata.Put((Object)("mensaje"),(Object)(false));
break;

case 39:
// Tickets carry no receptor
this.state = 44;
// For a ticket, no receptor entry is put in the map.
if (_parse._gettipocomprobante().Tipo.equals(tipocomprobante._tiquete_electronico(mostCurrent.activityBA).Tipo)) {
this.state = 41;
}else {
this.state = 43;
}
break;

case 41:
this.state = 44;
break;

case 43:
this.state = 44;
_pdfdata.Put((Object)("receptor"),(Object)(_parse._getreceptor()));
break;

case 44:
this.state = 45;
_pdfdata.Put((Object)("tipo"),(Object)(_parse._gettipocomprobante()));
_pdfdata.Put((Object)("condicion"),(Object)(_parse._getcondicionventa()));
_pdfdata.Put((Object)("fecha"),(Object)(_parse._getfechaemision_rcf3339()));
_pdfdata.Put((Object)("lineas"),(Object)(_parse._getlistresumeneslineas().getObject()));
_pdfdata.Put((Object)("clave"),(Object)(_parse._getclave()));
_pdfdata.Put((Object)("consecutivo"),(Object)(_parse._getnumeroconsecutivo()));
_pdfdata.Put((Object)("medios"),(Object)(_parse._getlistamediospago().getObject()));
_pdfdata.Put((Object)("plazo"),(Object)(_parse._getplazocredito()));
_pdfdata.Put((Object)("otros"),(Object)(_parse._getotros().getObject()));
_pdfdata.Put((Object)("referencias"),(Object)(_parse._getlistreferencias().getObject()));
_pdfdata.Put((Object)("moneda"),(Object)(_parse._getcodigomoneda()));
_pdfdata.Put((Object)("cambio"),(Object)(_parse._gettipocambio()));
_pdfdata.Put((Object)("otroscargos"),(Object)(_parse._getotroscargos().getObject()));
// The PDF version field is fixed at 4.4.
_pdfdata.Put((Object)("version"),(Object)("4.4"));
_cr1 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from fe_datos"));
_cr1.setPosition((int) (0));
_user = _cr1.GetString("User1");
_cr1.Close();
_pdf = new minpdf();
// Whether User1 contains stag is passed to minpdf as its last argument.
_pdf._initialize(processBA,_pdfdata,infofacturas.getObject(),_user.contains("stag"));
_pdf._generar();
// The sub resumes in state 51 with the PDF result.
Common.WaitFor("pdf_complete", processBA, this, _pdf);
this.state = 51;
return;

case 45:
this.state = 48;
if (!_success) {
this.state = 47;
}
break;

case 47:
this.state = 48;
Common.LogImpl("230802115",Common.LastException(mostCurrent.activityBA).getMessage(),0);
break;

case 48:
this.state = 49;
Common.ProgressDialogHide();
break;

case 49:
this.state = 50;
break;

case 50:
this.state = -1;
break;

case 51:
this.state = 45;
_success = (Boolean) result[0];
// The PDF result is overwritten by the send result before state 45 tests it, so only a failed send
// gets logged.
_stmp.AddAttachment(varglobals._dirsafe+"/pdf",_nomenclatura+_clave+".pdf");
_stmp.AddAttachment(varglobals._dirsafe+"/signed-xml",_nomenclatura+_clave+".xml");
// Send returns the object that WaitFor matches against the smtp_messagesent event.
_obj = _stmp.Send(processBA);
Common.WaitFor("smtp_messagesent", processBA, this, _obj);
this.state = 52;
return;

case 52:
this.state = 45;
_success = (Boolean) result[0];
Common.LogImpl("230802113","Correo: Enviado "+BA.ObjectToString(_success),0);
break;
}
}
}
}
}
