package net.ixnedor.full;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Sends one electronic document to _servervalidate and reports the outcome to _target through the
 * event named _eventname plus "_DocumentoValidado".
 */
public class documentoelectronico extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public anywheresoftware.b4a.keywords.Common __c = null;
public Object _target = null;
public String _clientsecret = "";
public String _eventname = "";
public String _servervalidate = "";
public httpjob _job = null;
public String _nvalidando = "";
public static class ResumableSub_Validar_DGT extends BA.ResumableSub {
public ResumableSub_Validar_DGT(net.ixnedor.full.documentoelectronico parent,String _documento_electronico) {
this.parent = parent;
this._documento_electronico = _documento_electronico;
}
net.ixnedor.full.documentoelectronico parent;
String _documento_electronico;
anywheresoftware.b4a.objects.collections.Map _map_body = null;
String _payload = "";
anywheresoftware.b4a.objects.StringUtils _str = null;
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _json = null;
httpjob _j = null;
boolean _s = false;
String _d = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Build the JSON body, encode it as Base64 and post it to the validation server
this.state = 1;
_map_body = new anywheresoftware.b4a.objects.collections.Map();
// Kept on the instance so the failure branch can still report which document was sent. A call made
// before JobDone replaces it.
parent._nvalidando = _documento_electronico;
_map_body.Initialize();
_map_body.Put((Object)("documento_electronico"),(Object)(_documento_electronico));
_map_body.Put((Object)("user"),(Object)(parent._clientsecret));
_payload = "";
_str = new anywheresoftware.b4a.objects.StringUtils();
_json = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_json.Initialize(_map_body);
// The Base64 text is URL-encoded below because it may contain +, / and =, which a form body would
// misread.
_payload = _str.EncodeBase64(_json.ToString().getBytes("UTF8"));
// The same job object is reinitialized on every call.
parent._job._initialize(ba,"Validate2",parent);
parent._job._poststring(parent._servervalidate,"payload="+_str.EncodeUrl(_payload,"UTF8"));
// Suspend until the job raises JobDone
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, parent._job);
this.state = 7;
return;
case 7:
// Resumed with the finished job
this.state = 1;
_j = (httpjob) result[0];
;
_s = _j._success;
if (true) break;

case 1:
this.state = 6;
if (_s) { 
this.state = 3;
;} else {
this.state = 5;
}if (true) break;

case 3:
// Success: report the server response
this.state = 4;
// The body is read before the job is released below.
_d = _j._getstring();
if (true) break;

case 4:
this.state = 6;
;
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._target,parent._eventname+"_DocumentoValidado",(Object)(_s),(Object)(_d));
_j._release();
parent._job._release();
 if (true) break;

case 5:
// Failure: report the document that was being validated
this.state = 6;
// On failure the second argument is the document string rather than a server reply.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,parent._target,parent._eventname+"_DocumentoValidado",(Object)(_s),(Object)(parent._nvalidando));
parent._job._release();
_j._release();
 if (true) break;

case 6:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
