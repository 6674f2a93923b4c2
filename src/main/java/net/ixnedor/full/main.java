/*
 * Entry activity: it waits for its first layout, initializes the process-wide globals of every
 * module it lists, then runs a create coroutine. The coroutine requests runtime permissions,
 * copies the bundled databases out of the assets, loads or creates the device key, applies
 * tolerant schema changes and reads the encrypted "auth" file into varglobals. Login posts the
 * credentials as JSON through the shared OkHttp client, and the reply streams into the shared _out
 * buffer. The reply is then encrypted into "auth" and read back, which leads to route selection
 * and finally to the login activity. The lifecycle callbacks forward to processBA hooks and
 * events, and mostCurrent tracks the live instance.
 */
package net.ixnedor.full;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the BA runtime can add menu items and drive this activity through
 * processBA events instead of subclass overrides.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. The static helpers below reach views and module fields through it, so
	 * calling them while it is null throws a NullPointerException.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout has seen a real width. It stops the polling runnable and keeps
	 * afterFirstLayout from running twice for the same onCreate, and onCreate resets it for every
	 * new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed as FirstTime to activity_create. It stays true only until the first create event in
	 * this process has been raised.
	 */
	static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run once per process. It is set before the module calls, so a
     * throw part way through is never retried by a later call.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA that outlives activity instances. onCreate builds it only when it is still
	 * null, so a null value marks a fresh process and a non-null one marks a recreated activity.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to layout. It stays null from onCreate until afterFirstLayout, and
     * onResume relies on that null to skip its resume message during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate in the same
     * process finishes that instance, so at most one main stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and does not mark
     * processBA as paused.
     */
    public static boolean dontPause;
    /**
     * Shared by the login and route requests. The request is re-initialized before each POST, and
     * _hc is re-initialized with the event prefix that should receive the reply ("hc" or
     * "HCRuta").
     */
    public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _req = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
/**
 * Buffer that receives each response body. Each success handler resets it to an empty byte array
 * before streaming into it, so responses are read one at a time and the stream-finish handlers
 * read whatever it holds at that point.
 */
public static anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
/**
 * Assigned in _process_globals and not read anywhere in this class.
 */
public static int _version1 = 0;
public static String _cabysversion = "";
/**
 * _cabisbd names the database file whose absence makes _checkfiles copy the _cabysversion archive
 * from the assets and unzip it.
 */
public static String _cabisbd = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_user = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_pass = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_acceso = null;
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
 * Runs _process_globals of this class first, then of each listed module in the listed order.
 * afterFirstLayout calls it before initializeGlobals and before activity_create, so every module's
 * statics exist before user code runs.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            acumulados._process_globals();
            administrador._process_globals();
            authg._process_globals();
            cobros._process_globals();
            configuracion._process_globals();
            devolucion._process_globals();
            facturacion._process_globals();
            printerhandler._process_globals();
            espera_electronica._process_globals();
            infofacturas._process_globals();
            pushhacienda._process_globals();
            principal._process_globals();
            gastos._process_globals();
            imagedownloader._process_globals();
            kardexgen._process_globals();
            list_clientes._process_globals();
            login._process_globals();
            modulos._process_globals();
            pedidos._process_globals();
            sendemail._process_globals();
            sinccheck._process_globals();
            sincdata._process_globals();
            starter._process_globals();
            toma2._process_globals();
            tomafisica._process_globals();
            utils._process_globals();
            varglobals._process_globals();
            httputils2service._process_globals();
            situacioncomprobante._process_globals();
            tipocodigo._process_globals();
            tipocomprobante._process_globals();
            tipodocumentoreferencia._process_globals();
            tipoexoneracion._process_globals();
            tipoidentificacion._process_globals();
            tipoimpuesto._process_globals();
            tipolinea._process_globals();
            tipomensaje._process_globals();
            tipootroscargos._process_globals();
            validatedata._process_globals();
            codigoreferencia._process_globals();
            codigosdescuento._process_globals();
            codigotarifa._process_globals();
            codinstitucionexo._process_globals();
            condicionpago._process_globals();
            condicionventa._process_globals();
            errorhandler._process_globals();
            factoresiva._process_globals();
            fomafarmaceutica._process_globals();
            gessaref._process_globals();
            mediopago._process_globals();
        } catch (Exception e) {
            // _process_globals methods declare Exception, so a checked failure is wrapped to leave
            // the method unchecked, and it propagates out of afterFirstLayout.
            throw new RuntimeException(e);
        }
    }
}
                
       /**
        * Creates or reuses processBA, sets up the window, installs an empty BALayout and schedules
        * the first-layout poll. The actual create logic waits until the layout has a real size.
        */
       public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // First creation in this process: the BA loads the event subs of this class by reflection
        // and stores the display density, which BALayout uses to scale layout units to pixels.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// Recreation while an older instance paused without finishing is still alive. That
			// instance is finished so only one copy handles events.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The process counts as paused until afterFirstLayout has raised activity_create and calls
        // setActivityPaused(false).
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView below, and Android throws if a
		// feature is requested after content has been added.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
       	}
		// Drops the previous instance's activity BA until afterFirstLayout stores a weak reference
		// to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // wl is passed to startFromActivity. Only when that call returns true is the first poll
        // posted here, 5 ms later.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has been measured, which shows as a non-zero width. It
	 * then fixes the layout params to the measured pixel size and calls afterFirstLayout exactly
	 * once. It quietly stops if the instance has already been paused, which leaves mostCurrent
	 * null.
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
			// Pinning the params to the measured size means later layout loads see fixed pixel
			// dimensions, not wrap/match values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Second half of creation, run after the first layout pass. It builds the activity BA and
	 * wrapper, runs the process and activity globals, raises activity_create, and then raises
	 * activity_resume if this instance is still in front.
	 */
	private void afterFirstLayout() {
        // A later instance may have replaced this one while the poll was pending, and the stale
        // instance must not create anything.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter so views created for this activity get ids starting from
        // zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Shell-mode path: SHELL is raised only on the first create, CREATE hands over the
        // process, activity and density objects, and the wrapper is then re-bound for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals must exist before the "globals" event. The "globals" event in turn
        // precedes activity_create, which loads the "Login" layout into the view wrappers created
        // by _globals.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create starts a coroutine that can suspend on dialogs and permission requests.
		// If that leads to onPause clearing mostCurrent, the resume part is skipped here and
		// ResumeMessage handles the next resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later so that
        // onCreateOptionsMenu rebuilds the menu from menuItems added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects items added from event code. The list is created lazily, and onCreateOptionsMenu
	 * turns each entry into a native menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when an activity_actionbarhomeclick sub exists,
	 * which makes onOptionsItemSelected deliver it. A hook that returns true takes over the menu
	 * entirely. With no items the method returns false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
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
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so addToBar items go on
				        // the action bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, so an item named "Save" raises save_click
			// when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 /**
  * The home button raises activity_actionbarhomeclick and consumes the selection. All other items
  * go to the default handling, while item clicks themselves arrive through
  * B4AMenuItemsClickListener.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true so the menu is shown, whatever the hook does.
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
    /**
     * activity_windowfocuschanged is raised only when that sub exists, with the new focus state as
     * its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Per-item listener that raises "<eventName>_click" from the UI thread with the item title as
	 * sender, and always reports the click as handled.
	 */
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
    /**
     * Lets other modules pass this class to StartActivity and similar calls.
     */
    public static Class<?> getObject() {
		return main.class;
	}
	/**
	 * Cached existence of the activity_keypress and activity_keyup subs. null means not yet
	 * checked, so processBA is asked once on the first key event and the answer is reused after
	 * that.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * Hook first, then activity_keypress. On API 18 and later the back key is consumed at once and
	 * the event runs later on the handler. Any other key is raised synchronously and falls through
	 * to the default handling when the sub returns False.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// For example, back on API 18: onKeyDown returns true straight away, HandleKeyDelayed
			// raises activity_keypress afterwards, and if that returns False the activity is
			// finished there.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Same pattern for key release. The event may return null or True to consume the key, and only
	 * an explicit False lets the system see it.
	 */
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
	/**
	 * setIntent makes later getIntent calls return this newest intent, not the one that started
	 * the activity.
	 */
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * A pause before afterFirstLayout has created _activity, or a pause on an instance that is no
     * longer current, raises nothing. Otherwise it dismisses any open Msgbox and raises
     * activity_pause with UserClosed equal to isFinishing. It then marks the process paused unless
     * dontPause is set.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause) {
			BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		}
        else {
			BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
		}
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent marks that no instance of this class is in front.
        // isAnyActivityVisible and the guards in afterFirstLayout and ResumeMessage rely on it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is only being hidden is remembered, so a new onCreate finishes it. Once
        // it really finishes, the reference is left as it was and onDestroy clears it.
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
    /**
     * Reclaims mostCurrent. During creation activityBA is still null and afterFirstLayout raises
     * activity_resume itself, so the resume message is posted only for later resumes.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume one handler turn later, holding the activity weakly. It does
     * nothing if another instance became current or this one was paused in the meantime. The
     * second check catches a change made by setActivityPaused or logging.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main current = mostCurrent;
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * The BA receives the full result, while the hook gets only the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event that sets up this instance's view wrappers; it runs after process
	 * globals and before activity_create.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises activity_permissionresult once per permission, with granted true when the result is 0,
 * which is PERMISSION_GRANTED. For example, permissions {A, B} with results {0, -1} raise (A,
 * true) and then (B, false). The create coroutine's WaitFor takes these events.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
    }
      
}

/**
 * Reports whether any listed activity class currently has a mostCurrent. It is true as soon as one
 * of them is in front, and false while all of them are paused or gone.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (acumulados.mostCurrent != null);
vis = vis | (administrador.mostCurrent != null);
vis = vis | (cobros.mostCurrent != null);
vis = vis | (configuracion.mostCurrent != null);
vis = vis | (devolucion.mostCurrent != null);
vis = vis | (facturacion.mostCurrent != null);
vis = vis | (espera_electronica.mostCurrent != null);
vis = vis | (infofacturas.mostCurrent != null);
vis = vis | (principal.mostCurrent != null);
vis = vis | (gastos.mostCurrent != null);
vis = vis | (list_clientes.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (modulos.mostCurrent != null);
vis = vis | (pedidos.mostCurrent != null);
vis = vis | (sinccheck.mostCurrent != null);
vis = vis | (toma2.mostCurrent != null);
vis = vis | (tomafisica.mostCurrent != null);
return vis;}
/**
 * Resumable form of Activity_Create. state selects the next block, and a return after WaitFor
 * suspends until the awaited event calls resume again with its values in result. catchState names
 * the block that runs when a statement in the current try region throws, and 0 means the exception
 * is thrown on to the caller.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(net.ixnedor.full.main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
/**
 * parent is null when started from _activity_create. parent.mostCurrent, parent._out and
 * parent.processBA are static fields, so Java reads them without dereferencing the null reference.
 */
