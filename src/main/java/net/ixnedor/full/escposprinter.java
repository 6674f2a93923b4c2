/*
 * Drives an ESC/POS printer over a Bluetooth serial link and turns bitmaps into raster print
 * commands. Initialize stores the target and the event name, and Connect reads the saved printer
 * address and opens the link. serial_connected then keeps the output stream and starts a
 * background _reader, whose data and failures come back on the main thread as astream_newdata and
 * astream_error; both are forwarded to the target. Every write goes through WriteBytes and runs
 * only while _connected is true. A picture is printed by chaining ImageToBWImage, DitherImage2D,
 * PackImage and PrintImage, each of which returns a new _animage.
 */
package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * ESC/POS printer on a Bluetooth serial link. The printer is the one saved in the printer table of
 * the print database. Events raised on the target: <EventName>_Connected(Success),
 * <EventName>_Error and <EventName>_NewData(Data() As Byte).
 */
public class escposprinter extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub table shared by all instances. It is loaded from the class by reflection the first time
     * any instance is initialized and reused from then on.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, but runs class_globals on every call. Every Initialize
     * therefore resets all fields to their start values, so callers must set their own fields
     * after this returns.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.ixnedor.full.escposprinter");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", net.ixnedor.full.escposprinter.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Object whose <EventName>_ subs receive the events. CallSubDelayed delivers them after the
 * current sub has returned.
 */
public Object  _target = null;
/**
 * BA of the caller. The reason for a failure is copied into its LastException so the target can
 * read it.
 */
public anywheresoftware.b4a.BA  _callerba = null;
public String  _eventname = "";
public anywheresoftware.b4a.objects.Serial  _serial = null;
public anywheresoftware.b4a.objects.Serial.BluetoothAdmin  _admin = null;
/**
 * Output stream of the open link. It is null until serial_connected succeeds and is only used
 * while _connected is true.
 */
public java.io.OutputStream  _out = null;
/**
 * True from a successful serial_connected until Disconnect, a failed write or a failed read. The
 * _reader thread reads it to tell a deliberate close from a broken link.
 */
public boolean  _connected = false;
public String  _esc = "";
public String  _gs = "";
public String  _bold = "";
public String  _nobold = "";
public String  _high = "";
public String  _single = "";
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
 * A picture: Width x Height pixels. Data holds one grey level (0 black to 255 white) per pixel,
 * or after PackImage one bit per pixel (1 = black), rows padded to whole bytes.
 */
public static class _animage{
public boolean IsInitialized;
public int Width;
public int Height;
public byte[] Data;
/**
 * Leaves an empty picture: zero size and a zero-length Data.
 */
public void Initialize() {
IsInitialized = true;
Width = 0;
Height = 0;
Data = new byte[0];
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Reads what the printer sends back and hands it to astream_newdata on the main thread.
 */
public static class _reader implements Runnable {
net.ixnedor.full.escposprinter parent;
java.io.InputStream in;
public _reader(net.ixnedor.full.escposprinter parent,java.io.InputStream in) {
this.parent = parent;
this.in = in;
}
@Override
public void run() {
// Reads up to 1024 bytes at a time. Each chunk is copied to its exact length because the next read
// reuses the buffer.
byte[] buffer = new byte[1024];
try {
while (true) {
int count = in.read(buffer);
// A negative count means the stream has ended, which ends the thread without raising any event.
if (count < 0) break;
if (count > 0) parent.ba.raiseEventFromDifferentThread(parent, null, 0, "astream_newdata", false, new Object[] {java.util.Arrays.copyOf(buffer, count)});
}
} catch (Exception e) {
// A read that fails after Disconnect has already cleared _connected is not reported. Any other
// failure raises astream_error on the main thread.
if (parent._connected) parent.ba.raiseEventFromDifferentThread(parent, null, 0, "astream_error", false, null);
}
}
}
/**
 * Restores every field to its start state and builds the control strings. Because innerInitialize
 * runs this on every Initialize, each Initialize also replaces _serial and _admin with new
 * objects.
 */
public String  _class_globals() throws Exception{
_target = new Object();
_eventname = "";
_serial = new anywheresoftware.b4a.objects.Serial();
_admin = new anywheresoftware.b4a.objects.Serial.BluetoothAdmin();
_out = null;
_connected = false;
_esc = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (27)));
_gs = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (29)));
// ESC E n: emphasized on / off
_bold = _esc+"E"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
_nobold = _esc+"E"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
// GS ! n: character size, 1 = double height, 0 = normal
_high = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (1)));
_single = _gs+"!"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0)));
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _vtarget,String _veventname) throws Exception{
// a new Initialize starts a new session: the link of the previous one is closed first
if (_connected) { 
_disconnect();};
// innerInitialize must come before the three assignments below, because class_globals would
// otherwise overwrite them.
innerInitialize(_ba);
_target = _vtarget;
_callerba = _ba;
_eventname = _veventname;
return "";
}
public boolean  _isbluetoothon() throws Exception{
android.bluetooth.BluetoothAdapter _adapter = null;
_adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
// getDefaultAdapter gives null on a device without Bluetooth, which is reported here as off.
return _adapter!= null && _adapter.isEnabled();
}
public boolean  _isconnected() throws Exception{
return _connected;
}
public String  _connect() throws Exception{
anywheresoftware.b4a.sql.SQL _sql = null;
String _mac = "";
_sql = new anywheresoftware.b4a.sql.SQL();
// Opens the print database without creating it. The folder and file name come from varglobals.
_sql.Initialize(varglobals._dirsafe,varglobals._dbprint,anywheresoftware.b4a.keywords.Common.False);
// the printer chosen in the printer screen (printerhandler.SavePrinter)
_mac = _sql.ExecQuerySingleResult("Select ID from printer");
_sql.Close();
// With no saved printer the target still receives _Connected(False), so a caller that waits for
// that event gets an answer in this case too.
if (_mac== null || _mac.equals("")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("29830401","Sin impresora seleccionada",0);
// the target reads the reason of a failed connect from its own LastException
_callerba.setLastException(new Exception("Sin impresora seleccionada"));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+"_Connected",(Object)(anywheresoftware.b4a.keywords.Common.False));
if (true) return "";
 };
