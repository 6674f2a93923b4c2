/*
 * Runs the screen where a payment is recorded against one client's open invoices and then issued
 * as a printed receipt. The Android lifecycle methods at the top set up the BA runtime and wait
 * for the first real layout. They then raise activity_create, resume, pause, key and menu events,
 * which the underscore subs further down handle. On create, the client's cxc rows fill the upper
 * list; tapping one prefills the amount, and Aplicar stages it in cxctemp through _abonar, after
 * which _refrescarabonos redraws the staged list. Procesar asks for confirmation, then _procesar
 * numbers a receipt, applies every staged row, queues server statements and print jobs, and
 * empties cxctemp. All subs share state through the static fields and mostCurrent, so they must
 * run only after the activity has been created.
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

/**
 * The activity shell and the screen logic live in one class: instance members hold per-screen
 * views, and static members hold state that survives a recreated instance.
 */
public class cobros extends Activity implements B4AActivity{
	/**
	 * Instance now in front. It is set in onCreate and onResume and cleared only by a real pause.
	 * Every static sub reaches its views through it, so those subs need it to be non-null when
	 * they run.
	 */
	public static cobros mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero width and run afterFirstLayout. Each
	 * onCreate resets it so the poll starts again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to that
	 * event so the handler can tell a first start from a recreation.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime shared by every instance of this screen. It is built only when still
	 * null, so a recreated activity reuses it and the subs already loaded into it.
	 */
	public static BA processBA;
    /**
     * Runtime bound to this instance's layout. It stays null until afterFirstLayout runs, and
     * onResume relies on that to tell a fresh create from a later resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem and read once in onCreateOptionsMenu. While it is null no menu
     * is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so only one stays alive, and onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime unpaused and keeps
     * mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Cached subExists answers for the key handlers. Null means not yet looked up, and each is
     * looked up on the first matching key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates the shared runtime and registers this class's
		// subs. Later instances skip that and instead finish any earlier instance that is still
		// alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.cobros");
            processBA.loadHtSubs(this.getClass());
            // Display density is handed to the layout scaler, so dip-based sizes match this
            // screen; for example, a density of 2.0 makes 15 dip equal 30 px.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
                
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (cobros).");
				p.finish();
			}
		}
        // The runtime stays paused from here until afterFirstLayout clears the flag, which happens
        // only after activity_create has been raised.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before setContentView, so the title removal and
		// fullscreen flags come before the layout is attached.
		if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
		if (fullScreen) {
			getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
				    android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
        // Drops the reference to any earlier instance's activity runtime; afterFirstLayout stores
        // the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so the WaitForLayout created next really polls for this instance instead of
		// returning at once.
		afterFirstLayout = false;
		WaitForLayout wl = new WaitForLayout();
		// The 5 ms layout poll is posted here only when startFromActivity returns true; otherwise
		// this method does not schedule wl itself.
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
    }
	/**
	 * Polls on the main handler every 5 ms until the root layout has been measured. It then fixes
	 * the layout size and runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {

		@Override
		public void run() {
			// A runnable that is still queued after the layout was handled, or after the instance
			// went away, does nothing.
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means Android has not measured the layout yet, so the runnable re-posts
			// itself and checks again in 5 ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured height and width are copied into the layout params as fixed values
			// before any screen layout is loaded.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
		
	}
	/**
	 * Builds the per-instance runtime and the activity wrapper, initializes process and screen
	 * globals, then raises activity_create and activity_resume in that order.
	 */
	private void afterFirstLayout() {
        // An instance that was replaced before its layout settled stops here, so only the current
        // one raises create.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.cobros");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the view id counter, so views created for this instance get ids counted from
        // zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised on the first start and CREATE on every start, and the
        // wrapper is then reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.cobros", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals and then screen globals must both exist before activity_create, because
        // the create handler uses the wrappers that _globals builds.
        initializeProcessGlobals();		
        initializeGlobals();
            
        BA.LogInfo("** Activity (cobros) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
		// If a different instance became current while activity_create ran, this instance does not
		// raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (cobros) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, the menu is invalidated through reflection so it is rebuilt now
        // that handlers exist; any failure only prints a stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace(); 
			}
		}
	}
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action bar home button when its handler exists. It then lets a hook take over
	 * menu building, and otherwise adds each stored item with its icon, bar placement and click
	 * listener.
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
        // A hook that returns true means it built the menu itself, so the default items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No stored items: returning false keeps the menu hidden.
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
			// The event name is lowercased with the runtime culture; for example, an item named
			// Save raises save_click when tapped.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This one item id is routed to activity_actionbarhomeclick and consumed; every other item
    // goes to the default handling.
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
    // Hooks may change the menu before it is shown. This method always returns true, so the menu
    // is displayed.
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
     * The focus event is raised only when a handler for it exists, with hasFocus as its argument.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lowercased event name for one menu item and raises name_click from the UI, with
	 * the item title as sender. It always reports the click as handled.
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
     * Class handle used as the target for the action bar setup and for StartActivity calls.
     */
    public static Class<?> getObject() {
		return cobros.class;
	}
    /**
     * A hook gets the first chance at the key, then activity_keypress if that handler exists. On
     * API 18 and later, Back is posted to run after this method returns and is consumed at once.
     * Other keys run synchronously so their result decides whether the default handling sees them.
     */
    @Override
	public boolean onKeyDown(final int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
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
    /**
     * Runs the key handler either later through run, for a posted Back, or at once through
     * runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result consumes the key. A false result for Back finishes the activity
         * here, and a false result for any other key is passed on. For example, a handler
         * returning false on Back closes the screen.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res.booleanValue() == true)
                return true;
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
        
    }
    /**
     * Same hook-then-handler order as onKeyDown but without deferral. A null or true result from
     * activity_keyup consumes the key.
     */
    @Override 
	 public boolean onKeyUp(final int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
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
		// Storing the new intent makes later getIntent calls see it instead of the one the
		// activity was started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Skipped when create never finished (_activity is still null) or when another instance is
     * current. Otherwise open message boxes are dismissed and activity_pause is raised with the
     * finishing flag as userClosed.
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
            BA.LogInfo("** Activity (cobros) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (cobros) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks the runtime paused and clears mostCurrent; with dontPause both
        // stay as they are.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that paused without finishing is remembered, so the next onCreate can close
        // it.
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
        	// Resume is posted rather than raised here, so it runs after onResume returns and is
        	// dropped if another instance has become current in the meantime.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a message still in the queue does not keep a closed activity
     * in memory.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The event is raised only when the instance this message was made for is still the
			// current one.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (cobros) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	 @Override
		protected void onActivityResult(int requestCode, int resultCode,
		    android.content.Intent data) {
			// The result is passed to the runtime first; hooks then get the request and result
			// codes but not the data intent.
			processBA.onActivityResult(requestCode, resultCode, data);
            processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
		}
		/**
		 * Raising the globals event runs _globals, which rebuilds this screen's wrappers and
		 * resets its statics.
		 */
		private static void initializeGlobals() {
			processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
		}

/**
 * Raises one activity_permissionresult event per permission. A grant result of 0 maps to true and
 * any other value to false; for example, results {0, -1} raise the first permission with true and
 * the second with false.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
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
     * Loads the class named package plus ".main" by reflection and calls its static
     * initializeProcessGlobals. Any failure is rethrown unchecked, which aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
             try {
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
                java.lang.reflect.Method mt = pc.getMethod("initializeProcessGlobals");
                mt.invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action bar object, set up by _actionbarini with the title, subtitle, colours and the Procesar
 * and Salir drawer items.
 */
public at.galdezo.b4a.ahaActionBar.ahaactionbar _ab = null;
/**
 * Row views that _createlistitem fills right after each row layout is loaded.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lb_factura = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_monto = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_vencimiento = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _imv_estado = null;
/**
 * Upper list of the client's open cxc invoices. Each row's value is its Factura, which is what an
 * item tap receives.
 */
public net.ixnedor.full.customlistview _cl_listacxc = null;
public de.donmanfred.IconButtonWrapper _btn_aplicar = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtotal = null;
/**
 * Lower list of payments staged in cxctemp. Each item's value is the factura, which a tap uses to
 * delete that staged row.
 */
public net.ixnedor.full.customlistview _cl_listacobros = null;
/**
 * Status icons for invoice rows: _bmp1 is shown for rows still in term and _bmp2 for overdue ones.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp1 = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp2 = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_monto = null;
/**
 * Client code copied from list_clientes on create and on every refresh. Every client query on this
 * screen filters by it.
 */
public static String _cli_select = "";
/**
 * Invoice picked in the upper list. It stays empty until a tap, and Aplicar does nothing while it
 * is empty.
 */
public static String _numfactura = "";
/**
 * Action bar height, set in activity_create to 12 percent of the screen height.
 */
public static int _actopsize = 0;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
/**
 * Client display name. It is used as the action bar title and read again while building the
 * receipt.
 */
public static String _nombre = "";
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
/**
 * Label attached to every statement queued for one receipt, in the form "Recibo CXC " plus the
 * number. _procesar sets it before _procesarcobro runs.
 */
public static String _motive = "";
public anywheresoftware.b4a.objects.EditTextWrapper _txtdescrip = null;
public anywheresoftware.b4a.objects.SpinnerWrapper _sp_tipo = null;
/**
 * EditText created off screen and used only as a buffer for the receipt text; _printsave
 * initializes it again for each receipt.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtprint = null;
/**
 * Sum of the staged monto_abono values, rebuilt by _refrescarabonos.
 */
public anywheresoftware.b4a.objects.LabelWrapper _lbtotalcobros = null;
public net.ixnedor.full.printerrequest _printerreq = null;
/**
 * True when at least one staged payment covers its whole invoice. _refrescarabonos sets it, and
 * the Procesar prompt reads it to choose its wording.
 */
public static boolean _iscancelacion = false;
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
public net.ixnedor.full.authg _authg = null;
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
// Stores or updates the pending payment for an invoice in cxctemp.
public static String  _abonar(String _factura,String _monto) throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
String _tot = "";
String _clave = "";
String _consecutivo = "";
boolean _temp = false;
// Any type other than Efectivo needs a description. Without one, only a toast is shown and nothing
// is stored.
if (mostCurrent._sp_tipo.getSelectedItem().equals("Efectivo") == false && mostCurrent._txtdescrip.getText().equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe llenar la descripcion si no es en efectivo"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Precondition: the invoice has a cxc row, since the selection came from a list built from cxc.
// Its Total is the ceiling for the payment.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxc where factura='"+_factura+"'")));
_c.setPosition((int) (0));
_tot = _c.GetString("Total");
_clave = "";
_consecutivo = "";
// Clave and Consecutivo are read separately; if reading either fails, both fall back to "0" and
// the exception is recorded on the runtime.
try {
_clave = _c.GetString("Clave");
_consecutivo = _c.GetString("Consecutivo");
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
_clave = BA.NumberToString(0);
_consecutivo = BA.NumberToString(0);
 };
_temp = anywheresoftware.b4a.keywords.Common.False;
// An existing staged row for this invoice switches the write below from insert to update, so this
// method keeps at most one cxctemp row per invoice.
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select monto_abono from cxctemp where factura='"+_factura+"'")));
if (_c2.getRowCount()>0) { 
_c2.setPosition((int) (0));
_temp = anywheresoftware.b4a.keywords.Common.True;
 };
// Both values are compared as numbers and equality is allowed, so paying the whole Total is
// accepted. With a Total of 5000, an amount of 5000 is stored and 5000.01 is rejected; text that
// is not a number throws.
if (Double.parseDouble(_monto)<=Double.parseDouble(_tot)) { 
if (_temp) { 
// An update replaces only the amount, type and description; the monto, clave and consecutivo
// captured on the first insert stay unchanged.
_csql.ExecNonQuery2("update cxctemp set monto_abono=?,tipo_pago=?,descripcion=? where factura=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_monto,mostCurrent._sp_tipo.getSelectedItem(),mostCurrent._txtdescrip.getText(),_factura}));
 }else {
// The monto column stores the invoice Total at staging time; it is later compared with monto_abono
// to tell a cancelation from a partial payment.
_csql.ExecNonQuery2("insert into cxctemp  (monto_abono,factura,monto,tipo_pago,descripcion,consecutivo,clave) values(?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_monto,_factura,_tot,mostCurrent._sp_tipo.getSelectedItem(),mostCurrent._txtdescrip.getText(),_consecutivo,_clave}));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("El monto abonado excede al de la factura"),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Drawer item click: the item's value is passed into a resumable sub, which may pause on a dialog.
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
// Resumable sub: a state machine that continues after the message box result arrives.
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
/**
 * The caller passes null for parent; state starts at 0 and advances through the cases below.
 */
public ResumableSub_ActionBar1_Click(net.ixnedor.full.cobros parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.ixnedor.full.cobros parent;
Object _returnvalue;
String _text = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 22;
// "Procesar" maps to 0 and goes to state 3, "Salir" maps to 1 and goes to state 21; any other
// value falls to state 22 and ends.
switch (BA.switchObjectToInt(_returnvalue,"Procesar","Salir")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 19;
// With nothing staged, the user only gets a toast and no receipt is made.
if (mostCurrent._cl_listacobros._getsize()>0) { 
this.state = 6;
}
else {
this.state = 18;
}
if (true) break;

case 6:
this.state = 7;
_text = "";
if (true) break;

case 7:
this.state = 12;
// The confirmation text mentions a cancelation whenever the last refresh flagged a fully paid
// invoice.
if (_iscancelacion) { 
this.state = 9;
}
else {
this.state = 11;
}
if (true) break;

case 9:
this.state = 12;
_text = "\u00bfDesea aplicar estos abonos? (Contiene Cancelacion)";
 if (true) break;

case 11:
this.state = 12;
_text = "\u00bfDesea aplicar estos abonos?";
 if (true) break;

case 12:
this.state = 13;
// The dialog is asynchronous: WaitFor registers for msgbox_result and the method returns; the
// later event resumes at state 23 with the chosen button in result[0].
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_text),BA.ObjectToCharSequence("Aviso"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 13;
_result = (Integer) result[0];
;
if (true) break;

case 13:
this.state = 16;
// Only the positive button runs _procesar; No or dismissing the dialog ends the sub without
// changes.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 15;
}
if (true) break;

case 15:
this.state = 16;
_procesar();
 if (true) break;

case 16:
this.state = 19;
;
 if (true) break;

case 18:
this.state = 19;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe ingresar almenos un cobro"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 19:
this.state = 22;
;
 if (true) break;

case 21:
this.state = 22;
// Salir opens the client list; this activity is not finished here.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(list_clientes.getObject()));
 if (true) break;

case 22:
this.state = -1;
;
if (true) break;
}
}
}
}
public static String  _actionbarini() throws Exception{
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null))),getObject(),"ActionBar1");
// Sets an opaque blue background with white title text and a fixed grey subtitle colour.
mostCurrent._ab._setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ab._setabsubtitletextcolor((int) (-3355444));
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
mostCurrent._ab._setabtitle(_nombre);
mostCurrent._ab._setabsubtitle("Cobro");
// The drawer item values "Procesar" and "Salir" are the exact strings matched in
// ResumableSub_ActionBar1_Click, so renaming one means changing both.
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
mostCurrent._ab._addnavigationdraweritem("Procesar",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png").getObject()))),"Procesar");
mostCurrent._ab._addnavigationdraweritem("Salir",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_salir.png").getObject()))),"Salir");
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c2 = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _res = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bitmap_btn_disabled = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm = null;
int _n = 0;
// The CXC layout must load first, because everything below writes to the views it provides.
mostCurrent._activity.LoadLayout("CXC",mostCurrent.activityBA);
mostCurrent._bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
mostCurrent._bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
_res = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_res.Initialize();
// The disabled state uses button.png and the pressed state uses button2.png; a negative attribute
// in a state list means that state is absent.
_res.AddState(-android.R.attr.state_enabled,(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_res.AddState(android.R.attr.state_pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
_bitmap_btn_disabled = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The button icon is loaded downsampled to about 15 dip square.
_bitmap_btn_disabled.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))).getObject()));
mostCurrent._btn_aplicar.setText("Aplicar");
mostCurrent._btn_aplicar.setIconPadding((int) (50));
mostCurrent._btn_aplicar.setIcon(anywheresoftware.b4a.keywords.Common.True,_bitmap_btn_disabled.getObject());
mostCurrent._btn_aplicar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
mostCurrent._btn_aplicar.setBackground((android.graphics.drawable.Drawable)(_res.getObject()));
mostCurrent._btn_aplicar.setTextAlignment((int) (3));
mostCurrent._btn_aplicar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._appicon.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png");
mostCurrent._bmplogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png");
// The cast truncates; for example, a 1920 px tall screen gives 12 percent as 230.4, stored as 230.
_actopsize = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The yyyy-MM-dd format must be set before the Vence strings are parsed, so due dates stored in
// cxc need that layout.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The selected client comes from the list_clientes screen; the cxc and clientes queries below
// depend on it.
_cli_select = mostCurrent._list_clientes._cod;
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxc where CodPadre='"+_cli_select+"' order by Factura desc")));
_c2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from clientes where Cod='"+_cli_select+"'")));
// Precondition: the client code exists in clientes, because row 0 is read directly for the name.
_c2.setPosition((int) (0));
_nombre = _c2.GetString("Cliente");
_bm = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_bm.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background2.jpg").getObject()));
mostCurrent._activity.setBackground((android.graphics.drawable.Drawable)(_bm.getObject()));
mostCurrent._bmp1.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_up.png");
mostCurrent._bmp2.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_late.png");
// The total label starts at 0 and also serves as the accumulator for the loop below.
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(0));
{
final int step11 = 1;
// Limit is row count minus one; with no invoices it is -1, so the loop does not run and the total
// stays 0.
final int limit11 = (int) (_c.getRowCount()-1);
_n = (int) (0) ;
for (;_n <= limit11 ;_n = _n + step11 ) {
_c.setPosition(_n);
anywheresoftware.b4a.keywords.Common.LogImpl("24194358",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_c.GetString("Vence"))),0);
anywheresoftware.b4a.keywords.Common.LogImpl("24194359",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
// Overdue invoices get the "late" icon.
if (anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_c.GetString("Vence"))<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// Each row is 30 percent of the screen wide and 200 dip tall, and its Factura becomes the list
// value that the item click receives.
mostCurrent._cl_listacxc._add((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("Factura"),_c.GetString("Vence"),_c.GetString("Total"),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)))).getObject())),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),_c.GetString("Factura"));
 }else {
mostCurrent._cl_listacxc._add((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_createlistitem(_c.GetString("Factura"),_c.GetString("Vence"),_c.GetString("Total"),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)))).getObject())),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (200)),_c.GetString("Factura"));
 };