net.ixnedor.full.main parent;
boolean _firsttime;
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
String _permission = "";
boolean _result = false;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _key = "";
anywheresoftware.b4a.sql.SQL _sql98 = null;
anywheresoftware.b4a.sql.SQL _sql9 = null;
anywheresoftware.b4a.sql.SQL _sql99 = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bg = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

			// Runs blocks until a WaitFor returns or state becomes -1. Each case sets the next
			// state before doing its work, so an exception caught below resumes at catchState, not
			// at the failed block.
			while (true) {
			try {
			switch (state) {
				case -1:
					return;
	
case 0:
this.state = 1;
net.ixnedor.full.varglobals._gendir(mostCurrent.activityBA);
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
 if (true) break;

// A granted fine-location permission skips the explanation dialog. Both branches continue at state
// 6.
case 1:
this.state = 6;
if (_rp.Check("android.permission.ACCESS_FINE_LOCATION")) {
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
 if (true) break;

// Not granted: shows the explanation message and suspends until msgbox_result arrives, then
// continues at state 6 whichever button was pressed.
case 5:
this.state = 6;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Debido a las Actualizaciones de Seguridad de Google es Necesario que usted autorize nuestra aplicacion a ciertos permisos, sin ellos nuestra aplicacion no funcionara"),BA.ObjectToCharSequence("Permisos"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 420;
return;
case 420:
this.state = 6;
 if (true) break;

// The Bluetooth request sits in a try region whose catch, state 16, only logs. States 11 and 13
// both continue at 14, so the grant result does not change the flow.
case 6:
this.state = 17;
this.catchState = 16;
this.state = 8;
 if (true) break;

case 8:
this.state = 9;
this.catchState = 16;
// Suspends until the first activity_permissionresult. result[0] is the permission name and
// result[1] the grant flag, as raised by onRequestPermissionsResult.
_rp.CheckAndRequest(processBA,"android.permission.BLUETOOTH_CONNECT");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 421;
return;
case 421:
this.state = 9;
_permission = (String) result[0];
_result = (boolean) result[1];
 if (true) break;

case 9:
this.state = 14;
if (_result) {
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
 if (true) break;

case 13:
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131092","1",0);
 if (true) break;

// catchState goes back to 0, so failures from here on leave the coroutine unless another try
// region is opened.
case 17:
this.state = 18;
this.catchState = 0;
// Fine location is required: state 22 exits the application when it is denied, and coarse location
// (state 28) follows the same rule.
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 422;
return;
case 422:
this.state = 18;
_permission = (String) result[0];
_result = (boolean) result[1];
 if (true) break;

case 18:
this.state = 23;
if (_result) {
this.state = 20;
}else {
this.state = 22;
}if (true) break;

case 20:
this.state = 23;
 if (true) break;

case 22:
this.state = 23;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 23:
this.state = 24;
_rp.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
anywheresoftware.b4a.keywords.Common.WaitFor("activity_permissionresult", processBA, this, null);
this.state = 423;
return;
case 423:
this.state = 24;
_permission = (String) result[0];
_result = (boolean) result[1];
 if (true) break;

case 24:
this.state = 29;
if (_result) {
this.state = 26;
}else {
this.state = 28;
}if (true) break;

case 26:
this.state = 29;
 if (true) break;

case 28:
this.state = 29;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

// _checkfiles must run before the SQL open, because it copies the data database from the assets
// when it is missing. _ip reads the config table of that same database. The Login layout is loaded
// here, before the schema changes and the auth read.
case 29:
this.state = 30;
net.ixnedor.full.main._checkfiles();
net.ixnedor.full.main._ip();
parent.mostCurrent._activity.LoadLayout("Login",mostCurrent.activityBA);
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr.setObject((android.database.Cursor)(_sql1.ExecQuery("Select key from key")));
 if (true) break;

// The key table holds the device id. The first row is reused when present, and otherwise a new id
// is generated and stored.
case 30:
this.state = 35;
if (_cr.getRowCount()>0) {
this.state = 32;
}else {
this.state = 34;
}if (true) break;

case 32:
this.state = 35;
_cr.setPosition((int) (0));
net.ixnedor.full.varglobals._deviceid = _cr.GetString("key");
anywheresoftware.b4a.keywords.Common.LogImpl("2131157",_cr.GetString("key"),0);
 if (true) break;

// Builds two capital letters, a number and one more letter. Rnd excludes its upper bound, so the
// letters run from A to Y and the number from 1 to 999. For example, draws of 75, 81, 417 and 77
// give "KQ417M", which is inserted and becomes varglobals._deviceid.
case 34:
this.state = 35;
_key = "";
_key = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))))+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1000)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (65),(int) (90))));
_sql1.ExecNonQuery("Insert into key values('"+_key+"')");
net.ixnedor.full.varglobals._deviceid = _key;
anywheresoftware.b4a.keywords.Common.LogImpl("2131163",_key,0);
 if (true) break;

// Schema upgrades: each step is tried and a failure (e.g. the column already exists) is only logged.
case 35:
this.state = 40;
this.catchState = 39;
this.state = 37;
 if (true) break;

case 37:
this.state = 40;
this.catchState = 39;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN IVE TEXT;");
 if (true) break;

case 39:
this.state = 40;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131171",BA.NumberToString(2),0);
 if (true) break;

