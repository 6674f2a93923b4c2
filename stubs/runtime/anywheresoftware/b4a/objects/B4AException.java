// Stand-in for the B4A runtime: B4AException, the error handed to Application_Error.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
    public B4AException() { }
    public B4AException(Exception e) { setObject(e); }

    /** The exception's message (its class and text when it carries no message). */
    public String getMessage() {
        String m = getObject().getMessage();
        return m != null ? m : getObject().toString();
    }
}
