// Stand-in for the device's paired Bluetooth printer: what the app writes to a Bluetooth socket
// lands in Device.printer. Installed as a Robolectric shadow by src/test/resources/robolectric.properties.
package device;

import android.bluetooth.BluetoothSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.OutputStream;

@Implements(BluetoothSocket.class)
public class PrinterSocket extends ShadowBluetoothSocket {
	@Override
	@Implementation
	protected OutputStream getOutputStream() {
		// A real socket's stream goes to the one remote device it connected to; here every socket,
		// to whatever address and whether or not connect was called, writes into the same
		// Device.printer buffer.
		return Device.printer;
	}

	/** The printer stays on: Robolectric hands out one socket per device, so closing it would end printing. */
	@Override
	@Implementation
	protected void close() {
	}
}
