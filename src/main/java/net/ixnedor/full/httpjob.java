/*
 * Builds one HTTP request at a time, hands it off to run and then reads back the stored reply. A
 * caller runs _initialize with a job name and a target, picks one of _download, _poststring or
 * _postmultipart, and waits for JobDone. _getstring or _getbitmap then read the body by _taskid,
 * and _release deletes it. The request object _req is shared state: each submit method fills it
 * and queues the job, and _getrequest exposes that same object for extra settings.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One HTTP request. The job is handed to httputils2service, which runs it and writes the body to
 * its temp folder under the task id; _complete then raises JobDone(job) on the target.
 */
public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every httpjob: the first instance to initialize loads the sub table and later
     * instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call for this instance, but class_globals then runs on
        // every call and resets all job fields.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is called by reflection; otherwise it is raised as an event
        // through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String  _jobname = "";
public boolean  _success = false;
public String  _username = "";
public String  _password = "";
public String  _errormessage = "";
public Object  _target = null;
public int  _taskid = 0;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _req = null;
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse  _response = null;
public net.ixnedor.full.main  _main = null;
public net.ixnedor.full.acumulados  _acumulados = null;
public net.ixnedor.full.administrador  _administrador = null;
public net.ixnedor.full.authg  _authg = null;
public net.ixnedor.full.cobros  _cobros = null;
public net.ixnedor.full.configuracion  _configuracion = null;
public net.ixnedor.full.devolucion  _devolucion = null;
public net.ixnedor.full.facturacion  _facturacion = null;
public net.ixnedor.full.printerhandler  _printerhandler = null;
public net.ixnedor.full.espera_electronica  _espera_electronica = null;
public net.ixnedor.full.infofacturas  _infofacturas = null;
public net.ixnedor.full.pushhacienda  _pushhacienda = null;
public net.ixnedor.full.principal  _principal = null;
public net.ixnedor.full.gastos  _gastos = null;
public net.ixnedor.full.imagedownloader  _imagedownloader = null;
public net.ixnedor.full.kardexgen  _kardexgen = null;
public net.ixnedor.full.list_clientes  _list_clientes = null;
public net.ixnedor.full.login  _login = null;
public net.ixnedor.full.modulos  _modulos = null;
public net.ixnedor.full.pedidos  _pedidos = null;
public net.ixnedor.full.sendemail  _sendemail = null;
public net.ixnedor.full.sinccheck  _sinccheck = null;
public net.ixnedor.full.sincdata  _sincdata = null;
public net.ixnedor.full.starter  _starter = null;
public net.ixnedor.full.toma2  _toma2 = null;
public net.ixnedor.full.tomafisica  _tomafisica = null;
public net.ixnedor.full.utils  _utils = null;
public net.ixnedor.full.varglobals  _varglobals = null;
public net.ixnedor.full.httputils2service  _httputils2service = null;
public net.ixnedor.full.situacioncomprobante  _situacioncomprobante = null;
public net.ixnedor.full.tipocodigo  _tipocodigo = null;
public net.ixnedor.full.tipocomprobante  _tipocomprobante = null;
public net.ixnedor.full.tipodocumentoreferencia  _tipodocumentoreferencia = null;
public net.ixnedor.full.tipoexoneracion  _tipoexoneracion = null;
public net.ixnedor.full.tipoidentificacion  _tipoidentificacion = null;
public net.ixnedor.full.tipoimpuesto  _tipoimpuesto = null;
public net.ixnedor.full.tipolinea  _tipolinea = null;
public net.ixnedor.full.tipomensaje  _tipomensaje = null;
public net.ixnedor.full.tipootroscargos  _tipootroscargos = null;
public net.ixnedor.full.validatedata  _validatedata = null;
public net.ixnedor.full.codigoreferencia  _codigoreferencia = null;
public net.ixnedor.full.codigosdescuento  _codigosdescuento = null;
public net.ixnedor.full.codigotarifa  _codigotarifa = null;
public net.ixnedor.full.codinstitucionexo  _codinstitucionexo = null;
public net.ixnedor.full.condicionpago  _condicionpago = null;
public net.ixnedor.full.condicionventa  _condicionventa = null;
public net.ixnedor.full.errorhandler  _errorhandler = null;
public net.ixnedor.full.factoresiva  _factoresiva = null;
public net.ixnedor.full.fomafarmaceutica  _fomafarmaceutica = null;
public net.ixnedor.full.gessaref  _gessaref = null;
public net.ixnedor.full.mediopago  _mediopago = null;
/**
 * A file sent by _postmultipart: the form field KeyName carries the file Dir/FileName with the
 * given ContentType.
 */
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Resets every job field. _target becomes a fresh placeholder object, so a job whose target was
 * never set has only that placeholder to receive JobDone.
 */
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_username = "";
_password = "";
_errormessage = "";
_target = new Object();
_taskid = 0;
// the request exists from Initialize on, so a caller may set its timeout before or after Download
_req = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_response = null;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
// innerInitialize runs class_globals, which clears the fields, so the name and target must be
// assigned after it; swapping the order would wipe them.
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
// the job is queued, so settings made right after this call (timeout) still apply
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _poststring(String _link,String _text) throws Exception{
// The text is sent as its UTF-8 bytes, and no content type is set here.
_req.InitializePost2(_link,_text.getBytes("UTF8"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
public String  _postmultipart(String _link,anywheresoftware.b4a.objects.collections.Map _namevalues,anywheresoftware.b4a.objects.collections.List _files) throws Exception{
String _boundary = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _stream = null;
java.io.OutputStream _out = null;
String _eol = "";
int _i = 0;
net.ixnedor.full.httpjob._multipartfiledata _fd = null;
// The boundary is a fixed string, the same for every request, and the Content-Type header below
// announces that same value.
_boundary = "---------------------------1461124740692";
// The body is built in memory: a byte stream that starts at capacity 0 grows as each part is
// written, and the whole result becomes the POST payload.
_stream = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_stream.InitializeToBytesArray((int) (0));
_out = (java.io.OutputStream)(_stream.getObject());
_eol = "\r\n";
// A null or uninitialized map adds no text parts; with size 0 the loop limit is -1, so the loop
// does not run either.
if (_namevalues!= null && _namevalues.IsInitialized()) { 
{
final int step10 = 1;
final int limit10 = (int) (_namevalues.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
// Pairs are written in map order. For key a and value 1 the part is --boundary, CRLF,
// Content-Disposition: form-data; name="a", CRLF, CRLF, 1, CRLF.
_out.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+BA.ObjectToString(_namevalues.GetKeyAt(_i))+"\""+_eol+_eol+BA.ObjectToString(_namevalues.GetValueAt(_i))+_eol).getBytes("UTF8"));
 }
};
 };
if (_files!= null && _files.IsInitialized()) { 
{
final int step15 = 1;
final int limit15 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
// Each list entry must be a _multipartfiledata; any other type fails with a ClassCastException
// before anything is queued.
_fd = (net.ixnedor.full.httpjob._multipartfiledata)(_files.Get(_i));
_out.write(("--"+_boundary+_eol+"Content-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\""+_eol+"Content-Type: "+_fd.ContentType+_eol+_eol).getBytes("UTF8"));
// The whole file is read into memory. A missing or unreadable file throws here, and because
// SubmitJob has not been queued yet, no request is sent.
_out.write(java.nio.file.Files.readAllBytes(new java.io.File(_fd.Dir,_fd.FileName).toPath()));
_out.write(_eol.getBytes("UTF8"));
 }
};
 };
// The closing delimiter is the boundary with -- before and after it; with no fields and no files
// the body is this line alone.
_out.write(("--"+_boundary+"--"+_eol).getBytes("UTF8"));
_out.flush();
_req.InitializePost2(_link,_stream.ToBytesArray());
_req.SetContentType("multipart/form-data; boundary="+_boundary);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"SubmitJob",this);
return "";
}
/**
 * Returns the live request object itself, so settings made on it before the queued submission runs
 * are applied to the request.
 */
public anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
/**
 * Called by httputils2service when the request ended; _success and _errormessage are set by then.
 */
public String  _complete(int _id) throws Exception{
// The id is stored before JobDone is queued because the target's handler reads the body through
// _getstring or _getbitmap, and both look up the file by _taskid.
_taskid = _id;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
public String  _getstring() throws Exception{
// Reads the file named after _taskid in the service's temp folder. Before _complete the id is
// still 0, and after _release the file is gone.
return anywheresoftware.b4a.keywords.Common.File.ReadString(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _getbitmap() throws Exception{
// Decodes the same stored file as an image, so it works only when the response body is an image.
return anywheresoftware.b4a.keywords.Common.LoadBitmap(httputils2service._tempfolder,BA.NumberToString(_taskid));
}
public String  _release() throws Exception{
// deleting a file that is already gone does nothing, so a second Release is harmless
anywheresoftware.b4a.keywords.Common.File.Delete(httputils2service._tempfolder,BA.NumberToString(_taskid));
return "";
}

/**
 * Never dispatches a sub itself: it records the sender in BA.senderHolder and always reports
 * SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
