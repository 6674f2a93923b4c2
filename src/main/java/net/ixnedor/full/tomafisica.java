/*
 * Runs the physical inventory count screen of the app on top of the local SQLite database. The
 * article list is filled from Articulos. Tapping an article and entering a quantity writes or
 * updates a row in tomatemp, the working table of counted lines, and _recargar redraws the count
 * list from that table after every change. Processing the count (_cerrartoma) adds uncounted
 * articles with a count of zero, rewrites local stock, queues remote statements and kardex
 * entries, records the count in ctoma, and prints the report before clearing tomatemp. The
 * lifecycle methods turn Android callbacks into named events on the process-wide processBA. The
 * static methods prefixed with an underscore reach the screen's views only through mostCurrent.
 */
package net.ixnedor.full;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Android callbacks are forwarded as lowercase event names such as "activity_create" or
 * "activity_keypress", which resolve to the static underscore methods below. The static fields
 * outlive any single instance of the activity, so a recreated activity shares them with the old
 * one.
 */
public class tomafisica extends Activity implements B4AActivity{
	/**
	 * Holds the instance in the foreground. onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set. Every static UI method dereferences it, so those methods depend on
	 * it being non-null while they run.
	 */
	public static tomafisica mostCurrent;
	/**
	 * Becomes true once WaitForLayout has seen a real layout size. onCreate resets it to false, so
	 * each new instance waits for its own first layout before activity_create is raised.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firstTime. It is true only for the first activity_create in the
	 * process and false after that.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and kept across recreated instances. Every
	 * event, hook and resumable sub in this class runs through it.
	 */
	public static BA processBA;
    /**
     * Belongs to this instance. It is built only in afterFirstLayout, so while it is still null
     * the instance has not finished creating, and onResume checks exactly that.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created on the first addMenuItem call. While it is null, onCreateOptionsMenu reports that
     * there is no menu.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	/**
	 * Both window flags are constants that onCreate reads before setContentView, because window
	 * features can only be requested before content is set.
	 */
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to a paused instance that was not finishing. The next onCreate finishes that
     * instance if it is a different one, so only one instance of this screen stays alive.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and the process
     * not marked as paused.
     */
    public static boolean dontPause;
    /**
     * Cod of the article last tapped in the article list. While it is empty, the add button saves
     * nothing. _globals resets it.
     */
    public static String  _codselect = "";
/**
 * Number of the count being processed, set by _generatetruenumfactura. It is reused as NumCierre,
 * as the kardex document number, in the ctoma row, and as the factura column of the final print
 * job.
 */
public static String  _ff = "";
/**
 * Reset to "Cierre Inventario" by _globals. It is passed as the last argument of every queued
 * sincdata Insert in _cerrartoma except the bitacora entry, which uses its own text.
 */
public static String _motive = "";
/**
 * References to the app's other modules, used to reach their members: _varglobals for the database
 * location and the route, branch and agent data, _sincdata as the target of queued remote
 * statements, _printerhandler for print jobs, _kardexgen for stock movements, and _authg for the
 * authorization read on create and resume.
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
     * Cached results of subExists, where null means not looked up yet. The lookup runs on the
     * first key event and is reused for every key after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process gets here. loadHtSubs registers this class's subs
		// so events can be found by name, and the display density becomes the scale used for
		// layout.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "net.ixnedor.full", "net.ixnedor.full.tomafisica");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (tomafisica).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout clears the flag, just before it
        // raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// requestFeature has to come before setContentView below, or Android rejects it.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);   
        }
        
// Drops the reference to the old activityBA. afterFirstLayout installs the new one once it exists.
processBA.sharedProcessBA.activityBA = null;
layout = new BALayout(this);
setContentView(layout);
// Reset so that the WaitForLayout created next does real work for this instance instead of
// returning at once.
afterFirstLayout = false;
WaitForLayout wl = new WaitForLayout();
// The runnable is posted here only when startFromActivity returns true. Otherwise it is not
// scheduled from this method.
if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the content layout has a non-zero width. It then copies the
	 * measured size into the layout params and calls afterFirstLayout exactly once. It stops
	 * quietly if layout was already handled or no instance is current.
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
			// Fixes the layout at its measured size, so later changes in content do not resize it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and the activity wrapper, then runs process globals, _globals and
	 * activity_create, in that order. If this is still the current instance, it unpauses the
	 * process and raises activity_resume.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while this one waited for layout; in that case
        // the stale one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "net.ixnedor.full", "net.ixnedor.full.tomafisica");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.tomafisica", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // initializeGlobals raises "globals", which creates the view wrappers that
        // _activity_create uses. That is why it has to run before activity_create is raised.
        initializeProcessGlobals();
        initializeGlobals();
        
        BA.LogInfo("** Activity (tomafisica) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// _activity_create may call Finish or hand control to another instance. This check stops a
		// resume from being raised on an instance that is no longer current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (tomafisica) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The call goes through reflection. The options menu is invalidated so it is rebuilt with
        // any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null)
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the framework's culture because subs are looked up
			// by lowercase name, for example "item1_click".
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id raises activity_actionbarhomeclick and is consumed. Every other item goes to
    // the default handling.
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
    /**
     * The event is raised only when the sub exists. hasFocus is passed through.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises "<event>_click" from the UI thread, with the item title as the sender. It always
	 * reports the click as handled.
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
     * The class object serves as this module's identity. _actionbarini passes it to the action bar
     * helper so drawer events come back to this activity.
     */
    public static Class<?> getObject() {
		return tomafisica.class;
	}
    /**
     * Raises activity_keypress for a key code. A null or true result consumes the key. A false
     * result for the back key finishes the activity and consumes it. A false result for any other
     * key returns false so the caller falls back to default handling.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
    	public void run() {
    		runDirectly(keyCode);
    	}
    	public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		if (res == null || res.booleanValue() == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;
    		
    	}
    }
    /**
     * The hook runs first. When an activity_keypress sub exists, the back key on SDK 18 and above
     * is posted to the handler and consumed at once, while other keys are handled synchronously.
     * With no such sub, every key goes straight to the default handling.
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
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Works like onKeyDown but raises activity_keyup synchronously for every key. A null or true
     * result consumes the key.
     */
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
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (tomafisica) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (tomafisica) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Clearing previousOne here means a destroyed instance is never finished a second time by a
	 * later onCreate.
	 */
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Delivers activity_resume after onResume returns. It checks twice that its activity is still
      * current, because another pause or resume may happen before the message runs. The weak
      * reference keeps a queued message from holding a dead activity.
      */
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            tomafisica current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (tomafisica) Resume **");
		    if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raising "globals" runs _globals, which rebuilds every view wrapper for this instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event per permission, in array order. The boolean is
     * true only when that permission's grant code equals 0.
     */
    public void onRequestPermissionsResult(int requestCode,
        String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Action bar helper. _actionbarini builds it, and its drawer items raise ActionBar1 click events.
 */
public at.galdezo.b4a.ahaActionBar.ahaactionbar _ab = null;
/**
 * Twelve percent of the screen height, set in _activity_create before _actionbarini uses it as the
 * action bar height.
 */
public static int _actopsize = 0;
public anywheresoftware.b4a.objects.EditTextWrapper _txt_busqueda = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmplogo = null;
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _appicon = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm1 = null;
public anywheresoftware.b4a.objects.drawable.BitmapDrawable _bm2 = null;
/**
 * _cl_listaart lists articles to pick from, and its item values are article codes. _cl_listatoma
 * lists the counted lines in tomatemp, newest first.
 */
public net.ixnedor.full.customlistview _cl_listaart = null;
public net.ixnedor.full.customlistview _cl_listatoma = null;
/**
 * Quantity field read by _btn_aplicar_click. It is emptied after every attempt to add.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txt_monto = null;
public de.donmanfred.IconButtonWrapper _btn_aplicar = null;
/**
 * Created without a layout and used only as a text buffer: _imp and _imp2 reinitialize it and
 * append each report line to it.
 */
public anywheresoftware.b4a.objects.EditTextWrapper _txtprint = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbnombre = null;
public net.ixnedor.full.printerrequest2 _printreq = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_final_pro = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_imprimirv = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btn_cancelar = null;
/**
 * Second-stage panel loaded with the "tomasec" layout. It is shown by the Siguiente drawer item,
 * or on create when a ctomav row exists for the current liquidation, and hidden by the cancel
 * button.
 */
public anywheresoftware.b4a.objects.PanelWrapper _pn_sec = null;

/**
 * Calls the main module's initializer through reflection. Any failure is rethrown unchecked, so a
 * missing method stops creation instead of being ignored.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Drawer click handler. The tapped item name is passed on to a resumable sub, because one branch
 * has to wait for a dialog.
 */
public static void _actionbar1_click(final Object _returnvalue) throws Exception{
ResumableSub_ActionBar1_Click rsub = new ResumableSub_ActionBar1_Click(null,_returnvalue);
rsub.resume(processBA, null);
}
/**
 * State machine run by the framework: each case sets the next state and breaks back into the loop,
 * and state -1 ends it. Only the IMPK branch suspends, at state 9, returning after WaitFor; when
 * the dialog closes, resume is called again and continues at state 17 with the answer.
 */
public static class ResumableSub_ActionBar1_Click extends BA.ResumableSub {
public ResumableSub_ActionBar1_Click(net.ixnedor.full.tomafisica parent,Object _returnvalue) {
this.parent = parent;
this._returnvalue = _returnvalue;
}
/**
 * The sub is created with a null parent. parent.mostCurrent still resolves because mostCurrent is
 * a static field.
 */
net.ixnedor.full.tomafisica parent;
Object _returnvalue;
anywheresoftware.b4a.sql.SQL _sql = null;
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
// dispatch on the navigation drawer item that was tapped
this.state = 16;
// Matches the item name against the listed values by index. A value not in the list leaves state
// 16, so the sub simply ends. Procesar goes to state 5, which does nothing.
switch (BA.switchObjectToInt(_returnvalue,"Siguiente","Procesar","Salir","IMPK","Borrar")) {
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
this.state = 9;
break; }
case 4: {
this.state = 15;
break; }
}
if (true) break;

case 3:
this.state = 16;
// Inserts a ctomav row with toma "0", the current liquidation, and date and time separated by two
// spaces. On the next create, that row makes _activity_create show the second-stage panel again.
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,false);
_sql.ExecNonQuery2("insert into ctomav (toma,liq,fecha) values(?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.NumberToString(0),_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion"),anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
_sql.Close();
parent.mostCurrent._pn_sec.setVisible(anywheresoftware.b4a.keywords.Common.True);
parent.mostCurrent._pn_sec.BringToFront();
 if (true) break;

case 5:
this.state = 16;
 if (true) break;

case 7:
this.state = 16;
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(parent.mostCurrent._list_clientes.getObject()));
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea imprimir una impresion de comprobacion?"),BA.ObjectToCharSequence("Toma Fisica"),"Si","Cancelar","",parent.mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
// Suspends until the dialog answers. The answer arrives as result[0] when resume is called again
// at state 17.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 17;
return;
case 17:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 10:
this.state = 13;
// Only Yes prints the verification copy. Any other answer moves to state 13 and ends.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 12;
}if (true) break;

