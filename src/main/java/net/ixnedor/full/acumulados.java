/*
 * Shows a settlement summary screen. It adds up the local invoice, return, collection and expense
 * tables into per-type totals and a total to hand over, and lists the detail rows for whichever
 * type the user taps. A navigation drawer offers plain printing, printing with a cash breakdown,
 * and exit. The printing coroutine builds a fixed-width text report, can optionally close the
 * settlement by deleting those tables and queuing sync inserts, and then queues a print job. The
 * cash-breakdown panel keeps banknote and coin counts in the shared `_deno` map, which is
 * persisted to `deno.inf`. Static fields carry the totals between methods, and the lifecycle code
 * waits for the first layout pass before it raises the create and resume events that run these
 * methods.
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
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import at.galdezo.b4a.ahaActionBar.ahaactionbar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity run by the BA event runtime. The static subs further down do not receive the instance.
 * They reach its views through `mostCurrent`, so they assume an instance has been created and is
 * current when they run.
 */
public class acumulados extends Activity implements B4AActivity{
	/**
	 * Set in `onCreate` and `onResume`. It is cleared in `onPause` unless `dontPause` is set.
	 * Every static sub dereferences it without a check.
	 */
	public static acumulados mostCurrent;
	/**
	 * False from `onCreate` until `WaitForLayout` sees a non-zero width. While it is false,
	 * `activity_create` has not been raised for this instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first `activity_create` has run in this process. The value is passed to that
	 * event as FirstRun and is then cleared for good.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event dispatcher. It is created by the first `onCreate` only, so it outlives
	 * recreated instances and keeps the loaded sub table.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next `onCreate` finishes
     * that instance, so at most one old instance lingers.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises `activity_pause` but leaves the activity marked as running
     * and keeps `mostCurrent`.
     */
    public static boolean dontPause;
    /**
     * Cached lazily on the first key press, so `subExists` is looked up only once per instance.
     * Null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
public at.galdezo.b4a.ahaActionBar.ahaactionbar _ab = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_tipo = null;
public net.ixnedor.full.customlistview _lv_detalle = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_total = null;
/**
 * Action bar height in pixels, taken as 12% of the screen height in `activity_create`. `_opendeno`
 * also uses it as the top offset of the breakdown panel.
 */
public static int _actopsize = 0;
/**
 * Sum of cash and proforma invoice totals. `_cargarinfo` rebuilds it, and the report reuses it
 * without querying again.
 */
public static double _total = 0;
/**
 * Sum of credit invoice totals, written by `_cargarinfo`.
 */
public static double _total2 = 0;
/**
 * Sum over returns of detail Total plus IV minus Descuento, skipping returns of type Anulacion.
 */
public static double _totaldev = 0;
/**
 * Sum of the Monto column of `cxc_pagos`.
 */
public static double _totalcobros = 0;
/**
 * Sum of the Monto column of `gastos`. It is subtracted from the amount to hand over.
 */
public static double _totalgastos = 0;
/**
 * Settlement number read from `nliquidacion`. It is printed in the report header and used as the
 * key for the physical-count checks when a settlement is closed.
 */
public static String _liquidacion = "";
/**
 * These totals are held as text because `_recalculardeno` copies them straight from the edit
 * fields. The report passes each one through `Double.parseDouble`, so each must always hold a
 * numeric string. `_globals` and the PrintDes path reset them to "0".
 */
public static String _totalcheques = "";
public static String _totaltranferencias = "";
public static String _totaldolares = "";
public static String _totaldescuentos = "";
public static String _totalespacios = "";
/**
 * Maps denomination values (Integer keys) to counts. The insertion order set in `activity_create`,
 * from 20000 down to 5, is the order in which the breakdown is printed and listed.
 */
public anywheresoftware.b4a.objects.collections.Map _deno = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lv_denominaciones = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_dcheques = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_dtrans = null;
public anywheresoftware.b4a.objects.LabelWrapper _lb_total_denom = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_salir = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_descuentos = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_espacios = null;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_dolares = null;
/**
 * Print mode flag. It is 0 for a normal print. `_btn_print1_click` sets it to 1, which adds the
 * money breakdown to the report and skips the close-settlement question, treating it as already
 * confirmed.
 */
public static int _deno1 = 0;
public net.ixnedor.full.main _main = null;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Each new instance becomes `mostCurrent` immediately, before the first layout. This is
		// how `WaitForLayout` and `onResume` recognise it.
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds `processBA`, loads the sub table from this
		// class, and records the display density used for scaling layouts.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.acumulados");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity previous = previousOne.get();
			if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (acumulados).");
				previous.finish();
			}
		}
        // The activity is reported as paused until `afterFirstLayout` has raised create and
        // resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Window features must be requested before `setContentView`. Here that means no title bar
		// and full screen, matching the `fullScreen` and `includeTitle` constants.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The shared activity BA is cleared until `afterFirstLayout` installs the new one. Until
        // then, services see no activity context rather than the previous instance's.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // `WaitForLayout` is handed to the starter helper. Polling starts here, 5 ms later, only
        // when that call returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Re-posts itself every 5 ms until the root layout has been measured. It then fixes that size
	 * and triggers the one-time creation sequence. The `afterFirstLayout` guard makes extra posts
	 * harmless.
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
			// Copies the measured height and width into the layout params, so the root keeps
			// exactly the size it had when views were first laid out.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once per instance after the first layout. The order is: new activity BA, process
	 * globals, `globals`, `activity_create`, then `activity_resume`. A stale instance exits at
	 * once.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.acumulados");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets view id numbering before the layout files of this instance are loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create call is forwarded as events instead, and the activity wrapper
        // is rebuilt for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.acumulados", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // `globals` must run before `activity_create`, because `_globals` creates the wrapper
        // objects that `LoadLayout` and `_cargarinfo` fill in.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (acumulados) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `activity_create` can take long enough for another instance to become current. In that
		// case this one never raises resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acumulados) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // `invalidateOptionsMenu` is reached by reflection and only on API level 11 and above.
        // This makes the menu rebuild after create has added items. Failures are printed and
        // ignored.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Menu items collect here until `onCreateOptionsMenu` turns them into platform menu entries.
	 * The list is created lazily on the first add.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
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
		// No items added means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged `addToBar` are asked to show in the action bar. The call
                    // goes through reflection so older API levels skip it.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises `<eventName>_click` in lower case, with the item title as the
			// sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home button is turned into the `activity_actionbarhomeclick` event and
    // consumed. Other items fall through to their own click listeners.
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
    // Only the hook sees the menu before it is shown. True is always returned, so the menu is
    // always displayed.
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
     * Forwards focus changes only when a matching handler sub exists, avoiding an event raise for
     * nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Bound to one menu entry. It raises that entry's click event on the UI thread and always
	 * reports the click as handled.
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
     * Returns the class used as the event target when other modules call subs of this screen, as
     * `_actionbarini` does for the drawer.
     */
    public static Class<?> getObject() {
		return acumulados.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				// For Back, the event returns true straight away. The keypress sub then runs later
				// on the main loop, where it may still finish the activity.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
		/**
		 * A null or true result from the sub means the key is consumed. False on Back finishes the
		 * activity. False on any other key returns false, so the platform handles it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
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
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (acumulados) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (acumulados) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        // Clearing the weak reference means a destroyed instance is never finished a second time
        // by a later `onCreate`.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the instance weakly. When run, it raises resume only if that same instance is still
     * current. A pause or replacement in between cancels it silently.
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
            BA.LogInfo("** Activity (acumulados) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Result delivery goes to `processBA` first, then to the hook, which receives only the
		// request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the `globals` event, which reaches `_globals` and recreates every wrapper field and
	 * resets the totals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

/**
 * Delegates to the `main` class of the app package by reflection. Any failure, including a missing
 * class or method, becomes an unchecked exception that aborts creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       }

// Handles the navigation drawer selection; resumes after each message box is closed.
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
/**
 * Called with a null parent. `_returnvalue` is the return value of the tapped drawer item, as
 * registered in `_actionbarini`.
 */
public ResumableSub_ActionBar1_Click(net.ixnedor.full.acumulados parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
net.ixnedor.full.acumulados parent;
Object _returnvalue;
/**
 * The cursors hold, in order: contingency invoices (`_cr1`), contingency returns (`_cr6`),
 * incomplete unsent invoices (`_cr`), incomplete money returns (`_cr4`), and rows waiting in
 * `rep_infofact` (`_crv`). Any non-empty one blocks printing.
 */
SQL _sql1 = null;
SQL.CursorWrapper _cr1 = null;
SQL.CursorWrapper _cr6 = null;
SQL.CursorWrapper _cr = null;
SQL.CursorWrapper _cr4 = null;
SQL.CursorWrapper _crv = null;
boolean _isv = false;

@Override
public void resume(BA processBA, Object[] result) throws Exception{

    // Each case sets the next state and breaks back into the loop. Cases that call WaitFor store a
    // resume state and return. When the message box closes, `resume` re-enters at that state.
    // State -1 ends the coroutine.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 78;
// Drawer values map to indexes 0 to 3. For example, "PrintDes" gives index 2 and jumps to state
// 37. A value outside the list matches no case and leaves state 78, which ends the sub with no
// action.
switch (BA.switchObjectToInt(_returnvalue,"Salir","Print","PrintDes","PrintC")) {
case 0: {
this.state = 3;
if (true) break;
}
case 1: {
this.state = 5;
if (true) break;
}
case 2: {
this.state = 37;
if (true) break;
}
case 3: {
this.state = 77;
if (true) break;
}
}
if (true) break;

case 3:
this.state = 78;
// "Salir" only closes the screen and prints nothing.
mostCurrent._activity.Finish();
 if (true) break;

case 5:
this.state = 6;
// Plain printing clears the breakdown flag. `_print` then omits the money breakdown and asks
// before closing the settlement.
_deno1 = (int) (0);
if (true) break;

case 6:
this.state = 35;
// Electronic mode adds contingency and incomplete-document checks. Otherwise only pending
// `rep_infofact` rows can block printing.
if (mostCurrent._varglobals._electronica) { 
this.state = 8;
}else {
this.state = 28;
}if (true) break;

case 8:
this.state = 9;
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr6 = new SQL.CursorWrapper();
// All five queries run up front on one connection. The branches below only compare row counts.
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infofact where contingencia='1' and Estado <> 'Anulada' and Clave is Null and SPI='SPI' order by TicksContingencia desc"));
_cr6 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI<>'NPI'"));
_cr = new SQL.CursorWrapper();
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada' and Ingreso >= '2018-10-16' and SPI='SPI'"));
_cr4 = new SQL.CursorWrapper();
_cr4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select Factura,Cliente,Total from infodevm where Contingencia Is Null And Clave Is Null And Enviada Is Null And Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI<> 'NPI'"));
_crv = new SQL.CursorWrapper();
_crv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rep_infofact"));
if (true) break;

case 9:
this.state = 26;
// Any row still in `rep_infofact` is the first blocker. It is reported in a message box and
// nothing is printed.
if (_crv.getRowCount()==0) { 
this.state = 11;
}else {
this.state = 25;
}if (true) break;

case 11:
this.state = 12;
if (true) break;

case 12:
this.state = 23;
// Either contingency cursor having rows stops printing with a toast. Incomplete documents are only
// checked when no contingencies exist.
if (_cr1.getRowCount()>0 || _cr6.getRowCount()>0) { 
this.state = 14;
}else {
this.state = 16;
}if (true) break;

case 14:
this.state = 23;
_cr1.setPosition((int) (0));
Common.ToastMessageShow(BA.ObjectToCharSequence("No puede imprimir si existen contingencias"),false);
 if (true) break;

case 16:
this.state = 17;
if (true) break;

case 17:
this.state = 22;
// Unsent invoices or money returns without a key also block printing. Only when both cursors are
// empty does control reach `_print`.
if (_cr.getRowCount()>0 || _cr4.getRowCount()>0) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
Common.ToastMessageShow(BA.ObjectToCharSequence("No puede imprimir el acumulado si hay incompletas, envielas en la opcion incompletas en infofacturas"),false);
 if (true) break;

case 21:
this.state = 22;
// Starts the print coroutine without waiting for it. This sub continues straight to closing
// `_sql1` while the print flow waits on its own dialog.
_print();
 if (true) break;

case 22:
this.state = 23;
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
// The message box is awaited. When it closes, execution resumes at state 79 and then falls through
// to closing the database.
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Generar Cierre si existen facturas sin Entregar"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 79;
return;
case 79:
this.state = 26;
 if (true) break;

case 26:
this.state = 35;
_sql1.Close();
 if (true) break;

// Non-electronic mode opens its own connection and checks only `rep_infofact`. An empty table
// prints at once.
case 28:
this.state = 29;
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_crv = new SQL.CursorWrapper();
_crv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rep_infofact"));
if (true) break;

case 29:
this.state = 34;
if (_crv.getRowCount()==0) { 
this.state = 31;
}else {
this.state = 33;
}if (true) break;

case 31:
this.state = 34;
_print();
 if (true) break;

case 33:
this.state = 34;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Generar Cierre si existen facturas sin Entregar"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 80;
return;
case 80:
this.state = 34;
 if (true) break;

case 34:
this.state = 35;
// The cursor and connection are closed whether printing started or the warning was shown.
_crv.Close();
_sql1.Close();
 if (true) break;

case 35:
this.state = 78;
 if (true) break;

// "PrintDes" runs the same pre-checks as "Print". When they pass, it opens the denomination panel
// instead of printing. Printing then happens from that panel's print button.
case 37:
this.state = 38;
 if (true) break;

case 38:
this.state = 75;
if (mostCurrent._varglobals._electronica) { 
this.state = 40;
}else {
this.state = 68;
}if (true) break;

case 40:
this.state = 41;
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr1 = new SQL.CursorWrapper();
_cr6 = new SQL.CursorWrapper();
_cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select * from infofact where contingencia='1' and Estado <> 'Anulada' and Clave is Null and SPI='SPI' order by TicksContingencia desc"));
_cr6 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,Total from infodevm where Contingencia='1' and Estado <> 'Anulada' and SPI<>'NPI'"));
_cr = new SQL.CursorWrapper();
_cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("select Factura,Cliente,TipoElectronico,Total from infofact where Contingencia is null and Clave is null and Enviada=0 and Estado <> 'Anulada' and Ingreso >= '2018-10-16' and SPI='SPI'"));
_cr4 = new SQL.CursorWrapper();
_cr4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select Factura,Cliente,Total from infodevm where Contingencia Is Null And Clave Is Null And Enviada Is Null And Motivo='Dev X Dinero' and Estado <> 'Anulada' and SPI<> 'NPI'"));
_crv = new SQL.CursorWrapper();
_crv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rep_infofact"));
if (true) break;

case 41:
this.state = 66;
if (_crv.getRowCount()==0) { 
this.state = 43;
}else {
this.state = 65;
}if (true) break;

case 43:
this.state = 44;
if (true) break;

case 44:
this.state = 63;
if ((_cr1.getRowCount()>0 || _cr6.getRowCount()>0) && mostCurrent._varglobals._electronica) { 
this.state = 46;
}else {
this.state = 48;
}if (true) break;

case 46:
this.state = 63;
_cr1.setPosition((int) (0));
Common.ToastMessageShow(BA.ObjectToCharSequence("No puede imprimir si existen contingencias"),false);
 if (true) break;

case 48:
this.state = 49;
if (true) break;

case 49:
this.state = 62;
if ((_cr.getRowCount()>0 || _cr4.getRowCount()>0) && mostCurrent._varglobals._electronica) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 62;
Common.ToastMessageShow(BA.ObjectToCharSequence("No puede imprimir el acumulado si hay incompletas, envielas en la opcion incompletas en infofacturas"),false);
 if (true) break;

case 53:
this.state = 54;
// Resets the breakdown text totals to "0" before the panel opens, so values from an earlier
// breakdown cannot leak into this report.
_totalcheques = BA.NumberToString(0);
_totaltranferencias = BA.NumberToString(0);
_totaldescuentos = BA.NumberToString(0);
_totaldolares = BA.NumberToString(0);
_totalespacios = BA.NumberToString(0);
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// `_isv` records that the pending-delivery warning was shown, so the panel is not opened after it.
_isv = false;
_crv = new SQL.CursorWrapper();
_crv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rep_infofact"));
if (true) break;

case 54:
this.state = 57;
// Pending rows show the warning. After it is dismissed, at state 81, `_isv` becomes true and the
// panel is skipped.
if (_crv.getRowCount()>0) { 
this.state = 56;
}if (true) break;

case 56:
this.state = 57;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Generar Cierre si existen facturas sin Entregar"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 81;
return;
case 81:
this.state = 57;
_isv = true;
 if (true) break;

case 57:
this.state = 58;
_sql1.Close();
if (true) break;

case 58:
this.state = 61;
if (!_isv) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
// Reached only when no contingencies, no incomplete documents and no pending `rep_infofact` rows
// exist.
_opendeno();
 if (true) break;

case 61:
this.state = 62;
 if (true) break;

case 62:
this.state = 63;
 if (true) break;

case 63:
this.state = 66;
 if (true) break;

case 65:
this.state = 66;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Generar Cierre si existen facturas sin Entregar"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 82;
return;
case 82:
this.state = 66;
 if (true) break;

case 66:
this.state = 75;
_sql1.Close();
 if (true) break;

// Non-electronic "PrintDes" only checks `rep_infofact` before opening the panel.
case 68:
this.state = 69;
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_crv = new SQL.CursorWrapper();
_crv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from rep_infofact"));
if (true) break;

case 69:
this.state = 74;
if (_crv.getRowCount()==0) { 
this.state = 71;
}else {
this.state = 73;
}if (true) break;

case 71:
this.state = 74;
_opendeno();
 if (true) break;

case 73:
this.state = 74;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible Generar Cierre si existen facturas sin Entregar"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 83;
return;
case 83:
this.state = 74;
 if (true) break;

case 74:
this.state = 75;
_crv.Close();
_sql1.Close();
 if (true) break;

case 75:
this.state = 78;
 if (true) break;

case 77:
this.state = 78;
// "PrintC" prints the daily product consolidation and bypasses all the pending-document checks.
_printc();
 if (true) break;

case 78:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * Starts the drawer coroutine. It runs synchronously until its first message box wait or its end,
 * then returns to the caller.
 */
public static void  _actionbar1_click(Object _returnvalue) throws Exception{
new ResumableSub_ActionBar1_Click(null,_returnvalue).resume(processBA, null);
}
/**
 * Builds the action bar and its navigation drawer. Drawer selections come back as
 * `ActionBar1_Click` with the return values "Print", "PrintDes" and "Salir", which the coroutine
 * dispatches on.
 */
public static String  _actionbarini() throws Exception{
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(Common.Null))),getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(Colors.White);
mostCurrent._ab._setabsubtitletextcolor(Colors.LightGray);
// Portrait and landscape both get the same height, `_actopsize`, computed in `activity_create`.
if (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
mostCurrent._ab._setabicon(mostCurrent._bmplogo);
mostCurrent._ab._setabtitle("Acumulados");
// The drawer is created after the title and icon are set. Items are added after it exists and
// appear in the order added.
mostCurrent._ab._createnavigationdrawer(getObject(),"ActionBar1");
CanvasWrapper.BitmapWrapper _mi = new CanvasWrapper.BitmapWrapper();
_mi.Initialize(File.getDirAssets(),"ico_conf.png");
mostCurrent._ab._addnavigationdraweritem("Imprimir",_mi,"Print");
CanvasWrapper.BitmapWrapper _mi1 = new CanvasWrapper.BitmapWrapper();
_mi1.Initialize(File.getDirAssets(),"ico_conf.png");
mostCurrent._ab._addnavigationdraweritem("Impr. con Desgloce Dinero",_mi1,"PrintDes");
CanvasWrapper.BitmapWrapper _mi4 = new CanvasWrapper.BitmapWrapper();
_mi4.Initialize(File.getDirAssets(),"ico_conf.png");
mostCurrent._ab._addnavigationdraweritem("Salir",_mi4,"Salir");
return "";
}
/**
 * Order matters here. The layout must load before `_cargarinfo` fills its list and label, and
 * `_actopsize` must be set before `_actionbarini` uses it. The denomination map is rebuilt on
 * every create, so counts held only in memory are lost when the screen is recreated;
 * `_recalculardeno` can reload them from `deno.inf`.
 */
public static String  _activity_create(boolean _firstrun) throws Exception{
mostCurrent._activity.LoadLayout("Acumulados",mostCurrent.activityBA);
mostCurrent._appicon.Initialize(File.getDirAssets(),"ico_conf.png");
mostCurrent._bmplogo.Initialize(File.getDirAssets(),"ico_conf.png");
_actopsize = (int) (Common.PerYToCurrent((float) (12),mostCurrent.activityBA));
_deno1 = (int) (0);
BitmapDrawable _back = new BitmapDrawable();
_back.Initialize(Common.LoadBitmap(File.getDirAssets(),"background2.jpg").getObject());
mostCurrent._activity.setBackground(_back.getObject());
// Fixes the date format process-wide, so `DateTime.Date` produces yyyy-MM-dd strings for the
// inserts and for the `Fecha` match in `_printc`.
DateTime.setDateFormat("yyyy-MM-dd");
_cargarinfo();
_actionbarini();
SQL _sql2 = new SQL();
_sql2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// Reads the current settlement number once for the header. `_print` reads it again before closing.
_liquidacion = _sql2.ExecQuerySingleResult("select Liquidacion from nliquidacion");
_sql2.Close();
// Eleven denominations, each starting at count 0. Their order here becomes the print and list
// order, from 20000 down to 5.
mostCurrent._deno.Initialize();
mostCurrent._deno.Put((Object)(20000),(Object)(0));
mostCurrent._deno.Put((Object)(10000),(Object)(0));
mostCurrent._deno.Put((Object)(5000),(Object)(0));
mostCurrent._deno.Put((Object)(2000),(Object)(0));
mostCurrent._deno.Put((Object)(1000),(Object)(0));
mostCurrent._deno.Put((Object)(500),(Object)(0));
mostCurrent._deno.Put((Object)(100),(Object)(0));
mostCurrent._deno.Put((Object)(50),(Object)(0));
mostCurrent._deno.Put((Object)(25),(Object)(0));
mostCurrent._deno.Put((Object)(10),(Object)(0));
mostCurrent._deno.Put((Object)(5),(Object)(0));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Print button of the breakdown panel. It forces every amount field to a number, switches the
 * print into breakdown mode, queues the counts and amounts for sync through `_insert`, deletes the
 * saved counts file, and starts `_print`.
 */
public static String  _btn_print1_click() throws Exception{
// Non-numeric text such as "" or "abc" is replaced with 0. This keeps the queued values and the
// later `Double.parseDouble` calls numeric.
if (!Common.IsNumber(mostCurrent._txt_dcheques.getText())) { 
mostCurrent._txt_dcheques.setText(BA.ObjectToCharSequence(0));};
if (!Common.IsNumber(mostCurrent._txt_dtrans.getText())) { 
mostCurrent._txt_dtrans.setText(BA.ObjectToCharSequence(0));};
if (!Common.IsNumber(mostCurrent._txt_dolares.getText())) { 
mostCurrent._txt_dolares.setText(BA.ObjectToCharSequence(0));};
if (!Common.IsNumber(mostCurrent._txt_espacios.getText())) { 
mostCurrent._txt_espacios.setText(BA.ObjectToCharSequence(0));};
if (!Common.IsNumber(mostCurrent._txt_descuentos.getText())) { 
mostCurrent._txt_descuentos.setText(BA.ObjectToCharSequence(0));};
// Breakdown mode. `_print` adds the breakdown section and closes the settlement without asking.
_deno1 = (int) (1);
// Counts are read as text because they are spliced directly into the queued statement. A count
// entered as 3 becomes '3'.
String _d20 = BA.ObjectToString(mostCurrent._deno.Get((Object)(20000)));
String _d10 = BA.ObjectToString(mostCurrent._deno.Get((Object)(10000)));
String _d5 = BA.ObjectToString(mostCurrent._deno.Get((Object)(5000)));
String _d2 = BA.ObjectToString(mostCurrent._deno.Get((Object)(2000)));
String _d1 = BA.ObjectToString(mostCurrent._deno.Get((Object)(1000)));
String _d500 = BA.ObjectToString(mostCurrent._deno.Get((Object)(500)));
String _d100 = BA.ObjectToString(mostCurrent._deno.Get((Object)(100)));
String _d50 = BA.ObjectToString(mostCurrent._deno.Get((Object)(50)));
String _d25 = BA.ObjectToString(mostCurrent._deno.Get((Object)(25)));
String _d10m = BA.ObjectToString(mostCurrent._deno.Get((Object)(10)));
String _d5m = BA.ObjectToString(mostCurrent._deno.Get((Object)(5)));
String _dolares = mostCurrent._txt_dolares.getText();
String _transf = mostCurrent._txt_dtrans.getText();
String _cheques = mostCurrent._txt_dcheques.getText();
String _descuentos = mostCurrent._txt_descuentos.getText();
String _espacios = mostCurrent._txt_espacios.getText();
String _liq = "";
_liq = _liquidacion;
// The `50000` column is always sent as '0' because the map has no such key. `Tipo_liquidacion` is
// always '0'. The statement is stored with the tag "divisas1".
_insert("Insert INTO `divisas_liquidacion` (`50000`, `20000`, `10000`, `5000`, `2000`, `1000`, `500`, `100`, `50`, `25`, `10`, `5`, `Dolares`, `Depositos`, `Cheques`, `Desc_adicionales`, `Pago_espacios`, `Liquidacion`, `Tipo_liquidacion`, `Sucursal`) VALUES ('0', '"+_d20+"', '"+_d10+"', '"+_d5+"', '"+_d2+"', '"+_d1+"', '"+_d500+"', '"+_d100+"', '"+_d50+"', '"+_d25+"', '"+_d10m+"', '"+_d5m+"', '"+_dolares+"', '"+_transf+"', '"+_cheques+"', '"+_descuentos+"', '"+_espacios+"', '"+_liq+"', '0', '"+mostCurrent._varglobals._sucursal+"')","divisas1");
// Removing the file means a later `_recalculardeno` no longer restores these counts from disk. The
// in-memory map keeps them until the screen is recreated.
File.Delete(mostCurrent._varglobals._dirsafe,"deno.inf");
_print();
return "";
}
/**
 * Recomputes the five static totals from the data database, fills the type list with one formatted
 * total per type, and shows the amount to hand over. It runs on every `activity_create`.
 */
public static String  _cargarinfo() throws Exception{
int _i = 0;
SQL _sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// Totals restart from zero on each call, so calling this again never double-counts.
_total = 0;
_total2 = 0;
_totaldev = 0;
_totalcobros = 0;
_totalgastos = 0;
// Cash and proforma invoices count together as "Efectivo". Voided invoices are excluded.
SQL.CursorWrapper _cr1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where (Tipo_pago='Efectivo' or Tipo_pago='Proforma') and Estado <> 'Anulada'"));
{
final int step11 = 1;
final int limit11 = (int) (_cr1.getRowCount()-1);
_i = (int) (0) ;
// The limit is the row count minus 1. An empty cursor gives -1 and the loop body never runs.
for (;_i <= limit11 ;_i = _i + step11 ) {
_cr1.setPosition(_i);
// Totals are stored as text. A null or non-numeric Total makes `parseDouble` throw, which aborts
// the whole sub.
_total = _total+Double.parseDouble(_cr1.GetString("Total"));
 }
};
SQL.CursorWrapper _cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where Tipo_pago='Credito' and Estado <> 'Anulada'"));
{
final int step15 = 1;
final int limit15 = (int) (_cr2.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_cr2.setPosition(_i);
_total2 = _total2+Double.parseDouble(_cr2.GetString("Total"));
 }
};
SQL _sql2 = new SQL();
_sql2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// A return's value is recomputed from its detail lines, grouped per return. Only returns whose
// TipoDev is not Anulacion count.
SQL.CursorWrapper _crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql2.ExecQuery("Select sum(det.Total+det.IV-det.Descuento) as Total,det.Factura,info.RefClave from devdetm as det inner join infodevm as info on info.factura=det.factura where info.TipoDev <> 'Anulacion' group by info.factura"));
{
final int step19 = 1;
final int limit19 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_crbd.setPosition(_i);
_totaldev = _totaldev+Double.parseDouble(_crbd.GetString("Total"));
 }
};
SQL.CursorWrapper _cr3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from cxc_pagos"));
{
final int step23 = 1;
final int limit23 = (int) (_cr3.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit23 ;_i = _i + step23 ) {
_cr3.setPosition(_i);
_totalcobros = _totalcobros+Double.parseDouble(_cr3.GetString("Monto"));
 }
};
SQL.CursorWrapper _cr4 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from gastos"));
{
final int step27 = 1;
final int limit27 = (int) (_cr4.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit27 ;_i = _i + step27 ) {
_cr4.setPosition(_i);
_totalgastos = _totalgastos+Double.parseDouble(_cr4.GetString("Monto"));
 }
};
// Type names are drawn in red and amounts in black on every two-line row of the type list.
mostCurrent._lv_tipo.getTwoLinesLayout().Label.setTextColor(Colors.Red);
mostCurrent._lv_tipo.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Black);
ColorDrawable _csd = new ColorDrawable();
_csd.Initialize(Colors.White,(int) (5));
mostCurrent._lv_tipo.Clear();
mostCurrent._lv_tipo.AddTwoLines(BA.ObjectToCharSequence("Efectivo"),BA.ObjectToCharSequence(Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),true)));
mostCurrent._lv_tipo.AddTwoLines(BA.ObjectToCharSequence("Credito"),BA.ObjectToCharSequence(Common.NumberFormat2(_total2,(int) (1),(int) (2),(int) (2),true)));
mostCurrent._lv_tipo.AddTwoLines(BA.ObjectToCharSequence("Notas"),BA.ObjectToCharSequence(Common.NumberFormat2(_totaldev,(int) (1),(int) (2),(int) (2),true)));
mostCurrent._lv_tipo.AddTwoLines(BA.ObjectToCharSequence("Cobros"),BA.ObjectToCharSequence(Common.NumberFormat2(_totalcobros,(int) (1),(int) (2),(int) (2),true)));
mostCurrent._lv_tipo.AddTwoLines(BA.ObjectToCharSequence("Gastos"),BA.ObjectToCharSequence(Common.NumberFormat2(_totalgastos,(int) (1),(int) (2),(int) (2),true)));
Common.LogImpl("21638472",BA.NumberToString(_total),0);
Common.LogImpl("21638473",BA.NumberToString(_total2),0);
Common.LogImpl("21638474",BA.NumberToString(_totaldev),0);
Common.LogImpl("21638475",BA.NumberToString(_totalcobros),0);
// The amount to hand over is (cash − notes) + collections − expenses. For example, 100000 − 5000 +
// 20000 − 3000 gives "Total a Entregar:112,000.00".
mostCurrent._lb_total.setText(BA.ObjectToCharSequence("Total a Entregar:"+Common.NumberFormat2((_total-_totaldev)+_totalcobros-_totalgastos,(int) (1),(int) (2),(int) (2),true)));
return "";
}
/**
 * Creates fresh, unbound wrapper objects for every view and map field, and resets totals and
 * flags. `LoadLayout` and `_opendeno` later bind them to real views, so these objects must exist
 * first.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.galdezo.b4a.ahaActionBar.ahaactionbar();
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._lv_tipo = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._lv_detalle = new net.ixnedor.full.customlistview();
mostCurrent._lb_total = new anywheresoftware.b4a.objects.LabelWrapper();
_total = 0;
_total2 = 0;
_totaldev = 0;
_totalcobros = 0;
_totalgastos = 0;
_actopsize = 0;
_liquidacion = "";
_totalcheques = BA.NumberToString(0);
_totaltranferencias = BA.NumberToString(0);
_totaldolares = BA.NumberToString(0);
_totaldescuentos = BA.NumberToString(0);
_totalespacios = BA.NumberToString(0);
mostCurrent._deno = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._lv_denominaciones = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._txt_dcheques = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_dtrans = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lb_total_denom = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btn_salir = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._txt_descuentos = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_espacios = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._txt_dolares = new anywheresoftware.b4a.objects.EditTextWrapper();
_deno1 = 0;
return "";
}
/**
 * Queues a statement for later sync by storing it as a row of the `push` table in the push
 * database, with an empty key, the motive tag, and the current date and time.
 */
