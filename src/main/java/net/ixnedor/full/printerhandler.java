/*
 * Prints stored sales documents and keeps text backups of them as an Android service driven by the
 * BA event runtime. _print stores the document number, type and description in shared statics and
 * reads the saved printer ID. It then calls _printersearch, which either drives the escposprinter
 * object (initialize, connect, wait, then _imprimir) or opens a Bluetooth serial link whose
 * _serial1_connected event streams the job with CPCL blocks. _lock, set by _printersearch and
 * cleared only by _timer1_tick, keeps jobs from overlapping. _add runs a statement against the
 * print database and writes a text copy of the newest job through _pdf.
 */
package net.ixnedor.full;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * Android service whose lifecycle callbacks forward to the process-wide BA object, which calls
 * this class's static subs (service_create, service_start, service_destroy) by name.
 */
public class printerhandler extends  android.app.Service {
	/**
	 * Receiver that starts this service and passes along the intent it received under the extra
	 * "b4a_internal_intent".
	 */
	public static class printerhandler_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (printerhandler) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, printerhandler.class);
			// A null intent is skipped, so the extra exists only when there was an intent to
			// carry.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs read settings through
     * mostCurrent._varglobals, so they need a created service instance.
     */
    static printerhandler mostCurrent;
	/**
	 * One BA per process, built on the first onCreate and reused after that; every resumable sub
	 * and event here runs against it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Passed to the printer object in _inicializarimpresoras as the module that receives its
     * events.
     */
    public static Class<?> getObject() {
		return printerhandler.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main.initializeProcessGlobals
        // and registers subs; later re-creations skip this block.
        if (processBA == null) {
			if (BA.isShellModeRuntimeCheck(processBA = new BA(this, null, null, "net.ixnedor.full", "net.ixnedor.full.printerhandler"))) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
                // Any reflection failure becomes a RuntimeException, which aborts service
                // creation.
                Class<?> cls = Class.forName(BA.applicationContext.getPackageName() + ".main");
				cls.getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills processBA.htSubs, the name-to-method table that handleStart queries for
            // "service_start".
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "net.ixnedor.full.printerhandler", processBA, _service, Common.Density);

		}
        // When the starter helper says creation can proceed now, service_create is raised here;
        // otherwise the deferred runnable in onStartCommand raises it.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (printerhandler) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		/**
		 * Legacy entry point; forwards with zero flags and startId.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot run handleStart now (returns false), a runnable is queued that
    	// raises service_create before handleStart, so create always precedes start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        }) == false) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (printerhandler) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not restart the service after killing it unless a new
		// start arrives.
		return android.app.Service.START_NOT_STICKY;}
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
    }
    
    /**
     * Looks up the start sub and passes an IntentWrapper only when that sub declares parameters;
     * _service_start takes one, so it receives the wrapped intent.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (printerhandler) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
    	BA.LogInfo("** Service (printerhandler) Timeout **");
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
		m.Initialize();
		m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (printerhandler) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Bluetooth serial port for the non-ESC/POS path; opened in _printersearch, written through
 * _textwriter1, closed by the timer ticks.
 */
public static anywheresoftware.b4a.objects.Serial _serial1 = null;
/**
 * Writer over the serial output stream, set up with ISO-8859-1 in _serial1_connected on a
 * successful connection.
 */
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _textwriter1 = null;
public static anywheresoftware.b4a.objects.Serial.BluetoothAdmin _bta = null;
/**
 * _tipo, _factura and _rrem together select one printjob row (tipo, factura, descr); set by _print
 * and cleared after a serial print.
 */
public static String _tipo = "";
public static String _factura = "";
public static String _rrem = "";
public static String _path = "";
/**
 * True while a job is in progress; only _timer1_tick sets it back to false.
 */
public static boolean _lock = false;
/**
 * timer1 releases the lock and closes the serial port 10 seconds after a job starts; timer2 closes
 * the port without touching the lock.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static anywheresoftware.b4j.object.JavaObject _nativeme = null;
/**
 * Printer object for the ESC/POS path, created in _process_globals and initialized with the
 * "Printer1" event prefix.
 */