case 12:
this.state = 13;
_imp2();
 if (true) break;

case 13:
this.state = 16;
 if (true) break;

case 15:
this.state = 16;
_borrar();
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Styles the action bar and adds the search box and three drawer items. It then fills the article
 * list with every article that has positive stock, highest stock first, under a progress dialog.
 * Finally it draws the count list through _recargar. It relies on _actopsize and _bmplogo being
 * set first.
 */
public static String  _actionbarini() throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _bd = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _siguiente = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _borrar = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _salir = null;
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
mostCurrent._ab._initialize(mostCurrent.activityBA,mostCurrent._activity,(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null))),net.ixnedor.full.tomafisica.getObject(),"ActionBar1");
mostCurrent._ab._setabbackcolor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (1),(int) (87),(int) (155)));
mostCurrent._ab._setabtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._ab._setabsubtitletextcolor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
if (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>=anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)) { 
mostCurrent._ab._setabheight(_actopsize);
 }else {
mostCurrent._ab._setabheight(_actopsize);
 };
mostCurrent._ab._setabicon(mostCurrent._bmplogo);
mostCurrent._ab._setabtitle("Toma Fisica");
mostCurrent._ab._createnavigationdrawer(net.ixnedor.full.tomafisica.getObject(),"ActionBar1");
_bd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.Transparent,(int) (5));
mostCurrent._txt_busqueda.Initialize(mostCurrent.activityBA,"txt_busqueda");
// search box placed on the right side of the action bar
mostCurrent._ab._abpanel().AddView((android.view.View)(mostCurrent._txt_busqueda.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (1),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (9),mostCurrent.activityBA));
mostCurrent._txt_busqueda.setHint("Buscar Aquí");
mostCurrent._txt_busqueda.setTextSize((float) (12));
mostCurrent._txt_busqueda.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._txt_busqueda.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_siguiente = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_siguiente.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Siguiente",_siguiente,"Siguiente");
_borrar = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_borrar.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_fact.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Borrar",_borrar,"Borrar");
_salir = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_salir.InitializeSample(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_salir.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._ab._addnavigationdraweritem("Salir",_salir,"Salir");
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from Articulos where Stock > 0 order by stock desc"))));
mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
{
final int step10 = 1;
// With no articles the limit is -1, so the loop body never runs and the list stays empty.
final int limit10 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_cr.setPosition(_i);
// The item value is the article Cod, which _cl_listaart_itemclick receives as _value. Each item's
// text reads like "A1\nLapiz\nStock: 10".
mostCurrent._cl_listaart._insertattextitem(_i,_cr.GetString("Cod")+"\n"+_cr.GetString("Descripcion")+"\nStock: "+_cr.GetString("Stock"),_cr.GetString("Cod"));
// keep the UI responsive while filling a long list
if (_i%50==0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();};
 }
};
_recargar();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Order matters: the layout is loaded before the views are styled, _actopsize and the icons are
 * ready before _actionbarini, and the tables exist before they are queried. A processed count for
 * the current liquidation closes the screen. A second-stage marker for it shows the panel again.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _background = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _bd = null;