public static String  _insert(String _data1,String _motive) throws Exception{
SQL _sql1 = null;
// Every single quote in the statement becomes '|' so that the text can sit inside a quoted SQL
// literal. For example, "VALUES ('0'" is stored as "VALUES (|0|".
_data1 = _data1.replace("'","|");
_sql1 = new SQL();
DateTime.setDateFormat("yyyy-MM-dd");
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,false);
_sql1.ExecNonQuery("Insert into push (Data,key,motive,fecha,hora) values('"+_data1+"','','"+_motive+"','"+DateTime.Date(DateTime.getNow())+"','"+DateTime.Time(DateTime.getNow())+"')");
_sql1.Close();
return "";
}
/**
 * Edits the count of the tapped denomination in a number dialog with up to 4 digits and no
 * decimals. The dialog is pre-filled with the current count. The map is saved to `deno.inf`, then
 * the total and the list are refreshed.
 */
public static String  _lv_denominaciones_itemclick(int _position,Object _value) throws Exception{
InputDialog.NumberDialog _dialog = null;
int _result = 0;
_dialog = new InputDialog.NumberDialog();
_dialog.setDigits((int) (4));
_dialog.setDecimal((int) (0));
try {
BA.IterableList _keys = mostCurrent._deno.Keys();
final int _size = _keys.getSize();
for (int _i = 0 ;_i < _size ;_i++ ) {
String _key = BA.ObjectToString(_keys.Get(_i));
// Keys and the clicked value are compared as strings, so an Integer key matches the list value
// whatever its numeric type.
if (_key.equals(BA.ObjectToString(_value))) { 
_dialog.setNumber((int) (BA.ObjectToNumber(mostCurrent._deno.Get(_keys.Get(_i)))));
break;
 };
 }
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("22097164","nu..",0);
 };
_result = _dialog.Show("Digite la cantidad de billetes o monedas","Aceptar","Cancelar","",mostCurrent.activityBA,(Bitmap)(Common.Null));
if (_result == DialogResponse.POSITIVE) { 
// Only the Accept button stores the number. The tapped row's value is used as the key, so the
// count of that denomination is replaced.
mostCurrent._deno.Put(_value,(Object)(_dialog.getNumber()));
 };
// The file is written even after Cancel. It then just saves the unchanged counts.
File.WriteMap(mostCurrent._varglobals._dirsafe,"deno.inf",mostCurrent._deno);
_recalculardeno();
_redraw_denominaciones();
return "";
}
/**
 * Taps on detail rows are ignored.
 */