// Running sum kept in the label text: the label is parsed, the row Total is added and the result
// written back; for example, 0 plus 1500.5 gives 1500.5, then adding 200 gives 1700.5.
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(Double.parseDouble(_c.GetString("Total"))+Double.parseDouble(mostCurrent._lbtotal.getText())));
 }
};
// The final total is formatted with at least one integer digit, exactly two decimals and grouping;
// for example, 1700.5 becomes 1,700.50.
mostCurrent._lbtotal.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(mostCurrent._lbtotal.getText())),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
// Efectivo must stay spelled this way, because _abonar compares the selected item to it to decide
// whether a description is required; index 0 makes it the default.
mostCurrent._sp_tipo.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Efectivo","Cheque","Transferencia","Sinpe"}));
mostCurrent._sp_tipo.setSelectedIndex((int) (0));
_actionbarini();
return "";
}
/**
 * Nothing is saved on pause; staged payments already live in cxctemp.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _btn_aplicar_click() throws Exception{
// Acts only when an invoice has been picked and the amount is not empty. The inputs are reset
// afterwards even when _abonar rejected the amount with a toast.
if ((_numfactura).equals("") == false && (mostCurrent._txt_monto.getText()).equals("") == false) { 
_abonar(_numfactura,mostCurrent._txt_monto.getText());
_refrescarabonos();
mostCurrent._sp_tipo.setSelectedIndex((int) (0));
mostCurrent._txtdescrip.setText(BA.ObjectToCharSequence(""));
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
 };
return "";
}
/**
 * A tap on a staged payment starts a resumable sub that confirms before removing it.
 */
