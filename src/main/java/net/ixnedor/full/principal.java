/*
 * Runs the app's main screen on Android: the Activity lifecycle callbacks forward into the B4A
 * runtime through one BA per process (processBA) and one per screen instance (activityBA), raising
 * events such as activity_create, activity_resume and activity_pause that the static underscore
 * subs handle. onCreate installs a BALayout and polls until it has been laid out; only then does
 * afterFirstLayout build activityBA, run the globals subs and raise activity_create. The static
 * field mostCurrent points at the live instance, and every handler reaches its views and the other
 * modules through it. Long tasks are ResumableSub state machines: resume returns at each WaitFor
 * or Sleep and later continues from the saved state. Activity_Create chains them in order: MinVer,
 * then Actualver, then optionally GetFEdata. Each one signals that it is done by calling
 * CallSubDelayed on an empty Finish… sub, and WaitFor listens for that sub.
 */
package net.ixnedor.full;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can add menu items through addMenuItem; the lifecycle
 * overrides below all pass through processBA's hooks before or after raising their B4A events.
 */
public class principal extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. WaitForLayout,
	 * ResumeMessage and every static handler read views through it, so null means no instance is
	 * in the foreground.
	 */
	public static principal mostCurrent;
	/**
	 * Reset to false by each onCreate; WaitForLayout sets it once it has handed off to
	 * afterFirstLayout, so any further posted polls return immediately.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised; it is passed as
	 * FirstTime and picks the "(first time)" log text.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by every later instance, so event
	 * subs, hooks and the paused flag outlive activity recreation.
	 */
	public static BA processBA;
    /**
     * Stays null until afterFirstLayout runs; onResume relies on that to skip posting a resume
     * while creation is still waiting for layout.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Read in onCreate together with includeTitle: the no-title feature and the fullscreen flags
	 * must be applied before setContentView, which is why they come first there.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is a different object, so only one principal screen stays alive without this field
     * holding it in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps processBA unpaused and mostCurrent
     * set, so the screen keeps receiving events.
     */
    public static boolean dontPause;
    /**
     * Cached lazily on the first key press so subExists runs only once per instance; null means
     * not yet looked up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
/**
 * Order matters: processBA must exist before the hooks run, window features before setContentView,
 * and activity_create is deferred until the layout has a real size.
 */
public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // First creation in the process builds processBA on the application context and loads the
        // hook subs; later creations skip this and instead finish any stale previous instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.principal");
            processBA.loadHtSubs(this.getClass());
	        // Passes the screen density to BALayout so dip-based sizes scale to this device.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			// The weak reference may already be cleared, and it can point at this same object
			// after recreation, so both cases are skipped.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (principal).");
				p.finish();
			}
		}
        // The paused flag stays true from here until afterFirstLayout or a ResumeMessage clears
        // it, covering the whole time before the screen is ready.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Drops the shared reference to the old instance's BA; afterFirstLayout installs the new
        // one, so nothing reaches a dead screen in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // When startFromActivity returns true the layout poll starts here after 5 ms; when it
        // returns false this method posts nothing itself and wl has been handed to the starter
        // helper instead.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout reports a nonzero width, then fixes the layout params to
	 * the measured size and runs afterFirstLayout once; for example, if two polls still see width
	 * 0 the hand-off happens on the third, about 15 ms after the first post.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
            // Stops polling if the activity was paused before its first layout, since onPause
            // clears mostCurrent.
            if (mostCurrent == null)
                return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins height and width to the measured values so the layout keeps the size that the
			// B4A layout code is about to compute against.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the per-instance BA and ActivityWrapper, runs the globals subs and raises
	 * activity_create and then activity_resume, checking after each step that this is still the
	 * current instance.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout; its own poll
        // will do this work instead.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.principal");
        
        // Held weakly so the process-wide BA never keeps a destroyed activity in memory.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the ids handed to views created by wrappers, once for each new screen instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised on the first creation only, and CREATE hands the
        // new BA, wrapper and density over before the wrapper is reinitialized.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.principal", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must run before the activity globals and before activity_create, so the
        // handlers see their timer and view wrappers already constructed.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (principal) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after activity_create has seen true, so every later recreation in this
		// process passes false.
		isFirst = false;
		// activity_create may have opened another screen or finished this one; if this is no
		// longer current, the resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (principal) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and higher so the menu is
        // rebuilt with the items added during activity_create; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	/**
	 * Builds the list lazily and appends in call order; onCreateOptionsMenu turns each entry into
	 * a menu item, and a repeated item is added twice.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook returning true takes over menu creation entirely; without any added items the method
	 * returns false and no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
	        // The action bar home button is enabled by reflection only when an
	        // activity_actionbarhomeclick sub exists, so that taps on it have a handler; errors
	        // are printed and ignored.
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
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // The reflective call passes 1, the MenuItem.SHOW_AS_ACTION_IF_ROOM value, so
                    // items flagged addToBar sit in the action bar when there is space.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul, so an item named Save raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises activity_actionbarhomeclick and consumes the selection; every other
    // item goes to the default handling, because item clicks are already raised by the listeners
    // set in onCreateOptionsMenu.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    // The hook runs, but the method always returns true, so it cannot prevent the menu from
    // showing.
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
    /**
     * The event is raised only when a matching sub exists, and the focus state is passed as its
     * single argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item; the item's title is passed as the event sender and the
	 * lowercased name gets the suffix _click.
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
     * Returns this class; StartActivity, CallSubDelayed and the action bar and drawer setup use it
     * to refer to this screen.
     */
    public static Class<?> getObject() {
		return principal.class;
	}
	/**
	 * Checks in order: a hook returning true consumes the key; then, if Activity_KeyPress exists,
	 * the back key on API 18 and higher is consumed at once and its handler runs on a later
	 * message, while other keys are handled synchronously. If no sub exists or the handler returns
	 * False for a non-back key, the default handling applies.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                if (hk.runDirectly())
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises Activity_KeyPress with the key code. A null or True result means the key was
	 * consumed; False for the back key finishes the activity; False for any other key returns
	 * false, so onKeyDown falls back to super. For example, a handler returning False for
	 * KEYCODE_BACK closes the screen.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly();
		}
		public boolean runDirectly() {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			// A null result, which is what a sub without a return value gives, counts as consumed;
			// this keeps the back key from closing the screen unless the sub explicitly returns
			// False.
			if (res == null || res == true) {
                return true;
            }
            else if (kc == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}
		
	}
	/**
	 * Mirrors onKeyDown without the deferral: the hook goes first, then Activity_KeyUp if it
	 * exists, and a null or True result consumes the key.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	 * Stores the new intent so later getIntent calls see it rather than the one that first started
	 * the activity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Does nothing if afterFirstLayout never ran (_activity is still null) or if another instance
     * is current; otherwise it dismisses open message boxes, raises activity_pause with the
     * finishing state and, unless dontPause is set, marks processBA paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (principal) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (principal) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Clearing mostCurrent here is what makes pending ResumeMessage and WaitForLayout runs
        // from this instance do nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if the system creates a new one.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clears the stale-instance reference so a destroyed activity is never finished again by a
	 * later onCreate.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * Restores mostCurrent right away, but the resume event is posted rather than raised inline so
     * it runs after the system has completed onResume.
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
     * Posted by onResume; when it runs it raises activity_resume only if the activity it captured
     * is still current, so a quick pause followed by another instance's resume drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (principal) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * processBA delivers the result to whatever started the request first; the hook then receives
	 * only the request and result codes, not the data intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals to give the activity fields fresh wrappers for
	 * this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission with the pair {permission,
     * granted}, where granted means the result equals 0, the PackageManager.PERMISSION_GRANTED
     * value. For example, two permissions with results [0, -1] raise two events, the first with
     * true and the second with false; empty arrays raise none.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
		}
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public at.galdezo.b4a.ahaActionBar.ahaactionbar _ab = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnl2lines = null;
/**
 * Action bar height in pixels, set by Activity_Create to 12% of the screen height before
 * _actionbarini reads it.
 */