public static String  _lv_detalle_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * Fills the detail list with the rows behind the tapped type. The tapped value is compared with
 * the first-line labels "Efectivo", "Credito", "Notas" and "Gastos" added by `_cargarinfo`. Any
 * other label, such as "Cobros", leaves the list cleared.
 */
public static String  _lv_tipo_itemclick(int _position,Object _value) throws Exception{
String _j = "";
SQL _sql1 = null;
SQL.CursorWrapper _crbd = null;
int _i = 0;
_j = BA.ObjectToString(_value);
Common.LogImpl("21769474",_j,0);
_sql1 = new SQL();
_crbd = new SQL.CursorWrapper();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// The detail list is emptied before any branch runs, so a previous type's rows never stay on
// screen.
mostCurrent._lv_detalle._clear();
if ((_value).equals((Object)("Efectivo"))) { 
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where (Tipo_pago='Efectivo' or Tipo_pago='Proforma') and Estado <> 'Anulada'"));
{
final int step12 = 1;
final int limit12 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_crbd.setPosition(_i);
// Each entry has three lines: invoice number, client and formatted total. The invoice number is
// the entry's value.
mostCurrent._lv_detalle._addtextitem(_crbd.GetString("Factura")+"\n"+_crbd.GetString("Cliente")+"\n"+Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true),_crbd.GetString("Factura"));
 }
};
_sql1.Close();
 };