public static void  _cl_listacobros_itemclick(int _index,Object _value) throws Exception{
ResumableSub_cl_listacobros_ItemClick rsub = new ResumableSub_cl_listacobros_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
// Resumable sub: asks for confirmation, then removes the pending payment.
public static class ResumableSub_cl_listacobros_ItemClick extends BA.ResumableSub {
public ResumableSub_cl_listacobros_ItemClick(net.ixnedor.full.cobros parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
net.ixnedor.full.cobros parent;
int _index;
Object _value;
int _result = 0;
anywheresoftware.b4a.sql.SQL _csql1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The last argument makes this dialog non-cancelable, so the user must press Si or No.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("\u00bfDesea cancelar este cobro?"),BA.ObjectToCharSequence("CXC"),"Si","No","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_csql1 = new anywheresoftware.b4a.sql.SQL();
_csql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Deletes every cxctemp row for the tapped factura, then the list and totals are rebuilt from what
// remains.
_csql1.ExecNonQuery("delete from cxctemp where factura='"+BA.ObjectToString(_value)+"'");
_csql1.Close();
_refrescarabonos();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Remembers the tapped invoice and prefills the amount with its full Total, so pressing Aplicar
 * without editing stages a full cancelation.
 */
public static String  _cl_listacxc_itemclick(int _index,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.keywords.Common.LogImpl("24456450",BA.ObjectToString(_value),0);
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_numfactura = BA.ObjectToString(_value);
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxc where factura='"+BA.ObjectToString(_value)+"'")));
_c.setPosition((int) (0));
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(_c.GetString("Total")));
return "";
}
/**
 * Builds one invoice row as a w by h panel and returns it detached, ready to be added to the list.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createlistitem(String _factura,String _vence,String _total,boolean _vencida,int _w,int _h) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
// The panel is briefly added to the activity with its final size so the row layout loads against
// real dimensions, then removed so the list can adopt it.
mostCurrent._activity.AddView((android.view.View)(_p.getObject()),(int) (0),(int) (0),_w,_h);
_p.LoadLayout("Clitemcxc",mostCurrent.activityBA);
_p.RemoveView();
if (_vencida) { 
mostCurrent._imv_estado.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp2.getObject()));
 }else {
mostCurrent._imv_estado.setBitmap((android.graphics.Bitmap)(mostCurrent._bmp1.getObject()));
 };
mostCurrent._lb_factura.setText(BA.ObjectToCharSequence(_factura));
mostCurrent._lb_factura.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sb.getObject()));
mostCurrent._lb_vencimiento.setText(BA.ObjectToCharSequence(_vence));
mostCurrent._lb_vencimiento.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
// The amount uses the same format as the header total; for example, 2500 shows as 2,500.00.
mostCurrent._lb_monto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)));
mostCurrent._lb_monto.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
if (true) return _p;
return null;
}
/**
 * Reads the stored receipt counter, adds 1 and formats it without decimals or grouping; for
 * example, 41 gives 42. The stored value is not changed here; _procesar increments it later.
 */
public static String  _generatetruenumfactura() throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
String _ndoc = "";
_csql = new anywheresoftware.b4a.sql.SQL();
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_ndoc = BA.NumberToString(Double.parseDouble(_csql.ExecQuerySingleResult("select Consecutivo from nrecibo"))+1);
_csql.Close();
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_ndoc),(int) (0),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Runs on every create through the globals event. It builds fresh wrappers and clears the
 * selection statics, so no invoice choice or cancelation flag carries over from an earlier
 * instance.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.galdezo.b4a.ahaActionBar.ahaactionbar();
mostCurrent._lb_factura = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_monto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lb_vencimiento = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._imv_estado = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._cl_listacxc = new net.ixnedor.full.customlistview();
mostCurrent._btn_aplicar = new de.donmanfred.IconButtonWrapper();
mostCurrent._lbtotal = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._cl_listacxc = new net.ixnedor.full.customlistview();
mostCurrent._cl_listacobros = new net.ixnedor.full.customlistview();
_cli_select = "";
_numfactura = "";
mostCurrent._bmp1 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bmp2 = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._txt_monto = new anywheresoftware.b4a.objects.EditTextWrapper();
_actopsize = 0;
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_nombre = "";
mostCurrent._bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_motive = "";
mostCurrent._txtdescrip = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._sp_tipo = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._txtprint = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbtotalcobros = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._printerreq = new net.ixnedor.full.printerrequest();
_iscancelacion = anywheresoftware.b4a.keywords.Common.False;
return "";
}
// Stores a statement in the push table; single quotes are replaced by '|'.
public static String  _insert(String _insert,String _motive) throws Exception{
String _context = "";
anywheresoftware.b4a.sql.SQL _csql = null;
_context = "";
_context = _insert.replace("'","|");
_csql = new anywheresoftware.b4a.sql.SQL();
// The yyyy-MM-dd format set here applies to the date stored in the fecha column of the push row.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
// Statements go into the push database, which is separate from the main data database, with an
// empty key and the shared motive label.
_csql.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora) values('"+_context+"','','"+_motive+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"')");
_csql.Close();
return "";
}
// Builds the receipt text and queues the original and two copies for printing.
public static String  _printsave(String _recibo) throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
int _i = 0;
double _totalmonto = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cc = null;
// Initializing again empties the buffer, so each receipt starts from blank text.
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"TextPrint");
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// The client row supplies the code, name, owner and district for the receipt header.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from clientes where Cod='"+_cli_select+"'")));
_c.setPosition((int) (0));
_nombre = _c.GetString("Cliente");
// Selects the cxc_pagos rows written by _procesarcobro for this receipt, so this method must run
// after that one.
_c1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * FROM cxc_pagos where Recibo='"+_recibo+"'")));
// Every line ends with Chr(13); the bracketed marker lines are written out as they are.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(BEGIN FORMATC)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._negocio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._nombre+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
// When a file named nic exists in the safe directory, the id line gets a "RUC: " prefix and the
// authorization footer near the end is left out.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"nic")) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RUC: "+mostCurrent._varglobals._cedula+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._cedula+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
 };