// Serial is initialized with the event name "serial", so the outcome of ConnectInsecure arrives in
// serial_connected below.
_serial.Initialize("serial");
_admin.Initialize(ba,"admin");
_serial.ConnectInsecure(ba,_admin,_mac,(int) (1));
return "";
}
public String  _serial_connected(boolean _success) throws Exception{
if (_success) { 
_out = (java.io.OutputStream)(_serial.getOutputStream());
_connected = anywheresoftware.b4a.keywords.Common.True;
// The reader runs on its own thread and blocks in read until data arrives, the stream ends or the
// read fails. It is marked daemon so it does not keep the process alive.
Thread _t = new Thread(new _reader(this,(java.io.InputStream)(_serial.getInputStream())));
_t.setDaemon(true);
_t.start();
 }else {
_connected = anywheresoftware.b4a.keywords.Common.False;
// On failure, the exception stored on this class's BA is handed to the caller's BA.
_callerba.setLastException(ba.getLastException());
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+"_Connected",(Object)(_success));
return "";
}
public String  _astream_newdata(byte[] _buffer) throws Exception{
// Called on the main thread for each chunk the _reader copies. The bytes are passed to the target
// unchanged.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_target,_eventname+"_NewData",(Object)(_buffer));
return "";
}
public String  _astream_error() throws Exception{
// _connected is cleared before the target is notified, so a WriteBytes call made from the _Error
// handler is refused.
_connected = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_target,_eventname+"_Error");
return "";
}
public String  _disconnect() throws Exception{
// Does nothing when there is no open link, so calling it twice is harmless.
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// Cleared before the close, so the reader's read that fails because of the close is not reported
// as an error.
_connected = anywheresoftware.b4a.keywords.Common.False;
_serial.Disconnect();
return "";
}
public String  _writebytes(byte[] _data) throws Exception{
if (_connected==anywheresoftware.b4a.keywords.Common.False) { 
// A write without a link is only logged; no event is raised and nothing is queued.
anywheresoftware.b4a.keywords.Common.LogImpl("29895937","Impresora no conectada",0);
if (true) return "";
 };
try { 
_out.write(_data);
// Flushing after every write makes each command leave at once rather than waiting in the stream's
// buffer.
_out.flush();
 } 
       catch (Exception e) {
			// A failed write is stored as the last exception and treated as a broken link:
			// _connected becomes false and the target gets _Error.
			ba.setLastException(e);
_astream_error();
 };
return "";
}
public String  _writestring(String _data) throws Exception{
// the code page chosen in Reset (WPC1252) prints the Latin-1 accents and ñ as they are
_writebytes(_data.getBytes("ISO-8859-1"));
return "";
}
public String  _reset() throws Exception{
// ESC @ initializes the printer, ESC t 16 selects code page WPC1252
_writestring(_esc+"@"+_esc+"t"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (16))));
return "";
}
public String  _setjustify(int _justify) throws Exception{
// ESC a n: 0 left, 1 centre, 2 right
_writestring(_esc+"a"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_justify)));
return "";
}
public net.ixnedor.full.escposprinter._animage  _imagetobwimage(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bmp) throws Exception{
net.ixnedor.full.escposprinter._animage _img = null;
android.graphics.Bitmap _b = null;
int[] _pixels = null;
int _i = 0;
int _c = 0;
int _lum = 0;
_b = (android.graphics.Bitmap)(_bmp.getObject());
_img = new net.ixnedor.full.escposprinter._animage();
_img.Initialize();
_img.Width = _b.getWidth();
_img.Height = _b.getHeight();
// getPixels fills the array row by row, with a stride of one image width.
_pixels = new int[_img.Width*_img.Height];
_b.getPixels(_pixels,(int) (0),_img.Width,(int) (0),(int) (0),_img.Width,_img.Height);
_img.Data = new byte[_pixels.length];
for (_i = 0; _i < _pixels.length; _i++) {
_c = _pixels[_i];
// transparent pixels are paper (white)
if (android.graphics.Color.alpha(_c)<128) { 
_lum = 255;
 }else {
// The weights sum to 1000, so white gives 255. Pure red (255,0,0) gives 255*299/1000 = 76.
_lum = (android.graphics.Color.red(_c)*299+android.graphics.Color.green(_c)*587+android.graphics.Color.blue(_c)*114)/1000;
 };
_img.Data[_i] = (byte) (_lum);
 }
return _img;
}
public net.ixnedor.full.escposprinter._animage  _ditherimage2d(net.ixnedor.full.escposprinter._animage _img,int _threshold) throws Exception{
net.ixnedor.full.escposprinter._animage _res = null;
int[] _work = null;
int _x = 0;
int _y = 0;
int _old = 0;
int _new = 0;
int _err = 0;
int _w = 0;
int _h = 0;
_w = _img.Width;
_h = _img.Height;
_work = new int[_w*_h];
for (_x = 0; _x < _work.length; _x++) {
// The & 0xFF reads the stored bytes as 0 to 255 instead of signed values. The int work copy may go
// below 0 or above 255 as errors pile up.
_work[_x] = _img.Data[_x] & 0xFF;
 }
_res = new net.ixnedor.full.escposprinter._animage();
_res.Initialize();
_res.Width = _w;
_res.Height = _h;
_res.Data = new byte[_w*_h];
// Floyd-Steinberg: each pixel becomes black or white and passes its error on to its neighbours
for (_y = 0; _y < _h; _y++) {
for (_x = 0; _x < _w; _x++) {
_old = _work[_y*_w+_x];
// Example with threshold 128 and a pixel of 100: it becomes 0 with error 100. The right neighbour
// gets 700/16 = 43, below-left 300/16 = 18, below 500/16 = 31 and below-right 100/16 = 6. Integer
// division drops the fractions, so 98 of the 100 are passed on.
if (_old<_threshold) { 
_new = 0;}else {
_new = 255;};
// The output holds only 0 or 255, so PackImage's test against 128 keeps exactly this choice.
_res.Data[_y*_w+_x] = (byte) (_new);
_err = _old-_new;
if (_x+1<_w) { 
_work[_y*_w+_x+1] += _err*7/16;};
if (_y+1<_h) { 
if (_x>0) { 
_work[(_y+1)*_w+_x-1] += _err*3/16;};
_work[(_y+1)*_w+_x] += _err*5/16;
if (_x+1<_w) { 
_work[(_y+1)*_w+_x+1] += _err/16;};
 };
 }
 }
return _res;
}
public net.ixnedor.full.escposprinter._animage  _packimage(net.ixnedor.full.escposprinter._animage _img) throws Exception{
net.ixnedor.full.escposprinter._animage _res = null;
int _bytesperrow = 0;
int _x = 0;
int _y = 0;
// Rows are padded to whole bytes. A width of 10 gives (10+7)/8 = 2 bytes per row, and the last 6
// bits of each row stay 0, which is unprinted.
_bytesperrow = (_img.Width+7)/8;
_res = new net.ixnedor.full.escposprinter._animage();
_res.Initialize();
_res.Width = _img.Width;
_res.Height = _img.Height;
_res.Data = new byte[_bytesperrow*_img.Height];
for (_y = 0; _y < _img.Height; _y++) {
for (_x = 0; _x < _img.Width; _x++) {
// a dark pixel is a printed dot; the leftmost pixel is the high bit
if ((_img.Data[_y*_img.Width+_x] & 0xFF)<128) { 
// Example: x = 9 falls in byte 9/8 = 1 of its row and sets bit 0x80>>1 = 0x40.
_res.Data[_y*_bytesperrow+_x/8] |= (byte) (0x80>>(_x%8));};
 }
 }
return _res;
}
public String  _printimage(net.ixnedor.full.escposprinter._animage _img) throws Exception{
int _bytesperrow = 0;
byte[] _cmd = null;
// The image must already be packed, so that Data holds exactly bytesperrow*Height bytes in this
// layout.
_bytesperrow = (_img.Width+7)/8;
// GS v 0 m xL xH yL yH d1...dk: raster bit image, x in bytes, y in dots
_cmd = new byte[8+_img.Data.length];
_cmd[0] = (byte) (29);
_cmd[1] = (byte) (118);
_cmd[2] = (byte) (48);
_cmd[3] = (byte) (0);
// The sizes are sent low byte first. A width of 384 gives 48 bytes, so xL = 48 and xH = 0; a
// height of 300 gives yL = 44 and yH = 1.
_cmd[4] = (byte) (_bytesperrow%256);
_cmd[5] = (byte) (_bytesperrow/256);
_cmd[6] = (byte) (_img.Height%256);
_cmd[7] = (byte) (_img.Height/256);
System.arraycopy(_img.Data,(int) (0),_cmd,(int) (8),_img.Data.length);
_writebytes(_cmd);
return "";
}

public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and dispatches nothing itself; every call returns SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