if ((_value).equals((Object)("Credito"))) { 
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where Tipo_pago='Credito' and Estado <> 'Anulada'"));
{
final int step19 = 1;
final int limit19 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit19 ;_i = _i + step19 ) {
_crbd.setPosition(_i);
mostCurrent._lv_detalle._addtextitem(_crbd.GetString("Factura")+"\n"+_crbd.GetString("Cliente")+"\n"+Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true),_crbd.GetString("Factura"));
 }
};
_sql1.Close();
 };
if ((_value).equals((Object)("Notas"))) { 
// The Notes list shows `infodevm` rows with Motivo 'Dev X Dinero' and their stored Total. This is
// a different source from the detail-line sum used for the Notes total.
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infodevm where Motivo='Dev X Dinero'"));
{
final int step26 = 1;
final int limit26 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_crbd.setPosition(_i);
mostCurrent._lv_detalle._addtextitem(_crbd.GetString("Factura")+"\n"+_crbd.GetString("Cliente")+"\n"+Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true),_crbd.GetString("Factura"));
 }
};
_sql1.Close();
 };
if ((_value).equals((Object)("Gastos"))) { 
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from gastos"));
{
final int step32 = 1;
final int limit32 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit32 ;_i = _i + step32 ) {
_crbd.setPosition(_i);
// Expense entries show Proveedor and Monto in place of client and total.
mostCurrent._lv_detalle._addtextitem(_crbd.GetString("Factura")+"\n"+_crbd.GetString("Proveedor")+"\n"+Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Monto")),(int) (1),(int) (2),(int) (2),true),_crbd.GetString("Factura"));
 }
};
 };
