/*
 * Runs HTTP requests for httpjob objects through one shared OkHttp client and sends each result
 * back to its job. _submitjob gives a job the next task id, records it in _taskidtojob and starts
 * the request; the client then raises hc_ResponseSuccess or hc_ResponseError for that id. On
 * success the body is streamed to a file named by the id in _tempfolder, and response_StreamFinish
 * completes the job; on error the job completes at once. _completejob removes the id before
 * notifying the job, so each id completes at most once. _service_create must first set up the
 * folder, client and map; the first broadcast or the first submit triggers it.
 */
package net.ixnedor.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ReceiverHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service extends BroadcastReceiver{

	/**
	 * Latest receiver instance, set at the start of each onReceive.
	 */
	static httputils2service mostCurrent;
	/**
	 * Shared by the whole process: created on the first broadcast and reused afterwards, so subs
	 * and globals load only once.
	 */
	public static BA processBA;
	/**
	 * Static, so it stays true until the first broadcast in this process has been passed to
	 * receiver_receive.
	 */
	private static boolean firstTime = true;
	private ReceiverHelper _receiver;
	
	public Common __c = null;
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

	public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		mostCurrent = this;
        // First broadcast in the process: build the runtime context, run main's process-global
        // initialisers by reflection, and load this class's subs so raiseEvent can find them by
        // name.
        if (processBA == null) {
			processBA = new BA(context, null, null, BA.SharedProcessBA.ModuleType.RECEIVER, "net.ixnedor.full.httputils2service");
			if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class<?> mainClass = Class.forName(BA.applicationContext.getPackageName() + ".main");
				mainClass.getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				// An initialisation failure is rethrown as an unchecked exception, which stops
				// handling of this broadcast.
				throw new RuntimeException(e);
			}
            processBA.loadHtSubs(this.getClass());
        }
        _receiver = new ReceiverHelper(this);
		if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.httputils2service", processBA, _receiver, Common.Density);
        }
		processBA.setActivityPaused(false);
		BA.LogInfo("*** Receiver (httputils2service) Receive " + (firstTime ? "(first time)" : "") + " ***");
		IntentWrapper iw = new IntentWrapper();
		iw.setObject(intent);
		// receiver_receive runs _service_create only when this flag is true, and the flag is
		// cleared only after the event is raised, so set-up happens once per process.
		processBA.raiseEvent(null, "receiver_receive", firstTime, iw);
		firstTime = false;
	}

/**
 * Looks the job up by task id, drops the entry, stores the outcome on the job and then lets the
 * job notify its owner. A later call for the same id, such as an error arriving after a success,
 * finds no entry and only logs.
 */
public static String _completejob(int _taskid,boolean _success,String _errormsg) throws Exception{
httpjob _job = null;
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_job== null) { 
Common.LogImpl("258916870","HttpUtils2Service: job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormsg;
_job._complete(_taskid);
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
httpjob _job = null;
Common.LogImpl("258851330","ResponseError. Reason: "+Common.SmartStringFormatter("",(Object)(_reason))+", Response: "+Common.SmartStringFormatter("",(Object)(_response.getErrorResponse())),0);
// The response is released before the job is looked up, so it is freed even when the id is
// unknown.
_response.Release();
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_job== null) { 
Common.LogImpl("258851335","HttpUtils2Service (hc_ResponseError): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
// The job keeps the response object whatever the status code was.
_job._response = _response;
// Prefer the server's error body over the generic reason
if ((_response.getErrorResponse()).equals("") == false) { 
_completejob(_taskid,Common.False,_response.getErrorResponse());
 }else {
_completejob(_taskid,Common.False,_reason);
 };
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _job = null;
File.OutputStreamWrapper _out = null;
_job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
if (_job== null) { 
Common.LogImpl("258720259","HttpUtils2Service (hc_ResponseSuccess): job completed multiple times - "+BA.NumberToString(_taskid),0);
if (true) return "";
 };
_job._response = _response;
_out = new File.OutputStreamWrapper();
// The response body is written to a temp file named after the task id
_out = File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),Common.False);
// Success only starts copying the body into the file; the response prefix makes the library raise
// response_StreamFinish with this task id when the copy ends, and the job completes there.
_response.GetAsynchronously(processBA,"response",(Object)(_out.getObject()),Common.True,_taskid);
return "";
}
/**
 * One client shared by all jobs; initialising it with the hc prefix routes its callbacks to the
 * hc_ subs.
 */
public static OkHttpClientWrapper _hc = null;
/**
 * Task id to httpjob for every request still running; entries leave only in _completejob.
 */
public static Map _taskidtojob = null;
public static String _tempfolder = "";
/**
 * Last task id issued; it only increases, so the first job gets 1.
 */
public static int _taskcounter = 0;
/**
 * Only creates uninitialised wrappers; the folder, client and map become usable in
 * _service_create.
 */
public static String  _process_globals() throws Exception{
_hc = new OkHttpClientWrapper();
_taskidtojob = new Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _receiver_receive(boolean _firsttime0,IntentWrapper _intent0) throws Exception{
if (_firsttime0) { 
_service_create();};
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
// The event carries only a flag, so the failure message is read from the last exception the
// runtime recorded for this process.
_completejob(_taskid,_success,Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _service_create() throws Exception{
_tempfolder = File.getDirInternalCache();
// Falls back to the internal folder when the cache folder isn't writable
try { 
File.WriteString(_tempfolder,"~test.test","test");
File.Delete(_tempfolder,"~test.test");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("258392583",BA.ObjectToString(Common.LastException(processBA)),0);
Common.LogImpl("258392584","Switching to File.DirInternal",0);
_tempfolder = File.getDirInternal();
 };
// The client is initialised only once, so a repeated call keeps the existing client.
if (_hc.IsInitialized()==Common.False) { 
_hc.Initialize("hc");};
_taskidtojob.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Example: with _taskcounter at 4, the job is stored under 5 and the request goes out with task id
 * 5. The map is checked first, so a submit made before any broadcast still gets a folder, client
 * and map.
 */
public static String  _submitjob(httpjob _job) throws Exception{
if (_taskidtojob.IsInitialized()==Common.False) { 
_service_create();};
_taskcounter = (int) (_taskcounter+1);
// Maps the task id to its job until the request completes
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
// Credentials are sent only when both user name and password are non-empty; if either is empty, a
// plain request goes out.
if ((_job._username).equals("") == false && (_job._password).equals("") == false) { 
_hc.ExecuteCredentials(processBA,_job._getrequest(),_taskcounter,_job._username,_job._password);
 }else {
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
 };
return "";
}
}