mostCurrent._authg._readauth(mostCurrent.activityBA);
mostCurrent._activity.LoadLayout("TomaFisica",mostCurrent.activityBA);
// For example, a 1920-pixel-tall screen gives an action bar height of 230 pixels.
_actopsize = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
// Square icon of 10% of the screen height, shown in every confirmation dialog on this screen.
mostCurrent._appicon = _createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"logo.png"),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bmplogo.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_inv.png");
_background = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_background.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"background.jpg").getObject()));
mostCurrent._txt_monto.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._txt_monto.setHint("Cantidad Aqui");
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence("Seleccione un Articulo"));
_bd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_bd.Initialize(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (255),(int) (197),(int) (17),(int) (98)),(int) (5));
mostCurrent._lbnombre.setBackground(_bd.getObject());
mostCurrent._lbnombre.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.setBackground(_background.getObject());
mostCurrent._btn_aplicar.SendToBack();
_actionbarini();
_loadbuttons();
mostCurrent._pn_sec.LoadLayout("tomasec",mostCurrent.activityBA);
// the tables may already exist; a failure here is only logged
try { 
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
// Both statements share one try block, so if the ctomav table already exists, the ctoma statement
// is not run on this pass.
_sql.ExecNonQuery("CREATE TABLE ctomav (toma	TEXT,liq	TEXT,fecha	TEXT)");
_sql.ExecNonQuery("CREATE TABLE ctoma (toma	TEXT,liq	TEXT,fecha	TEXT)");
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("256164386",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// ctoma rows are written only by _cerrartoma, after a count has been processed. Any such row for
// the current liquidation, other than one with toma "0", means the count is already done.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from ctoma where toma <> '0' and liq = ? order by rowid desc",new String[]{_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion")}))));
if (_cr.getRowCount()>0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Toma ya Existente"),anywheresoftware.b4a.keywords.Common.True);
// Finish does not return from this method, so the ctomav check and the close below still run.
mostCurrent._activity.Finish();
 };
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from ctomav where liq = ?",new String[]{_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion")}))));
// A ctomav row for the current liquidation, written by Siguiente, brings the second-stage panel
// back to the front on the next create.
if (_cr.getRowCount()>0) { 
mostCurrent._pn_sec.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._pn_sec.BringToFront();
 };