return "";
}
/**
 * Overlays a panel from just under the action bar to the bottom of the screen. It loads the
 * Denominacion layout, which binds the breakdown list, edit fields and total label, then lists
 * every denomination and computes the panel total.
 */
public static String  _opendeno() throws Exception{
PanelWrapper _p1 = null;
BitmapDrawable _back = null;
_p1 = new PanelWrapper();
_p1.Initialize(mostCurrent.activityBA,"");
_back = new BitmapDrawable();
_back.Initialize(Common.LoadBitmap(File.getDirAssets(),"background2.jpg").getObject());
// The panel height is the screen height minus the action bar. For example, a 1000 px screen with a
// 120 px bar gives an 880 px panel placed at y = 120.
mostCurrent._activity.AddView(_p1.getObject(),(int) (0),_actopsize,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_actopsize));
_p1.LoadLayout("Denominacion",mostCurrent.activityBA);
_p1.setBackground(_back.getObject());
mostCurrent._lv_denominaciones.getTwoLinesLayout().SecondLabel.setTextColor(Colors.Red);
// Each row's value is the Integer denomination. Item clicks receive it and use it as the map key.
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡20,000"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(20000));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡10,000"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(10000));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡5,000"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(5000));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡2,000"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(2000));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡1,000"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(1000));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡500"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(500));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡100"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(100));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡50"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(50));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡25"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(25));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡10"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(10));
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡5"),BA.ObjectToCharSequence("Cant: "+BA.NumberToString(0)),(Object)(5));
// The total is computed once before any edit, reloading `deno.inf` if it exists, so counts saved
// earlier are included in the sum.
_recalculardeno();
return "";
}
/**
 * Starts the report coroutine and returns when it first waits on a dialog. The caller does not
 * wait for the printing itself.
 */
public static void  _print() throws Exception{
ResumableSub_Print rsub = new ResumableSub_Print(null);
rsub.resume(processBA, null);
}
// Builds the settlement report, optionally closes the settlement and queues the print job.
public static class ResumableSub_Print extends BA.ResumableSub {
public ResumableSub_Print(net.ixnedor.full.acumulados parent) {
this.parent = parent;
}
net.ixnedor.full.acumulados parent;
/**
 * Loop bounds live in fields because each loop spans several states, and local variables would not
 * survive the coroutine's returns.
 */
int limit100;
int limit119;
int limit144;
int limit178;
int limit27;
int limit52;
int limit77;
int step100;
int step119;
int step144;
int step178;
int step27;
int step52;
int step77;
EditTextWrapper _txtsend = null;
int _selection = 0;
SQL _sql1 = null;
SQL.CursorWrapper _crbd = null;
String _j = "";
/**
 * Invoice and collection counters are set to index + 1 inside their loops, so after each loop they
 * hold that section's row count.
 */
int _tcobros = 0;
int _tcredito = 0;
int _tcontado = 0;
int _result = 0;
int _i = 0;
String _prenombre = "";
String _prenombre2 = "";
String _prefact = "";
String _premonto = "";
SQL _sql2 = null;
String _aux = "";
boolean _nop = false;
SQL.CursorWrapper _crx = null;
int _stockt = 0;
String _ff = "";
net.ixnedor.full.printerrequest _printerreq = null;

@Override
public void resume(BA processBA, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// An unattached EditText serves only as a string buffer. Every report line is appended to its
// text, and the final text is what gets printed.
_txtsend = new EditTextWrapper();
_selection = 0;
_txtsend.Initialize(mostCurrent.activityBA,"");
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_crbd = new SQL.CursorWrapper();
_j = "";
_tcobros = (int) (0);
_tcredito = (int) (0);
_tcontado = (int) (0);
_txtsend.setText(BA.ObjectToCharSequence(""));
// Header lines are the business, the name, the date and time, the route and the settlement number,
// each ending in carriage return character 13.
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+mostCurrent._varglobals._negocio+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+mostCurrent._varglobals._nombre+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+DateTime.Date(DateTime.getNow())+"   "+DateTime.Time(DateTime.getNow())+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+mostCurrent._varglobals._ruta+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+"Liquidacion #"+_liquidacion+BA.ObjectToString(Common.Chr((int) (13)))));
// First question. Any answer other than "Si" ends the coroutine at state 121 with nothing printed
// and no data touched.
Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea generar impresión del informe?"),BA.ObjectToCharSequence("Acumulado"),"Si","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 122;
return;
case 122:
this.state = 1;
_selection = _result = (int) (BA.ObjectToNumber(result[0]));
if (true) break;

case 1:
this.state = 121;
// The switch yields 0 only when the answer equals the positive response. The state then moves on
// to building the report.
if (BA.switchObjectToInt(_selection,DialogResponse.POSITIVE) == 0) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where (Tipo_pago='Efectivo' or Tipo_pago='Proforma') and Estado <> 'Anulada'"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE CONTADO"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA          CLIENTE           MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 4:
this.state = 13;
this.step27 = 1;
// Loop pattern: state 123 tests the bound, the body runs, and state 124 increments. With no rows,
// 123 goes straight to the section total.
this.limit27 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 123;
if (true) break;
case 123:
this.state = 13;
if ((step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27)) this.state = 6;
if (true) break;
case 124:
this.state = 123;
_i = ((int)(0 + _i + step27)) ;
if (true) break;

case 6:
this.state = 7;
_crbd.setPosition(_i);
_j = _crbd.GetString("Cliente");
_tcontado = (int) (_i+1);
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
// Columns are padded with spaces and then cut to fixed widths: invoice 11 characters, name 16,
// amount 11. For example, "F123" becomes "F123" followed by 7 spaces.
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _j+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (true) break;

case 7:
this.state = 12;
// Names shorter than 17 characters fit on one row. Longer ones also print a second, indented row
// with characters 17 to 29 of the padded name.
if (_crbd.GetString("Cliente").length()<17) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
if (true) break;

case 11:
this.state = 12;
_prenombre2 = _crbd.GetString("Cliente")+"                                              ";
_prenombre2 = _prenombre2.substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
if (true) break;

case 12:
this.state = 124;
if (true) break;

