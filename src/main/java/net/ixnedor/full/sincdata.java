/*
 * Queues records in a local push table and uploads them to a server script over HTTP in keyed
 * batches, marking a batch as sent once the server confirms it. _insert adds rows with an empty
 * key. _send gives unkeyed rows a generated key, picks one unsent batch, turns its rows into JSON
 * and posts them with the shared _hc client. The client's success event streams the reply into the
 * shared _out buffer; that stream's finish event reads a status marker from the reply and calls
 * _closekey, which sets send to 1 for the confirmed key. The Android lifecycle methods pass
 * create, start, timeout and destroy to the runtime's event dispatch, and they set the static
 * processBA and mostCurrent that the SQL and HTTP methods read.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class sincdata extends  android.app.Service {
	/**
	 * Turns any broadcast into a start of this service, putting the received intent under the
	 * b4a_internal_intent extra so that the start path can get it back.
	 */
	public static class sincdata_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (sincdata) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, sincdata.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
		}

	}

	/**
	 * Set in onCreate and cleared in onDestroy. The static methods reach _varglobals and _authg
	 * through it, so they need a live service instance.
	 */
	static sincdata mostCurrent;
	/**
	 * Built only when null, so one runtime object lasts across service re-creations within the
	 * same process.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "net.ixnedor.full", "net.ixnedor.full.sincdata");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Runs the main module's process-global setup by reflection. Any failure is
                // rethrown unchecked, so the service fails in onCreate instead of running with
                // those globals unset.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
			// Registers this class's methods by name, which is how handleStart later finds
			// service_start.
			processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.sincdata", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it; otherwise the
        // deferred path in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				processBA.setActivityPaused(false);
				BA.LogInfo("*** Service (sincdata) Create ***");
				processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // If the helper accepts the start, it takes the Runnable that calls handleStart. If not,
        // the work waits for layout, and that Runnable raises service_create before handleStart,
        // which covers the case where onCreate did not raise it.
        if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
			;
        else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (sincdata) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The platform does not re-create the service by itself after killing it; a new start
		// needs a new intent or broadcast.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (sincdata) Start **");
    	// The lookup uses the lowercase name; when no such method is registered, the start does
    	// nothing past the log line.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent is wrapped and passed only when the handler declares a parameter.
    		// _service_start below declares one, so it gets an IntentWrapper.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onTimeout(int startId) {
    	BA.LogInfo("** Service (sincdata) Timeout **");
		// The timeout id goes to the handler in a Map under the key StartId.
		anywheresoftware.b4a.objects.collections.Map params = new anywheresoftware.b4a.objects.collections.Map();
		params.Initialize();
		params.Put("StartId", startId);
    	processBA.raiseEvent(null, "service_timeout", params);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (sincdata) Destroy **");
		// The event is raised before service and mostCurrent are cleared, so the handler can still
		// reach them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public static Class<?> getObject() {
		return sincdata.class;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public net.ixnedor.full.main _main = null;
/**
 * _hc, _req and _out are static and shared by every send. _process_globals creates them, and _send
 * and the response handlers reuse them.
 */
public static OkHttpClientWrapper _hc = null;
public static OkHttpClientWrapper.OkHttpRequest _req = null;
public static File.OutputStreamWrapper _out = null;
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
 * Called with the key the server returned. It sets send to 1 on every row with that key, so
 * _send's queries on send=0 no longer pick them up.
 */