public static int _actopsize = 0;
/**
 * Used in the drawer handler when a module is switched off in the modulos table; it raises
 * AR_LoginComplete with the target screen.
 */
public net.ixnedor.full.adminrights _ar = null;
public anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
/**
 * Button placed in the action bar panel by _actionbarini that shows the pending count held in
 * _varglobals; its click event prefix is PEN.
 */
public anywheresoftware.b4a.objects.ButtonWrapper _peding = null;
/**
 * Filled in by _activity_resume with the count of DGT sends still missing, read from
 * _pushhacienda.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lb_proceso = null;
/**
 * Shown only for electronic invoicing when uncompleted invoices or cash returns are waiting.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lb_incompletas = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_continguencias = null;
/**
 * Hidden at creation and made visible by Actualver when a newer published version is found;
 * tapping it opens the store page.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lb_actualizar = null;
/**
 * Process-wide timer with a 3000 ms interval; _pen_click enables it and its first tick disables it
 * again, so it fires once per click.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Other modules are reached only through mostCurrent, either via getObject() for StartActivity,
 * StartService and CallSubDelayed, or by reading fields of _varglobals, _main, _pushhacienda and
 * _starter.
 */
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
 * Calls the static initializeProcessGlobals of the package's main class by reflection; any
 * failure, including a missing class, is rethrown unchecked and aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      }