// An address longer than 36 characters is split after its 29th character; for example, a
// 40-character address prints as 29 characters and then 11.
if (mostCurrent._varglobals._direccion.length()>36) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._direccion.substring((int) (0),(int) (29))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._direccion.substring((int) (29),mostCurrent._varglobals._direccion.length())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
 }else {
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._direccion+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
 };
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._telefonos+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(END FORMAT)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"RECIBO DE DINERO# "+_recibo+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"FECHA RECIBO:"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"HORA: "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"CLIEN: ("+_c.GetString("Cod")+")"+_c.GetString("Cliente")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"PROP:"+_c.GetString("Propietario")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"ZONA:"+_c.GetString("Distrito")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
{
final int step41 = 1;
final int limit41 = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
// One block per payment. SALDO ACTUAL is the invoice amount at staging time minus the payment; for
// example, 5000 minus 2000 prints 3000.
for (;_i <= limit41 ;_i = _i + step41 ) {
_c1.setPosition(_i);
_cc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Looks up the invoice's cxc row to print its Cliente, which is why _procesar deletes settled cxc
// rows only after printing.
_cc = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxc where Factura='"+_c1.GetString("Factura")+"'")));
_cc.setPosition((int) (0));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"APLICADO A LA FACTURA: "+_c1.GetString("Factura")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_cc.GetString("Cliente")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"MONTO ANTERIOR: "+_c1.GetString("Total")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"ABONO: "+_c1.GetString("Monto")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"SALDO ACTUAL: "+BA.NumberToString(Double.parseDouble(_c1.GetString("Total"))-Double.parseDouble(_c1.GetString("Monto")))));
// Sum of every payment on this receipt, printed below as the receipt total.
_totalmonto = _totalmonto+(double)(Double.parseDouble(_c1.GetString("Monto")));
 }
};
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Facturado por: "+mostCurrent._varglobals._agente+" - "+mostCurrent._varglobals._ruta+"(RREM)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(BEGIN FORMATM)"));
// Total formatted with two decimals and grouping and no minimum integer digit; for example, 2000
// prints as 2,000.00.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"TOTAL:"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_totalmonto,(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.True)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"(END FORMAT)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"______________________________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"____________________________"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"          Firma"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"nic")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))+"  AUTOR. MEDIANTE OFICIO 01-0068-97"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)13)))));
 };