_sql.Close();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Re-reads the authorization data each time the screen comes back to the foreground.
mostCurrent._authg._readauth(mostCurrent.activityBA);
return "";
}
/**
 * Empties the whole working count and its visible list. The article list and the stock values are
 * left unchanged.
 */
public static String  _borrar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_sql.ExecNonQuery("delete from tomatemp");
_sql.Close();
mostCurrent._cl_listatoma._clear();
return "";
}
/**
 * Saves nothing unless an article is selected and the quantity is numeric. A new line stores
 * Anterior as the current Stock, Diferencia computed in Java, and Costo from Precio2. An existing
 * line has its count replaced, not added, and Diferencia recomputed in SQL from its stored
 * Anterior. For example, Stock 10 with a count of 7 stores a difference of 3. Entering 12 for the
 * same article later stores -2.
 */
public static String  _btn_aplicar_click() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
if ((_codselect).equals("") == false) { 
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._txt_monto.getText())) { 
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from tomatemp where Cod=?",new String[]{_codselect}))));
// update the counted quantity if the article is already in the count, otherwise add it
if (_cr.getRowCount()>0) { 
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect}))));
_cr2.setPosition((int) (0));
_sql.ExecNonQuery2("update tomatemp set Actual=?, Diferencia=Anterior-? where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._txt_monto.getText(),mostCurrent._txt_monto.getText(),_codselect}));
 }else {
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from articulos where Cod=?",new String[]{_codselect}))));
_cr2.setPosition((int) (0));
_sql.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr2.GetString("Cod"),_cr2.GetString("Descripcion"),mostCurrent._txt_monto.getText(),_cr2.GetString("Stock"),BA.NumberToString((double)(Double.parseDouble(_cr2.GetString("Stock")))-(double)(Double.parseDouble(mostCurrent._txt_monto.getText()))),_cr2.GetString("Precio2")}));
 };
_sql.Close();
 };
 };
// Runs on every path, even when nothing was saved. _codselect is kept, so the next quantity goes
// to the same article.
mostCurrent._txt_monto.setText(BA.ObjectToCharSequence(""));
_recargar();
return "";
}
public static String  _btn_cancelar_click() throws Exception{
// Hides the panel only. The ctomav marker stays, so the panel returns on the next create.
mostCurrent._pn_sec.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Processing button handler. Processing runs as a resumable sub because it waits for a
 * confirmation dialog.
 */
public static void  _btn_final_pro_click() throws Exception{
ResumableSub_btn_final_pro_Click rsub = new ResumableSub_btn_final_pro_Click(null);
rsub.resume(processBA, null);
}
/**
 * Refuses to process an empty count with a toast. Otherwise it asks for confirmation and runs
 * _cerrartoma only on Yes. The connection opened in state 0 stays open across the dialog wait and
 * is closed in state 10, which every path reaches.
 */
public static class ResumableSub_btn_final_pro_Click extends BA.ResumableSub {
public ResumableSub_btn_final_pro_Click(net.ixnedor.full.tomafisica parent) {
this.parent = parent;
}
net.ixnedor.full.tomafisica parent;
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("select * from tomatemp"))));
if (true) break;

case 1:
this.state = 10;
// The row count of tomatemp decides the branch. Zero lines goes to state 9, which shows a toast
// instead of the dialog.
if (_cr.getRowCount()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Procesar esta toma de inventario?"),BA.ObjectToCharSequence("Toma Fisica"),"Si","Cancelar","",parent.mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 7;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_cerrartoma();
 if (true) break;

case 7:
this.state = 10;
 if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Debe agregar almenos una linea"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 10:
this.state = -1;
_sql.Close();
if (true) break;

            }
        }
    }
}
public static String  _btn_imprimirv_click() throws Exception{
// Same verification print as the drawer's IMPK item, but without asking first.
_imp2();
return "";
}
/**
 * Closes the count. It fills in uncounted articles, rewrites local stock from the counted values,
 * and queues remote statements to sincdata. For each line it writes kardex entries, records the
 * count in ctoma, and advances ntoma. It then sends the queued statements, prints the final report
 * and clears the working table.
 */
