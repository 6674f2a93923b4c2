/*
 * Android service that builds the shared runtime state for the process and turns system callbacks
 * into named events. It also owns the process globals: the GPS position, a 15-second timer and the
 * error log. onCreate sets up processBA and raises service_create, which prepares directories, the
 * file provider and the timer. onStartCommand leads to service_start, which starts GPS only when
 * fine location is already granted. Each timer tick sends a ping job whose result comes back
 * through _jobdone and picks the active server URL in varglobals. GPS updates copy coordinates
 * into this class's fields and into varglobals, and _application_error appends stack traces to a
 * log file named after the current date.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class starter extends  android.app.Service{
	/**
	 * Wraps the received broadcast as an extra on an intent aimed at this service, and starts the
	 * service through the starter helper.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    public static String _ggooglestorelistingaddress = "";
    public static GPS _gps1;
    public static boolean _gpsstarted;
    public static String _lat = "";
    public static String _lon = "";
    public static int _mark;
    public static fileprovider _provider;
    public static String _securefedir = "";
    public static String _speed = "";
    public static Timer _timer1;
    public static String _ver = "";
    /**
     * Set on every onCreate; the static handlers reach varglobals through this instance's fields,
     * so they need onCreate to have run first.
     */
    static starter mostCurrent;
	/**
	 * Shared runtime for the whole process. It is created only once, because onCreate checks for
	 * null, so it outlives a re-created service.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // and loads the event subs; later creations reuse them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "net.ixnedor.full", "net.ixnedor.full.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Looks up <package>.main by reflection. Any failure is rethrown unchecked, which
                // aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // The helper and the BA's service link are refreshed on every creation, even when
        // processBA was reused.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.starter", processBA, _service, Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // When the starter helper reports false, the service stops itself right after being
        // created.
        if (!ServiceHelper.StarterHelper.runWaitForLayouts()) {
            BA.LogInfo("stopping spontaneous created service");
            stopSelf();
        }
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The old onStart forwards to onStartCommand with flags and startId both zero.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper can't run the start now, a deferred runnable is queued. When it runs, it
    	// raises service_create again, then calls handleStart, then removes the wait.
    	// START_NOT_STICKY asks the system not to restart the service after it is killed.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Does nothing if no service_start sub is registered. The intent is wrapped only when that sub
     * takes a parameter.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
            		processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
    	}
    }
    
	/**
	 * Raises service_timeout with a map that holds the start id under the key "StartId".
	 */
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (starter) Timeout **");
		anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
		processBA.raiseEvent(null, "service_timeout", m);
	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs; service_destroy is not raised from here.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
/**
 * Module references declared null; the static handlers below dereference mostCurrent._varglobals.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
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
 * Returns true to mark the error as handled here and false to pass it on.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
 // Memory errors go to the default handler; anything else is appended to the daily error log
 if ((_error.getMessage().contains("Memory"))) { 
 return false;
 };
// Sets the global date format, which stays in effect after this handler, so the log file name is
// the current date in yyyy-MM-dd followed by _error_log.txt.
Common.DateTime.setDateFormat("yyyy-MM-dd");
// MakeDir creates a folder named ER inside dirsafe/logs; the log file itself is written to logs.
Common.File.MakeDir(mostCurrent._varglobals._dirsafe+"/logs","ER");
String _text = "";
if (Common.File.Exists(mostCurrent._varglobals._dirsafe+"/logs",Common.DateTime.Date(Common.DateTime.getNow())+"_error_log.txt")==Common.True)
 {
_text = Common.File.ReadString(mostCurrent._varglobals._dirsafe+"/logs",Common.DateTime.Date(Common.DateTime.getNow())+"_error_log.txt");
};
// Appends by rewriting the whole file as old text + two CR + dashed header with the time + two CR
// + stack trace; a missing file starts from "".
Common.File.WriteString(mostCurrent._varglobals._dirsafe+"/logs",Common.DateTime.Date(Common.DateTime.getNow())+"_error_log.txt",_text+BA.ObjectToString(Common.Chr((int)(13)))+BA.ObjectToString(Common.Chr((int)(13)))+"---------------"+Common.DateTime.Time(Common.DateTime.getNow())+"--------------"+BA.ObjectToString(Common.Chr((int)(13)))+BA.ObjectToString(Common.Chr((int)(13)))+_stacktrace);
 return true;
}
public static String  _gps_gpsstatus(anywheresoftware.b4a.objects.collections.List _satellites) throws Exception{
return "";
}
public static String  _gps_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location) throws Exception{
 // Refreshes _mark only once more than 10000 ms have passed. For example, with _mark at t, an
 // update at t+12000 sets _mark to the new time, while one at t+5000 leaves it alone.
 if (Common.DateTime.getNow()-_mark>10000) { 
_mark = (int) (Common.DateTime.getNow());};
// Stored as strings. Latitude and longitude are also copied into varglobals, but speed stays only
// in this class.
_lat = BA.NumberToString(_location.getLatitude());
_lon = BA.NumberToString(_location.getLongitude());
_speed = BA.NumberToString(_location.getSpeed());
mostCurrent._varglobals._lat = _lat;
mostCurrent._varglobals._lon = _lon;
return "";
}
/**
 * Logs the error body (empty when the response is null), the reason and the status code, then
 * releases the response if there is one.
 */