/**
 * Raised by the navigation drawer that _actionbarini creates with the prefix ActionBar1;
 * _returnvalue is the tag given as the third argument of _addnavigationdraweritem.
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
/**
 * Each drawer tag is a state in this machine. Module entries first read their Activo flag and then
 * either open the screen or go through _ar; Soporte and FileProvider1 pause at dialogs or sleeps.
 * State 74 ends the run.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.ixnedor.full.principal parent,Object _returnvalue) {
// parent is always null here; reading parent.mostCurrent compiles to a static field read, so it
// does not throw.
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.ixnedor.full.principal parent;
Object _returnvalue;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crv = null;
com.whatsapp.Whatssapp _wa = null;
int _result = 0;
flm.b4a.archiver.ArchiverForB4A _arc = null;
String _filetosend = "";
anywheresoftware.b4a.objects.IntentWrapper _in1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each pass runs one state and breaks back into the loop; a return parks the sub until WaitFor
    // or Sleep resumes it, and an exception jumps to catchState if one is set or is rethrown
    // otherwise.
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql1 = new anywheresoftware.b4a.sql.SQL();
// The database is opened before the tag is examined, because several branches query the modulos
// table.
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 1:
// menu item selected in the navigation drawer
this.state = 74;
// Tags map to indexes by their position in the list, for example Pedidos is index 3 and goes to
// state 15; a tag that is not in the list matches no case and the state stays at 74, so nothing
// happens.
switch (BA.switchObjectToInt(_returnvalue,"Ajustes","Procesos","InfoFacturas","Pedidos","TomaFisica","TomaFisicaDev","Soporte","FileProvider1","Gastos","Actualizar","Acumulados","Salir","Info")) {
case 0: {
this.state = 3;
 break; }
case 1: {
this.state = 5;
 break; }
case 2: {
this.state = 7;
 break; }
case 3: {
this.state = 15;
 break; }
case 4: {
this.state = 23;
 break; }
case 5: {
this.state = 37;
 break; }
case 6: {
this.state = 39;
 break; }
case 7: {
this.state = 51;
 break; }
case 8: {
this.state = 53;
 break; }
case 9: {
this.state = 61;
 break; }
case 10: {
this.state = 63;
 break; }
case 11: {
this.state = 71;
 break; }
case 12: {
this.state = 73;
 break; }
}
if (true) break;

case 3:
this.state = 74;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._configuracion.getObject()));
 if (true) break;

case 5:
this.state = 74;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._list_clientes.getObject()));
 if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = 13;
// An Activo value of 0 marks the module as off; instead of opening the screen, _ar is set up with
// this screen and the target class and shown, and its result arrives in _ar_logincomplete.
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Info Facturas'").equals("0")) { 
this.state = 10;
}else {
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
parent.mostCurrent._ar._initialize(parent.mostCurrent.activityBA,principal.getObject(),parent.mostCurrent._activity,"AR","DDE Mobile",(Object)(parent.mostCurrent._infofacturas.getObject()));
parent.mostCurrent._ar._show();
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._infofacturas.getObject()));
 if (true) break;

case 13:
this.state = 74;
 if (true) break;

case 15:
this.state = 16;
if (true) break;

case 16:
this.state = 21;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Pedidos'").equals("0")) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._ar._initialize(parent.mostCurrent.activityBA,principal.getObject(),parent.mostCurrent._activity,"AR","DDE Mobile",(Object)(parent.mostCurrent._pedidos.getObject()));
parent.mostCurrent._ar._show();
 if (true) break;

case 20:
this.state = 21;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._pedidos.getObject()));
 if (true) break;

case 21:
this.state = 74;
 if (true) break;

case 23:
this.state = 24;
_crv = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Loads every row of rep_infofact; only the row count is used, to block the inventory count while
// any rows remain.
_crv = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from rep_infofact")));
if (true) break;

case 24:
this.state = 35;
// With no rows the count screen opens, subject to the Toma Fisica flag; otherwise the message box
// is shown and the sub waits for it to close before ending.
if (_crv.getRowCount()==0) { 
this.state = 26;
}else {
this.state = 34;
}if (true) break;

case 26:
this.state = 27;
if (true) break;

case 27:
this.state = 32;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Toma Fisica'").equals("0")) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
parent.mostCurrent._ar._initialize(parent.mostCurrent.activityBA,principal.getObject(),parent.mostCurrent._activity,"AR","DDE Mobile",(Object)(parent.mostCurrent._tomafisica.getObject()));
parent.mostCurrent._ar._show();
 if (true) break;

case 31:
this.state = 32;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._tomafisica.getObject()));
 if (true) break;

case 32:
this.state = 35;
 if (true) break;

case 34:
this.state = 35;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Existen Facturas sin Entregar"),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.False),processBA);
// Parks the sub until msgbox_result arrives; state 75 continues from there and goes to the end.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 75;
return;
case 75:
this.state = 35;
 if (true) break;

case 35:
this.state = 74;
 if (true) break;

case 37:
this.state = 74;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._toma2.getObject()));
 if (true) break;

case 39:
this.state = 40;
if (true) break;

case 40:
this.state = 49;
// From here the catch target is state 48, so a failure while creating the chat object, showing the
// dialog or opening the chat shows the install toast and opens the store listing instead.
this.catchState = 48;
this.state = 42;
if (true) break;

case 42:
this.state = 43;
this.catchState = 48;
_wa = new com.whatsapp.Whatssapp();
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Desea Abrir el Chat de Soporte "),BA.ObjectToCharSequence("Soporte"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 76;
return;
case 76:
this.state = 43;
// The dialog result comes back as the first element of the resumed results array.
_result = (Integer) result[0];
 if (true) break;

case 43:
this.state = 46;
// Only the Si button, which is the positive response, opens the chat; No or dismissing the dialog
// ends the run silently.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 45;
}if (true) break;

case 45:
this.state = 46;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Recuerde indicar su empresa y cual es su ruta, para una mejor atencion"),anywheresoftware.b4a.keywords.Common.True);
_wa.OpenChatWithNumber(processBA,"+50600000000");
 if (true) break;

case 46:
this.state = 49;
 if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("INSTALE EL WHATSAPP"),anywheresoftware.b4a.keywords.Common.False);
_wa.launchMarket(processBA);
 if (true) break;

case 49:
this.state = 74;
this.catchState = 0;
 if (true) break;

case 51:
this.state = 74;
// Compresses push.db in the data folder into push.db.gz next to it, the name used for the copy
// below.
_arc = new flm.b4a.archiver.ArchiverForB4A();
_arc.Gzip(processBA,parent.mostCurrent._varglobals._dirsafe,"push.db",parent.mostCurrent._varglobals._dirsafe);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Procesando"),anywheresoftware.b4a.keywords.Common.False);
// A progress dialog stays up for a fixed 10,000 ms before the sub continues; the copy is not
// triggered by any completion signal from the archiver.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,10000);
this.state = 77;
return;
case 77:
this.state = 74;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_filetosend = "push.db.gz";
// The archive is copied into the shared folder of the starter's provider so a content URI for it
// can be handed to another app.
anywheresoftware.b4a.keywords.Common.File.Copy(parent.mostCurrent._varglobals._dirsafe,_filetosend,parent.mostCurrent._starter._provider._sharedfolder,_filetosend);
_in1 = new anywheresoftware.b4a.objects.IntentWrapper();
_in1.Initialize("android.intent.action.SEND","");
_in1.SetType("application/octet-stream");
_in1.PutExtra("android.intent.extra.STREAM",(Object)(parent.mostCurrent._starter._provider._getfileuri(_filetosend)));
// Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the shared
// URI.
_in1.setFlags((int) (1));
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_in1.getObject()));
 if (true) break;

case 53:
this.state = 54;
if (true) break;

case 54:
this.state = 59;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Gastos'").equals("0")) { 
this.state = 56;
}else {
this.state = 58;
}if (true) break;

case 56:
this.state = 59;
parent.mostCurrent._ar._initialize(parent.mostCurrent.activityBA,principal.getObject(),parent.mostCurrent._activity,"AR","DDE Mobile",(Object)(parent.mostCurrent._gastos.getObject()));
parent.mostCurrent._ar._show();
 if (true) break;

case 58:
this.state = 59;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._gastos.getObject()));
 if (true) break;

case 59:
this.state = 74;
 if (true) break;

case 61:
this.state = 74;
// Opens the store page directly, without the prompt that _actualizar2 shows.
parent._actualizar();
 if (true) break;

case 63:
this.state = 64;
if (true) break;

case 64:
this.state = 69;
if (_sql1.ExecQuerySingleResult("Select Activo from modulos where Modulo='Acumulados'").equals("0")) { 
this.state = 66;
}else {
this.state = 68;
}if (true) break;

case 66:
this.state = 69;
parent.mostCurrent._ar._initialize(parent.mostCurrent.activityBA,principal.getObject(),parent.mostCurrent._activity,"AR","DDE Mobile",(Object)(parent.mostCurrent._acumulados.getObject()));
parent.mostCurrent._ar._show();
 if (true) break;

case 68:
this.state = 69;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._acumulados.getObject()));
 if (true) break;

case 69:
this.state = 74;
 if (true) break;

case 71:
this.state = 74;
// Salir finishes only this activity; started services keep their own lifecycle.
parent.mostCurrent._activity.Finish();
 if (true) break;

case 73:
this.state = 74;
// Shows the client code, the route mode and the active server address in one long toast.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(parent.mostCurrent._varglobals._cliente+"  "+parent.mostCurrent._varglobals._modalidad+"  "+parent.mostCurrent._varglobals._ipactive),anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 74:
this.state = -1;
if (true) break;

}
        }
        catch (Exception e) {
            // With no catch target the exception leaves resume and reaches the caller or the
            // runtime.
            if (catchState == 0)
                throw e;
            state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Raised from afterFirstLayout with isFirst; it starts the creation state machine, which pauses at
 * message boxes and at the version and invoicing waits.
 */
public static void  _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Sets up the screen, repairs the modulos table, enforces the Reparto route mode, runs the version
 * checks in order and, depending on the client and the electronic invoicing setting, waits for the
 * invoicing data before hiding the Verificando dialog.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(net.ixnedor.full.principal parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
net.ixnedor.full.principal parent;
boolean _firsttime;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bg = null;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _vc = "";
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.LabelWrapper _lab = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// A 3000 ms timer with event prefix timer1, so its ticks go to _timer1_tick; it stays disabled
// until _pen_click enables it.
_timer1.Initialize(processBA,"timer1",(long) (3000));
// 12% of the screen height; both the action bar height and the top of _pnl2lines use this value.
_actopsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
_appicon_init:
{
mostCurrent._appicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png");
}
mostCurrent._bmplogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png");
_bg = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The background is decoded by sampling toward 800 by 600 pixels instead of at full resolution,
// which limits memory use.
_bg.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background5.jpg",(int) (800),(int) (600)).getObject()));
parent.mostCurrent._activity.LoadLayout("Principal",mostCurrent.activityBA);
parent.mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bg.getObject()));
// Queues the Send sub of the sincdata module to run after this sub yields, so the send starts
// without blocking creation.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(parent.mostCurrent._sincdata.getObject()),"Send");
parent.mostCurrent._lb_actualizar.setVisible(anywheresoftware.b4a.keywords.Common.False);
// _actionbarini needs _peding's wrapper from _globals and _actopsize, and it builds the drawer
// whose clicks reach _actionbar1_click.
_actionbarini();
parent.mostCurrent._pnl2lines.Initialize(mostCurrent.activityBA,"");
// The panel starts at 12% of the height, just below the action bar, and fills the remaining 88%
// across the full width.
parent.mostCurrent._activity.AddView((android.view.View)(parent.mostCurrent._pnl2lines.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (88),mostCurrent.activityBA));
_sql1 = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The route's mode is looked up by _varglobals._ruta; the Reparto check in state 19 depends on it.
parent.mostCurrent._varglobals._modalidad = _sql1.ExecQuerySingleResult2("select Tipo from rutas where ruta=?",new String[] {BA.ObjectToString(parent.mostCurrent._varglobals._ruta)});
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("Select * from agente")));
if (true) break;