public static net.ixnedor.full.escposprinter _printersistema = null;
/**
 * Records that one reconnect has already been tried after a failed printer connection; cleared on
 * success.
 */
public static boolean _retry = false;
/**
 * These module references stay null here; the code reaches shared settings through
 * mostCurrent._varglobals.
 */
public net.ixnedor.full.main _main = null;
public net.ixnedor.full.acumulados _acumulados = null;
public net.ixnedor.full.administrador _administrador = null;
public net.ixnedor.full.authg _authg = null;
public net.ixnedor.full.cobros _cobros = null;
public net.ixnedor.full.configuracion _configuracion = null;
public net.ixnedor.full.devolucion _devolucion = null;
public net.ixnedor.full.facturacion _facturacion = null;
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
 * Runs the statement in _fact, then reads the newest printjob row (highest rowid at position 0).
 * An empty table makes that read throw.
 */
public static String  _add(String _fact) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _printtext = "";
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_sql.ExecNonQuery(_fact);
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _sql.ExecQuery("select * from printjob order by rowid DESC"));
_c.setPosition((int) (0));
_printtext = "";
_printtext = _c.GetString("data");
// A job whose data contains "Original" gets no backup; every other job has its markers removed and
// is saved as text.
if (_printtext.contains("Original")) { 
 }else {
// Removes the R, C and end format markers and replaces the fixed resolution reference string with
// another.
_printtext = _printtext.replace("(BEGIN FORMATR)","").replace("(BEGIN FORMATC)","").replace("(END FORMAT)","").replace("N° DGT-R-033-2019 del 20 de junio de 2019 (v4.3)","N° H-DGT-RES-0027-2024 (V4.4)");
// Uses the shared _rrem, which _serial1_connected sets to "Copia" after a copy print: "Copia"
// turns "(RREM)" into " COPIA", and any other value turns it into a single space.
if (_rrem.equals("Copia")) { 
_printtext = _printtext.replace("(RREM)"," COPIA");
 }else {
_printtext = _printtext.replace("(RREM)"," ");
 };
// The backup folder comes from the row's tipo and the file name from its factura.
_pdf(_printtext,_c.GetString("tipo"),_c.GetString("factura"));
 };
_sql.Close();
return "";
}
/**
 * Starts the resumable sub with a null parent; parent is only used for static fields, which Java
 * resolves from the declared type without dereferencing.
 */
public static void  _conectarimpresora() throws Exception{
ResumableSub_ConectarImpresora rsub = new ResumableSub_ConectarImpresora(null);
rsub.resume(processBA, null);
}
/**
 * State machine: resume loops on state, and each return after WaitFor suspends it until the
 * awaited event calls resume again.
 */