public static String  _closekey(String _key) throws Exception{
anywheresoftware.b4a.sql.SQL _sqlpush = null;
_sqlpush = new anywheresoftware.b4a.sql.SQL();
_sqlpush.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
// marks every row of the confirmed batch as sent
_sqlpush.ExecNonQuery2("update push set send='"+BA.NumberToString(1)+"' where key=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_key}));
_sqlpush.Close();
return "";
}
/**
 * Logs the error body, or an empty string when there is no response, with the reason and status,
 * then releases the response. The batch keeps send=0, so the next _send posts it again under the
 * same key.
 */
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("246006273","Error: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_response != null ? _response.getErrorResponse() : ""))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_reason))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_statuscode)),0);
if (_response!= null) { 
_response.Release();};
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// Empties the buffer so that bytes from an earlier reply don't get mixed into this one.
_out.InitializeToBytesArray((int) (0));
// The "res" prefix sends completion to _res_streamfinish, and the task id is passed through.
_response.GetAsynchronously(processBA,"res",(java.io.OutputStream)(_out.getObject()),anywheresoftware.b4a.keywords.Common.False,_taskid);
return "";
}
/**
 * Queues one record with an empty key, so the next _send puts it into a batch. The date and time
 * are taken from the current time when the row is inserted.
 */
public static String  _insert(String _data,String _motive) throws Exception{
String _ndata = "";
anywheresoftware.b4a.sql.SQL _sqlpush = null;
// quotes are stored as '|' and restored when the batch is sent
_data = _data.replace("'","|");
_ndata = _data;
_sqlpush = new anywheresoftware.b4a.sql.SQL();
// The date is stored as a four-digit year, month and day joined by hyphens.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_sqlpush.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
_sqlpush.ExecNonQuery2("Insert into push (Data,key,motive,fecha,hora) values(?,'',?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_ndata,_motive,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())}));
_sqlpush.Close();
return "";
}
public static String  _process_globals() throws Exception{
_req = new OkHttpClientWrapper.OkHttpRequest();
_hc = new OkHttpClientWrapper();
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
return "";
}
/**
 * Decodes the buffered reply as ISO-8859-1 and chooses a branch from the markers it contains. The
 * reply is read whether or not the stream succeeded; only the extra log line depends on _success.
 */
public static String  _res_streamfinish(boolean _success,int _taskid) throws Exception{
String _strres = "";
int _status = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("245875201"," "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_success)),0);
if (_success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("245875202",anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1"),0);
 };
_strres = anywheresoftware.b4a.keywords.Common.BytesToString(_out.ToBytesArray(),(int) (0),_out.ToBytesArray().length,"ISO-8859-1");
// later markers take precedence; a reply without any marker is treated as an SQL error
_status = _strres.contains("ConnectionError") ? -1 : 0;
if (_strres.contains("NonQueryError")) _status = 0;
if (_strres.contains("Sucesfull")) _status = 1;
if (_strres.contains("Already")) _status = 2;
// The status values -1, 0, 1 and 2 map to cases 0 to 3 in that order. For example, the reply
// "Sucesfull K1" sets _status to 1, which selects case 2.
switch (BA.switchObjectToInt(_status,-1,0,1,2)) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("245875227","Imposible Conectar a la BD",0);
 break; }
case 1: {
anywheresoftware.b4a.keywords.Common.LogImpl("245875229","Error SQL",0);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.LogImpl("245875232","Exitosa",0);
// In the example above, removing "Sucesfull " leaves "K1", and the rows with key K1 are closed.
// The whole remaining reply text is used as the key.
_closekey(_strres.replace("Sucesfull ",""));
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.LogImpl("245875236","Ya existia",0);
_closekey(_strres.replace("Already ",""));
 break; }
}
;
return "";
}
/**
 * Sends at most one batch per call. An existing keyed, unsent batch goes first; otherwise all
 * unkeyed rows become a new batch. It also updates the shared counters pend and pending.
 */