case 1:
this.state = 4;
// Only the first agent row is used; with no rows the agent code and name keep their previous
// values.
if (_cr.getRowCount()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_cr.setPosition((int) (0));
parent.mostCurrent._varglobals._codagente = _cr.GetString("codagente");
parent.mostCurrent._varglobals._agente = _cr.GetString("agente");
 if (true) break;

case 4:
this.state = 5;
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from modulos")));
if (true) break;

case 5:
this.state = 8;
// Fewer than 13 rows means the table is incomplete, so all rows are replaced by the 13 defaults,
// each switched on.
if (_cr.getRowCount()<13) { 
this.state = 7;
}if (true) break;

case 7:
// rebuild the module table with its default entries
this.state = 8;
_sql1.ExecNonQuery("delete from modulos");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Clientes','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Articulos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Actualizar Rutero','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Proforma','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Acumulados','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Cambiar Impresora','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Ruta Secundaria','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Modulos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Info Facturas','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Pedidos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Toma Fisica','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Gastos','1')");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Clientes','1')");
 if (true) break;

case 8:
this.state = 11;
// This uses the row count read before the rebuild, so for example 10 rows become 13 defaults plus
// Precios Clientes switched off, making 14; 14 rows get only Precios Clientes, making 15; 15 or
// more are left unchanged.
if (_cr.getRowCount()<15) { 
this.state = 10;
}if (true) break;

case 10:
this.state = 11;
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Precios Clientes','0')");
 if (true) break;

case 11:
this.state = 12;
// Counts the Notas Credito rows to make sure exactly one exists in the usual cases.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from modulos where Modulo='Notas Credito'")));
if (true) break;

case 12:
this.state = 15;
// With no row one is inserted; this cursor is not read again afterwards, so its count stays 0 and
// the duplicate check below does not fire in the same pass.
if (_cr.getRowCount()<1) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Notas Credito','1')");
 if (true) break;

case 15:
this.state = 18;
// Two rows are collapsed into one by deleting both and inserting a single switched-on row; three
// or more are left unchanged.
if (_cr.getRowCount()==2) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_sql1.ExecNonQuery("delete from modulos where Modulo='Notas Credito'");
_sql1.ExecNonQuery("insert into modulos (Modulo,Activo)  values('Notas Credito','1')");
 if (true) break;

case 18:
this.state = 19;
_sql1.ExecNonQuery("delete from infofact where Factura='P13043779'");
// Cursor and database are closed before the auth data is read, and later steps open their own
// connections.
_cr.Close();
_sql1.Close();
parent.mostCurrent._authg._readauth(mostCurrent.activityBA);
if (true) break;

case 19:
this.state = 22;
// Any route mode other than Reparto shows the configuration notice, waits for it to close and then
// exits the whole application.
if (parent.mostCurrent._varglobals._modalidad.equals("Reparto") == false) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Este movil presenta un problema a nivel de configuracion, por favor contactenos al 2000-00-00"),BA.ObjectToCharSequence("Aviso"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 34;
return;
case 34:
this.state = 22;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 22:
this.state = 23;
_vc = "";
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
// The installed version code is read from the package manager for the label shown at the bottom.
_vc = BA.NumberToString(_pm.GetVersionCode("net.ixnedor.full"));
_lab = new anywheresoftware.b4a.objects.LabelWrapper();
_lab.Initialize(mostCurrent.activityBA,"");
_lab.setText(BA.ObjectToCharSequence("Version: "+_vc));
_lab.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_lab.setTextSize((float) (12));
_lab.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT+anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
// The label spans 60% of the width at 90% of the height; SendToBack keeps it below every other
// view.
parent.mostCurrent._activity.AddView((android.view.View)(_lab.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
_lab.SendToBack();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
// Gives the pending-count button a background in the app's first colour with a corner radius of
// 15.
_cd.Initialize(parent.mostCurrent._varglobals._color1,(int) (15));
parent.mostCurrent._peding.setBackground((android.graphics.drawable.Drawable)(_cd.getObject()));
parent.mostCurrent._peding.setTextSize((float) (15));
// Stopping and then starting the printer service restarts it on every creation of the screen.
anywheresoftware.b4a.keywords.Common.StopService(processBA,(Object)(parent.mostCurrent._printerhandler.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(parent.mostCurrent._printerhandler.getObject()));
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(parent.mostCurrent._pushhacienda.getObject()));
// This dialog stays up through both version checks and the optional invoicing wait, and it is
// hidden only in state 33.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Verificando"),anywheresoftware.b4a.keywords.Common.False);
// _minver runs until its own first WaitFor and returns; this sub then waits for FinishMinVer,
// which MinVer raises last, so the two checks never overlap.
_minver();
anywheresoftware.b4a.keywords.Common.WaitFor("finishminver", processBA, this, null);
this.state = 35;
return;
case 35:
this.state = 23;
// The second check runs only after the first has finished, and the same completion pattern applies
// through FinishActVer.
_actualver();
anywheresoftware.b4a.keywords.Common.WaitFor("finishactver", processBA, this, null);
this.state = 36;
return;
case 36:
this.state = 23;
 if (true) break;

case 23:
this.state = 26;
// GetFEdata is started but not awaited here; only the client branch below waits for its FinishFe.
if (parent.mostCurrent._varglobals._electronica) { 
this.state = 25;
}if (true) break;

case 25:
this.state = 26;
_getfedata();
 if (true) break;

case 26:
this.state = 33;
// Only these three client codes start AutoArticulos, and only they wait for the invoicing data
// before the dialog closes.
if ((parent.mostCurrent._varglobals._cliente).equals("TDM") || (parent.mostCurrent._varglobals._cliente).equals("agd") || (parent.mostCurrent._varglobals._cliente).equals("ruteo")) { 
this.state = 28;
}if (true) break;

case 28:
this.state = 29;
_autoarticulos();
 if (true) break;

case 29:
this.state = 32;
if (parent.mostCurrent._varglobals._electronica) { 
this.state = 31;
}if (true) break;

case 31:
this.state = 32;
// Parks the sub until GetFEdata raises FinishFe through CallSubDelayed.
anywheresoftware.b4a.keywords.Common.WaitFor("finishfe", processBA, this, null);
this.state = 37;
return;
case 37:
this.state = 32;
 if (true) break;

case 32:
this.state = 33;
 if (true) break;

case 33:
this.state = -1;
// Reached on every path that does not exit the application, so the Verificando dialog is always
// closed.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 if (true) break;

            }
    }
}
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Refreshes the pending count, the liquidation title and the status labels each time the screen
 * returns. The IsInitialized checks skip widgets that _globals created but that are not yet set
 * up.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crvconti1 = null;