public static class ResumableSub_ConectarImpresora extends BA.ResumableSub {
public ResumableSub_ConectarImpresora(net.ixnedor.full.printerhandler parent) {
this.parent = parent;
}
net.ixnedor.full.printerhandler parent;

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
this.state = 8;
// Three outcomes: Bluetooth off shows a message box, not connected calls _connect, already
// connected does nothing.
if (parent._printersistema._isbluetoothon()==false) { 
this.state = 3;
} else if (parent._printersistema._isconnected()==false) {
this.state = 5;
} else 
{this.state = 7;}if (true) break;

case 3:
this.state = 8;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Active su Bluetooth"),BA.ObjectToCharSequence("Error"),processBA);
// Registers this sub to resume on msgbox_result; the return yields, and execution continues at
// state 9.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 9;
return;
case 9:
this.state = 8;
;
if (true) break;

case 5:
this.state = 8;
// The outcome of the connection arrives through the "Printer1" event prefix and is handled by
// _printer1_connected.
parent._printersistema._connect();
if (true) break;

case 7:
this.state = 8;
if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static String  _desconectarimpresora() throws Exception{
_printersistema._disconnect();
return "";
}
/**
 * Builds ESC/POS output: reset, center, optional logo, then the stored job split into a centered
 * bold block and left-aligned lines.
 */
public static String  _imprimir() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmap = null;
escposprinter._animage _bwimage = null;
escposprinter._animage _dthimage = null;
escposprinter._animage _packimage = null;
String _imprimir = "";
anywheresoftware.b4a.objects.collections.List _imprime = null;
anywheresoftware.b4a.objects.collections.List _encabez = null;
String[] _texto = null;
String _cham = "";
boolean _continuar = false;
int _x = 0;
int _i = 0;
_i = 0;
_printersistema._reset();
_printersistema._setjustify((int) (1));
// The logo prints only when nologo.inf is absent and logo.png exists in the same folder.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"nologo.inf")==anywheresoftware.b4a.keywords.Common.False && anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"logo.png")) { 
_bmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// The logo is resized into 256x256 with the last argument True. It is then converted to black and
// white, dithered with 128 and packed before printing.
_bmap.InitializeResize(mostCurrent._varglobals._dirsafe,"logo.png",(int) (256),(int) (256),anywheresoftware.b4a.keywords.Common.True);
_bwimage = _printersistema._imagetobwimage(_bmap);
_dthimage = _printersistema._ditherimage2d(_bwimage,(int) (128));
_packimage = _printersistema._packimage(_dthimage);
_printersistema._writestring(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13)))));
_printersistema._printimage(_packimage);
 };
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_imprimir = "";
// Fetches the job by its three keys, swaps the resolution string, and appends a CR so the last
// line is terminated before splitting. It also removes "(END FORMATT)".
_imprimir = (_sql.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? and descr=?",new String[] {_tipo,_factura,_rrem}).replace("N° DGT-R-033-2019 del 20 de junio de 2019 (v4.3)","N° H-DGT-RES-0027-2024 (V4.4)")+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))).replace("(END FORMATT)","");
// "(RREM)" mapping: "Factura Copia" gives " COPIA", "Factura Original" gives " Original", and any
// other description gives " Reemplazo de Original".
if (_rrem.equals("Factura Copia")) { 
_imprimir = _imprimir.replace("(RREM)"," COPIA");
 }else if(_rrem.equals("Factura Original")) { 
_imprimir = _imprimir.replace("(RREM)"," Original");
 }else {
_imprimir = _imprimir.replace("(RREM)"," Reemplazo de Original");
 };
_imprime = new anywheresoftware.b4a.objects.collections.List();
_encabez = new anywheresoftware.b4a.objects.collections.List();
_imprime.Initialize();
_encabez.Initialize();
_texto = new String[(int) (0)];
java.util.Arrays.fill(_texto,"");
// Splits the job at each CR character into separate lines.
_texto = anywheresoftware.b4a.keywords.Common.Regex.Split(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13)))),_imprimir);
_cham = "";
// lines from (BEGIN FORMATC) through (END FORMAT) go to imprime, all others to encabez
{
// Example: lines "X", "(BEGIN FORMATC)T1", "T2", "T3(END FORMAT)", "Y" put T1, T2 and T3 in
// imprime and X and Y in encabez. A line holding both markers is added twice, still carrying its
// begin marker the second time.
final int step37 = 1;
final int limit37 = (int) (_texto.length-1);
_x = (int) (0) ;
for (;_x <= limit37 ;_x = _x + step37 ) {
_continuar = false;
if (_texto[_x].contains("(BEGIN FORMATC)")) { 
_imprime.Add((Object)(_texto[_x].replace("(BEGIN FORMATC)","").trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))));
_cham = "(ENCABEZADO)";
_continuar = anywheresoftware.b4a.keywords.Common.True;
 };
if (_texto[_x].contains("(END FORMAT)")) { 
_imprime.Add((Object)(_texto[_x].replace("(END FORMAT)","").trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))));
_cham = "";
_continuar = anywheresoftware.b4a.keywords.Common.True;
 };