public static String  _send() throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _pushcursor = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
anywheresoftware.b4a.sql.SQL _sqlpush = null;
String _path = "";
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
String _key = "";
String _newkey = "";
String _data = "";
String _motive = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur1 = null;
int _ii = 0;
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_map1 = new anywheresoftware.b4a.objects.collections.Map();
_pushcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sqlpush = new anywheresoftware.b4a.sql.SQL();
_sqlpush.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbpush,anywheresoftware.b4a.keywords.Common.False);
_path = "";
if (mostCurrent._varglobals._ipactive.contains("empresa.example") || mostCurrent._varglobals._ipactive.contains("203.0.113.10")) { 
_path = mostCurrent._varglobals._cliente;}
else {
_path = mostCurrent._varglobals._ipactive+mostCurrent._varglobals._cliente;};
// The request goes to the active address, then the client segment, then /send.php.
_path = mostCurrent._varglobals._ipactive+mostCurrent._varglobals._cliente+"/send.php";
_pushcursor = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlpush.ExecQuery("select * from push where key <> '' and send=0"));
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlpush.ExecQuery("select * from push where send=0 group by motive"));
// pend counts the distinct motives among unsent rows, not the number of rows.
mostCurrent._varglobals._pend = _cur2.getRowCount();
_key = "";
_data = "";
_motive = "";
if (_pushcursor.getRowCount()>0) { 
// an unsent batch already has a key: resend it
_pushcursor.setPosition((int) (0));
_key = _pushcursor.GetString("key");
_motive = _pushcursor.GetString("motive");
if (_cur2.getRowCount()>0) { 
// rows without a batch get a fresh key for a later send
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// The key is a random UUID string followed by the current time in milliseconds as digits. Giving
// unkeyed rows their own key here keeps them out of the batch being resent.
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
_newkey = BA.ObjectToString(_r.RunMethod("toString"));
_newkey = _newkey+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_sqlpush.ExecNonQuery("update push set key='"+_newkey+"' where key=''");
 };
 }else {
// no open batch: group all rows without a key into a new one
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.RunStaticMethod("java.util.UUID","randomUUID",(Object[])(anywheresoftware.b4a.keywords.Common.Null),(String[])(anywheresoftware.b4a.keywords.Common.Null));
_key = BA.ObjectToString(_r.RunMethod("toString"));
_key = _key+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow());
_sqlpush.ExecNonQuery("update push set key='"+_key+"' where key=''");
// The batch is sent under a single motive read from its rows.
_motive = _sqlpush.ExecQuerySingleResult("Select motive from push where key ='"+_key+"'");
 };
_cur1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur1 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlpush.ExecQuery("Select * from push where key ='"+_key+"'"));
// If no rows carry the key, for example when nothing was queued, nothing is posted and pending
// goes back to false.
if (_cur1.getRowCount()>0) { 
if (_key.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._varglobals._pending = anywheresoftware.b4a.keywords.Common.True;
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sqlpush.ExecQuery("Select * from Push where key='"+_key+"'"));
anywheresoftware.b4a.keywords.Common.LogImpl("245744187",BA.NumberToString(_cur.getRowCount()-1),0);
_map1.Initialize();
_map1.Put((Object)("key"),(Object)(_key));
// size is the number of rows, so the Data entries run from Data0 to Data(size-1).
_map1.Put((Object)("size"),(Object)(BA.NumberToString(_cur.getRowCount())));
_map1.Put((Object)("deviceid"),(Object)(mostCurrent._varglobals._deviceid));
_map1.Put((Object)("motive"),(Object)(_motive));
{
final int step = 1;
final int limit = (int) (_cur.getRowCount()-1);
_ii = (int) (0) ;
// With three rows, the loop adds Data0, Data1 and Data2, and each '|' becomes a quote again, the
// reverse of what _insert stores.
for (;_ii <= limit ;_ii = _ii + step ) {
_cur.setPosition(_ii);
_data = _cur.GetString("Data");
_data = _data.replace("|","'");
_map1.Put((Object)("Data"+BA.NumberToString(_ii)),(Object)(_data));
 }
};
// Execute is asynchronous. The outcome arrives later through _hc_responsesuccess or
// _hc_responseerror, since the client was initialized with the prefix "hc".
try { _json.Initialize(_map1);
_hc.Initialize("hc");
anywheresoftware.b4a.keywords.Common.LogImpl("245744217",_json.ToString(),0);
_req.InitializePost2(_path,_json.ToString().getBytes("utf8"));
_hc.Execute(processBA,_req,(int) (0));
 } 
       catch (Exception e) {
			// A failure while building or sending the request is stored as the last exception, and
			// _readauth is called on the authg module.
			processBA.setLastException(e);mostCurrent._authg._readauth(processBA);
anywheresoftware.b4a.keywords.Common.LogImpl("245744222","",0);
 };
 }else {
mostCurrent._varglobals._pending = anywheresoftware.b4a.keywords.Common.False;
 };
 };
// _cur is queried only when a batch is sent, so it is closed only when it holds a cursor.
if (_cur.IsInitialized()) _cur.Close();
_cur1.Close();
_cur2.Close();
_pushcursor.Close();
_sqlpush.Close();
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
}