case 40:
this.state = 45;
this.catchState = 0;
this.catchState = 44;
this.state = 42;
 if (true) break;

case 42:
this.state = 45;
this.catchState = 44;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN IVE TEXT;");
 if (true) break;

case 44:
this.state = 45;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131177",BA.NumberToString(2),0);
 if (true) break;

case 45:
this.state = 50;
this.catchState = 0;
this.catchState = 49;
this.state = 47;
 if (true) break;

case 47:
this.state = 50;
this.catchState = 49;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN PDesc TEXT;");
 if (true) break;

case 49:
this.state = 50;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131183",BA.NumberToString(2),0);
 if (true) break;

case 50:
this.state = 55;
this.catchState = 0;
this.catchState = 54;
this.state = 52;
 if (true) break;

case 52:
this.state = 55;
this.catchState = 54;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN PDesc TEXT;");
 if (true) break;

case 54:
this.state = 55;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131189",BA.NumberToString(2),0);
 if (true) break;

case 55:
this.state = 60;
this.catchState = 0;
this.catchState = 59;
this.state = 57;
 if (true) break;

case 57:
this.state = 60;
this.catchState = 59;
_sql1.ExecNonQuery("ALTER TABLE infofact ADD COLUMN Comprobacion TEXT;");
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131195",BA.NumberToString(2),0);
 if (true) break;

case 60:
this.state = 65;
this.catchState = 0;
this.catchState = 64;
this.state = 62;
 if (true) break;

case 62:
this.state = 65;
this.catchState = 64;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN IVE TEXT;");
 if (true) break;

case 64:
this.state = 65;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131201",BA.NumberToString(2),0);
 if (true) break;

case 65:
this.state = 66;
this.catchState = 0;
// Runs with catchState 0, outside any try region, so a failure here ends the coroutine with the
// exception and skips everything after it.
_sql1.ExecNonQuery("Update devdetm set IVE=0 where IVE is null");
 if (true) break;

case 66:
this.state = 71;
this.catchState = 70;
this.state = 68;
 if (true) break;

case 68:
this.state = 71;
this.catchState = 70;
_sql1.ExecNonQuery("ALTER TABLE infodevm ADD COLUMN Comprobacion TEXT;");
 if (true) break;

case 70:
this.state = 71;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131209",BA.NumberToString(2),0);
 if (true) break;

case 71:
this.state = 76;
this.catchState = 0;
this.catchState = 75;
this.state = 73;
 if (true) break;

case 73:
this.state = 76;
this.catchState = 75;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 75:
this.state = 76;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131216",BA.NumberToString(2),0);
 if (true) break;

case 76:
this.state = 81;
this.catchState = 0;
this.catchState = 80;
this.state = 78;
 if (true) break;

case 78:
this.state = 81;
this.catchState = 80;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 80:
this.state = 81;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131222",BA.NumberToString(2),0);
 if (true) break;

case 81:
this.state = 86;
this.catchState = 0;
this.catchState = 85;
this.state = 83;
 if (true) break;

case 83:
this.state = 86;
this.catchState = 85;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 85:
this.state = 86;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131228",BA.NumberToString(2),0);
 if (true) break;

case 86:
this.state = 91;
this.catchState = 0;
this.catchState = 90;
this.state = 88;
 if (true) break;

case 88:
this.state = 91;
this.catchState = 90;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 90:
this.state = 91;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131235",BA.NumberToString(2),0);
 if (true) break;

case 91:
this.state = 96;
this.catchState = 0;
this.catchState = 95;
this.state = 93;
 if (true) break;

case 93:
this.state = 96;
this.catchState = 95;
_sql1.ExecNonQuery("ALTER TABLE rep_infofact ADD COLUMN TipoDocumento TEXT;");
 if (true) break;

case 95:
this.state = 96;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131241",BA.NumberToString(2),0);
 if (true) break;

case 96:
this.state = 101;
this.catchState = 0;
this.catchState = 100;
this.state = 98;
 if (true) break;

case 98:
this.state = 101;
this.catchState = 100;
_sql1.ExecNonQuery("ALTER TABLE servercorreo ADD COLUMN OtroFrom TEXT DEFAULT '';");
 if (true) break;

case 100:
this.state = 101;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131248",BA.NumberToString(2),0);
 if (true) break;

case 101:
this.state = 106;
this.catchState = 0;
this.catchState = 105;
this.state = 103;
 if (true) break;

case 103:
this.state = 106;
this.catchState = 105;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN TipoDocumento TEXT;");
 if (true) break;

case 105:
this.state = 106;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131255",BA.NumberToString(2),0);
 if (true) break;

case 106:
this.state = 111;
this.catchState = 0;
this.catchState = 110;
this.state = 108;
 if (true) break;

case 108:
this.state = 111;
this.catchState = 110;
_sql1.ExecNonQuery("ALTER TABLE rep_infofact ADD COLUMN Clave TEXT;");
 if (true) break;

case 110:
this.state = 111;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131261",BA.NumberToString(2),0);
 if (true) break;

case 111:
this.state = 116;
this.catchState = 0;
this.catchState = 115;
this.state = 113;
 if (true) break;

case 113:
this.state = 116;
this.catchState = 115;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN Consecutivo TEXT;");
 if (true) break;

case 115:
this.state = 116;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131267",BA.NumberToString(2),0);
 if (true) break;

case 116:
this.state = 121;
this.catchState = 0;
this.catchState = 120;
this.state = 118;
 if (true) break;

case 118:
this.state = 121;
this.catchState = 120;
_sql1.ExecNonQuery("ALTER TABLE rep_infofact ADD COLUMN Consecutivo TEXT;");
 if (true) break;

case 120:
this.state = 121;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131274",BA.NumberToString(2),0);
 if (true) break;

case 121:
this.state = 126;
this.catchState = 0;
this.catchState = 125;
this.state = 123;
 if (true) break;

case 123:
this.state = 126;
this.catchState = 125;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN Clave TEXT;");
 if (true) break;

case 125:
this.state = 126;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131280",BA.NumberToString(2),0);
 if (true) break;

case 126:
this.state = 131;
this.catchState = 0;
this.catchState = 130;
this.state = 128;
 if (true) break;

case 128:
this.state = 131;
this.catchState = 130;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN PreProcesada TEXT;");
 if (true) break;

case 130:
this.state = 131;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131287",BA.NumberToString(2),0);
 if (true) break;

case 131:
this.state = 136;
this.catchState = 0;
this.catchState = 135;
this.state = 133;
 if (true) break;

case 133:
this.state = 136;
this.catchState = 135;
_sql1.ExecNonQuery("ALTER TABLE infofact ADD COLUMN PreProcesada TEXT;");
 if (true) break;

case 135:
this.state = 136;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131293",BA.NumberToString(2),0);
 if (true) break;

case 136:
this.state = 141;
this.catchState = 0;
this.catchState = 140;
this.state = 138;
 if (true) break;

case 138:
this.state = 141;
this.catchState = 140;
_sql1.ExecNonQuery("ALTER TABLE rep_infofact ADD COLUMN PreProcesada TEXT;");
 if (true) break;

case 140:
this.state = 141;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131299",BA.NumberToString(2),0);
 if (true) break;

case 141:
this.state = 146;
this.catchState = 0;
this.catchState = 145;
this.state = 143;
 if (true) break;

case 143:
this.state = 146;
this.catchState = 145;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 145:
this.state = 146;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131305",BA.NumberToString(2),0);
 if (true) break;

case 146:
this.state = 151;
this.catchState = 0;
this.catchState = 150;
this.state = 148;
 if (true) break;

case 148:
this.state = 151;
this.catchState = 150;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 150:
this.state = 151;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131311",BA.NumberToString(2),0);
 if (true) break;

case 151:
this.state = 156;
this.catchState = 0;
this.catchState = 155;
this.state = 153;
 if (true) break;

case 153:
this.state = 156;
this.catchState = 155;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 155:
this.state = 156;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131318",BA.NumberToString(2),0);
 if (true) break;

case 156:
this.state = 161;
this.catchState = 0;
this.catchState = 160;
this.state = 158;
 if (true) break;

