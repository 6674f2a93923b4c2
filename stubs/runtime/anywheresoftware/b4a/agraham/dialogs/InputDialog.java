// Stand-in for the B4A Dialogs library: InputDialog (a text) and NumberDialog (a number), modal Android
// AlertDialogs whose Show returns the DialogResponse of the button pressed.
package anywheresoftware.b4a.agraham.dialogs;


import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import anywheresoftware.b4a.BA;

public class InputDialog {
	private String input = "";

	public void setInput(String text) {
		input = text;
	}

	public String getInput() {
		return input;
	}

	public int Show(String message, String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
		EditText edit = new EditText(context(ba));
		edit.setText(input);
		edit.setContentDescription("input");
		int r = show(ba, title, message, edit, positive, cancel, negative, icon);
		input = edit.getText().toString();
		return r;
	}

	static Context context(BA ba) {
		return ba.currentActivity() != null ? ba.currentActivity() : ba.context;
	}

	/**
	 * Shows the dialog and runs the main looper's due messages (where the user's answer arrives) until a
	 * button is pressed or the dialog is dismissed (DialogResponse.CANCEL); with nothing left to run and
	 * no answer, the dialog is closed as cancelled.
	 */
	static int show(BA ba, String title, String message, EditText edit, String positive, String cancel, String negative, Bitmap icon) {
		final int[] result = {DialogInterface.BUTTON_NEUTRAL};
		final boolean[] done = {false};
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(context(ba)).setTitle(title).setView(edit);
		if (message != null && message.length() > 0) b.setMessage(message);
		if (icon != null) b.setIcon(new BitmapDrawable(context(ba).getResources(), icon));
		if (positive.length() > 0) b.setPositiveButton(positive, click);
		if (cancel.length() > 0) b.setNeutralButton(cancel, click);
		if (negative.length() > 0) b.setNegativeButton(negative, click);
		AlertDialog dialog = b.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				done[0] = true;
			}
		});
		dialog.show();
		anywheresoftware.b4a.Msgbox.modalLoop(() -> done[0]);
		if (!done[0]) dialog.dismiss();
		return result[0];
	}

	public static class NumberDialog {
		private int digits = 5, decimal, number;

		public void setDigits(int digits) {
			this.digits = digits;
		}

		public void setDecimal(int decimal) {
			this.decimal = decimal;
		}

		public void setNumber(int number) {
			this.number = number;
		}

		public int getNumber() {
			return number;
		}

		/** The number is typed in (at most digits digits); an entry that is not a number leaves it unchanged. */
		public int Show(String title, String positive, String cancel, String negative, BA ba, Bitmap icon) {
			// The number is typed into a plain EditText in this stub, whereas the Dialogs
			// library's NumberDialog has the user pick each digit on its own scrolling wheel.
			EditText edit = new EditText(context(ba));
			edit.setInputType(InputType.TYPE_CLASS_NUMBER | (decimal > 0 ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
			edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(digits + (decimal > 0 ? decimal + 1 : 0))});
			edit.setText(String.valueOf(number));
			edit.setContentDescription("number");
			int r = show(ba, title, "", edit, positive, cancel, negative, icon);
			if (r == DialogInterface.BUTTON_POSITIVE) {
				try {
					number = (int) Double.parseDouble(edit.getText().toString());
				} catch (NumberFormatException e) {
					// not a number: the number stays as it was
				}
			}
			return r;
		}
	}
}