if (mostCurrent._peding.IsInitialized()) { 
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes:"+BA.NumberToString(mostCurrent._varglobals._pend)));
 };
if (mostCurrent._ab.IsInitialized()) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// If the liquidation query fails, for example because the table is missing, the title falls back
// to PosTouch alone.
try {
mostCurrent._ab._setabtitle("PosTouch - Liquidacion #"+_sql1.ExecQuerySingleResult("select Liquidacion from nliquidacion"));
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
mostCurrent._ab._setabtitle("PosTouch");
 };
_sql1.Close();
};
// Any failure reading the pending send count is recorded and logged instead of stopping the
// resume.
try {
mostCurrent._lb_proceso.setText(BA.ObjectToCharSequence(" Envios Faltantes DGT: "+BA.NumberToString(mostCurrent._pushhacienda._cante)));
 } 
       catch (Exception e18) {
			processBA.setLastException(e18);
anywheresoftware.b4a.keywords.Common.LogImpl("232309273","",0);
 };
if (mostCurrent._varglobals._electronica) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Contingency documents are invoices marked contingencia='1', not annulled and still without a
// Clave; together with the matching returns from infodevm they decide whether the contingency
// label shows.
_cr1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select * from infofact where contingencia='1' and Estado <> 'Anulada' and Clave is Null order by TicksContingencia desc")));
_crvconti1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crvconti1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI<>'NPI'")));
// Either query returning rows is enough to show the label; when both are empty it is cleared and
// hidden.
if (_cr1.getRowCount()>0 || _crvconti1.getRowCount()>0) { 
mostCurrent._lb_continguencias.setText(BA.ObjectToCharSequence("Contingencias en Espera"));
mostCurrent._lb_continguencias.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lb_continguencias.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_continguencias.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
// Uncompleted documents are unsent SPI invoices outside contingency with no Clave, plus unsent Dev
// X Dinero returns; either set being non-empty shows the label.
_cr1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada' and SPI='SPI'")));
_crvconti1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia is null and Clave is null and Enviada is Null and Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI<>'NPI'")));
if (_cr1.getRowCount()>0 || _crvconti1.getRowCount()>0) { 
mostCurrent._lb_incompletas.setText(BA.ObjectToCharSequence("Incompletas en Espera"));
mostCurrent._lb_incompletas.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
mostCurrent._lb_incompletas.setText(BA.ObjectToCharSequence(""));
mostCurrent._lb_incompletas.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_sql1.Close();
 }else {
mostCurrent._lb_incompletas.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lb_continguencias.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Configures the action bar colours, height, title and subtitle, adds the pending button to its
 * panel and fills the navigation drawer. Each drawer item is given as display text, icon and tag,
 * and the tag is what _actionbar1_click switches on; for example, Toma Fisica is shown and
 * TomaFisica is the tag.
 */
public static String  _actionbarini() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null))),principal.getObject(),"ActionBar1");
// Background colour built from alpha 255, red 1, green 87 and blue 155.
mostCurrent._ab._setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ab._setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
try {
mostCurrent._ab._setabtitle("PosTouch - Liquidacion #"+_sql1.ExecQuerySingleResult("select Liquidacion from nliquidacion"));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._ab._setabtitle("PosTouch");
 };
_sql1.Close();
// The subtitle shows the current route from _varglobals.
mostCurrent._ab._setabsubtitle(mostCurrent._varglobals._ruta);
// The drawer events use the prefix ActionBar1 and this class as target, which routes item taps to
// _actionbar1_click.
mostCurrent._ab._createnavigationdrawer(principal.getObject(),"ActionBar1");
// The event prefix PEN routes taps to _pen_click; the button sits at 77% of the width and takes up
// 22% of it.
mostCurrent._peding.Initialize(mostCurrent.activityBA,"PEN");
mostCurrent._ab._abpanel().AddView((android.view.View)(mostCurrent._peding.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (77),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (22),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes:"+BA.NumberToString(mostCurrent._varglobals._pend)));
mostCurrent._peding.setTextSize((float) (10));
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Drawer icons are decoded by sampling toward 50 by 50 dip, and the settings and exit icons toward
// 25 by 25.
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Procesos",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Procesos");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_acu.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Acumulados",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Acumulados");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_gastos.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Gastos",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Gastos");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_cxc.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("InfoFacturas",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"InfoFacturas");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Toma Fisica",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"TomaFisica");
// The damaged-product count entry is added only when _varglobals._produccion is set; its tag
// TomaFisicaDev opens the toma2 screen.
if (mostCurrent._varglobals._produccion) { 
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Toma Producto Da\u00f1ado",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"TomaFisicaDev");
 };
// Both support entries reuse the icon most recently loaded into _bmp.
mostCurrent._ab._addnavigationdraweritem("Whatsapp de Soporte",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Soporte");
mostCurrent._ab._addnavigationdraweritem("Enviar Bitacora Soporte",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"FileProvider1");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_conf.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._ab._addnavigationdraweritem("Ajustes",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Ajustes");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_conf.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._ab._addnavigationdraweritem("Info",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Info");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// This icon is loaded at full size with Initialize instead of a sampled decode.
_bmp.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_conf.png");
mostCurrent._ab._addnavigationdraweritem("Actualizar",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Actualizar");
_bmp = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_bmp.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_salir.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._ab._addnavigationdraweritem("Salir",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(_bmp),"Salir");
return "";
}
/**
 * Raised by _ar with the AR prefix: on success _returnvalue is started as an activity, otherwise
 * it is shown as toast text.
 */
public static String  _ar_logincomplete(boolean _success,Object _returnvalue) throws Exception{
if (_success) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_returnvalue);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_returnvalue),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Opens the app's store page with a VIEW intent; if starting it throws, for example because no app
 * handles the link, a toast reports that the store was not found.
 */
public static String  _actualizar() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _googleplay = null;
try {
_googleplay = new anywheresoftware.b4a.objects.IntentWrapper();
_googleplay.Initialize(_googleplay.ACTION_VIEW,"market://details?id=net.ixnedor.full");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_googleplay.getObject()));
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Play Store no encontrada"),anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Started by MinVer when the published minimum is above the installed version; it is not awaited,
 * so MinVer finishes while the dialog is still open.
 */