case 158:
this.state = 161;
this.catchState = 160;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 160:
this.state = 161;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131324",BA.NumberToString(2),0);
 if (true) break;

case 161:
this.state = 166;
this.catchState = 0;
this.catchState = 165;
this.state = 163;
 if (true) break;

case 163:
this.state = 166;
this.catchState = 165;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 165:
this.state = 166;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131332",BA.NumberToString(2),0);
 if (true) break;

case 166:
this.state = 171;
this.catchState = 0;
this.catchState = 170;
this.state = 168;
 if (true) break;

case 168:
this.state = 171;
this.catchState = 170;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN Sugerido TEXT;");
 if (true) break;

case 170:
this.state = 171;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131338",BA.NumberToString(2),0);
 if (true) break;

case 171:
this.state = 176;
this.catchState = 0;
this.catchState = 175;
this.state = 173;
 if (true) break;

case 173:
this.state = 176;
this.catchState = 175;
_sql1.ExecNonQuery("ALTER TABLE fe_datos ADD COLUMN CodActividad TEXT;");
 if (true) break;

case 175:
this.state = 176;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131346",BA.NumberToString(2),0);
 if (true) break;

case 176:
this.state = 181;
this.catchState = 0;
this.catchState = 180;
this.state = 178;
 if (true) break;

case 178:
this.state = 181;
this.catchState = 180;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 180:
this.state = 181;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131355",BA.NumberToString(2),0);
 if (true) break;

case 181:
this.state = 186;
this.catchState = 0;
this.catchState = 185;
this.state = 183;
 if (true) break;

case 183:
this.state = 186;
this.catchState = 185;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 185:
this.state = 186;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131361",BA.NumberToString(2),0);
 if (true) break;

case 186:
this.state = 191;
this.catchState = 0;
this.catchState = 190;
this.state = 188;
 if (true) break;

case 188:
this.state = 191;
this.catchState = 190;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 190:
this.state = 191;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131367",BA.NumberToString(2),0);
 if (true) break;

case 191:
this.state = 196;
this.catchState = 0;
this.catchState = 195;
this.state = 193;
 if (true) break;

case 193:
this.state = 196;
this.catchState = 195;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 195:
this.state = 196;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131374",BA.NumberToString(2),0);
 if (true) break;

case 196:
this.state = 201;
this.catchState = 0;
this.catchState = 200;
this.state = 198;
 if (true) break;

case 198:
this.state = 201;
this.catchState = 200;
// Both remaps share one try region. If the first update throws, the second is skipped and only the
// log entry remains.
_sql1.ExecNonQuery("update rep_factdet set CodTarifa='10' where CodTarifa='01';");
_sql1.ExecNonQuery("update rep_factdet set CodTarifa='10' where CodTarifa='05';");
 if (true) break;

case 200:
this.state = 201;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131382",BA.NumberToString(2),0);
 if (true) break;

case 201:
this.state = 206;
this.catchState = 0;
this.catchState = 205;
this.state = 203;
 if (true) break;

case 203:
this.state = 206;
this.catchState = 205;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 205:
this.state = 206;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131388",BA.NumberToString(2),0);
 if (true) break;

case 206:
this.state = 211;
this.catchState = 0;
this.catchState = 210;
this.state = 208;
 if (true) break;