public static String  _hcgps_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
Common.LogImpl("246661633","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_response == null ? "" : _response.getErrorResponse())+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_reason)+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_statuscode),0);
if (_response!= null) { 
_response.Release();};
return "";
}
public static String  _hcgps_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
return "";
}
/**
 * For a successful ping, "pong" selects the local URL and any other reply selects the remote URL.
 * Any failed job, including version_check, also falls back to the remote URL. The job is released
 * in every branch.
 */
public static String  _jobdone(net.ixnedor.full.httpjob _job) throws Exception{
 if (_job._success) {
 if ((_job._jobname).equals("ping")) {
 // a "pong" reply means the local server is reachable
 if ((_job._getstring()).equals("pong")) {
mostCurrent._varglobals._ipactive = mostCurrent._varglobals._serverlocalurl;
Common.LogImpl("246268423","Loc",0);
}else {
mostCurrent._varglobals._ipactive = mostCurrent._varglobals._serverurl;
Common.LogImpl("246268426","!",0);
};
};
if ((_job._jobname).equals("version_check")) { 
 if (_job._success) { 
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _m = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
// The pattern matches softwareVersion"> followed by text up to the next <. For example,
// softwareVersion"> 2.1 </div> gives _ver "2.1". With no match, _ver keeps its previous value.
_m = Common.Regex.Matcher("softwareVersion\\\">([^<]+)</div>",_job._getstring());
Common.LogImpl("246268433",BA.ObjectToString(_job._getstring().contains("Version")),0);
 if (_m.Find()) { 
_ver = _m.Group((int) (1)).trim();};
 };
 };
}else {
mostCurrent._varglobals._ipactive = mostCurrent._varglobals._serverurl;
 };
_job._release();
return "";
}
/**
 * The job is named "ping" and is bound to this class, so it completes through _jobdone. Its URL is
 * serverlocalurl + cliente + "/ping.php".
 */
public static String  _mping() throws Exception{
net.ixnedor.full.httpjob _j = null;
_j = new net.ixnedor.full.httpjob();
_j._initialize(processBA,"ping",starter.getObject());
_j._download(mostCurrent._varglobals._serverlocalurl+mostCurrent._varglobals._cliente+"/ping.php");
return "";
}
/**
 * Resets the GPS state (lat and lon become "0"), creates the timer and file provider, and clears
 * _ver and _securefedir.
 */
public static String  _process_globals() throws Exception{
_gps1 = new anywheresoftware.b4a.gps.GPS();
_gpsstarted = false;
_lat = BA.NumberToString(0);
_lon = BA.NumberToString(0);
_speed = "";
_mark = 0;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_ggooglestorelistingaddress = "https://play.google.com/store/apps/details?id=net.posted.full";
_ver = "";
_provider = new net.ixnedor.full.fileprovider();
_securefedir = "";
return "";
}
public static String  _resgps_streamfinish(boolean _success,int _taskid) throws Exception{
return "";
}
/**
 * Directories are generated before _dirsafe is copied into _securefedir and before the file
 * provider is initialized with it.
 */
public static String  _service_create() throws Exception{
mostCurrent._varglobals._gendir(processBA);
mostCurrent._varglobals._loadactividades(processBA);
_securefedir = mostCurrent._varglobals._dirsafe;
_provider._initialize(processBA);
// ticks every 15 seconds
_timer1.Initialize(processBA,"timer1",(long) (15000));
_timer1.setInterval((long) (15000));
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The permission is only checked, never requested; if it is denied, GPS stays off until a later
 * start finds it granted.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
_mark = (int) (anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_mark = (int) (anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
if (_rp.Check(_rp.PERMISSION_ACCESS_FINE_LOCATION /*String*/ )) { 
_startgps();};
return "";
}
/**
 * The _gpsstarted flag turns repeated calls into no-ops. Minimum time 0 and minimum distance 0 ask
 * for every update, and the "GPS" event prefix sends them to _gps_locationchanged.
 */
public static String  _startgps() throws Exception{
if (_gpsstarted==anywheresoftware.b4a.keywords.Common.False) { 
_gps1.Initialize("GPS");
_gps1.Start(processBA,(long) (0),(float) (0));
_gpsstarted = anywheresoftware.b4a.keywords.Common.True;
 };
return "";
}
/**
 * Stops GPS and clears the flag only if it was started, so a later _startgps can start it again.
 */
public static String  _stopgps() throws Exception{
if (_gpsstarted) { 
_gps1.Stop();
_gpsstarted = anywheresoftware.b4a.keywords.Common.False;
 };
return "";
}
public static String  _timer1_tick() throws Exception{
_mping();
return "";
}
}