case 13:
this.state = 14;
// The section total reuses `_total` from `_cargarinfo` rather than summing the rows just printed.
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"                  TOTAL CONTADO: "+Common.NumberFormat2(_total,(int) (1),(int) (2),(int) (2),true)));
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where Tipo_pago='Credito' and Estado <> 'Anulada'"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE CREDITO"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA          CLIENTE           MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 14:
this.state = 23;
this.step52 = 1;
this.limit52 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 125;
if (true) break;
case 125:
this.state = 23;
if ((step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52)) this.state = 16;
if (true) break;
case 126:
this.state = 125;
_i = ((int)(0 + _i + step52)) ;
if (true) break;

case 16:
this.state = 17;
_crbd.setPosition(_i);
_j = _crbd.GetString("Cliente");
_tcredito = (int) (_i+1);
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _j+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (true) break;

case 17:
this.state = 22;
if (_crbd.GetString("Cliente").length()<17) { 
this.state = 19;
}else {
this.state = 21;
}if (true) break;

case 19:
this.state = 22;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
if (true) break;

case 21:
this.state = 22;
_prenombre2 = _crbd.GetString("Cliente")+"                                              ";
_prenombre2 = _prenombre2.substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
if (true) break;

case 22:
this.state = 126;
if (true) break;

case 23:
this.state = 24;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"                  TOTAL CREDITO: "+Common.NumberFormat2(_total2,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
// Voided invoices are listed for information only. No total is printed for them, and they count
// towards no amount.
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from infofact where Estado = 'Anulada'"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE ANULACIONES"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA          CLIENTE           MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 24:
this.state = 33;
this.step77 = 1;
this.limit77 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 127;
if (true) break;
case 127:
this.state = 33;
if ((step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77)) this.state = 26;
if (true) break;
case 128:
this.state = 127;
_i = ((int)(0 + _i + step77)) ;
if (true) break;

case 26:
this.state = 27;
_crbd.setPosition(_i);
_j = _crbd.GetString("Cliente");
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _j+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (true) break;

case 27:
this.state = 32;
if (_crbd.GetString("Cliente").length()<17) { 
this.state = 29;
}else {
this.state = 31;
}if (true) break;

case 29:
this.state = 32;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
if (true) break;

case 31:
this.state = 32;
_prenombre2 = _crbd.GetString("Cliente")+"                                              ";
_prenombre2 = _prenombre2.substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
if (true) break;

case 32:
this.state = 128;
if (true) break;

case 33:
this.state = 34;
// Collections print Factura, Descripcion and Monto. The payment type goes on a second row in
// parentheses.
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from cxc_pagos"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE ABONOS Y CANCELACIONES"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA       RECIBO      MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 34:
this.state = 37;
this.step100 = 1;
this.limit100 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 129;
if (true) break;
case 129:
this.state = 37;
if ((step100 > 0 && _i <= limit100) || (step100 < 0 && _i >= limit100)) this.state = 36;
if (true) break;
case 130:
this.state = 129;
_i = ((int)(0 + _i + step100)) ;
if (true) break;

case 36:
this.state = 130;
_crbd.setPosition(_i);
_tcobros = (int) (_i+1);
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _crbd.GetString("Descripcion")+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Monto")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
_prenombre2 = _crbd.GetString("Descripcion");
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"            ("+_crbd.GetString("Tipo_Pago")+")"));
if (true) break;

