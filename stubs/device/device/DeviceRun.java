// Stand-in for the device: the start command's entry. Runs the app under Robolectric and plays the
// user's action lines (from the file named by -Ddevice.actions, else from standard input), printing
// the screen after each one.
package device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class DeviceRun {
	public static void main(String[] args) {
		if (args.length > 0) System.setProperty("device.actions", args[0]);
		Result r = JUnitCore.runClasses(DeviceRun.class);
		r.getFailures().forEach(f -> System.out.println("== device stopped: " + f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device d = Device.boot();
		System.out.println(d.screen());
		String file = System.getProperty("device.actions", "");
		try (BufferedReader in = new BufferedReader(file.isEmpty() ? new InputStreamReader(System.in) : new FileReader(file))) {
			d.script = () -> {
				try {
					String l;
					while ((l = in.readLine()) != null && (l.trim().isEmpty() || l.trim().startsWith("#"))) { }
					return l;
				} catch (java.io.IOException e) {
					return null;
				}
			};
			String line;
			while ((line = in.readLine()) != null) {
				if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
				System.out.println("> " + line);
				if (!d.act(line)) System.out.println("?? unknown action (type NAME TEXT, enter NAME, click X, longclick X, pick ROW, answer BUTTON, allow, deny, back, wait SECONDS, gps LAT LON, printer, servers, show)");
				System.out.println(d.screen());
			}
		}
		if (Device.standIns != null) Device.standIns.stop();
	}
}