public static String  _cerrartoma() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr3 = null;
int _i = 0;
String _consecu = "";
// This sets the process-wide date format, which every later DateTime.Date call in this method and
// in _imp relies on.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_ff = _generatetruenumfactura();
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cr3 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from Articulos where Stock > 0 order by rowid desc"))));
// articles in stock that were not counted are recorded with a count of zero
{
final int step11 = 1;
final int limit11 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_cr.setPosition(_i);
_cr2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from tomatemp where Cod=? order by rowid desc",new String[]{_cr.GetString("Cod")}))));
if (_cr2.getRowCount()==0) { 
_sql.ExecNonQuery2("Insert into tomatemp (Cod,Descripcion,Actual,Anterior,Diferencia,Costo) values(?,?,?,?,?,?) ",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr.GetString("Cod"),_cr.GetString("Descripcion"),BA.NumberToString(0),_cr.GetString("Stock"),_cr.GetString("Stock"),_cr.GetString("Precio2")}));
 };
_cr2.Close();
 }
};
mostCurrent._cl_listatoma._clear();
// Queues the remote stock reset for this branch and route before the per-article updates below are
// queued.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","Update bodega_rutas set Stock=0 where Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",_motive);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from tomatemp order by rowid desc"))));
// Every article is zeroed first. Articles with zero or negative stock were not added to tomatemp,
// so they end at 0.
_sql.ExecNonQuery("update articulos set stock=0");
{
final int step28 = 1;
final int limit28 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit28 ;_i = _i + step28 ) {
_cr.setPosition(_i);
// Restores each line's counted value as local stock. The Cod is bound as a parameter.
_sql.ExecNonQuery2("update articulos set stock="+_cr.GetString("Actual")+" where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_cr.GetString("Cod")}));
// Single quotes in Cod and in the description are doubled, because these statements travel as
// plain SQL text.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","Update bodega_rutas set Stock="+_cr.GetString("Actual")+" where Cod='"+_cr.GetString("Cod").replace("'", "''")+"' and Sucursal='"+mostCurrent._varglobals._sucursal+"' and Ruta='"+mostCurrent._varglobals._ruta+"'",_motive);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","INSERT INTO `cierrerutadet`(`Fecha`,`Ruta`,`Cod`,`Articulo`,`StockActual`,`Toma_fisica`,`Diferencias`,`NumCierre`,`Sucursal`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._ruta+"','"+_cr.GetString("Cod").replace("'", "''")+"','"+_sql.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}).replace("'", "''")+"','"+_cr.GetString("Anterior")+"','"+_cr.GetString("Actual")+"','"+_cr.GetString("Diferencia")+"','"+_ff+"','"+mostCurrent._varglobals._sucursal+"')",_motive);
// kardex movement: "-" when the count is below the previous stock, "+" otherwise
if (Double.parseDouble(_cr.GetString("Anterior"))>Double.parseDouble(_cr.GetString("Actual"))) { 
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"TF","Toma Fisica",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"-",BA.NumberToString(0),BA.NumberToString(0),_motive);
 }else {
mostCurrent._kardexgen._gen(mostCurrent.activityBA,BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(Double.parseDouble(_cr.GetString("Diferencia")))),_cr.GetString("Cod"),_sql.ExecQuerySingleResult2("select Descripcion from articulos where Cod=?",new String[]{_cr.GetString("Cod")}),"TF","Toma Fisica",_ff,_cr.GetString("Anterior"),_cr.GetString("Actual"),"+",BA.NumberToString(0),BA.NumberToString(0),_motive);
 };
 }
};
_consecu = "";
// The current liquidation number, stored with the remote close header.
_consecu = _sql.ExecQuerySingleResult("select Liquidacion from nliquidacion");
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","INSERT INTO `infocierresinventruta`(`NumCierre`,`Fecha`,`Hora`,`Ruta`,`Sucursal`,Liquidacion) VALUES('"+_ff+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._ruta+"','"+mostCurrent._varglobals._sucursal+"','"+_consecu+"')",_motive);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","Update ruta set Toma="+_ff+" where ruta='"+mostCurrent._varglobals._ruta+"' and sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
// From now on, _activity_create finds this row and closes the screen for the current liquidation.
_sql.ExecNonQuery2("insert into ctoma (toma,liq,fecha) values(?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ff,_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion"),anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
// _ff was Consecutivo+1, so after this increment the stored Consecutivo equals the number just
// used.
_sql.ExecNonQuery("update ntoma set Consecutivo=Consecutivo+1");
_sql.Close();
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","INSERT INTO `bitacora_ruteo` (`Fecha`,`Agente`,`Ruta`,`Cod`,`Cliente`,`Factura`,`Motivo`,`Hora`,`Lat`,`Lon`,`Tipo`,`Sucursal`,`Modalidad`) VALUES ('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._agente+"','"+mostCurrent._varglobals._ruta+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"','Toma Fisica','"+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','"+mostCurrent._varglobals._lat+"','"+mostCurrent._varglobals._lon+"','Toma Fisica','"+mostCurrent._varglobals._sucursal+"','"+mostCurrent._varglobals._modalidad+"')","Toma Fisica "+_ff);
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._sincdata.getObject()),"Insert","Update ruta set Toma="+_ff+" where ruta='"+mostCurrent._varglobals._ruta+"' and sucursal='"+mostCurrent._varglobals._sucursal+"'",_motive);
// The remote statements queued above are sent by this Send call.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._sincdata.getObject()),"Send");
// _imp reads tomatemp, so it has to run before _borrar empties the table.
_imp(_ff);
_borrar();
// Shows the print request for the final report, keyed by the same count number as the print job.
mostCurrent._printreq._initialize(mostCurrent.activityBA,"Toma Fisica",_ff,mostCurrent._activity);
mostCurrent._printreq._show();
return "";
}
/**
 * Remembers the tapped article code and shows its description. The article row is assumed to
 * exist, because the cursor moves to position 0 without a check.
 */