// Three print jobs carry the same text and differ only in descr and unica; only the first has
// unica 1, and all have imp 0. Single quotes are doubled so they fit the SQL literal, and
// CallSubDelayed2 runs each insert later in the printer handler's Add.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Cobro','Factura Original','"+_c.GetString("Cliente").replace("'","''")+"','"+_c.GetString("Cod")+"','"+_recibo+"','"+mostCurrent._txtprint.getText().replace("'","''")+"','"+BA.NumberToString(1)+"','"+BA.NumberToString(0)+"')");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Cobro','Factura Copia Original','"+_c.GetString("Cliente").replace("'","''")+"','"+_c.GetString("Cod")+"','"+_recibo+"','"+mostCurrent._txtprint.getText().replace("'","''")+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Cobro','Factura Copia','"+_c.GetString("Cliente").replace("'","''")+"','"+_c.GetString("Cod")+"','"+_recibo+"','"+mostCurrent._txtprint.getText().replace("'","''")+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
_csql.Close();
return "";
}
public static String  _procesar() throws Exception{
String _recibo = "";
anywheresoftware.b4a.sql.SQL _csql = null;
// The order matters: number the receipt, apply the staged payments, print, and only then bump the
// counter and drop settled invoices, because printing still reads cxc_pagos and the cxc rows.
_recibo = _generatetruenumfactura();
_motive = "Recibo CXC "+_recibo;
_procesarcobro(_recibo);
_printsave(_recibo);
_csql = new anywheresoftware.b4a.sql.SQL();
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// Incremented only after the receipt is built, so the next _generatetruenumfactura returns the
// next number.
_csql.ExecNonQuery("update nrecibo set Consecutivo=Consecutivo+1");
// Invoices whose remaining Total is below 1 are removed locally; for example, a balance of 0 or
// 0.5 counts as settled. The same delete, limited to this branch, is queued for the server.
_csql.ExecNonQuery("delete from cxc where Total < 1");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","delete from  cxc where Total < 1 and Sucursal='"+mostCurrent._varglobals._sucursal+"'",(Object)(_motive));
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","delete from  cxc where Total < 1 and Sucursal='"+mostCurrent._varglobals._sucursal+"'",(Object)(_motive));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Cobro Generado"),anywheresoftware.b4a.keywords.Common.False);
_csql.Close();
// Send is queued after the statements above, so the sync module has them when it runs.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._sincdata.getObject()),"Send");
// The print request dialog is shown for this receipt number with the "Cobro" type.
mostCurrent._printerreq._initialize(mostCurrent.activityBA,"Cobro",_recibo,mostCurrent._activity);
mostCurrent._printerreq._show();
return "";
}
// Turns every pending payment in cxctemp into a payment record and queues the matching statements for the server.
public static String  _procesarcobro(String _factura) throws Exception{
// The _factura parameter receives the receipt number from _procesar; it is written as Recibo and
// used in the queued statements.
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _tipo = "";
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxctemp")));
{
final int step8 = 1;
final int limit8 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_c.setPosition(_i);
_tipo = "Abono";
// A row counts as Cancelacion when the stored monto and monto_abono texts are equal; the
// comparison is on the stored text.
if ((_c.GetString("monto")).equals(_c.GetString("monto_abono"))) { 
_tipo = "Cancelacion";
 }else {
_tipo = "Abono";
 };
// The Monto column holds the payment and Total the invoice amount at staging. The description gets
// two spaces and the client name from cxc appended, and Recibo and Fecha get the receipt number
// and today's date.
_csql.ExecNonQuery2("Insert into cxc_pagos (Factura,Tipo,Monto,Total,Tipo_Pago,Descripcion,Recibo,Fecha) values (?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_c.GetString("factura"),_tipo,_c.GetString("monto_abono"),_c.GetString("monto"),_c.GetString("tipo_pago"),_c.GetString("descripcion")+"  "+_csql.ExecQuerySingleResult("Select Cliente from cxc where Factura='"+_c.GetString("factura")+"'"),_factura,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
// The local invoice balance drops by the payment; for example, 5000 with a 2000 payment leaves
// 3000.
_csql.ExecNonQuery("update cxc set Total=Total - "+_c.GetString("monto_abono")+" where factura='"+_c.GetString("factura")+"'");
// The same reduction is queued for the server's cxc and rep_cxc tables, limited to this branch.
_insert("update cxc set Total=Total - "+_c.GetString("monto_abono")+" where factura='"+_c.GetString("factura")+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
_insert("update rep_cxc set Total=Total - "+_c.GetString("monto_abono")+" where factura='"+_c.GetString("factura")+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
// Queues a movement row with Saldo equal to monto minus monto_abono. Ruta comes from the invoice's
// cxc row, while Usuario takes the device's route value.
_insert("INSERT INTO `movcxc` (`Fecha`,`Recibo`,`Factura`,`Cliente`,`Monto`,`Abono`,`Saldo`,`Ruta`,`Usuario`"+",`Sucursal`,`Tipo_pago`,`Descripcion`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+_factura+"','"+_c.GetString("factura")+"','"+_csql.ExecQuerySingleResult("Select Cliente from cxc where Factura='"+_c.GetString("factura")+"'").replace("'","''")+"','"+_c.GetString("monto")+"','"+_c.GetString("monto_abono")+"','"+BA.NumberToString(Double.parseDouble(_c.GetString("monto"))-Double.parseDouble(_c.GetString("monto_abono")))+"','"+_csql.ExecQuerySingleResult("Select Ruta from cxc where Factura='"+_c.GetString("factura")+"'")+"','"+mostCurrent._varglobals._ruta+"','"+mostCurrent._varglobals._sucursal+"','"+_c.GetString("tipo_pago")+"','"+_c.GetString("descripcion")+"')",_motive);
// Queues a route log entry with the receipt number as Factura, today's date and time, the stored
// coordinates, and this row's Tipo.
_insert("INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._agente+"','"+mostCurrent._varglobals._ruta+"','"+_cli_select+"','"+_csql.ExecQuerySingleResult("Select Cliente from clientes where Cod='"+_cli_select+"'").replace("'","''")+"','"+_factura+"','Cobro','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._lat+"','"+mostCurrent._varglobals._lon+"','"+_tipo+"','"+mostCurrent._varglobals._sucursal+"','"+mostCurrent._varglobals._modalidad+"')",_motive);
// The receipt number is written into ruta.Recibo without quotes, so it is expected to be numeric.
_insert("Update ruta set Recibo="+_factura+" where ruta='"+mostCurrent._varglobals._ruta+"' and sucur"+"sal='"+mostCurrent._varglobals._sucursal+"'",_motive);
 }
};
// The staging table is emptied only after the loop, so the next receipt starts with an empty
// staged list.
_csql.ExecNonQuery("delete from cxctemp");
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
public static String  _refrescarabonos() throws Exception{
anywheresoftware.b4a.sql.SQL _csql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
int _i = 0;
String _tipo = "";
_csql = new anywheresoftware.b4a.sql.SQL();
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The client code is re-read here as well, so the staged list refers to the same client as the
// queries in the other subs.
_cli_select = mostCurrent._list_clientes._cod;
_csql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _csql.ExecQuery("Select * from cxctemp")));
// The list, the total label and _iscancelacion are all reset before rebuilding, so their values
// always reflect only the current cxctemp rows.
mostCurrent._cl_listacobros._clear();
mostCurrent._cl_listacobros._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._lbtotalcobros.setText(BA.ObjectToCharSequence(0));
_iscancelacion = anywheresoftware.b4a.keywords.Common.False;
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_c.setPosition(_i);
_tipo = "ABONO";
// A difference of exactly zero marks a cancelation, computed numerically; for example, 5000 minus
// 5000.0 equals 0.
if (Double.parseDouble(_c.GetString("monto"))-Double.parseDouble(_c.GetString("monto_abono"))==0) { 
_iscancelacion = anywheresoftware.b4a.keywords.Common.True;
_tipo = "CANCELACION";
 };
// Each item shows the factura, payment type, description, amount, payment, remainder and kind on
// separate lines, and its value is the factura used by the delete tap.
mostCurrent._cl_listacobros._addtextitem("# "+_c.GetString("factura")+" "+_c.GetString("tipo_pago")+"\n"+_c.GetString("descripcion")+"\nMonto:"+_c.GetString("monto")+"\nAbono:"+_c.GetString("monto_abono")+"\nRestante:"+BA.NumberToString(Double.parseDouble(_c.GetString("monto"))-Double.parseDouble(_c.GetString("monto_abono")))+"\n"+_tipo,(Object)(_c.GetString("factura")));
// Running total kept in the label text, the same way as the header total, but left without number
// formatting.
mostCurrent._lbtotalcobros.setText(BA.ObjectToCharSequence(Double.parseDouble(mostCurrent._lbtotalcobros.getText())+Double.parseDouble(_c.GetString("monto_abono"))));
 }
};
return "";
}
/**
 * Intentionally empty; the message box results on this screen are taken by the resumable subs
 * waiting on msgbox_result.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