if (_continuar==anywheresoftware.b4a.keywords.Common.False) { 
// switchObjectToInt returns 0 only while _cham equals "(ENCABEZADO)", that is, between a begin
// marker and an end marker.
switch (BA.switchObjectToInt(_cham,"(ENCABEZADO)")) {
case 0: {
_imprime.Add((Object)(_texto[_x].trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))));
 break; }
default: {
_encabez.Add((Object)(_texto[_x].trim()+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))));
 break; }
}
;
 };
 }
};
// Each centered line is wrapped in bold on/off codes; items already end in CR, so each is sent as
// CR followed by "\n".
_printersistema._setjustify((int) (1));
{
final int step53 = 1;
final int limit53 = (int) (_imprime.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit53 ;_i = _i + step53 ) {
_printersistema._writestring(_printersistema._bold+" "+BA.ObjectToString(_imprime.Get(_i))+" "+_printersistema._nobold+"\n");
 }
};
// Left-aligned lines containing "BEGIN FORMATT" print in high and bold, then switch back to single
// and not bold; all others print plain.
_printersistema._setjustify((int) (0));
{
final int step56 = 1;
final int limit56 = (int) (_encabez.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit56 ;_i = _i + step56 ) {
if (BA.ObjectToString(_encabez.Get(_i)).contains("BEGIN FORMATT")) { 
_printersistema._writestring(_printersistema._high+" "+_printersistema._bold+" "+BA.ObjectToString(_encabez.Get(_i)).replace("(BEGIN FORMATT)","").trim()+" "+_printersistema._single+" "+_printersistema._nobold+" \n");
 }else {
_printersistema._writestring(_printersistema._nobold+" "+BA.ObjectToString(_encabez.Get(_i))+"\n");
 };
 }
};
// Centered closing line followed by blank feed lines.
_printersistema._setjustify((int) (1));
_printersistema._writestring("----Fin Documento----\n\n\n");
return "";
}
/**
 * Registers processBA, this service class and the prefix "Printer1", which routes the printer's
 * events to the _printer1_* subs.
 */
public static String  _inicializarimpresoras() throws Exception{
_printersistema._initialize(processBA,getObject(),"Printer1");
return "";
}
/**
 * Writes plain text, not a PDF, to dirsafe/Respaldo/<_t>/<current date>/<_n>.txt and also creates
 * dirsafe/<_t>. Failures are logged and stored as the last exception without propagating.
 */
public static String  _pdf(String _content,String _t,String _n) throws Exception{
try { _path = _t;
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._varglobals._dirsafe,_path);
anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._varglobals._dirsafe+"/Respaldo/"+_path,anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
anywheresoftware.b4a.keywords.Common.File.WriteString(mostCurrent._varglobals._dirsafe+"/Respaldo/"+_path+"/"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),_n+".txt",_content);
// The progress dialog is hidden only when the write succeeds.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 } 
       catch (Exception e12) {
			processBA.setLastException(e12);
anywheresoftware.b4a.keywords.Common.LogImpl("227394056","Error Local Write",0);
 };
return "";
}
/**
 * _p must hold at least three items: factura, tipo, description. They are stored before the search
 * so that _imprimir or _serial1_connected can find the same row.
 */
public static String  _print(String[] _p) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_factura = _p[(int) (0)];
_tipo = _p[(int) (1)];
_rrem = _p[(int) (2)];
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
// Takes the ID from the printer table, which _saveprinter keeps at a single row.
_printersearch(_sql.ExecQuerySingleResult("Select ID from printer"));
return "";
}
public static String  _printer_terminated() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Impresora Desconectada"),anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * On success clears _retry. The first failure sets _retry and reconnects once; a second failure in
 * a row shows the "Imposible conectar" message box.
 */