public static void  _actualizar2() throws Exception{
ResumableSub_Actualizar2 rsub = new ResumableSub_Actualizar2(null);
rsub.resume(processBA, null);
}
/**
 * Shows the update prompt and opens the store page only for the positive button.
 */
public static class ResumableSub_Actualizar2 extends BA.ResumableSub {
public ResumableSub_Actualizar2(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
int _result = 0;
anywheresoftware.b4a.objects.IntentWrapper _googleplay = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The buttons are Play Store for positive, an empty negative and Manual for cancel, and the final
// true makes the dialog cancelable.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Debe actualizar su sistema, para su correcto funcionamiento"),BA.ObjectToCharSequence(""),"Play Store","","Manual",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,true);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 8;
// Positive maps to state 3; negative and any other response, including Manual or dismissal, reach
// empty states and end without action.
switch (BA.switchObjectToInt(_result,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE,anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE)) {
case 0: {
this.state = 3;
 break; }
case 1: {
this.state = 5;
 break; }
default: {
this.state = 7;
 break; }
}
if (true) break;

case 3:
this.state = 8;
_googleplay = new anywheresoftware.b4a.objects.IntentWrapper();
_googleplay.Initialize("android.intent.action.VIEW","market://details?id=net.ixnedor.full");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_googleplay.getObject()));
 if (true) break;

case 5:
this.state = 8;
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Started by Activity_Create after MinVer has finished; it always ends by raising FinishActVer,
 * which Activity_Create waits for.
 */