case 208:
this.state = 211;
this.catchState = 210;
_sql1.ExecNonQuery("ALTER TABLE rep_factdet ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 210:
this.state = 211;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131394",BA.NumberToString(2),0);
 if (true) break;

case 211:
this.state = 216;
this.catchState = 0;
this.catchState = 215;
this.state = 213;
 if (true) break;

case 213:
this.state = 216;
this.catchState = 215;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN Sugerido TEXT;");
 if (true) break;

case 215:
this.state = 216;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131401",BA.NumberToString(2),0);
 if (true) break;

case 216:
this.state = 221;
this.catchState = 0;
this.catchState = 220;
this.state = 218;
 if (true) break;

case 218:
this.state = 221;
this.catchState = 220;
_sql1.ExecNonQuery("ALTER TABLE cxctemp ADD COLUMN consecutivo TEXT;");
 if (true) break;

case 220:
this.state = 221;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131408",BA.NumberToString(2),0);
 if (true) break;

case 221:
this.state = 226;
this.catchState = 0;
this.catchState = 225;
this.state = 223;
 if (true) break;

case 223:
this.state = 226;
this.catchState = 225;
_sql1.ExecNonQuery("ALTER TABLE cxctemp ADD COLUMN clave TEXT;");
 if (true) break;

case 225:
this.state = 226;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131415",BA.NumberToString(2),0);
 if (true) break;

case 226:
this.state = 227;
this.catchState = 0;
// The invoice database gets its own connection for the factdet and devdet changes. The open runs
// with catchState 0, so a failure to open ends the coroutine.
_sql98 = new anywheresoftware.b4a.sql.SQL();
_sql98.Initialize(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 227:
this.state = 232;
this.catchState = 231;
this.state = 229;
 if (true) break;

case 229:
this.state = 232;
this.catchState = 231;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN CodTarifa TEXT;");
 if (true) break;

case 231:
this.state = 232;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131424",BA.NumberToString(2),0);
 if (true) break;

case 232:
this.state = 237;
this.catchState = 0;
this.catchState = 236;
this.state = 234;
 if (true) break;

case 234:
this.state = 237;
this.catchState = 236;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN Tarifa TEXT;");
 if (true) break;

case 236:
this.state = 237;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131430",BA.NumberToString(2),0);
 if (true) break;

case 237:
this.state = 242;
this.catchState = 0;
this.catchState = 241;
this.state = 239;
 if (true) break;

case 239:
this.state = 242;
this.catchState = 241;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN CodImpuesto TEXT;");
 if (true) break;

case 241:
this.state = 242;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131436",BA.NumberToString(2),0);
 if (true) break;

case 242:
this.state = 247;
this.catchState = 0;
this.catchState = 246;
this.state = 244;
 if (true) break;

case 244:
this.state = 247;
this.catchState = 246;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN Sugerido TEXT;");
 if (true) break;

case 246:
this.state = 247;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131442",BA.NumberToString(2),0);
 if (true) break;

case 247:
this.state = 252;
this.catchState = 0;
this.catchState = 251;
this.state = 249;
 if (true) break;

case 249:
this.state = 252;
this.catchState = 251;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 251:
this.state = 252;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131449",BA.NumberToString(2),0);
 if (true) break;

case 252:
this.state = 257;
this.catchState = 0;
this.catchState = 256;
this.state = 254;
 if (true) break;

case 254:
this.state = 257;
this.catchState = 256;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
 if (true) break;

case 256:
this.state = 257;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131455",BA.NumberToString(2),0);
 if (true) break;

case 257:
this.state = 262;
this.catchState = 0;
this.catchState = 261;
this.state = 259;
 if (true) break;

case 259:
this.state = 262;
this.catchState = 261;
_sql98.ExecNonQuery("ALTER TABLE factdet ADD COLUMN NuevaVersion TEXT DEFAULT '';");
 if (true) break;

case 261:
this.state = 262;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131461",BA.NumberToString(2),0);
 if (true) break;

case 262:
this.state = 267;
this.catchState = 0;
this.catchState = 266;
this.state = 264;
 if (true) break;

case 264:
this.state = 267;
this.catchState = 266;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 266:
this.state = 267;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131467",BA.NumberToString(2),0);
 if (true) break;

case 267:
this.state = 272;
this.catchState = 0;
this.catchState = 271;
this.state = 269;
 if (true) break;

case 269:
this.state = 272;
this.catchState = 271;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
 if (true) break;

case 271:
this.state = 272;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131473",BA.NumberToString(2),0);
 if (true) break;

case 272:
this.state = 277;
this.catchState = 0;
this.catchState = 276;
this.state = 274;
 if (true) break;

case 274:
this.state = 277;
this.catchState = 276;
_sql98.ExecNonQuery("ALTER TABLE devdet ADD COLUMN NuevaVersion TEXT DEFAULT '';");
 if (true) break;

case 276:
this.state = 277;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131479",BA.NumberToString(2),0);
 if (true) break;

case 277:
this.state = 278;
this.catchState = 0;
// Closed with catchState 0 after the last factdet/devdet change. The data database connection
// _sql1 stays open for the rest of the coroutine.
_sql98.Close();
 if (true) break;

case 278:
this.state = 283;
this.catchState = 282;
this.state = 280;
 if (true) break;

case 280:
this.state = 283;
this.catchState = 282;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN Sugerido TEXT;");
 if (true) break;

case 282:
this.state = 283;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131492",BA.NumberToString(2),0);
 if (true) break;

case 283:
this.state = 288;
this.catchState = 0;
this.catchState = 287;
this.state = 285;
 if (true) break;

case 285:
this.state = 288;
this.catchState = 287;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN Sugerido TEXT;");
 if (true) break;

case 287:
this.state = 288;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131498",BA.NumberToString(2),0);
 if (true) break;

case 288:
this.state = 293;
this.catchState = 0;
this.catchState = 292;
this.state = 290;
 if (true) break;

case 290:
this.state = 293;
this.catchState = 292;
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN ProcentajeExo TEXT;");
 if (true) break;

case 292:
this.state = 293;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131504",BA.NumberToString(2),0);
 if (true) break;

case 293:
this.state = 298;
this.catchState = 0;
this.catchState = 297;
this.state = 295;
if (true) break;

case 295:
this.state = 298;
this.catchState = 297;
_sql9 = new anywheresoftware.b4a.sql.SQL();
_sql9.Initialize(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
_sql9.ExecNonQuery("ALTER TABLE factdet ADD COLUMN IVE TEXT;");
_sql9.Close();
 if (true) break;

case 297:
this.state = 298;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131515",BA.NumberToString(2),0);
 if (true) break;

case 298:
this.state = 303;
this.catchState = 0;
this.catchState = 302;
this.state = 300;
if (true) break;

case 300:
this.state = 303;
this.catchState = 302;
_sql99 = new anywheresoftware.b4a.sql.SQL();
// Opened with create set to True, so the FE database file is made if missing. The CREATE TABLE
// then succeeds only the first time, and later runs land in the logging catch.
_sql99.Initialize(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfe,anywheresoftware.b4a.keywords.Common.True);
_sql99.ExecNonQuery("CREATE TABLE FE (Fecha,Consecutivo,User,Estado)");
_sql99.Close();
 if (true) break;

case 302:
this.state = 303;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131524",BA.NumberToString(2),0);
 if (true) break;

case 303:
this.state = 308;
this.catchState = 0;
this.catchState = 307;
this.state = 305;
if (true) break;

case 305:
this.state = 308;
this.catchState = 307;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN Codigocabys TEXT;");
 if (true) break;

case 307:
this.state = 308;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131533",BA.NumberToString(2),0);
 if (true) break;

case 308:
this.state = 313;
this.catchState = 0;
this.catchState = 312;
this.state = 310;
if (true) break;

case 310:
this.state = 313;
this.catchState = 312;
_sql9 = new anywheresoftware.b4a.sql.SQL();
_sql9.Initialize(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact,anywheresoftware.b4a.keywords.Common.False);
_sql9.ExecNonQuery("ALTER TABLE factdet ADD COLUMN Codigocabys TEXT;");
_sql9.Close();
 if (true) break;

case 312:
this.state = 313;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131543",BA.NumberToString(2),0);
 if (true) break;

case 313:
this.state = 318;
this.catchState = 0;
this.catchState = 317;
this.state = 315;
if (true) break;

case 315:
this.state = 318;
this.catchState = 317;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN Codigocabys TEXT;");
 if (true) break;

case 317:
this.state = 318;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131549",BA.NumberToString(2),0);
 if (true) break;

case 318:
this.state = 323;
this.catchState = 0;
this.catchState = 322;
this.state = 320;
if (true) break;

case 320:
this.state = 323;
this.catchState = 322;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN Codigocabys TEXT;");
 if (true) break;

case 322:
this.state = 323;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131556",BA.NumberToString(2),0);
 if (true) break;

case 323:
this.state = 328;
this.catchState = 0;
this.catchState = 327;
this.state = 325;
if (true) break;

case 325:
this.state = 328;
this.catchState = 327;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN Codigocabys TEXT;");
 if (true) break;

case 327:
this.state = 328;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131562",BA.NumberToString(2),0);
 if (true) break;

case 328:
this.state = 333;
this.catchState = 0;
this.catchState = 332;
this.state = 330;
if (true) break;

case 330:
this.state = 333;
this.catchState = 332;
// A follow-up statement in the same try region runs only when the ALTER before it succeeds.
// DevStock is therefore set to 0 only on the run that adds the column.
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN DevStock NUMERIC;");
_sql1.ExecNonQuery("uPDATE Articulos sET DevStock=0");
 if (true) break;

case 332:
this.state = 333;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131570",BA.NumberToString(2),0);
 if (true) break;

case 333:
this.state = 338;
this.catchState = 0;
this.catchState = 337;
this.state = 335;
if (true) break;

case 335:
this.state = 338;
this.catchState = 337;
// Creates ntomadev and seeds it with a single Consecutivo 0 row. On later runs the CREATE fails,
// so no second row is added.
_sql1.ExecNonQuery("CREATE TABLE ntomadev (Consecutivo  DEFAULT (0))");
_sql1.ExecNonQuery("insert into ntomadev (Consecutivo) values (0) ");
 if (true) break;

case 337:
this.state = 338;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131577",BA.NumberToString(2),0);
 if (true) break;

case 338:
this.state = 339;
this.catchState = 0;
// Runs with catchState 0 on every start, changing one infofact row if it exists. An update that
// matches no row is not an error.
_sql1.ExecNonQuery("update infofact set Contingencia='1',Clave='999999',Consecutivo='999',Total='20515.42' where Factura='P16009056' and CodCliente='10100'");
 if (true) break;

case 339:
this.state = 344;
this.catchState = 343;
this.state = 341;
if (true) break;

case 341:
this.state = 344;
this.catchState = 343;
// descuento_especial is zeroed only on the run that adds the column.
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN descuento_especial TEXT;");
_sql1.ExecNonQuery("update Articulos set descuento_especial=0");
 if (true) break;

case 343:
this.state = 344;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131587",BA.NumberToString(2),0);
 if (true) break;

case 344:
this.state = 349;
this.catchState = 0;
this.catchState = 348;
this.state = 346;
if (true) break;

case 346:
this.state = 349;
this.catchState = 348;
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 348:
this.state = 349;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131594",BA.NumberToString(2),0);
 if (true) break;

case 349:
this.state = 354;
this.catchState = 0;
this.catchState = 353;
this.state = 351;
if (true) break;

case 351:
this.state = 354;
this.catchState = 353;
// The DELETE shares the try region with the ALTER, so Articulos is emptied only on the run that
// adds RegistroMedicamento.
_sql1.ExecNonQuery("ALTER TABLE Articulos ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
_sql1.ExecNonQuery("DELETE FROM Articulos;");
 if (true) break;

case 353:
this.state = 354;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131601",BA.NumberToString(2),0);
 if (true) break;

case 354:
this.state = 359;
this.catchState = 0;
this.catchState = 358;
this.state = 356;
if (true) break;

case 356:
this.state = 359;
this.catchState = 358;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 358:
this.state = 359;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131607",BA.NumberToString(2),0);
 if (true) break;

case 359:
this.state = 364;
this.catchState = 0;
this.catchState = 363;
this.state = 361;
if (true) break;

case 361:
this.state = 364;
this.catchState = 363;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
 if (true) break;

case 363:
this.state = 364;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131613",BA.NumberToString(2),0);
 if (true) break;

case 364:
this.state = 369;
this.catchState = 0;
this.catchState = 368;
this.state = 366;
if (true) break;

case 366:
this.state = 369;
this.catchState = 368;
_sql1.ExecNonQuery("ALTER TABLE facttemp ADD COLUMN NuevaVersion TEXT DEFAULT '';");
 if (true) break;

case 368:
this.state = 369;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131619",BA.NumberToString(2),0);
 if (true) break;

case 369:
this.state = 374;
this.catchState = 0;
this.catchState = 373;
this.state = 371;
if (true) break;

case 371:
this.state = 374;
this.catchState = 373;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 373:
this.state = 374;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131625",BA.NumberToString(2),0);
 if (true) break;

case 374:
this.state = 379;
this.catchState = 0;
this.catchState = 378;
this.state = 376;
if (true) break;

case 376:
this.state = 379;
this.catchState = 378;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
 if (true) break;

case 378:
this.state = 379;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131631",BA.NumberToString(2),0);
 if (true) break;

case 379:
this.state = 384;
this.catchState = 0;
this.catchState = 383;
this.state = 381;
if (true) break;

case 381:
this.state = 384;
this.catchState = 383;
_sql1.ExecNonQuery("ALTER TABLE devtemp ADD COLUMN NuevaVersion TEXT DEFAULT '';");
 if (true) break;

case 383:
this.state = 384;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131637",BA.NumberToString(2),0);
 if (true) break;

case 384:
this.state = 389;
this.catchState = 0;
this.catchState = 388;
this.state = 386;
if (true) break;

case 386:
this.state = 389;
this.catchState = 388;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN FormaFarmaceutica TEXT DEFAULT '';");
 if (true) break;

case 388:
this.state = 389;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131643",BA.NumberToString(2),0);
 if (true) break;

case 389:
this.state = 394;
this.catchState = 0;
this.catchState = 393;
this.state = 391;
if (true) break;

case 391:
this.state = 394;
this.catchState = 393;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN RegistroMedicamento TEXT DEFAULT '';");
 if (true) break;

case 393:
this.state = 394;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131649",BA.NumberToString(2),0);
 if (true) break;

case 394:
this.state = 399;
this.catchState = 0;
this.catchState = 398;
this.state = 396;
if (true) break;

case 396:
this.state = 399;
this.catchState = 398;
_sql1.ExecNonQuery("ALTER TABLE devdetm ADD COLUMN NuevaVersion TEXT DEFAULT '';");
 if (true) break;

case 398:
this.state = 399;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131655",BA.NumberToString(2),0);
 if (true) break;

case 399:
this.state = 404;
this.catchState = 0;
this.catchState = 403;
this.state = 401;
if (true) break;

case 401:
this.state = 404;
this.catchState = 403;
// One try region for five columns. The first ALTER that fails, for example because that column
// already exists, skips the rest.
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN CedulaExtra TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codactividad TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN articuloexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN incisoexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codinstitucionexo TEXT DEFAULT '';");
 if (true) break;

case 403:
this.state = 404;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131666",BA.NumberToString(2),0);
 if (true) break;

case 404:
this.state = 409;
this.catchState = 0;
this.catchState = 408;
this.state = 406;
if (true) break;

case 406:
this.state = 409;
this.catchState = 408;
// Runs on every start, not only on upgrade. Codes 01 and 05 become 10, and 06 becomes 04. Any row
// with IV '0' then ends with IV '1', CodTarifa '10', Tarifa '0' and CodImpuesto '01', whatever its
// code was before.
_sql1.ExecNonQuery("update articulos set CodTarifa='10' where CodTarifa='01';");
_sql1.ExecNonQuery("update articulos set CodTarifa='10' where CodTarifa='05';");
_sql1.ExecNonQuery("update articulos set CodTarifa='04' where CodTarifa='06';");
_sql1.ExecNonQuery("update articulos set IV='1', CodTarifa='10',Tarifa='0',CodImpuesto='01' where IV='0';");
 if (true) break;

case 408:
this.state = 409;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131677",BA.NumberToString(2),0);
 if (true) break;

case 409:
this.state = 414;
this.catchState = 0;
this.catchState = 413;
this.state = 411;
if (true) break;

case 411:
this.state = 414;
this.catchState = 413;
// clientes is emptied only when all three ALTERs at the head of this region succeed. If any of
// those columns already exists, the DELETE is skipped.
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN codinstitucionexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN incisoexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("ALTER TABLE clientes ADD COLUMN articulosexo TEXT DEFAULT '';");
_sql1.ExecNonQuery("DELETE FROM clientes;");
 if (true) break;

case 413:
this.state = 414;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131686",BA.NumberToString(2),0);
 if (true) break;

case 414:
this.state = 419;
this.catchState = 0;
this.catchState = 418;
this.state = 416;
if (true) break;

case 416:
this.state = 419;
this.catchState = 418;
_sql1.ExecNonQuery("CREATE TABLE tomatempdev (Cod ,Descripcion ,Anterior ,Actual ,Diferencia ,Costo)");
 if (true) break;

case 418:
this.state = 419;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("2131703",BA.NumberToString(2),0);
 if (true) break;

// The last block sets state -1, which ends the loop. It sets the asset background, starts
// httputils2service and then reads the auth file, which may start the login flow or a route
// request.
case 419:
this.state = -1;
this.catchState = 0;
_bg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg").getObject()));
parent.mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(parent.mostCurrent._httputils2service.getObject()));
net.ixnedor.full.main._readauth();
if (true) break;

			}
			} catch (Exception e) {
				// Outside a try region the exception propagates. Inside one, execution continues
				// at the recorded catch block, and the exception is stored on processBA.
				if (this.catchState == 0)
					throw e;
				this.state = this.catchState;
				processBA.setLastException(e);
			}
		}
	}
}
        