case 37:
this.state = 38;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"                  TOTAL: "+Common.NumberFormat2(_totalcobros,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery("Select * from gastos"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE GASTOS"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA       DESCRIPCION      MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 38:
this.state = 47;
this.step119 = 1;
this.limit119 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 131;
if (true) break;
case 131:
this.state = 47;
if ((step119 > 0 && _i <= limit119) || (step119 < 0 && _i >= limit119)) this.state = 40;
if (true) break;
case 132:
this.state = 131;
_i = ((int)(0 + _i + step119)) ;
if (true) break;

case 40:
this.state = 41;
_crbd.setPosition(_i);
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _crbd.GetString("Proveedor")+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Monto")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (true) break;

case 41:
this.state = 46;
if (_crbd.GetString("Proveedor").length()<17) { 
this.state = 43;
}else {
this.state = 45;
}if (true) break;

case 43:
this.state = 46;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
if (true) break;

case 45:
this.state = 46;
_prenombre2 = _crbd.GetString("Proveedor")+"                                              ";
_prenombre2 = _prenombre2.substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
if (true) break;

case 46:
this.state = 132;
if (true) break;

case 47:
this.state = 48;
// A second connection is used for the returns query and is closed after the notes total.
_sql2 = new SQL();
_sql2.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"                  TOTAL GASTOS: "+Common.NumberFormat2(_totalgastos,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
// Returns are grouped by invoice, and each row's amount is its detail Total plus IV minus
// Descuento.
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql2.ExecQuery("Select Sum(det.Total+det.IV-det.Descuento) as Total,det.Factura,det.Cliente,info.RefClave from devdetm as det inner join infodevm as info on info.factura=det.factura where info.TipoDev <> 'Anulacion' group by det.factura"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"INFORME DE DEVOLUCIONES X DINERO "+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"FACTURA       DESCRIPCION      MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
if (true) break;

case 48:
this.state = 57;
this.step144 = 1;
this.limit144 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
this.state = 133;
if (true) break;
case 133:
this.state = 57;
if ((step144 > 0 && _i <= limit144) || (step144 < 0 && _i >= limit144)) this.state = 50;
if (true) break;
case 134:
this.state = 133;
_i = ((int)(0 + _i + step144)) ;
if (true) break;

case 50:
this.state = 51;
_crbd.setPosition(_i);
_prenombre = "";
_prenombre2 = "";
_prefact = "";
_premonto = "";
_prefact = _crbd.GetString("Factura")+"                            ";
_prenombre = _crbd.GetString("Cliente")+"                                      ";
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Total")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (true) break;

case 51:
this.state = 56;
if (_crbd.GetString("Cliente").length()<17) { 
this.state = 53;
}else {
this.state = 55;
}if (true) break;

case 53:
this.state = 56;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
if (true) break;

case 55:
this.state = 56;
_prenombre2 = _crbd.GetString("Cliente")+"                                              ";
_prenombre2 = _prenombre2.substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
if (true) break;

case 56:
this.state = 134;
if (true) break;

case 57:
this.state = 58;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"                  TOTAL Notas: "+Common.NumberFormat2(_totaldev,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
_sql2.Close();
// The amount to hand over uses the same formula as the screen label. For example, 100000 + 20000 −
// 5000 − 3000 prints 112,000.00.
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+" DINERO A ENTREGAR:  "+Common.NumberFormat2(_total+_totalcobros-_totaldev-_totalgastos,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
// Counts pass through the amount formatter, so 3 invoices print as "3.00".
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" # FACTURAS CONTADO:  "+Common.NumberFormat2(_tcontado,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" # FACTURAS CREDITO:  "+Common.NumberFormat2(_tcredito,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" # COBROS:  "+Common.NumberFormat2(_tcobros,(int) (1),(int) (2),(int) (2),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_liquidacion = "";
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// The settlement number is re-read just before the close checks, which look up physical counts by
// this value.
_liquidacion = _sql1.ExecQuerySingleResult("select Liquidacion from nliquidacion");
_sql1.Close();
if (true) break;

case 58:
this.state = 69;
// The money breakdown is added only in breakdown mode, when `_deno1` is greater than 0. That mode
// is set by the panel's print button.
if (_deno1>0) { 
this.state = 60;
}if (true) break;

case 60:
this.state = 61;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" -DESGLOCE DE DINERO-"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
_aux = "";
if (true) break;

case 61:
this.state = 64;
this.step178 = 1;
this.limit178 = (int) (mostCurrent._deno.getSize()-1);
_i = (int) (0) ;
this.state = 135;
if (true) break;
case 135:
this.state = 64;
if ((step178 > 0 && _i <= limit178) || (step178 < 0 && _i >= limit178)) this.state = 63;
if (true) break;
case 136:
this.state = 135;
_i = ((int)(0 + _i + step178)) ;
if (true) break;

case 63:
this.state = 136;
_aux = BA.ObjectToString(mostCurrent._deno.GetKeyAt(_i))+"                                              ";
// Each denomination key is padded and cut to 7 characters, so the value column lines up. For
// example, 20000 with a count of 3 prints " 20000   : 3".
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+_aux.substring((int) (0),(int) (7))+" : "+BA.ObjectToString(mostCurrent._deno.GetValueAt(_i))+BA.ObjectToString(Common.Chr((int) (13)))));
if (true) break;

case 64:
this.state = 65;
// The text totals are parsed and printed with no decimals, such as 1500 becoming "1,500". They
// must still hold numbers at this point.
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" +Total Transf.   : "+Common.NumberFormat2(Double.parseDouble(_totaltranferencias),(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" +Total Cheques   : "+Common.NumberFormat2(Double.parseDouble(_totalcheques),(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" +Total Dolares   : "+Common.NumberFormat2(Double.parseDouble(_totaldolares),(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" -Total Descue.   : "+Common.NumberFormat2(Double.parseDouble(_totaldescuentos),(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13)))));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" -Total Espacios. : "+Common.NumberFormat2(Double.parseDouble(_totalespacios),(int) (1),(int) (2),(int) (0),true)+BA.ObjectToString(Common.Chr((int) (13)))));
if (true) break;

case 65:
this.state = 68;
// The grand total is read from the panel label, minus the currency sign. It is printed only when
// that label has been bound by `_opendeno`.
if (mostCurrent._lb_total_denom.IsInitialized()) { 
this.state = 67;
}if (true) break;

case 67:
this.state = 68;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+" Total : "+mostCurrent._lb_total_denom.getText().replace("₡","")+BA.ObjectToString(Common.Chr((int) (13)))));
if (true) break;

case 68:
this.state = 69;
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" -FIN DESGLOCE DE DINERO-"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
if (true) break;

case 69:
this.state = 70;
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_result = 0;
if (true) break;

case 70:
this.state = 73;
// A normal print asks whether to close the settlement. In breakdown mode the question is skipped
// and `_result` stays 0.
if (_deno1==0) { 
this.state = 72;
}if (true) break;

case 72:
this.state = 73;
Common.Msgbox2Async(BA.ObjectToCharSequence("Desea Cerrar esta liquidación y borrar los datos relacionados"),BA.ObjectToCharSequence("Limpiar"),"Si","No","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))),processBA,false);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 137;
return;
case 137:
this.state = 73;
_result = (int) (BA.ObjectToNumber(result[0]));
if (true) break;

case 73:
this.state = 116;
// Closing proceeds on "Si" or in breakdown mode. Otherwise the flow skips to state 116, closes the
// connection and still prints the report.
if (_result == DialogResponse.POSITIVE || _deno1 == 1) {
this.state = 75;
}
if (true) break;

case 75:
this.state = 76;
_nop = false;
if (true) break;

case 76:
this.state = 89;
// Failures in states 78 to 86 jump to state 88. The error is logged, `_nop` keeps its value, and
// closing continues.
this.catchState = 88;
this.state = 78;
if (true) break;

case 78:
this.state = 79;
this.catchState = 88;
_crx = new SQL.CursorWrapper();
_crx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from ctoma where liq=?",new String[]{_liquidacion}));
if (true) break;

case 79:
this.state = 86;
// When no physical count exists for this settlement, any positive stock left in `articulos` blocks
// the close. The user is told, and `_nop` becomes true.
if (_crx.getRowCount()==0) { 
this.state = 81;
}if (true) break;

case 81:
this.state = 82;
// `parseDouble` throws when the sum is null, as for an empty table. The error is then handled by
// state 88 and the stock check is treated as passed.
_stockt = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult("select sum(Stock) from articulos")));
if (true) break;

case 82:
this.state = 85;
if (_stockt>0) { 
this.state = 84;
}if (true) break;

case 84:
this.state = 85;
Common.MsgboxAsync(BA.ObjectToCharSequence("Producto detectado en bodega de ruta, imposible cerrar liquidacion si no existe una toma fisica de esta liquidacion"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 138;
return;
case 138:
this.state = 85;
_nop = true;
if (true) break;

case 85:
this.state = 86;
if (true) break;

case 86:
this.state = 89;
if (true) break;

case 88:
this.state = 89;
this.catchState = 0;
Common.LogImpl("21835437","NO C",0);
if (true) break;

case 89:
this.state = 108;
this.catchState = 0;
// Only in production mode: returned stock above zero requires a returned-product count for this
// settlement. When one exists, an update that zeroes this route's returned stock is queued through
// `sincdata`.
if (mostCurrent._varglobals._produccion) { 
this.state = 91;
}if (true) break;

case 91:
this.state = 92;
if (true) break;

case 92:
this.state = 107;
this.catchState = 106;
this.state = 94;
if (true) break;

case 94:
this.state = 95;
this.catchState = 106;
_crx = new SQL.CursorWrapper();
_crx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql1.ExecQuery2("select * from ctomadev where liq=?",new String[]{_liquidacion}));
_stockt = (int) (Double.parseDouble(_sql1.ExecQuerySingleResult("select sum(DevStock) from articulos")));
if (true) break;

case 95:
this.state = 104;
if (_stockt>0) { 
this.state = 97;
}if (true) break;

case 97:
this.state = 98;
if (true) break;

case 98:
this.state = 103;
if (_crx.getRowCount()==0) { 
this.state = 100;
}else {
this.state = 102;
}if (true) break;

case 100:
this.state = 103;
Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible cerrar liquidacion si no existe una toma de producto devuelto"),BA.ObjectToCharSequence("Aviso"),processBA);
Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 139;
return;
case 139:
this.state = 103;
_nop = true;
if (true) break;

case 102:
this.state = 103;
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","update bodega_rutas_dev set Stock=0 where "+"Ruta='"+mostCurrent._varglobals._ruta+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"'","Liquidacion");
if (true) break;

case 103:
this.state = 104;
if (true) break;

case 104:
this.state = 107;
if (true) break;

case 106:
this.state = 107;
this.catchState = 0;
Common.LogImpl("21835454","NO C",0);
if (true) break;

case 107:
this.state = 108;
this.catchState = 0;
if (true) break;

case 108:
this.state = 115;
// When nothing blocked the close, all settlement data is deleted and the settlement number is
// reset to '0'. The deletions run one by one with no transaction, so a failure part-way leaves the
// tables partly emptied.
if (!_nop) { 
this.state = 110;
}if (true) break;

case 110:
this.state = 111;
_sql1.ExecNonQuery("delete from gastos");
_sql1.ExecNonQuery("delete from cxc_pagos");
_sql1.ExecNonQuery("delete from infofact");
_sql1.ExecNonQuery("delete from infodevm");
_sql1.ExecNonQuery("delete from devdetm");
_sql1.ExecNonQuery("delete from rep_infofact");
_sql1.ExecNonQuery("delete from rep_factdet");
_sql1.ExecNonQuery("delete from articulos");
_sql1.ExecNonQuery("update nliquidacion set Liquidacion='0'");
_sql1.ExecNonQuery("delete from tomatemp");
if (true) break;

case 111:
this.state = 114;
if (mostCurrent._varglobals._produccion) { 
this.state = 113;
}if (true) break;

case 113:
this.state = 114;
// The returned-product temporary count is cleared only in production mode, matching the check
// above.
_sql1.ExecNonQuery("delete from tomatempdev");
if (true) break;

case 114:
this.state = 115;
// Logs the close to the route log through a delayed `sincdata` call. The entry carries the
// settlement number, agent, route, position, branch and modality.
Common.CallSubDelayed3(processBA,sincdata.getObject(),"Insert","INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+DateTime.Date(DateTime.getNow())+"',"+
"'"+mostCurrent._varglobals._agente+"','"+mostCurrent._varglobals._ruta+"',"+
"'"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','"+_liquidacion+"',"+
"'CIERRE LIQUIDACION EN ACUMULADOS','"+DateTime.Time(DateTime.getNow())+"','"+mostCurrent._varglobals._lat+"','"+mostCurrent._varglobals._lon+"','CIERRE LIQUIDACION EN ACUMULADOS','"+mostCurrent._varglobals._sucursal+"','"+mostCurrent._varglobals._modalidad+"')","CIERRE 1 ");
Common.ToastMessageShow(BA.ObjectToCharSequence("Informacion Eliminada"),false);
if (true) break;

case 115:
this.state = 116;
if (true) break;

case 116:
this.state = 117;
_sql1.Close();
if (true) break;

case 117:
this.state = 120;
// The report is queued whenever closing was not blocked. This includes the case where the user
// chose not to close.
if (!_nop) { 
this.state = 119;
}if (true) break;

case 119:
this.state = 120;
Common.LogImpl("21835524",_txtsend.getText(),0);
_ff = "";
// The print job id is "L" plus the current ticks, so every report gets a distinct id.
_ff = "L"+BA.NumberToString(DateTime.getNow());
// The report is queued as a `printjob` insert through `printerhandler`. Quotes in the text are
// doubled by `_sqlliteral` so the literal stays intact.
Common.CallSubDelayed2(processBA,printerhandler.getObject(),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+DateTime.Date(DateTime.getNow())+"','Acumulado','Factura Copia','Acumulado','0','"+_ff+"','"+_sqlliteral(_txtsend.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
_printerreq = new net.ixnedor.full.printerrequest();
_printerreq._initialize(mostCurrent.activityBA,"Acumulado",_ff,mostCurrent._activity);
_printerreq._show();
if (true) break;

case 120:
this.state = 121;
if (true) break;

case 121:
this.state = -1;
if (true) break;
        }
       }
    catch (Exception e) {
    	  // With `catchState` 0 the exception escapes the coroutine. Otherwise the error is
    	  // recorded and execution resumes at the handler state.
    	  if (catchState == 0)
    	      throw e;
    	  else {
              state = catchState;
              acumulados.processBA.setLastException(e);
    	  }
    }
       }
}
}
/**
 * Builds the daily product consolidation from the billing database. It covers `factdet` rows whose
 * Fecha equals today's yyyy-MM-dd date, summed per product code. The quantity goes in the MONTO
 * column, with the same fixed-width layout as the report, and the result is queued as a print job
 * with id "Con" plus ticks.
 */
public static String  _printc() throws Exception{
EditTextWrapper _txtsend = null;
SQL.CursorWrapper _cr = null;
SQL _sql1 = null;
SQL.CursorWrapper _crbd = null;
int _i = 0;
String _prenombre = "";
String _prenombre2 = "";
String _prefact = "";
String _premonto = "";
String _ff = "";
printerrequest2 _printerreq = null;
_txtsend = new EditTextWrapper();
_txtsend.Initialize(mostCurrent.activityBA,"");
_cr = new SQL.CursorWrapper();
_sql1 = new SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbfact,false);
_crbd = new SQL.CursorWrapper();
_crbd = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_crbd, _sql1.ExecQuery("Select Cod,Articulo,sum(Cantidad) as Cantidad from factdet where Fecha='"+DateTime.Date(DateTime.getNow())+"' group by Cod"));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"CONSOLIDADO DEL DIA"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"+BA.ObjectToString(Common.Chr((int) (13)))+"CODIGO       DESCRIPCION      MONTO  "+BA.ObjectToString(Common.Chr((int) (13)))+"______________________________________________"));
{
final int step20 = 1;
final int limit20 = (int) (_crbd.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_crbd.setPosition(_i);
_prefact = _crbd.GetString("Cod")+"                            ";
_prenombre = _crbd.GetString("Articulo")+"                                      ";
// Quantities use the amount formatter, so 12 units print as "12.00".
_premonto = Common.NumberFormat2(Double.parseDouble(_crbd.GetString("Cantidad")),(int) (1),(int) (2),(int) (2),true)+"                              ";
_prefact = _prefact.substring((int) (0),(int) (11));
_prenombre = _prenombre.substring((int) (0),(int) (16));
_premonto = _premonto.substring((int) (0),(int) (11));
if (_crbd.GetString("Articulo").length()<17) { 
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto));
 }else {
_prenombre2 = (_crbd.GetString("Articulo")+"                                              ").substring((int) (17),(int) (30));
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+" "+BA.ObjectToString(Common.Chr((int) (13)))+_prefact+"  "+_prenombre+"    "+_premonto+BA.ObjectToString(Common.Chr((int) (13)))+"             "+_prenombre2));
 };
 }
};
_txtsend.setText(BA.ObjectToCharSequence(_txtsend.getText()+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (13)))));
_sql1.Close();
Common.LogImpl("21900584",_txtsend.getText(),0);
_ff = "Con"+BA.NumberToString(DateTime.getNow());
Common.CallSubDelayed2(processBA,printerhandler.getObject(),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+DateTime.Date(DateTime.getNow())+"','Consolidado','Factura Copia','Consolidado','0','"+_ff+"','"+_sqlliteral(_txtsend.getText())+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
_printerreq = new printerrequest2();
_printerreq._initialize(mostCurrent.activityBA,"Consolidado",_ff,mostCurrent._activity);
_printerreq._show();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Doubles each single quote so the value can sit inside a quoted SQL literal. For example,
 * "O'Neil" becomes "O''Neil". A null value gives an empty string.
 */
private static String _sqlliteral(String _value) {
return _value == null ? "" : _value.replace("'","''");
}
/**
 * Recomputes the breakdown total shown on the panel. It first reloads saved counts from
 * `deno.inf`, then sums denomination × count, adds cheques, transfers and dollars, and subtracts
 * space payments and discounts. All amounts are taken as absolute values, and the running total is
 * truncated to int after each step.
 */
public static String  _recalculardeno() throws Exception{
int _ww = 0;
int _i = 0;
if (File.Exists(mostCurrent._varglobals._dirsafe,"deno.inf")) { 
anywheresoftware.b4a.objects.collections.Map _rd = File.ReadMap(mostCurrent._varglobals._dirsafe,"deno.inf");
// Keys read back from the file are converted to int so they replace the Integer keys created in
// `activity_create`, instead of adding second entries with text keys.
for (int _k = 0; _k < _rd.getSize(); _k++) mostCurrent._deno.Put((Object)((int) BA.ObjectToNumber(_rd.GetKeyAt(_k))),_rd.GetValueAt(_k));
 };
_ww = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._deno.getSize()-1);
for (_i = (int) (0) ;_i <= limit3 ;_i = _i + step3 ) {
try {
// For example, counts of 2 × 20000 and 3 × 1000 give 43000. A count that cannot be read as a
// number throws and is reset to 0.
_ww = (int) (_ww+(BA.ObjectToNumber(mostCurrent._deno.GetKeyAt(_i))*BA.ObjectToNumber(mostCurrent._deno.Get(mostCurrent._deno.GetKeyAt(_i)))));
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
mostCurrent._deno.Put(mostCurrent._deno.GetKeyAt(_i),(Object)(0));
 };
 }
};
if (Common.IsNumber(mostCurrent._txt_dcheques.getText())) { 
// A negative entry still adds its magnitude. Decimals are lost when the sum is cast to int. For
// example, 43000 plus 5000.75 becomes 48000.
_ww = (int) (_ww+Common.Abs(Double.parseDouble(mostCurrent._txt_dcheques.getText())));
_totalcheques = mostCurrent._txt_dcheques.getText();};
if (Common.IsNumber(mostCurrent._txt_dtrans.getText())) { 
_ww = (int) (_ww+Common.Abs(Double.parseDouble(mostCurrent._txt_dtrans.getText())));
_totaltranferencias = mostCurrent._txt_dtrans.getText();};
if (Common.IsNumber(mostCurrent._txt_dolares.getText())) { 
_ww = (int) (_ww+Common.Abs(Double.parseDouble(mostCurrent._txt_dolares.getText())));
_totaldolares = mostCurrent._txt_dolares.getText();};
if (Common.IsNumber(mostCurrent._txt_espacios.getText())) { 
_ww = (int) (_ww-Common.Abs(Double.parseDouble(mostCurrent._txt_espacios.getText())));
// Space payments are stored as their absolute value, so a typed -300 prints as 300 under the minus
// line.
_totalespacios=BA.NumberToString(Common.Abs(Double.parseDouble(mostCurrent._txt_espacios.getText())));};
if (Common.IsNumber(mostCurrent._txt_descuentos.getText())) { 
_ww = (int) (_ww-Common.Abs(Double.parseDouble(mostCurrent._txt_descuentos.getText())));
_totaldescuentos=BA.NumberToString(Common.Abs(Double.parseDouble(mostCurrent._txt_descuentos.getText())));};
// For example, 48000 with 500 of discounts shows "₡ 47,500.00".
mostCurrent._lb_total_denom.setText(BA.ObjectToCharSequence("₡ "+Common.NumberFormat2(_ww,(int) (1),(int) (2),(int) (2),true)));
return "";
}
/**
 * Rebuilds the breakdown list from the map in its current order. Each denomination is formatted
 * without decimals, such as 20000 becoming "₡20,000", and is stored as the row value for later
 * clicks.
 */