public static String  _cl_listaart_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
_codselect = BA.ObjectToString(_value);
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from Articulos where Cod=?",new String[]{BA.ObjectToString(_value)}))));
_cr.setPosition((int) (0));
mostCurrent._lbnombre.setText(BA.ObjectToCharSequence(_cr.GetString("Descripcion")));
return "";
}
/**
 * Count list handler. A resumable sub is used because deleting a line waits for a confirmation
 * dialog.
 */
public static void  _cl_listatoma_itemclick(int _index,Object _value) throws Exception{
ResumableSub_cl_listatoma_ItemClick rsub = new ResumableSub_cl_listatoma_ItemClick(null,_index,_value);
rsub.resume(processBA, null);
}
/**
 * Asks before deleting. On Yes it removes every tomatemp row with that Cod and redraws the list.
 * _index is kept but not used.
 */
public static class ResumableSub_cl_listatoma_ItemClick extends BA.ResumableSub {
public ResumableSub_cl_listatoma_ItemClick(net.ixnedor.full.tomafisica parent,int _index,Object _value) {
this.parent = parent;
this._index = _index;
this._value = _value;
}
net.ixnedor.full.tomafisica parent;
int _index;
Object _value;
int _result = 0;
anywheresoftware.b4a.sql.SQL _sql = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("¿Desea Eliminar esta linea?"),BA.ObjectToCharSequence("Aviso"),"Si","No","",parent.mostCurrent._appicon,processBA,anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 4;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(parent.mostCurrent._varglobals._dirsafe,parent.mostCurrent._varglobals._dbdatos,false);
_sql.ExecNonQuery2("delete from tomatemp where Cod=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{BA.ObjectToString(_value)}));
// _recargar opens its own connection, so it reads the table after the delete.
_recargar();
_sql.Close();
 if (true) break;

case 4:
this.state = -1;
if (true) break;

            }
        }
    }
}
/**
 * Scales the bitmap to the exact pixel size given by calling Bitmap.createScaledBitmap through
 * JavaObject. It then sets the bitmap's density to 160 dip in current pixels; on a device with a
 * scale of 2 that is 320.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _createscaledbitmap2(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _b,int _width,int _height,boolean _filter) throws Exception{
anywheresoftware.b4j.object.JavaObject _j = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_j = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _j.InitializeStatic("android.graphics.Bitmap").RunMethod("createScaledBitmap",new Object[]{_b.getObject(),(Object)(_width),(Object)(_height),(Object)(_filter)})));
_jo.RunMethod("setDensity",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (160)))});
return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_jo.getObject()));
}
/**
 * Reads the current Consecutivo from ntoma and adds one without writing it back; for example, 41
 * gives 42. _cerrartoma increments the table afterwards. The result is stored in _ff as well as
 * returned.
 */
public static String  _generatetruenumfactura() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_ff = _sql.ExecQuerySingleResult("select Consecutivo from ntoma");
_ff = BA.NumberToString((double)(Double.parseDouble(_ff))+1);
_sql.Close();
return _ff;
}
/**
 * Runs for every new instance, through the "globals" event, before activity_create. It replaces
 * every view wrapper and resets the shared strings, so a recreated screen starts with no article
 * selected.
 */
public static String  _globals() throws Exception{
mostCurrent._ab = new at.galdezo.b4a.ahaActionBar.ahaactionbar();
_actopsize = 0;
mostCurrent._txt_busqueda = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._bmplogo = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._appicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
mostCurrent._bm1 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._bm2 = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
mostCurrent._cl_listaart = new net.ixnedor.full.customlistview();
mostCurrent._cl_listatoma = new net.ixnedor.full.customlistview();
mostCurrent._txt_monto = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._btn_aplicar = new de.donmanfred.IconButtonWrapper();
_codselect = "";
_ff = "";
_motive = "Cierre Inventario";
mostCurrent._txtprint = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lbnombre = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._printreq = new net.ixnedor.full.printerrequest2();
mostCurrent._btn_final_pro = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_imprimirv = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._btn_cancelar = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pn_sec = new anywheresoftware.b4a.objects.PanelWrapper();
return "";
}
/**
 * Builds the final count report: a header, two lines per counted row, and totals valued at cost.
 * Lines are separated by carriage returns. It queues the report through printerhandler's Add. The
 * header prints _numtoma, while the job's factura column takes _ff; in _cerrartoma the two are the
 * same value.
 */
