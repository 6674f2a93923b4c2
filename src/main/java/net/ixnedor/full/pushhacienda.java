/*
 * Pushes pending electronic documents to a remote service one at a time, and marks each one as
 * sent once its validation comes back with a final answer. Service_Start loads the pending
 * consecutivos and their source tables from the local database into two parallel lists, then
 * _siguiente pushes the document at _indice through the shared _doc object. The
 * doc_DocumentoPushed callback either asks for validation or skips ahead, and
 * doc_DocumentoValidado updates the row and moves to the next one. The static run state is carried
 * between these callbacks, and _enproceso keeps a second start from restarting a run already under
 * way.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class pushhacienda extends  android.app.Service {
	/**
	 * Does no work of its own on a broadcast: it only starts this service, so all handling happens
	 * in onStartCommand and handleStart.
	 */
	public static class pushhacienda_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (pushhacienda) OnReceive **");
			// The receiver forwards the broadcast to the service, keeping the original intent
			// under b4a_internal_intent.
			android.content.Intent in = new android.content.Intent(context, pushhacienda.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The new intent reaches onStartCommand, and through handleStartIntent the original
			// broadcast becomes the argument of Service_Start.
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	/**
	 * Points at the live instance from onCreate until onDestroy; the static handlers read
	 * _varglobals through it, so they need a created service.
	 */
	static pushhacienda mostCurrent;
	/**
	 * Shared by every instance in the process and never cleared in onDestroy, so a restarted
	 * service reuses it along with its handler table.
	 */
	public static BA processBA;
    /**
     * A new helper is made for each instance, and handleStartIntent uses it to build the start
     * intent.
     */
    private ServiceHelper _service;

    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Process-wide state is built only once per process, and later service instances reuse it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "net.ixnedor.full", "net.ixnedor.full.pushhacienda");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals of every module are set up through main, and any failure here
                // stops service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Fills htSubs, which handleStart searches by name, so it has to run before any start
			// is handled.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Cleared again in onDestroy after Service_Destroy has run.
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.pushhacienda", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // Service_Create is raised here only when the starter allows it; otherwise it is raised
        // later from onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (pushhacienda) Create ***");
				processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older callback is routed into onStartCommand with zero flags and a zero start id.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When the helper accepts the runnable, it takes over running handleStart, so the
        // then-branch is empty on purpose.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			;
        else {
			// If the starter is not ready, create and start run together once it is, in that
			// order.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (pushhacienda) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        // Runs on both paths, which can be before a deferred create and start have happened.
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not restart the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises Service_Start only if htSubs holds a method under service_start; without one, a start
     * does nothing beyond the log line.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (pushhacienda) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The starting intent is built only when Service_Start declares a parameter.
    		if (startEvent.getParameterTypes().length > 0) {
    			// Turns the raw start intent into the IntentWrapper that the handler receives as
    			// its only argument.
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	/**
	 * The system passes a start id here; the module hears it as Service_Timeout with a one-entry
	 * map.
	 */
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (pushhacienda) Timeout **");
		anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		// The handler receives the start id inside a map under "StartId".
		params.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", params);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (pushhacienda) Destroy **");
		// Service_Destroy runs while processBA.service still points at this instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		// Reverses the setActivityPaused(false) made when Service_Create was raised.
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Always returns null, so the service can only be started, never bound.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static Class<?> getObject() {
		return pushhacienda.class;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Number of documents still waiting for a final answer: _cargarpendientes sets it to the pending
 * total, each accepted or rejected validation lowers it by one, and it is zeroed when electronic
 * mode is off.
 */
public static int _cante = 0;
/**
 * Single document object for the whole process; because _service_create initializes it with the
 * "doc" prefix, its results arrive as doc_DocumentoPushed and doc_DocumentoValidado.
 */
public static net.ixnedor.full.documentoelectronico _doc = null;
/**
 * Parallel to _tablas: entry i of _tablas names the table that holds consecutivo i, so both lists
 * are always filled and read with the same index.
 */
public static anywheresoftware.b4a.objects.collections.List _consecutivos = null;
public static anywheresoftware.b4a.objects.collections.List _tablas = null;
/**
 * Position of the document currently being pushed or validated.
 */
public static int _indice = 0;
/**
 * True from the first push until _siguiente runs past the last entry.
 */
public static boolean _enproceso = false;
/**
 * Module references; of these, only _varglobals is read in this service.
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
// Collects the electronic documents that the service stored (they have a Clave) but has not
// confirmed yet, and sets _cante to their number.
public static String  _cargarpendientes() throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
// Both lists are reset on every load, so a new run never repeats the entries of an earlier one.
_consecutivos.Initialize();
_tablas.Initialize();
_sql1 = new anywheresoftware.b4a.sql.SQL();
// Opens the _dbdatos file in the _dirsafe folder with create-if-missing turned off.
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// An invoice qualifies when it has a Clave, Enviada is 0 and SPI is 'SPI'.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("select Consecutivo from infofact where Clave is not null and Enviada=0 and SPI='SPI'")));
for (_i = 0;_i <= _cr.getRowCount()-1;_i = _i + 1) {
_cr.setPosition(_i);
// Invoices are added first, so indices cover every infofact row before any infodevm row.
_consecutivos.Add((Object)(_cr.GetString("Consecutivo")));
_tablas.Add((Object)("infofact"));
 }
_cr.Close();
// A return qualifies when it has a Clave and a null Enviada and SPI is not 'NPI'; a row whose SPI
// is null also fails that test in SQL.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql1.ExecQuery("select Consecutivo from infodevm where Clave is not null and Enviada is null and SPI<>'NPI'")));
for (_i = 0;_i <= _cr.getRowCount()-1;_i = _i + 1) {
_cr.setPosition(_i);
_consecutivos.Add((Object)(_cr.GetString("Consecutivo")));
_tablas.Add((Object)("infodevm"));
 }
_cr.Close();
_sql1.Close();
// Example: 3 invoices and 2 returns give _cante = 5, with indices 0 to 2 in infofact and 3 to 4 in
// infodevm.
_cante = _consecutivos.getSize();
return "";
}
/**
 * Callback from _doc after a push. On success, the same document goes on to validation and _indice
 * stays where it is, because doc_DocumentoValidado advances it. On failure, the document is left
 * unsent in its table and the next one is pushed.
 */
public static String  _doc_documentopushed(boolean _success,String _text) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("251380225","Push "+BA.ObjectToString(_consecutivos.Get(_indice))+": "+_text,0);
if (_success) { 
_doc._validar_dgt(_documento(_indice));
 }else {
_indice = (int) (_indice+1);
_siguiente();
 };
return "";
}
public static String  _doc_documentovalidado(boolean _success,String _text) throws Exception{
anywheresoftware.b4a.sql.SQL _sql1 = null;
anywheresoftware.b4a.keywords.Common.LogImpl("251445761","Validado "+BA.ObjectToString(_consecutivos.Get(_indice))+": "+_text,0);
// confirmed once the service gives its final answer: accepted or rejected (not unknown or still in process)
if (_success && (_text.equals("Aceptado") || _text.equals("Rechazado"))) { 
_sql1 = new anywheresoftware.b4a.sql.SQL();
_sql1.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbdatos,anywheresoftware.b4a.keywords.Common.False);
// the table name comes from _cargarpendientes, never from outside
_sql1.ExecNonQuery2("update "+BA.ObjectToString(_tablas.Get(_indice))+" set Enviada=1 where Consecutivo=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_consecutivos.Get(_indice)}));
_sql1.Close();
// _cante drops only here, so documents whose push failed or whose answer was not final still count
// as pending.
_cante = (int) (_cante-1);
 };
// Advances whatever the outcome, so each document is tried at most once per run.
_indice = (int) (_indice+1);
_siguiente();
return "";
}
// The service knows a document as "<user>-<consecutivo>", as documentoelectronico sends it.
public static String  _documento(int _index) throws Exception{
// Example: an id of "abc" with consecutivo "00100" gives "abc-00100".
if (true) return mostCurrent._varglobals._id_electronica+"-"+BA.ObjectToString(_consecutivos.Get(_index));
return "";
}
/**
 * Sets the starting run state; the lists and _doc have to exist before Service_Create or
 * Service_Start uses them.
 */
public static String  _process_globals() throws Exception{
_cante = (int) (0);
_doc = new net.ixnedor.full.documentoelectronico();
_consecutivos = new anywheresoftware.b4a.objects.collections.List();
_tablas = new anywheresoftware.b4a.objects.collections.List();
_indice = (int) (0);
_enproceso = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_create() throws Exception{
// The last argument is true only when the electronic id contains "stag".
_doc._initialize(processBA,getObject(),"doc",mostCurrent._varglobals._id_electronica,mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._id_electronica.contains("stag"));
_doc._setis4p4(anywheresoftware.b4a.keywords.Common.True);
// Host and port of the remote service are fixed here rather than read from configuration.
_doc._setserver("electronica.example","8863");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A run already in progress keeps going; one document is pushed and validated at a time, because
// the document object keeps a single job and the document being validated.
if (_enproceso) { 
if (true) return "";
 };
// With electronic documents switched off, the pending count is cleared and nothing is pushed.
if (mostCurrent._varglobals._electronica==anywheresoftware.b4a.keywords.Common.False) { 
_cante = (int) (0);
if (true) return "";
 };
// Order matters: the lists are reloaded before _indice is reset and the first push starts.
_cargarpendientes();
_indice = (int) (0);
_siguiente();
return "";
}
// Pushes the next pending document; the run ends after the last one.
public static String  _siguiente() throws Exception{
// Example: with 2 documents, an _indice of 0 or 1 pushes, and an _indice of 2 ends the run; an
// empty list ends it at once with _enproceso false.
if (_indice>=_consecutivos.getSize()) { 
_enproceso = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
// Set before the push, so a start that arrives while a callback is still awaited returns early.
_enproceso = anywheresoftware.b4a.keywords.Common.True;
_doc._push_dgt(_documento(_indice));
return "";
}
}
