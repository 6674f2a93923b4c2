// Stand-in for the B4A runtime: EditTextWrapper, a wrapper of android.widget.EditText with its
// TextChanged(Old, New), EnterPressed and FocusChanged(HasFocus) events.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import anywheresoftware.b4a.BA;

public class EditTextWrapper extends ViewWrapper.TextViewWrapper<EditText> {
    @Override protected EditText createView(Context context) { return new EditText(context); }

    @Override public void innerInitialize(final BA ba, final String eventName) {
        super.innerInitialize(ba, eventName);
        final EditText e = getObject();
        if (eventName.length() == 0) return;
        if (ba.subExists(eventName + "_textchanged")) e.addTextChangedListener(new TextWatcher() {
            String old = "";
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { old = s.toString(); }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { ba.raiseEvent(e, eventName + "_textchanged", old, s.toString()); }
        });
        if (ba.subExists(eventName + "_enterpressed")) e.setOnEditorActionListener((v, actionId, event) -> {
            ba.raiseEvent(e, eventName + "_enterpressed");
            return false;
        });
        if (ba.subExists(eventName + "_focuschanged")) e.setOnFocusChangeListener((v, hasFocus) -> ba.raiseEvent(e, eventName + "_focuschanged", hasFocus));
    }

    public void setHint(String hint) { getObject().setHint(hint); }
    public void setHintColor(int color) { getObject().setHintTextColor(color); }
    public void SetSelection(int start, int length) { getObject().setSelection(start, start + length); }

    /** The keyboard's action button shows Done (and EnterPressed is raised by it). */
    public void setForceDoneButton(boolean value) { getObject().setImeOptions(value ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_NULL); }
}
