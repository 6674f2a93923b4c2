/*
 * Downloads images for buttons, sets them as button backgrounds and caches each bitmap by its URL.
 * _download takes a map of button to URL, records each pair in _tasks, applies cached bitmaps at
 * once and starts at most one httpjob per URL, tracked in _ongoingtasks. When a job finishes,
 * _jobdone caches the bitmap and applies it to every button mapped to that URL, or gives those
 * buttons a white drawable on failure. The rest is service lifecycle glue that creates the
 * per-process runtime and raises service_create, service_start, service_timeout and
 * service_destroy. _service_create must initialise the three maps before _download is called.
 */
package net.ixnedor.full;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.widget.Button;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import java.lang.reflect.Method;

public class imagedownloader extends Service{
	/**
	 * Turns a broadcast into a start of this service, passing the broadcast intent along as an
	 * extra.
	 */
	public static class imagedownloader_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (imagedownloader) OnReceive **");
			Intent in = new Intent(context, imagedownloader.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    static imagedownloader mostCurrent;
	/**
	 * Created once per process in the first onCreate and kept after the service is destroyed.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return imagedownloader.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // First creation in the process: build the runtime, run main's process-global initialisers
        // by reflection and load this class's subs so they can be found by name.
        if (processBA == null) {
            processBA = new BA(this, null, null, "net.ixnedor.full", "net.ixnedor.full.imagedownloader");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.imagedownloader", processBA, _service, Common.Density);
		}
        // When the starter allows it, service_create is raised here; otherwise onStartCommand
        // raises it later, just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (imagedownloader) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// If handleStart can't run yet, the create and start events are queued together until it
    	// can, which keeps service_create ahead of service_start.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }})) {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (imagedownloader) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not restart the service by itself after killing it.
		return Service.START_NOT_STICKY;
    }
	@Override
	public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (imagedownloader) Start **");
    	// service_start is optional, and the intent wrapper is built only when that sub declares a
    	// parameter.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
    @Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (imagedownloader) Timeout **");
        Map m = new Map();
        m.Initialize();
        // The start id is passed inside a map under the StartId key.
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (imagedownloader) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // processBA outlives the service; only the link to this instance is cleared, and the
        // runtime is marked as paused.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public IBinder onBind(Intent intent) {
		return null;
	}public Common __c = null;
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
 * URL to downloaded bitmap; nothing here removes entries, so after a success a URL is not
 * downloaded again.
 */
public static Map _cache = null;
/**
 * Button to URL for every button handed to _download; the button is the key, so passing the same
 * button again replaces its URL.
 */
public static Map _tasks = null;
/**
 * URLs that have a job running; only the key matters and the value is unused.
 */
public static Map _ongoingtasks = null;
/**
 * Example: buttons A and B both map to URL U and the cache is empty. A records A to U, finds U
 * neither cached nor ongoing, and starts a job; B records B to U, finds U ongoing, and starts
 * nothing. When the job ends, _jobdone sets U's bitmap on both. An empty map gives a limit of -1,
 * so the loop does nothing.
 */
public static String _download(Map _taskimagemap) throws Exception{
String _jobname = "";
httpjob _j = null;
{
final int step11 = 1;
final int limit11 = (int) (_taskimagemap.getSize()-1);
int i = (int) (0) ;
for (;i <= limit11 ;i = i + step11 ) {
_tasks.Put(_taskimagemap.GetKeyAt(i),_taskimagemap.GetValueAt(i));
_jobname = BA.ObjectToString(_taskimagemap.GetValueAt(i));
// The bitmap is already cached, so no download is needed
if (_cache.ContainsKey((Object)(_jobname))) { 
// Keys must be Button views; the cached bitmap is wrapped in a new drawable for each button.
ButtonWrapper _b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_taskimagemap.GetKeyAt(i)));
BitmapDrawable _bd = new BitmapDrawable();
_bd.Initialize((Bitmap)(_cache.Get((Object)(_jobname))));
_b.setBackground(_bd.getObject());
 }else {
if (_ongoingtasks.ContainsKey((Object)(_jobname))==Common.False) { 
_ongoingtasks.Put((Object)(_jobname),(Object)(""));
// The job is named after the URL and targets this service, and _jobdone finds the waiting buttons
// by comparing that name with the recorded URLs.
_j = new httpjob();
_j._initialize(processBA,_jobname,getObject());
_j._download(_jobname);
 };
 };
 }
};
return "";
}
public static String  _jobdone(httpjob _j) throws Exception{
int _i = 0;
ColorDrawable _transparent = null;
CanvasWrapper.BitmapWrapper _bc = null;
ButtonWrapper _b = null;
BitmapDrawable _bd = null;
_transparent = new ColorDrawable();
_transparent.Initialize(Colors.White,(int) (25));
// Cleared before the result is checked, so after a failure the next _download for this URL starts
// a new job.
_ongoingtasks.Remove(_j._jobname);
if (_j._success) { 
_bc = _j._getbitmap();
_cache.Put(_j._jobname,(Object)(_bc.getObject()));
// The bitmap is cached either way; buttons are updated only when _tasks has been initialised.
if (_tasks.IsInitialized()) { 
{
final int step7 = 1;
final int limit7 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit7 ;_i = _i + step7 ) {
// Every button whose recorded URL equals the job name gets the bitmap, including buttons added
// while the job was running.
if (BA.ObjectToString(_tasks.GetValueAt(_i)).equals(_j._jobname)) {
_b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_tasks.GetKeyAt(_i)));
_bd = new BitmapDrawable();
_bd.Initialize(_bc.getObject());
_b.setBackground(_bd.getObject());
 };
 }
};
 };
 }else {
// On failure each waiting button gets the white drawable built above instead of an image.
if (_tasks.IsInitialized()) { 
{
final int step24 = 1;
final int limit24 = (int) (_tasks.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
if (BA.ObjectToString(_tasks.GetValueAt(_i)).equals(_j._jobname)) {
_b = (ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button)(_tasks.GetKeyAt(_i)));
_b.setBackground(_transparent.getObject());
 };
 }
};
 };
 };
// The job is released only after its bitmap has been cached and applied.
_j._release();
return "";
}
public static String  _process_globals() throws Exception{
_cache = new Map();
_tasks = new Map();
_ongoingtasks = new Map();
return "";
}
public static String  _service_create() throws Exception{
// _download and _jobdone can use the maps only after this; _process_globals merely creates the
// wrappers.
_tasks.Initialize();
_cache.Initialize();
_ongoingtasks.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
}