public static String  _imp(String _numtoma) throws Exception{
String _total_actual = "";
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _total_toma = "";
String _total_diferencia = "";
int _i = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
// The text is cleared before the report is built, so no text from an earlier print is carried into
// this one.
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"");
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(""));
_total_actual = BA.NumberToString(0);
_total_toma = BA.NumberToString(0);
_total_diferencia = BA.NumberToString(0);
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._negocio+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._cedula+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Ruta: "+mostCurrent._varglobals._ruta+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Agente: "+mostCurrent._varglobals._agente+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+mostCurrent._varglobals._telefonos+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Liquidacion "+_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Numero de Toma "+_numtoma+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Codigo       Articulo"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from tomatemp order by rowid desc"))));
{
final int step35 = 1;
final int limit35 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit35 ;_i = _i + step35 ) {
_cr.setPosition(_i);
// The first two columns are read by position, not by name.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_cr.GetString2((int) (0))+"     "+_cr.GetString2((int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"                ACT:"+_cr.GetString("Anterior")+" TOMA:"+_cr.GetString("Actual")+" DIF:"+_cr.GetString("Diferencia")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// totals are valued at the article cost
_total_actual = BA.NumberToString(Double.parseDouble(_total_actual)+Double.parseDouble(_cr.GetString("Anterior"))*Double.parseDouble(_cr.GetString("Costo")));
_total_diferencia = BA.NumberToString(Double.parseDouble(_total_diferencia)+Double.parseDouble(_cr.GetString("Diferencia"))*Double.parseDouble(_cr.GetString("Costo")));
_total_toma = BA.NumberToString(Double.parseDouble(_total_toma)+Double.parseDouble(_cr.GetString("Actual"))*Double.parseDouble(_cr.GetString("Costo")));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 }
};
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Totales"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// Each total is formatted with exactly two decimals and no grouping, so 25 prints as 25.00.
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Total Actual: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_actual),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Toma: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_toma),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Diferencia: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_diferencia),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Toma Fisica','Factura Copia','Toma Fisica','0','"+_ff+"','"+mostCurrent._txtprint.getText().replace("'", "''")+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
return "";
}
/**
 * Builds a verification copy marked as having no validity, in the same layout as _imp but without
 * the business header lines. It queues the copy, starts printerhandler, and asks it to print. The
 * processing button becomes visible only after this print.
 */
public static String  _imp2() throws Exception{
String _total_actual = "";
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
String _total_toma = "";
String _total_diferencia = "";
int _i = 0;
long _now = 0L;
String[] _param = null;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
mostCurrent._txtprint.Initialize(mostCurrent.activityBA,"");
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(""));
_total_actual = BA.NumberToString(0);
_total_toma = BA.NumberToString(0);
_total_diferencia = BA.NumberToString(0);
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Ruta: "+mostCurrent._varglobals._ruta+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Agente: "+mostCurrent._varglobals._agente+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Liquidacion "+_sql.ExecQuerySingleResult("select Liquidacion from nliquidacion")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"IMPRESION DE VERIFICACION"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"SIN VALIDADEZ"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Codigo       Articulo"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from tomatemp order by rowid desc"))));
{
final int step63 = 1;
final int limit63 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit63 ;_i = _i + step63 ) {
_cr.setPosition(_i);
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+_cr.GetString2((int) (0))+"     "+_cr.GetString2((int) (1))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"                ACT:"+_cr.GetString("Anterior")+" TOMA:"+_cr.GetString("Actual")+" DIF:"+_cr.GetString("Diferencia")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
_total_actual = BA.NumberToString(Double.parseDouble(_total_actual)+Double.parseDouble(_cr.GetString("Anterior"))*Double.parseDouble(_cr.GetString("Costo")));
_total_diferencia = BA.NumberToString(Double.parseDouble(_total_diferencia)+Double.parseDouble(_cr.GetString("Diferencia"))*Double.parseDouble(_cr.GetString("Costo")));
_total_toma = BA.NumberToString(Double.parseDouble(_total_toma)+Double.parseDouble(_cr.GetString("Actual"))*Double.parseDouble(_cr.GetString("Costo")));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
 }
};
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"IMPRESION DE VERIFICACION"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Totales"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"Total Actual: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_actual),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Toma: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_toma),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+"Total Diferencia: "+anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(_total_diferencia),(int) (0),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
mostCurrent._txtprint.setText(BA.ObjectToCharSequence(mostCurrent._txtprint.getText()+"----------------------------------------------"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))));
// the timestamp identifies this verification print job
_now = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Add","Insert into printjob (fecha,tipo,descr,cliente,codcliente,factura,data,unica,imp) values('"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"','Toma FisicaT','Factura Copia','Toma FisicaT','0','"+BA.NumberToString(_now)+"','"+mostCurrent._txtprint.getText().replace("'", "''")+"','"+BA.NumberToString(0)+"','"+BA.NumberToString(0)+"')");
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._printerhandler.getObject()));
_param = new String[(int) (3)];
java.util.Arrays.fill(_param,"");
_param[(int) (0)] = BA.NumberToString(_now);
_param[(int) (1)] = "Toma FisicaT";
_param[(int) (2)] = "Factura Copia";
// The three parameters are the timestamp, the type and the description, matching the values in the
// inserted row.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._printerhandler.getObject()),"Print",(Object)(_param));
mostCurrent._btn_final_pro.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Gives the add button its text, font, left alignment, and an icon scaled to 12% of the screen
 * height. Its background is a state list: the negated State_Enabled entry uses button.png when
 * disabled, and the pressed state uses button2.png. Entries are matched in the order added.
 */