public static void  _printer1_connected(boolean _success) throws Exception{
ResumableSub_Printer1_Connected rsub = new ResumableSub_Printer1_Connected(null,_success);
rsub.resume(processBA, null);
}
public static class ResumableSub_Printer1_Connected extends BA.ResumableSub {
public ResumableSub_Printer1_Connected(net.ixnedor.full.printerhandler parent,boolean _success) {
this.parent = parent;
this._success = _success;
}
net.ixnedor.full.printerhandler parent;
boolean _success;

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
this.state = 18;
if (_success) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 18;
parent._retry = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 17;
if (parent._retry==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 8;
}else {
this.state = 16;
}if (true) break;

// catchState 13 routes any exception thrown in the retry block to state 13, which logs an empty
// message and continues.
case 8:
this.state = 9;
this.catchState = 13;
this.state = 11;
;
if (true) break;

case 11:
this.state = 14;
this.catchState = 13;
parent._retry = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.LogImpl("227525129",anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_conectarimpresora();
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("227525134","",0);
 if (true) break;

case 14:
this.state = 17;
this.catchState = 0;
;
 if (true) break;

case 16:
this.state = 17;
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Imposible conectar a la impresora"),BA.ObjectToCharSequence("Error"),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 19;
return;
case 19:
this.state = 17;
;
 if (true) break;

case 17:
this.state = 18;
;
 if (true) break;

case 18:
this.state = -1;
;
if (true) break;
        }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);}
    }
}
}
public static String  _printer1_error() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("227787265","error de impresion",0);
return "";
}
/**
 * Incoming printer data is ignored.
 */
public static String  _printer1_newdata(byte[] _data) throws Exception{
return "";
}
/**
 * Starts the guarded print sequence for the printer ID read by _print.
 */
public static void  _printersearch(String _printer) throws Exception{
ResumableSub_PrinterSearch rsub = new ResumableSub_PrinterSearch(null,_printer);
rsub.resume(processBA, null);
}
public static class ResumableSub_PrinterSearch extends BA.ResumableSub {
public ResumableSub_PrinterSearch(net.ixnedor.full.printerhandler parent,String _printer) {
this.parent = parent;
this._printer = _printer;
}
net.ixnedor.full.printerhandler parent;
String _printer;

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
this.state = 18;
this.catchState = 17;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 17;
 if (true) break;

case 4:
this.state = 15;
// Example: a job at 0 s sets the lock and timer1; a second job at 5 s gets the "ocupada" toast;
// one at 11 s proceeds because _timer1_tick has cleared the lock.
if (parent._lock) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Su Impresora se encuentra ocupada"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 8:
this.state = 9;
parent._lock = anywheresoftware.b4a.keywords.Common.True;
parent._timer1.setInterval((long) (10000));
parent._timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
parent._timer2.setInterval((long) (8000));
// timer2 gets an interval of 8 seconds but is left disabled.
parent._timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 9:
this.state = 14;
// _modoescpos selects the ESC/POS object path; otherwise the raw Bluetooth serial path is used.
if (mostCurrent._varglobals._modoescpos) { 
this.state = 11;
}else {
this.state = 13;
}if (true) break;

case 11:
this.state = 14;
parent._inicializarimpresoras();
parent._conectarimpresora();
// Suspends for 2.5 seconds to let the connection attempt run, then resumes at state 19 and prints.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (2500));
this.state = 19;
return;
case 19:
this.state = 14;
parent._imprimir();
 if (true) break;

case 13:
this.state = 14;
parent._serial1.Initialize("Serial1");
parent._bta.Initialize(processBA,"BTA");
// Connects to the saved printer address on port 1; the result arrives as the Serial1 connected
// event, which sends the job.
parent._serial1.ConnectInsecure(processBA,parent._bta,_printer,(int) (1));
 if (true) break;

case 14:
this.state = 15;
;
 if (true) break;

case 15:
this.state = 18;
;
if (true) break;

// Any exception in the search shows a toast. If the lock was already set, timer1 was running too,
// so the lock still clears after 10 seconds.
case 17:
this.state = 18;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error en la impresora"),anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 18:
this.state = -1;
this.catchState = 0;
;
if (true) break;
        }
        } 
       catch (Exception e) {
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);}
    }
}
}
/**
 * Creates the static objects and resets the shared keys, lock and retry flag to their starting
 * values.
 */