public static void  _actualver() throws Exception{
ResumableSub_Actualver rsub = new ResumableSub_Actualver(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the currently published version number and shows _lb_actualizar if it is above
 * _main._version1; network, name or parse failures only skip that step.
 */
public static class ResumableSub_Actualver extends BA.ResumableSub {
public ResumableSub_Actualver(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
net.ixnedor.full.httpjob _job = null;
net.ixnedor.full.httpjob _job1 = null;
int _vv = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_job = new net.ixnedor.full.httpjob();
// The job name ver2 and the target principal make the HTTP result arrive as this module's JobDone,
// which the WaitFor below intercepts.
_job._initialize(processBA,"ver2",principal.getObject());
_job._download("http://updates.example/versionactualrep");
// A 300 ms request timeout, so a slow server counts as a failed job rather than holding up
// creation.
_job._getrequest().setTimeout((int) (300));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 1;
// The finished job comes back as the first element of the resumed results array.
_job1 = (net.ixnedor.full.httpjob) result[0];
if (true) break;

case 1:
this.state = 18;
// A job with a different name skips the comparison but still runs the release and completion in
// state 18.
if ((_job1._jobname).equals("ver2")) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 17;
if (_job1._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 16;
this.catchState = 15;
this.state = 9;
if (true) break;

case 9:
this.state = 10;
this.catchState = 15;
// The body is parsed as a double and truncated, so "57.0" becomes 57; non-numeric text throws and
// goes to state 15, which logs it.
_vv = (int) (Double.parseDouble(_job1._getstring()));
anywheresoftware.b4a.keywords.Common.LogImpl("233292300",_job1._getstring(),0);
if (true) break;

case 10:
this.state = 13;
if (_vv>parent.mostCurrent._main._version1) { 
this.state = 12;
}if (true) break;

case 12:
// a newer version is published: offer the update label
this.state = 13;
parent.mostCurrent._lb_actualizar.setVisible(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("233292305",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
 if (true) break;

case 17:
this.state = 18;
 if (true) break;

case 18:
this.state = -1;
// Both the resumed job and the job started here are released, and then FinishActVer is queued, on
// every path through the machine.
_job1._release();
_job._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,principal.getObject(),"FinishActVer");
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Started for three client codes; it does not raise any completion event.
 */
public static void  _autoarticulos() throws Exception{
ResumableSub_AutoArticulos rsub = new ResumableSub_AutoArticulos(null);
rsub.resume(processBA, null);
}
/**
 * Waits 2000 ms, then opens the configuracion screen unless the stamp in the AutoArticulos file
 * has the same day of the month as today; a missing file also opens it.
 */
public static class ResumableSub_AutoArticulos extends BA.ResumableSub {
public ResumableSub_AutoArticulos(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
long _ticks = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (2000));
this.state = 11;
return;
case 11:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.File.Exists(parent.mostCurrent._varglobals._dirsafe,"AutoArticulos")) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// The file holds a tick count as text; it is parsed as a double and converted to long before the
// day is compared.
_ticks = (long) (Double.parseDouble(anywheresoftware.b4a.keywords.Common.File.ReadString(parent.mostCurrent._varglobals._dirsafe,"AutoArticulos")));
 if (true) break;

case 4:
// the articles were last updated on another day
this.state = 7;
if (anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(_ticks)!=anywheresoftware.b4a.keywords.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.DateTime.getNow())) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._configuracion.getObject()));
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._configuracion.getObject()));
 if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static String  _btnfact_click() throws Exception{
return "";
}
/**
 * Started by Activity_Create when electronic invoicing is on; every path that does not exit the
 * application ends by queueing FinishFe.
 */
public static void  _getfedata() throws Exception{
ResumableSub_GetFEdata rsub = new ResumableSub_GetFEdata(null);
rsub.resume(processBA, null);
}
/**
 * If fe_datos already holds a real user, that user is only toasted. Otherwise the invoicing issuer
 * data is posted for from the server and stored, and then the mail server settings are fetched.
 */
public static class ResumableSub_GetFEdata extends BA.ResumableSub {
public ResumableSub_GetFEdata(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.ixnedor.full.httpjob _job = null;
net.ixnedor.full.httpjob _job1 = null;
String _dat = "";
anywheresoftware.b4a.objects.collections.JSONParser _pj = null;
anywheresoftware.b4a.objects.collections.Map _data1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 26;
if (parent.mostCurrent._varglobals._electronica) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Auth data is reloaded before the database is read, since the request below uses values from
// _varglobals.
parent.mostCurrent._authg._readauth(mostCurrent.activityBA);
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("232964613",_sql1.ExecQuerySingleResult("select User1 from fe_datos"),0);
if (true) break;

case 4:
// without a stored user the electronic invoicing data is fetched from the server
this.state = 25;
// A stored user counts as present unless it equals "0" or the text "null"; only when it is missing
// does the server request run, from state 6.
if (_sql1.ExecQuerySingleResult("select User1 from fe_datos").equals("0") == false && _sql1.ExecQuerySingleResult("select User1 from fe_datos").equals("null") == false) { 
this.state = 18;
}else {
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_job = new net.ixnedor.full.httpjob();
_job._initialize(processBA,"FE1",principal.getObject());
// The URL is the active server address, then the client code, then datosfe.php; the JSON body
// carries the invoicing ID under the key ID.
_link1 = parent.mostCurrent._varglobals._ipactive+"/"+parent.mostCurrent._varglobals._cliente+"/datosfe.php";
_map1.Initialize();
_mapvalue = parent.mostCurrent._varglobals._id_electronica;
_mapkey = "ID";
_map1.Put((Object)("ID"),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job._poststring(_link1,_json1.ToString());
// A 5000 ms request timeout; a failed or timed-out job shows the error message and exits the
// application after it is closed.
_job._getrequest().setTimeout((int) (5000));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, null);
this.state = 27;
return;
case 27:
this.state = 7;
_job1 = (net.ixnedor.full.httpjob) result[0];
if (true) break;

case 7:
this.state = 16;
if (_job1._success) { 
this.state = 9;
}else {
this.state = 15;
}if (true) break;

case 9:
this.state = 10;
_dat = _job1._getstring();
if (true) break;

case 10:
this.state = 13;
// Bodies of 25 characters or fewer are treated as no data: nothing is stored and the sub moves on
// to close the database and finish.
if (_dat.length()>25) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_pj = new anywheresoftware.b4a.objects.collections.JSONParser();
_pj.Initialize(_dat);
_data1 = new anywheresoftware.b4a.objects.collections.Map();
_data1 = _pj.NextObject();
// fe_datos is emptied and then given a single row, so it always holds at most the latest issuer
// data.
_sql1.ExecNonQuery("delete from fe_datos");
// JSON keys map to columns in order, for example nombre to Razon, numero_identificacion to Cedula
// and user to User1; a missing key is stored through ObjectToString of a null value.
_sql1.ExecNonQuery2("insert into fe_datos (Razon,Comercial,Telefono,Email,Cedula,TipoCedula,Provincia,Canton,Distrito,Barrio,OtrasSenas,User1) "+"values(?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_data1.Get((Object)("nombre"))),BA.ObjectToString(_data1.Get((Object)("nombre_comercial"))),BA.ObjectToString(_data1.Get((Object)("telefono"))),BA.ObjectToString(_data1.Get((Object)("email"))),BA.ObjectToString(_data1.Get((Object)("numero_identificacion"))),BA.ObjectToString(_data1.Get((Object)("tipo_documento"))),BA.ObjectToString(_data1.Get((Object)("provincia"))),BA.ObjectToString(_data1.Get((Object)("canton"))),BA.ObjectToString(_data1.Get((Object)("distrito"))),BA.ObjectToString(_data1.Get((Object)("barrio"))),BA.ObjectToString(_data1.Get((Object)("otros"))),BA.ObjectToString(_data1.Get((Object)("user")))}));
// Started without waiting, so FinishFe can be raised before the mail settings have been stored.
_getservercorreo();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Datos Factura Electronica"),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.False),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 28;
return;
case 28:
this.state = 16;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 16:
this.state = 25;
 if (true) break;

case 18:
this.state = 19;
if (true) break;

case 19:
this.state = 24;
this.catchState = 23;
this.state = 21;
if (true) break;

case 21:
this.state = 24;
this.catchState = 23;
// Failures while showing the stored user are logged via state 23 and do not stop the sub.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_sql1.ExecQuerySingleResult("select User1 from fe_datos")),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 23:
this.state = 24;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("232964659",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 24:
this.state = 25;
this.catchState = 0;
 if (true) break;

case 25:
this.state = 26;
_sql1.Close();
 if (true) break;

case 26:
this.state = -1;
// Queued on every path, including when electronic invoicing is off and the sub goes straight from
// state 1 to here.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,principal.getObject(),"FinishFe");
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Started by GetFEdata after new issuer data has been saved.
 */
public static void  _getservercorreo() throws Exception{
ResumableSub_GetServerCorreo rsub = new ResumableSub_GetServerCorreo(null);
rsub.resume(processBA, null);
}
/**
 * Posts a JSON object with the key Sucursal to servercorreo.php under the client's path and
 * replaces the servercorreo row with the returned server, port, mail, password, authentication,
 * type and sender.
 */
public static class ResumableSub_GetServerCorreo extends BA.ResumableSub {
public ResumableSub_GetServerCorreo(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json1 = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
String _mapkey = "";
String _mapvalue = "";
String _link1 = "";
net.ixnedor.full.httpjob _job = null;
net.ixnedor.full.httpjob _job1 = null;
String _dat = "";
anywheresoftware.b4a.objects.collections.JSONParser _pj = null;
anywheresoftware.b4a.objects.collections.Map _data1 = null;
String _otrof = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql1 = new anywheresoftware.b4a.sql.SQL();
if (true) break;

case 1:
this.state = 20;
if (parent.mostCurrent._varglobals._electronica) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_json1 = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_mapkey = "";
_mapvalue = "";
_link1 = "";
_job = new net.ixnedor.full.httpjob();
_job._initialize(processBA,"FE2",principal.getObject());
_link1 = parent.mostCurrent._varglobals._ipactive+"/"+parent.mostCurrent._varglobals._cliente+"/servercorreo.php";
_map1.Initialize();
_mapkey = "Sucursal";
_map1.Put((Object)("Sucursal"),(Object)(_mapvalue));
_json1.Initialize(_map1);
_job._poststring(_link1,_json1.ToString());
// A 500 ms timeout; a failure shows the error message and exits the application.
_job._getrequest().setTimeout((int) (500));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 4;
_job1 = (net.ixnedor.full.httpjob) result[0];
if (true) break;

case 4:
this.state = 19;
if (_job1._success) { 
this.state = 6;
}else {
this.state = 18;
}if (true) break;

case 6:
this.state = 7;
_dat = _job1._getstring();
if (true) break;

case 7:
this.state = 16;
if (_dat.length()>25) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_pj = new anywheresoftware.b4a.objects.collections.JSONParser();
// Square brackets are stripped before parsing, so a reply that wraps one object in an array is
// read as that object.
_pj.Initialize(_dat.replace("[","").replace("]",""));
_data1 = new anywheresoftware.b4a.objects.collections.Map();
_data1 = _pj.NextObject();
// The database is opened only on this path, which is the only one that writes to it.
_sql1.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_otrof = "";
if (true) break;

case 10:
this.state = 15;
// The sender falls back to the Mail value when the reply has no OtroFrom key.
if (_data1.ContainsKey((Object)("OtroFrom"))) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
_otrof = BA.ObjectToString(_data1.Get((Object)("OtroFrom")));
 if (true) break;

case 14:
this.state = 15;
_otrof = BA.ObjectToString(_data1.Get((Object)("Mail")));
 if (true) break;

case 15:
this.state = 16;
_sql1.ExecNonQuery("delete from servercorreo");
_sql1.ExecNonQuery2("insert into servercorreo (Servidor,Puerto,Mail,Clave,Autenticacion,Tipo,OtroFrom) "+"values(?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.ObjectToString(_data1.Get((Object)("Servidor"))),BA.ObjectToString(_data1.Get((Object)("Puerto"))),BA.ObjectToString(_data1.Get((Object)("Mail"))),BA.ObjectToString(_data1.Get((Object)("Clave"))),BA.ObjectToString(_data1.Get((Object)("Autenticacion"))),BA.ObjectToString(_data1.Get((Object)("Tipo"))),_otrof}));
_sql1.Close();
 if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Obtener Datos Factura Electronica"),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.False),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = -1;
// Reached with no job when electronic invoicing is off, because the jump from state 1 goes
// straight here.
_job1._release();
_job._release();
if (true) break;

            }
        }
    }
}
/**
 * Raised as the globals event before every activity_create, so each screen instance gets fresh
 * wrappers that are uninitialized until Activity_Create or _actionbarini sets them up.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.galdezo.b4a.ahaActionBar.ahaactionbar();
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._pnl2lines = new anywheresoftware.b4a.objects.PanelWrapper();
_actopsize = 0;
mostCurrent._ar = new net.ixnedor.full.adminrights();
mostCurrent._sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
mostCurrent._peding = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lb_proceso = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_incompletas = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_continguencias = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_actualizar = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Tapping the update label goes straight to the store page.
 */
public static String  _lb_actualizar_click() throws Exception{
_actualizar();
return "";
}
/**
 * Started first by Activity_Create; it always ends by queueing FinishMinVer, which Activity_Create
 * waits for before starting Actualver.
 */
public static void  _minver() throws Exception{
ResumableSub_MinVer rsub = new ResumableSub_MinVer(null);
rsub.resume(processBA, null);
}
/**
 * Downloads the minimum required version and opens the update prompt if it is above
 * _main._version1; a failed download or an unparsable body skips the prompt.
 */
public static class ResumableSub_MinVer extends BA.ResumableSub {
public ResumableSub_MinVer(net.ixnedor.full.principal parent) {
this.parent = parent;
}
net.ixnedor.full.principal parent;
net.ixnedor.full.httpjob _job = null;
net.ixnedor.full.httpjob _job1 = null;
int _vv = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_job = new net.ixnedor.full.httpjob();
_job._initialize(processBA,"SSS",principal.getObject());
_job._download("http://updates.example/updates/postouch/versionR.html");
// The same 300 ms timeout as Actualver; unlike that check, the job name is not compared here.
_job._getrequest().setTimeout((int) (300));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 1;
_job1 = (net.ixnedor.full.httpjob) result[0];
anywheresoftware.b4a.keywords.Common.LogImpl("233095686",BA.ObjectToString(_job1._success),0);
if (true) break;

case 1:
this.state = 14;
if (_job1._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 13;
this.catchState = 12;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 12;
// The body is parsed like in Actualver: "12.0" gives 12, and text that is not a number goes to
// state 12 and is logged.
_vv = (int) (Double.parseDouble(_job1._getstring()));
if (true) break;

case 7:
// the installed version is below the required minimum
this.state = 10;
if (_vv>parent.mostCurrent._main._version1) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_actualizar2();
 if (true) break;

case 10:
this.state = 13;
 if (true) break;

case 12:
this.state = 13;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("233095694",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
 if (true) break;

case 14:
this.state = -1;
_job1._release();
_job._release();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,principal.getObject(),"FinishMinVer");
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
			processBA.setLastException(e);
        }
    }
}
}
/**
 * Disables the button and starts the 3000 ms timer; _timer1_tick sends the pending data and
 * re-enables the button, so repeated taps within three seconds are ignored.
 */
public static String  _pen_click() throws Exception{
mostCurrent._peding.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes:"+BA.NumberToString(mostCurrent._varglobals._pend)));
return "";
}
/**
 * Runs the shell ping with the given count and per-reply timeout, capturing output in _sb. Report
 * adds -v, while Summary and Status add -q. For example, ("host", "Status", 3, 2, false) runs
 * "ping -c 3 -W 2 -q host". Empty output, "Unreachable" or "100% packet loss" returns "Host
 * unreachable"; Status otherwise returns "Host online", and other kinds return the full output.
 */
public static String  _ping(String _host,String _kind,int _count,int _timeout,boolean _showdialog) throws Exception{
anywheresoftware.b4a.phone.Phone _phn = null;
_phn = new anywheresoftware.b4a.phone.Phone();
// _sb is shared and reinitialized on each call, so an earlier result string is not affected but
// the buffer is.
mostCurrent._sb.Initialize();
if (_showdialog) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Pinging "+_host));};
String _report = "";
if ((_kind).equals("Report")) { 
_report = "-v ";};
if ((_kind).equals("Summary") || (_kind).equals("Status")) { 
_report = "-q ";};
_phn.Shell("ping -c "+BA.NumberToString(_count)+" -W "+BA.NumberToString(_timeout)+" "+_report+_host,(String[])(anywheresoftware.b4a.keywords.Common.Null),(StringBuilder)(mostCurrent._sb.getObject()),(StringBuilder)(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (mostCurrent._sb.getLength()==0 || mostCurrent._sb.ToString().contains("Unreachable") || mostCurrent._sb.ToString().contains("100% packet loss")) { 
if (true) return "Host unreachable";
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("232440332",mostCurrent._sb.ToString(),0);
 };
if ((_kind).equals("Status")) { 
if (true) return "Host online";};
if (true) return mostCurrent._sb.ToString();
return "";
}
/**
 * Creates the timer once per process; Activity_Create initializes it on every screen creation.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Fires once per _pen_click: it queues the sincdata Send sub, re-enables the button, disables the
 * timer and refreshes the pending count text.
 */
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._sincdata.getObject()),"Send");
mostCurrent._peding.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._peding.setText(BA.ObjectToCharSequence("Pendientes:"+BA.NumberToString(mostCurrent._varglobals._pend)));
return "";
}
/**
 * Empty target for the CallSubDelayed at the end of Actualver; its only job is to trigger the
 * WaitFor on finishactver in Activity_Create.
 */
public static void  _finishactver() throws Exception{
}
/**
 * Empty target that lets the WaitFor on finishfe in Activity_Create resume once GetFEdata queues
 * FinishFe.
 */
public static void  _finishfe() throws Exception{
}
/**
 * Empty target for the FinishMinVer call that ends MinVer, so Activity_Create can start Actualver.
 */
public static void  _finishminver() throws Exception{
}
/**
 * Empty event sub; HTTP results from jobs targeting this module are taken by the pending WaitFor
 * on jobdone in the version and invoicing subs.
 */
public static void  _jobdone(net.ixnedor.full.httpjob _job) throws Exception{
}
/**
 * Empty event sub; dialog results are taken by the pending WaitFor on msgbox_result in the
 * resumable subs.
 */
public static void  _msgbox_result() throws Exception{
}
}