/**
 * Starts the create coroutine with no parent. It runs until its first WaitFor, then returns, and
 * the coroutine goes on when the awaited event fires.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Has no body; the create coroutine receives these results through its WaitFor.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
/**
 * Sends the text of the user and password fields as a JSON object with the keys Usuario and Clave,
 * POSTed to the auth endpoint with task id 0. Replies go to the "hc" handlers. The progress dialog
 * cannot be cancelled and is hidden by hc_responseerror or res_streamfinish.
 */
public static String  _btn_acceso_click() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonstring = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_jsonstring = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("Usuario"),(Object)(mostCurrent._txt_user.getText()));
_map1.Put((Object)("Clave"),(Object)(mostCurrent._txt_pass.getText()));
_jsonstring.Initialize(_map1);
_hc.Initialize("hc");
// The JSON is encoded as ISO-8859-1, so any character outside Latin-1 is sent as '?'.
_req.InitializePost2("https://backend.example/portal/auth.php",_jsonstring.ToString().getBytes("ISO-8859-1"));
_hc.Execute(processBA,_req,(int) (0));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Ingresando..."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Queues a call to sincdata's Insert with a fixed statement and a second argument, through
 * CallSubDelayed3.
 */
public static String  _button1_click() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert",(Object)("Insert into lineas values(0,'Prueba',0)"),(Object)("Motive"));
return "";
}
/**
 * Copies each database from the assets into _dirsafe when it is not already there. A missing data
 * database is replaced by the demo copy, along with the bundled auth asset, and then _ruta runs. A
 * missing CABYS database is restored by copying its zip and unzipping it, which raises the unzip1
 * events.
 */
public static String  _checkfiles() throws Exception{
new anywheresoftware.b4a.objects.RuntimePermissions().GetSafeDirDefaultExternal("");
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbdatos)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179655","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbdatosdemo,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbdatos);
// A fresh install gets the bundled auth asset as "auth", which _readauth later decrypts.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"auth2full",net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,"auth");
net.ixnedor.full.main._ruta();
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbpush)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179664","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbpush,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbpush);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbprint)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179670","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbprint,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbprint);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179676","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbfact,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179682","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbfact,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbfact);
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbubic)) {
anywheresoftware.b4a.keywords.Common.LogImpl("21179688","OK",0);
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),net.ixnedor.full.main.mostCurrent._varglobals._dbubic,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,net.ixnedor.full.main.mostCurrent._varglobals._dbubic);
 };
// Only the unpacked database is checked, so the zip is copied and unzipped again on each start
// until the unzip produces _cabisbd.
if (anywheresoftware.b4a.keywords.Common.File.Exists(net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,_cabisbd)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_cabysversion,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,_cabysversion);
new flm.b4a.archiver.ArchiverForB4A().UnZip(processBA,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,_cabysversion,net.ixnedor.full.main.mostCurrent._varglobals._dirsafe,"unzip1");
anywheresoftware.b4a.keywords.Common.LogImpl("21179697","cabysexiste",0);
 };