public static String  _loadbuttons() throws Exception{
int _buttonheight = 0;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _iconaddtocartdrawable = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _drawable = null;
mostCurrent._bm1.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button.png").getObject()));
mostCurrent._bm2.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"button2.png").getObject()));
_buttonheight = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (12),mostCurrent.activityBA);
_iconaddtocartdrawable = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_iconaddtocartdrawable.Initialize((android.graphics.Bitmap)(_createscaledbitmap2(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ico_add.png"),_buttonheight,_buttonheight,anywheresoftware.b4a.keywords.Common.True).getObject()));
_drawable = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_drawable.Initialize();
_drawable.AddState((int) (_drawable.State_Enabled*-1),(android.graphics.drawable.Drawable)(mostCurrent._bm1.getObject()));
_drawable.AddState(_drawable.State_Pressed,(android.graphics.drawable.Drawable)(mostCurrent._bm2.getObject()));
mostCurrent._btn_aplicar.setText("Agregar");
mostCurrent._btn_aplicar.setIconPadding((int) (25));
mostCurrent._btn_aplicar.setIcon(anywheresoftware.b4a.keywords.Common.True,(android.graphics.drawable.Drawable)(_iconaddtocartdrawable.getObject()));
mostCurrent._btn_aplicar.setTypeface((android.graphics.Typeface)(mostCurrent._varglobals._font1sl.getObject()));
mostCurrent._btn_aplicar.setBackground(_drawable.getObject());
mostCurrent._btn_aplicar.setTextAlignment(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._btn_aplicar.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Redraws the count list from tomatemp, newest line first. It always clears the list first, so an
 * empty table leaves it empty. Each item reads like "A1\nLapiz\n10 - 7 (3)", and its value is the
 * Cod used by the delete handler.
 */
public static String  _recargar() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from tomatemp order by rowid desc"))));
mostCurrent._cl_listatoma._clear();
{
final int step2 = 1;
final int limit2 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_cr.setPosition(_i);
mostCurrent._cl_listatoma._insertattextitem(_i,_cr.GetString("Cod")+"\n"+_cr.GetString("Descripcion")+"\n"+_cr.GetString("Anterior")+" - "+_cr.GetString("Actual")+" ("+_cr.GetString("Diferencia")+")",_cr.GetString("Cod"));
 }
};
_sql.Close();
return "";
}
/**
 * An empty search text lists every article, including those with zero stock, which the initial
 * load skips. Any other text matches Cod or Descripcion containing it anywhere; for example, "lap"
 * becomes "%lap%". These items show the stock without the "Stock:" label.
 */
public static String  _txt_busqueda_enterpressed() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
_sql = new anywheresoftware.b4a.sql.SQL();
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,false);
if ((mostCurrent._txt_busqueda.getText()).equals("") == true) { 
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery("Select * from Articulos"))));
anywheresoftware.b4a.keywords.Common.DoEvents();
 }else {
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(_sql.ExecQuery2("Select * from Articulos where Cod like ? or Descripcion like ?",new String[]{"%"+mostCurrent._txt_busqueda.getText()+"%","%"+mostCurrent._txt_busqueda.getText()+"%"}))));
 };
mostCurrent._cl_listaart._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
mostCurrent._cl_listatoma._defaulttextcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
// The list is emptied before refilling, so results from an earlier search do not remain.
mostCurrent._cl_listaart._clear();
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Cargando"),anywheresoftware.b4a.keywords.Common.False);
{
final int step8 = 1;
final int limit8 = (int) (_cr.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
_cr.setPosition(_i);
mostCurrent._cl_listaart._insertattextitem(_i,_cr.GetString("Cod")+"\n"+_cr.GetString("Descripcion")+"\n"+_cr.GetString("Stock"),_cr.GetString("Cod"));
if (_i + 1 == 0) { 
anywheresoftware.b4a.keywords.Common.DoEvents();
if ((mostCurrent._txt_busqueda.getText()).equals("") == false) { 
if (true) break;};
 };
 }
};
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
public static String  _txt_busqueda_focuschanged(boolean _hasfocus) throws Exception{
// Gaining focus empties the box, so each search starts from blank text.
if (_hasfocus) { 
mostCurrent._txt_busqueda.setText(BA.ObjectToCharSequence(""));
 };
return "";
}

/**
 * Has no body. The dialog answers on this screen go to the resumable subs that called WaitFor on
 * msgbox_result.
 */
public static void _msgbox_result(int _result) throws Exception{
}
}