public static String  _redraw_denominaciones() throws Exception{
int _j = 0;
mostCurrent._lv_denominaciones.Clear();
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._deno.getSize()-1);
for (_j = (int) (0) ;_j <= limit2 ;_j = _j + step2 ) {
mostCurrent._lv_denominaciones.AddTwoLines2(BA.ObjectToCharSequence("₡"+Common.NumberFormat2(BA.ObjectToNumber(mostCurrent._deno.GetKeyAt(_j)),(int) (1),(int) (0),(int) (0),true)),BA.ObjectToCharSequence("Cant: "+BA.ObjectToString(mostCurrent._deno.Get(mostCurrent._deno.GetKeyAt(_j)))),mostCurrent._deno.GetKeyAt(_j));
 }
};
return "";
}
/**
 * Every edit of an amount field recomputes the panel total immediately.
 */
public static String  _txt_dcheques_textchanged(String _old,String _new) throws Exception{
_recalculardeno();
return "";
}
public static String  _txt_descuentos_textchanged(String _old,String _new) throws Exception{
_recalculardeno();
return "";
}
public static String  _txt_dolares_textchanged(String _old,String _new) throws Exception{
_recalculardeno();
return "";
}
public static String  _txt_dtrans_textchanged(String _old,String _new) throws Exception{
_recalculardeno();
return "";
}
public static String  _txt_espacios_textchanged(String _old,String _new) throws Exception{
_recalculardeno();
return "";
}
public static void  _msgbox_result() throws Exception{
}
}