public static String  _process_globals() throws Exception{
_serial1 = new anywheresoftware.b4a.objects.Serial();
_textwriter1 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_bta = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_tipo = "";
_factura = "";
_rrem = "";
_path = "";
_lock = false;
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_nativeme = new anywheresoftware.b4j.object.JavaObject();
_printersistema = new escposprinter();
_retry = false;
return "";
}
/**
 * Keeps exactly one printer row: it deletes all rows, then inserts the ID with name "1", and
 * mirrors the ID into varglobals.
 */
public static String  _saveprinter(String _id) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
_sql.ExecNonQuery("delete from printer");
_sql.ExecNonQuery2("insert into printer (name,ID) values(?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {BA.NumberToString(1),_id}));
mostCurrent._varglobals._printer = _id;
_sql.Close();
return "";
}
/**
 * Opens the writer on success and shows a toast for either result; the job is sent only when
 * _success is true.
 */
public static String  _serial1_connected(boolean _success) throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
String _printtext = "";
String _cmd1 = "";
String _cmdend = "";
String _cmdfact = "";
String _cmdnroref = "";
String _left = "";
String _cmd4 = "";
String _cdmqrc = "";
String _cmdqrce = "";
int _i = 0;
int _start = 0;
if (_success) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Conexion completada"),anywheresoftware.b4a.keywords.Common.False);
_textwriter1.Initialize2((java.io.OutputStream)(_serial1.getOutputStream()),"ISO-8859-1");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("La impresion fue Imposible, reinicie su impresora"),anywheresoftware.b4a.keywords.Common.False);
 };
if (_success) { 
_sql = new anywheresoftware.b4a.sql.SQL();
_sql.Initialize(mostCurrent._varglobals._dirsafe,mostCurrent._varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
// The trailing CR lets the send loop below emit the final line.
_printtext = _sql.ExecQuerySingleResult2("Select data from printjob where tipo=? and factura=? and descr=?",new String[] {_tipo,_factura,_rrem})+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"";
// CPCL command blocks that replace the format markers of the print job
_cmd1 = "! 0 200 200 250 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd1 = _cmd1+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd1 = _cmd1+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd1 = _cmd1+"RIGHT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd1 = _cmd1+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd1 = _cmd1+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdend = "ENDML"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdend = _cmdend+"PRINT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = "! 0 200 200 320 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = _cmdfact+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = _cmdfact+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = _cmdfact+"CENTER"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = _cmdfact+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdfact = _cmdfact+"TEXT 5 0 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = "! 0 200 200 60 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = _cmdnroref+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = _cmdnroref+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = _cmdnroref+"RIGHT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = _cmdnroref+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdnroref = _cmdnroref+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = "! 0 200 200 60 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = _left+"ML 40"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = _left+"PAGE-WIDTH 550"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = _left+"LEFT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = _left+"ARIAL"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_left = _left+"TEXT 5 2 10 20"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd4 = "! 0 200 200 250 1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmd4 = _cmd4+"B QR 225 100 M 2 U 5"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cdmqrc = _cmd4+"M0A,QR code ";
_cmdqrce = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"ENDQR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
_cmdqrce = _cmdqrce+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))))+"PRINT"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13))));
// With formatting on, the T markers become the left-aligned block and its end only when the NTotal
// file exists. The other markers become CPCL blocks, and "(QRC)…(/QRC)" wraps its text as a QR
// code.
if (mostCurrent._varglobals._impresionformato==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._varglobals._dirsafe,"NTotal")) { 
_printtext = _printtext.replace("(BEGIN FORMATT)",_left).replace("(END FORMATT)",_cmdend);
 }else {
_printtext = _printtext.replace("(BEGIN FORMATT)","").replace("(END FORMATT)","");
 };
