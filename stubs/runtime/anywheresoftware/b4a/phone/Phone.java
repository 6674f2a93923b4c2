// Stand-in for the B4A Phone library: Phone (Shell) and PhoneWakeState (a PowerManager wake lock).
package anywheresoftware.b4a.phone;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import android.content.Context;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
	/** Runs command (args null: split at spaces) and waits for it; its output goes to stdOut / stdErr when given. */
	public int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws Exception {
		ArrayList<String> cmd = new ArrayList<String>();
		if (args == null) cmd.addAll(Arrays.asList(command.trim().split("\\s+")));
		else { cmd.add(command); cmd.addAll(Arrays.asList(args)); }
		Process p = new ProcessBuilder(cmd).start();
		String out = read(p.getInputStream()), err = read(p.getErrorStream());
		int rc = p.waitFor();
		if (stdOut != null) stdOut.append(out);
		if (stdErr != null) stdErr.append(err);
		return rc;
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) b.write(buf, 0, n);
		return b.toString();
	}

	public static class PhoneWakeState {
		private static PowerManager.WakeLock lock;

		/** Keeps the device awake (brightScreen: with the screen on) until released. */
		@SuppressWarnings("deprecation")
		public static void KeepAlive(BA ba, boolean brightScreen) {
			if (lock != null && lock.isHeld()) lock.release();
			PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
			lock = pm.newWakeLock(brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK, "b4a:keepalive");
			lock.acquire();
		}
	}
}