return "";
}
/**
 * POSTs {"Sucursal": varglobals._sucursal} to the route script under varglobals._ipactive and
 * varglobals._cliente. Replies go to the HCRuta handlers and then to ResRuta_StreamFinish. For
 * example, ipactive "A" and cliente "B" give the URL "A/B/ruta.php".
 */
public static String  _crutas() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _jsonstring = null;
String _url = "";
anywheresoftware.b4a.objects.collections.Map _map1 = null;
_jsonstring = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_url = mostCurrent._varglobals._ipactive+"/"+mostCurrent._varglobals._cliente+"/ruta.php";
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_map1.Put((Object)("Sucursal"),(Object)(mostCurrent._varglobals._sucursal));
_jsonstring.Initialize(_map1);
_hc.Initialize("HCRuta");
_req.InitializePost2(_url,_jsonstring.ToString().getBytes("ISO-8859-1"));
_hc.Execute(processBA,_req,(int) (0));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Buscando Rutas...."),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Creates empty wrappers for the login views before activity_create loads the "Login" layout.
 */
public static String  _globals() throws Exception{
mostCurrent._txt_user = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_pass = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_acceso = new anywheresoftware.b4a.objects.ButtonWrapper();
return "";
}
/**
 * Logs the error body when a response exists, the error text and the status code. It releases the
 * response and hides the progress dialog that _btn_acceso_click opened.
 */
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("2655361","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response == null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Empties the shared buffer and streams the body into it asynchronously, keeping the task id.
 * res_streamfinish then reads it. False keeps _out open so it can still be read as bytes.
 */
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_out.InitializeToBytesArray((int) (0));
_response.GetAsynchronously(processBA,"res",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
public static String  _hcruta_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("21048578","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response == null ? "" : _response.getErrorResponse()))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_error))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Route replies get the same treatment as the login reply: the shared buffer is emptied, and the
 * body is then streamed into it for ResRuta_StreamFinish.
 */
public static String  _hcruta_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_out.InitializeToBytesArray((int) (0));
_response.GetAsynchronously(processBA,"ResRuta",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
public static void  _inputlist_result(int _result) throws Exception{
}
public static String  _ip() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr1.setObject((android.database.Cursor)(_sql1.ExecQuery("Select ip from config")));
if (_cr1.getRowCount()>0) { 
_cr1.setPosition((int) (0));
mostCurrent._varglobals._serverlocalurl = "http://"+_cr1.GetString("ip")+":8080";
anywheresoftware.b4a.keywords.Common.LogImpl("2196617",_cr1.GetString("ip"),0);
 }else {
_sql1.ExecNonQuery("Insert into config values('203.0.113.70')");
_ip();
 };
return "";
}
public static void  _msgbox_result() throws Exception{
}
/**
 * Creates the shared HTTP client, the request and the buffer once per process. It also fixes the
 * file names of the CABYS zip and database that _checkfiles uses.
 */
public static String  _process_globals() throws Exception{
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_version1 = (int) (2179);
_cabysversion = "cabysfull4.4v1.zip";
_cabisbd = "cabysfull4.4.db";
return "";
}
/**
 * Runs only when the auth file exists. The stored object is decrypted with the key in
 * varglobals._love and parsed as JSON, and its fields fill varglobals. Then _ruta runs and the
 * sincdata service starts. Decryption happens outside the try, so a decryption failure throws to
 * the caller.
 */
public static String  _readauth() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _r = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _readdata = "";
String _electronica = "";
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"auth")) {
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_r = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_map1.Initialize();
_r.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
_readdata = BA.ObjectToString(_r.ReadEncryptedObject(mostCurrent._varglobals._love,_r.CurrentPosition));
_r.Close();
_parser.Initialize(_readdata);
// Any exception while reading the fields deletes the auth file and resets the local server URL to
// a fixed default. A missing Lite or Formato key also lands here, because Get returns null and
// equals then throws.
try {
_map1 = _parser.NextObject();
mostCurrent._varglobals._negocio = BA.ObjectToString(_map1.Get((Object)("Negocio")));
mostCurrent._varglobals._telefonos = BA.ObjectToString(_map1.Get((Object)("Telefonos")));
mostCurrent._varglobals._nombre = BA.ObjectToString(_map1.Get((Object)("Nombre")));
mostCurrent._varglobals._local = BA.ObjectToString(_map1.Get((Object)("Local")));
// Unlike _ip, these URLs end with a slash after the port.
mostCurrent._varglobals._serverlocalurl = "http://"+BA.ObjectToString(_map1.Get((Object)("Local")))+":8080/";
mostCurrent._varglobals._serverurl = "http://"+BA.ObjectToString(_map1.Get((Object)("IPTablet")))+":8080/";
// A server URL pointing at the hosted backend, by its host name or the default address, makes
// _ipactive the fixed backend base. Any other server URL is used as _ipactive itself.
if (mostCurrent._varglobals._serverurl.contains("backend.example") || mostCurrent._varglobals._serverurl.contains("203.0.113.70")) { 
mostCurrent._varglobals._ipactive = "http://backend.example/";
 }else {
mostCurrent._varglobals._ipactive = mostCurrent._varglobals._serverurl;
 };
mostCurrent._varglobals._direccion = BA.ObjectToString(_map1.Get((Object)("Direccion")));
mostCurrent._varglobals._cedula = BA.ObjectToString(_map1.Get((Object)("Cedula")));
mostCurrent._varglobals._sucursal = BA.ObjectToString(_map1.Get((Object)("Sucursal")));
mostCurrent._varglobals._cliente = BA.ObjectToString(_map1.Get((Object)("Cliente")));
// Lite "1" sets _lite. Any other value writes an empty "MP" file. _lite is never cleared here, so
// an earlier true value stays.
if (_map1.Get((Object)("Lite")).equals((Object)("1"))) { 
mostCurrent._varglobals._lite = anywheresoftware.b4a.keywords.Common.True;
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe,"MP","");
 };
if (_map1.Get((Object)("Formato")).equals((Object)("1"))) { 
mostCurrent._varglobals._impresionformato = anywheresoftware.b4a.keywords.Common.True;
 };
_electronica = BA.ObjectToString(_map1.Get((Object)("Electronica")));
// An Electronica value containing "stag" or "prod" enables electronic invoicing and keeps the full
// value as its id. Any other value leaves both fields as they were.
if (_electronica.contains("stag")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
 };
if (_electronica.contains("prod")) { 
mostCurrent._varglobals._electronica = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._varglobals._id_electronica = _electronica;
 };
// With the settings loaded, a route already marked Estado '1' leads straight to the login
// activity. Otherwise routes are requested from the server.
_ruta();
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._sincdata.getObject()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._varglobals._dirsafe,"auth");
mostCurrent._varglobals._serverlocalurl = "http://203.0.113.70:8080";
 };
 };
return "";
}
/**
 * Handles the end of the login reply. _success only changes what is logged; the decision rests on
 * the decoded text. "Incorrecto" marks the credentials invalid, and "ConnectionError" shows a
 * connection toast. Any other valid reply is written to the auth file. The progress dialog is
 * hidden in every case.
 */
public static String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
String _textresponse = "";
boolean _valid = true;
anywheresoftware.b4a.keywords.Common.LogImpl("2589826"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
// The response carries the auth data, so only its size is logged.
anywheresoftware.b4a.keywords.Common.LogImpl("2589828",BA.NumberToString(_out.ToBytesArray().length),0);
 };
// The bytes are read as ISO-8859-1 so each byte maps to one char, and authg._decodeutf8 then turns
// that text back into proper UTF-8 characters.
_textresponse = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
_textresponse = mostCurrent._authg._decodeutf8(mostCurrent.activityBA,_textresponse);
// For example, a reply containing "Incorrecto" sets _valid to false and shows "Datos Invalidos".
// Since it has no "ConnectionError", the else branch runs but writes nothing.
if (_textresponse.contains("Incorrecto")) { 
_valid = false;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Datos Invalidos"),anywheresoftware.b4a.keywords.Common.False);
 };