_printtext = _printtext.replace("(BEGIN FORMATR)",_cmd1).replace("(END FORMAT)",_cmdend).replace("(BEGIN FORMATC)",_cmdfact).replace("(BEGIN FORMATM)",_cmdnroref).replace("(BEGIN FORMATC)",_cmdfact).replace("(BEGIN FORMATM)",_cmdnroref).replace("(QRC)",_cdmqrc).replace("(/QRC)",_cmdqrce);
 }else {
// Without formatting the format markers are stripped; the QR markers are replaced only in the
// formatted branch.
_printtext = _printtext.replace("(BEGIN FORMATT)","").replace("(BEGIN FORMATR)","").replace("(BEGIN FORMATC)","").replace("(BEGIN FORMATM)","").replace("(END FORMAT)","").replace("(BEGIN FORMATT)","").replace("(END FORMATT)","");
 };
// "Factura Copia" is changed to "Copia" before the update, so the update matches rows whose descr
// is "Copia" and "(RREM)" becomes " Copia".
if (_rrem.equals("Factura Copia")) { 
_rrem = "Copia";
_sql.ExecNonQuery2("update printjob set imp=0 where tipo=? and factura=? and descr=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_tipo,_factura,_rrem}));
 };
_printtext = _printtext.replace("N° DGT-R-033-2019 del 20 de junio de 2019 (v4.3)","N° H-DGT-RES-0027-2024 (V4.4)").replace("(RREM)"," "+_rrem);
anywheresoftware.b4a.keywords.Common.LogImpl("227197547",_printtext,0);
// Only "Factura Original" marks its row with imp=1.
if (_rrem.equals("Factura Original")) { 
_sql.ExecNonQuery2("update printjob set imp=1 where tipo=? and factura=? and descr=?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {_tipo,_factura,_rrem}));
 };
_start = 0;
// send the text line by line, each line ending at a CR
{
// Example: "AB\rC\r" sends "AB\r" and "C\r" through WriteLine; text after the last CR would not be
// sent.
final int step97 = 1;
final int limit97 = (int) (_printtext.length()-1);
_i = (int) (0) ;
for (;_i <= limit97 ;_i = _i + step97 ) {
if (_printtext.charAt(_i)==anywheresoftware.b4a.keywords.Common.Chr(((int) (13)))) { 
_textwriter1.WriteLine(_printtext.substring(_start,_i)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int) (13)))));
_start = _i+1;
 };
 }
};
// After flushing, the three job keys are cleared for the next _print.
_textwriter1.Flush();
_sql.Close();
_factura = "";
_tipo = "";
_rrem = "";
 };
// The current time is logged whether or not the connection succeeded.
anywheresoftware.b4a.keywords.Common.LogImpl("227197584",anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),0);
return "";
}
/**
 * Event names "timer1" and "timer2" route ticks to _timer1_tick and _timer2_tick; only
 * _printersearch enables timer1.
 */
public static String  _service_create() throws Exception{
_timer1.Initialize(processBA,"timer1",(long) (10000));
_timer2.Initialize(processBA,"timer2",(long) (8000));
_nativeme.InitializeContext(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("227000833","Destoy",0);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * One-shot: releases the lock, stops itself and closes the serial port; a failure to disconnect is
 * logged and ignored.
 */
public static String  _timer1_tick() throws Exception{
_lock = anywheresoftware.b4a.keywords.Common.False;
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try { _serial1.Disconnect();
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.LogImpl("226738694","Cerrar",0);
 };
return "";
}
/**
 * Stops itself and closes the serial port, leaving _lock unchanged.
 */
public static String  _timer2_tick() throws Exception{
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
try { _serial1.Disconnect();
 } 
       catch (Exception e47) {
			processBA.setLastException(e47);
anywheresoftware.b4a.keywords.Common.LogImpl("226804229","Cerrar",0);
 };
return "";
}
/**
 * Empty handler for msgbox_result; waiting resumable subs get that event through WaitFor.
 */
public static void  _msgbox_result() throws Exception{
}
}