if (_textresponse.contains("ConnectionError")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Imposible Conectar al Servidor"),anywheresoftware.b4a.keywords.Common.False);
 }else {
// _writeauth stores the reply and re-reads it, which fills varglobals and continues to route
// selection.
if (_valid) { 
_writeauth(_textresponse,mostCurrent._varglobals._love);
anywheresoftware.b4a.keywords.Common.LogImpl("2589849","Acceso",0);
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Starts the route-reply coroutine. It suspends at the route selection dialog, and this method
 * returns at that point.
 */
public static void  _resruta_streamfinish(boolean _success,int _taskid) throws Exception{
ResumableSub_ResRuta_StreamFinish rsub = new ResumableSub_ResRuta_StreamFinish(null,_success,_taskid);
rsub.resume(processBA, null);
}
/**
 * Parses the route reply as a JSON array of maps, rebuilds the rutas table with the entries whose
 * Modalidad is "Reparto", and lets the user pick one. Cancelling fetches the routes again. A
 * choice marks that route Estado '1', stores it in varglobals._ruta, starts the login activity and
 * finishes this one.
 */
public static class ResumableSub_ResRuta_StreamFinish extends BA.ResumableSub {
public ResumableSub_ResRuta_StreamFinish(net.ixnedor.full.main parent,boolean _success,int _taskid) {
this.parent = parent;
this._success = _success;
this._taskid = _taskid;
}
net.ixnedor.full.main parent;
boolean _success;
int _taskid;
/**
 * Bounds of the index loop, states 7, 21, 9, 10, 12, 13 and 22, that walks the array from 0 to
 * size minus 1 with step 1. An empty array gives limit17 = -1, so the body never runs and the
 * dialog opens with an empty list.
 */
int limit17;
int step17;
String _textresponse = "";
anywheresoftware.b4a.objects.collections.JSONParser _jsonp1 = null;
anywheresoftware.b4a.objects.collections.List _list1 = null;
anywheresoftware.b4a.objects.collections.Map _pm = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.objects.collections.List _l = null;
int _i = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

		while (true) {
			switch (state) {
				case -1:
					return;
	
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("21114114"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (true) break;

case 1:
this.state = 6;
if (_success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 6;
anywheresoftware.b4a.keywords.Common.LogImpl("21114115",anywheresoftware.b4a.keywords.Common.BytesToString(parent._out.ToBytesArray(),(int) (0),parent._out.ToBytesArray().length,"ISO-8859-1"),0);
 if (true) break;

case 6:
this.state = 7;
_textresponse = "";
_textresponse = anywheresoftware.b4a.keywords.Common.BytesToString(parent._out.ToBytesArray(),(int) (0),parent._out.ToBytesArray().length,"ISO-8859-1");
_textresponse = parent.mostCurrent._authg._decodeutf8(parent.mostCurrent.activityBA,_textresponse);
_jsonp1 = new anywheresoftware.b4a.objects.collections.JSONParser();
_list1 = new anywheresoftware.b4a.objects.collections.List();
_jsonp1.Initialize(_textresponse);
_list1 = _jsonp1.NextArray();
_pm = new anywheresoftware.b4a.objects.collections.Map();
// Replaces varglobals._listaprecios with a new empty list each time routes are loaded.
parent.mostCurrent._varglobals._listaprecios.Initialize();
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// Existing routes are removed before reinsertion, so an earlier Estado '1' choice is lost until
// the user picks again.
_sql1.ExecNonQuery("Delete from rutas");
if (true) break;

case 7:
this.state = 14;
step17 = 1;
limit17 = (int) (_list1.getSize()-1);
_i = (int) (0) ;
this.state = 21;
if (true) break;

case 9:
this.state = 10;
_pm = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_list1.Get(_i)));
 if (true) break;

case 10:
this.state = 13;
// Each element needs a Modalidad key. Get returns null otherwise, equals throws, and nothing
// catches it in this coroutine.
if (_pm.Get((Object)("Modalidad")).equals((Object)("Reparto"))) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
// For example, [{Ruta: R1, Modalidad: Reparto}, {Ruta: R2, Modalidad: Venta}] inserts only R1 with
// Estado '0' and adds "R1" to _l. _l therefore matches the dialog entries index for index.
_sql1.ExecNonQuery2("Insert into rutas (Ruta,Estado,Tipo) values(?,'0',?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_pm.Get((Object)("Ruta"))),BA.ObjectToString(_pm.Get((Object)("Modalidad")))}));
_l.Add(_pm.Get((Object)("Ruta")));
 if (true) break;

case 13:
this.state = 22;
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.InputListAsync(_l,BA.ObjectToCharSequence("Seleccione un una Ruta"),(int) (-1),parent.processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("inputlist_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 15;
_result = (int) ((Integer) result[0]);
if (true) break;

case 15:
this.state = 20;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 17;
}else {
this.state = 19;
}if (true) break;

// Cancelling sends a new route request, whose reply opens the dialog again, and shows a reminder
// toast.
case 17:
this.state = 20;
_crutas();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe selecionar una Ruta"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 19:
this.state = 20;
// The dialog index selects from _l. With the example above, index 0 marks R1 as Estado '1'.
_sql1.ExecNonQuery2("update rutas set Estado='1' where ruta = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_l.Get(_result))}));
parent.mostCurrent._varglobals._ruta = BA.ObjectToString(_l.Get(_result));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._login.getObject()));
parent.mostCurrent._activity.Finish();
 if (true) break;

case 20:
this.state = -1;
if (true) break;

case 21:
this.state = 14;
// Local copies of the bounds. The test also covers a negative step, although step17 is always 1
// here.
int step17 = this.step17;
int limit17 = this.limit17;
if ((step17 > 0 && _i <= limit17) || (step17 < 0 && _i >= limit17)) this.state = 9;
if (true) break;

case 22:
this.state = 21;
_i = ((int)(0 + _i + this.step17)) ;
if (true) break;

}
}
}
}
/**
 * Uses a route already marked Estado '1': it sets varglobals._ruta, starts login and finishes this
 * activity. The supervised route is the Estado '2' row if one exists, otherwise the same route.
 * With no chosen route it requests the list from the server through _crutas.
 */
public static String  _ruta() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr1.setObject((android.database.Cursor)(_sql1.ExecQuery("Select * from rutas where Estado='1'")));
if (_cr1.getRowCount()>0) { 
_cr1.setPosition((int) (0));
mostCurrent._varglobals._ruta = _cr1.GetString("Ruta");
// StartActivity and Finish only schedule the change, so the supervised-route lookup below still
// runs in this call.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._login.getObject()));
mostCurrent._activity.Finish();
_cr2.setObject((android.database.Cursor)(_sql1.ExecQuery("Select * from rutas where Estado='2'")));
if (_cr2.getRowCount()>0) { 
_cr2.setPosition((int) (0));
mostCurrent._varglobals._rutasupervisada = _cr2.GetString("Ruta");
 }else {
mostCurrent._varglobals._rutasupervisada = mostCurrent._varglobals._ruta;
 };
 }else {
_crutas();
 };
return "";
}
/**
 * Encrypts the text with the given key and writes it to "auth" in _dirsafe at the file's current
 * position, then flushes and closes it. It re-reads the file at once, so varglobals and route
 * selection reflect the new data.
 */
public static String  _writeauth(String _text,String _pass) throws Exception{
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _r = null;
_r = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_r.Initialize(mostCurrent._varglobals._dirsafe,"auth",anywheresoftware.b4a.keywords.Common.False);
_r.WriteEncryptedObject((Object)(_text),_pass,_r.CurrentPosition);
_r.Flush();
_r.Close();
_readauth();
return "";
}

/**
 * Raises activity_keypress for a key code, either from the handler (back on API 18 and later) or
 * directly from onKeyDown. A null or True result consumes the key. False on the back key finishes
 * the activity, and False on any other key returns false so onKeyDown passes it on.
 */
private class HandleKeyDelayed implements Runnable { 
    public int kc;
    @Override
    public void run() {
        runDirectly(kc);
    }
    public boolean runDirectly(int kc) {
        Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
        if (res == null || res == true)
                return true;
        else if (kc == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
        	finish();
        	return true;
        }
        return false;
    }
        
}
}
