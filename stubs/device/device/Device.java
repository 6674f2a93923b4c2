// Stand-in for the device: does the part of a phone that Robolectric leaves to the test. It starts
// the app's main activity, runs every activity, service and broadcast the app starts as Android
// would, answers permission questions, holds a paired Bluetooth printer and a GPS position, takes
// the user's actions as lines and prints the screen after each step.
package device;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class Device {
	/** Bytes the paired printer received (PrinterSocket writes here). */
	public static final ByteArrayOutputStream printer = new ByteArrayOutputStream();
	public static final String PRINTER_MAC = "00:11:22:33:44:55";
	public static final String PRINTER_NAME = "Impresora BT";
	public static servers.Servers standIns;

	public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	public final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final Application app = RuntimeEnvironment.getApplication();
	private int broadcastsSeen = 0;
	private int toastsSeen = 0;
	public boolean exited;

	/** Starts the servers (once per JVM), points http at them, pairs the printer, sets a position and starts main. */
	public static Device boot() throws Exception {
		freshProcess();
		startServers();
		Device d = new Device();
		d.pairPrinter();
		// Every boot places the device at this one fixed GPS fix with 5 m accuracy. A real phone's
		// position and accuracy would vary.
		d.gps(9.9281, -84.0907);
		anywheresoftware.b4a.Msgbox.userActs = d::actWhileBlocked;
		d.startActivity(new Intent(d.app, Class.forName("net.ixnedor.full.main")));
		d.settle();
		return d;
	}

	/** Starts the app again as a new process on the same device (its files stay). */
	public void restart() throws Exception {
		for (int k = stack.size() - 1; k >= 0; k--) if (!stack.get(k).get().isDestroyed()) stack.get(k).pause().stop().destroy();
		stack.clear();
		for (ServiceController<? extends Service> c : services.values()) c.destroy();
		services.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Activities and services started by the old run are thrown away without being launched.
		while (shadowOf(app).getNextStartedActivity() != null) { }
		while (shadowOf(app).getNextStartedService() != null) { }
		broadcastsSeen = shadowOf(app).getBroadcastIntents().size();
		freshProcess();
		startServers();
		anywheresoftware.b4a.Msgbox.userActs = this::actWhileBlocked;
		startActivity(new Intent(app, Class.forName("net.ixnedor.full.main")));
		settle();
	}

	/** What the user does while a blocking dialog waits: the next queued line (tests), else the next script line. */
	public final java.util.ArrayDeque<String> whenBlocked = new java.util.ArrayDeque<>();
	public java.util.function.Supplier<String> script;
	private boolean blocked;

	private boolean actWhileBlocked() {
		String line = whenBlocked.poll();
		if (line == null && script != null) line = script.get();
		if (line == null) return false;
		System.out.println(screen());
		System.out.println("> " + line);
		blocked = true;
		try { return act(line); } finally { blocked = false; }
	}

	/** Each boot is a new process with new servers: the static state of the app and its runtime as at the first boot. */
	private static Map<java.lang.reflect.Field, Object> initial;

	/**
	 * Unlike a new Android process, classes are not loaded again. Instead, static fields are set
	 * back to the values recorded at the first boot. Final collections and maps are cleared and
	 * refilled in place, while final static fields of other types keep whatever they hold now.
	 */
	static void freshProcess() throws Exception {
		printer.reset();
		if (initial == null) {
			initial = new HashMap<>();
			java.net.URL u = ClassLoader.getSystemResource("net/ixnedor/full/main.class");
			java.nio.file.Path root = java.nio.file.Paths.get(u.toURI()).getParent().getParent().getParent().getParent();
			List<java.nio.file.Path> files;
			try (java.util.stream.Stream<java.nio.file.Path> w = java.nio.file.Files.walk(root)) {
				files = w.filter(f -> f.toString().endsWith(".class")).collect(java.util.stream.Collectors.toList());
			}
			List<String> names = new ArrayList<>();
			for (java.nio.file.Path f : files) names.add(root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", ""));
			// the manifest's FileProvider keeps each authority's folders, which are new on each boot
			names.add("androidx.core.content.FileProvider");
			for (String name : names) {
				Class<?> c;
				try { c = Class.forName(name, true, Device.class.getClassLoader()); } catch (Throwable e) { continue; }
				for (java.lang.reflect.Field fd : c.getDeclaredFields()) {
					int m = fd.getModifiers();
					if (!java.lang.reflect.Modifier.isStatic(m) || fd.isSynthetic()) continue;
					fd.setAccessible(true);
					Object v = fd.get(null);
					if (!java.lang.reflect.Modifier.isFinal(m)) initial.put(fd, v);
					else if (v instanceof java.util.Collection) initial.put(fd, new ArrayList<>((java.util.Collection<?>) v));
					else if (v instanceof Map) initial.put(fd, new HashMap<>((Map<?, ?>) v));
				}
			}
			return;
		}
		for (Map.Entry<java.lang.reflect.Field, Object> e : initial.entrySet()) {
			java.lang.reflect.Field fd = e.getKey();
			if (!java.lang.reflect.Modifier.isFinal(fd.getModifiers())) { fd.set(null, e.getValue()); continue; }
			Object now = fd.get(null);
			if (now instanceof java.util.Collection) {
				@SuppressWarnings("unchecked") java.util.Collection<Object> c = (java.util.Collection<Object>) now;
				c.clear();
				c.addAll((java.util.Collection<?>) e.getValue());
			} else {
				@SuppressWarnings("unchecked") Map<Object, Object> mp = (Map<Object, Object>) now;
				mp.clear();
				mp.putAll((Map<?, ?>) e.getValue());
			}
		}
	}

	public static synchronized void startServers() throws Exception {
		if (standIns != null) standIns.stop();
		// the servers' TLS key, made by the build; the device trusts its certificate
		for (String store : new String[] {"keyStore", "trustStore"}) {
			System.setProperty("javax.net.ssl." + store, "target/servers.p12");
			System.setProperty("javax.net.ssl." + store + "Password", "standin");
		}
		standIns = servers.Servers.start(0, 0, java.nio.file.Paths.get("stubs/servers/servers-data.json"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(standIns.httpPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(standIns.tunnelPort()));
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(standIns.smtpPort()));
	}

	void pairPrinter() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		BluetoothDevice dev = adapter.getRemoteDevice(PRINTER_MAC);
		shadowOf(dev).setName(PRINTER_NAME);
		shadowOf(dev).setBondState(BluetoothDevice.BOND_BONDED);
		Set<BluetoothDevice> bonded = new HashSet<>();
		bonded.add(dev);
		shadowOf(adapter).setBondedDevices(bonded);
	}

	public void gps(double lat, double lon) {
		LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		l.setAccuracy(5);
		shadowOf(lm).simulateLocation(l);
	}

	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Intents for other apps (share, view, dial...): kept and shown, as the phone would open them elsewhere. */
	public final List<Intent> outside = new ArrayList<>();
	private int outsideShown = 0;

	private void startActivity(Intent intent) {
		// An intent for another package, or one with no component, is only recorded in outside and
		// never resolved. Permission-request intents are dropped. Android would resolve implicit
		// intents, including those meant for this app's own activities.
		if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
			if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) outside.add(intent);
			return;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// standard launch mode: always a new instance (the generated onCreate finishes an older one)
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
				if (top.get().isResumed()) top.pause(); // as Android: even a finishing one pauses before the next starts
			}
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			c.setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private void startService(Intent intent) {
		try {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> c = services.get(name);
			if (c == null) {
				@SuppressWarnings("unchecked")
				Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
				c = Robolectric.buildService(cls, intent);
				services.put(name, c);
				c.create();
			}
			// Every start passes flags 0 and start id 1, whereas Android gives each start of a
			// running service a new, increasing start id.
			c.withIntent(intent).startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** One round of what Android would do: run the looper, launch what was started, close what finished. */
	private boolean round() {
		boolean did = false;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		if (!looper.isIdle()) did = true;
		looper.idleFor(Duration.ofMillis(20));
		ShadowApplication sa = shadowOf(app);
		Intent i;
		// stops first: StopService then StartService in one go (principal's printerhandler) restarts the service
		while ((i = sa.getNextStoppedService()) != null) {
			did = true;
			ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
			if (c != null) c.destroy();
		}
		while ((i = sa.getNextStartedService()) != null) { did = true; startService(i); }
		List<Intent> bs = sa.getBroadcastIntents();
		while (broadcastsSeen < bs.size()) {
			Intent b = bs.get(broadcastsSeen++);
			ComponentName cn = b.getComponent();
			// A broadcast that names a component is delivered to a new receiver made with its
			// no-argument constructor. onReceive is called directly on the test thread, with the
			// application as context.
			if (cn == null) continue;
			try {
				Object r = Class.forName(cn.getClassName()).getDeclaredConstructor().newInstance();
				if (r instanceof BroadcastReceiver) { did = true; ((BroadcastReceiver) r).onReceive(app, b); }
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
		while ((i = sa.getNextStartedActivity()) != null) { did = true; startActivity(i); }
		for (int k = stack.size() - 1; k >= 0; k--) {
			ActivityController<? extends Activity> c = stack.get(k);
			if (c.get().isFinishing() || c.get().isDestroyed()) {
				did = true;
				stack.remove(k);
				if (!c.get().isDestroyed()) (c.get().isResumed() ? c.pause() : c).stop().destroy();
				if (k == stack.size() && k > 0) stack.get(k - 1).restart().resume();
			}
		}
		return did;
	}

	/** Runs until nothing happens for a while (background http replies included), at most maxMillis. */
	public void settle() { settle(15000); }

	public void settle(long maxMillis) {
		// Returns at once while a blocked dialog is running a user action, so the action's own
		// settle calls do nothing.
		if (blocked) return;
		long end = System.currentTimeMillis() + maxMillis;
		int quiet = 0;
		while (System.currentTimeMillis() < end && quiet < 25) {
			if (round()) quiet = 0;
			else {
				quiet++;
				try { Thread.sleep(10); } catch (InterruptedException e) { return; }
			}
		}
	}

	/** Lets time pass on the device's clock (timers, Sleep), then settles. */
	public void waitSeconds(double s) {
		long ms = (long) (s * 1000);
		// Device time advances in 100 ms steps rounded up. For example, 0.25 s gives 250 ms and
		// steps at 0, 100 and 200, so 300 ms pass.
		for (long t = 0; t < ms; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			round();
		}
		settle();
	}

	// ---------------------------------------------------------------- what the user does

	/** The newest dialog still showing over the current activity. */
	public Dialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Dialog d = shown.get(i);
			android.content.Context c = d.getContext();
			while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
			if (d.isShowing() && (!(c instanceof Activity) || c == current())) return d;
		}
		return null;
	}

	private List<View> roots() {
		List<View> r = new ArrayList<>();
		Dialog d = dialog();
		if (d != null && d.getWindow() != null) r.add(d.getWindow().getDecorView());
		Activity a = current();
		if (a != null) r.add(a.getWindow().getDecorView());
		return r;
	}

	private static String nameOf(View v) {
		CharSequence cd = v.getContentDescription();
		return cd == null ? "" : cd.toString();
	}

	private static void collect(View v, List<View> out) {
		if (v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
		}
	}

	/** The view with that designer name, else the one showing that text (line breaks as \n), else its first line. */
	public View find(String key) {
		String k = key.trim().replace("\\n", "\n");
		for (int pass = 0; pass < 3; pass++) {
			for (View root : roots()) {
				List<View> all = new ArrayList<>();
				collect(root, all);
				for (View v : all) {
					String s = pass == 0 ? nameOf(v) : v instanceof TextView ? ((TextView) v).getText().toString() : null;
					if (s != null && pass == 2) s = s.split("\n", 2)[0];
					if (s != null && s.trim().equalsIgnoreCase(k)) return v;
				}
			}
		}
		throw new IllegalArgumentException("no view or text '" + key + "' on screen\n" + screen());
	}

	public void type(String key, String text) {
		View v = find(key);
		((TextView) v).setText(text);
		settle();
	}

	/** The keyboard's action (Enter) key in the text field of that name. */
	public void enter(String key) {
		((TextView) find(key)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
		settle();
	}

	public void click(String key) {
		View v = find(key);
		while (v != null && !v.hasOnClickListeners() && !(v instanceof CompoundButton) && v.getParent() instanceof View) v = (View) v.getParent();
		if (v == null) throw new IllegalArgumentException("nothing clickable at '" + key + "'");
		v.performClick();
		settle();
	}

	public void longClick(String key) {
		View v = find(key);
		while (v != null && !v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
		v.performLongClick();
		settle();
	}

	/** The popup menu on screen, if any. */
	public android.widget.PopupMenu popup() {
		android.widget.PopupMenu p = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
		return p != null && shadowOf(p).isShowing() ? p : null;
	}

	/** Picks a row of the open popup menu, of the open dialog's list or of a list view on screen, by its text or its index. */
	public void pick(String key) {
		android.widget.PopupMenu pm = popup();
		if (pm != null) {
			for (int i = 0; i < pm.getMenu().size(); i++) {
				android.view.MenuItem it = pm.getMenu().getItem(i);
				if (String.valueOf(it.getTitle()).equalsIgnoreCase(key) || key.equals(String.valueOf(i))) {
					pm.dismiss();
					shadowOf(pm).getOnMenuItemClickListener().onMenuItemClick(it);
					settle();
					return;
				}
			}
		}
		Dialog d = dialog();
		if (d instanceof AlertDialog) {
			ShadowAlertDialog sd = shadowOf((AlertDialog) d);
			CharSequence[] items = ((AlertDialog) d).getListView() == null ? null : sd.getItems();
			if (items != null) {
				for (int i = 0; i < items.length; i++) {
					if (items[i].toString().equalsIgnoreCase(key) || key.equals(String.valueOf(i))) {
						sd.clickOnItem(i);
						settle();
						return;
					}
				}
			}
		}
		for (int pass = 0; pass < 2; pass++) for (View root : roots()) {
			List<View> all = new ArrayList<>();
			collect(root, all);
			for (View v : all) {
				if (!(v instanceof AdapterView)) continue;
				AdapterView<?> lv = (AdapterView<?>) v;
				for (int i = 0; i < lv.getCount(); i++) {
					String row = rowText(lv, i).toLowerCase();
					if (key.equals(String.valueOf(i)) || (pass == 0 ? row.equals(key.toLowerCase()) : row.contains(key.toLowerCase()))) {
						if (lv instanceof Spinner) ((Spinner) lv).setSelection(i);
						else lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getItemIdAtPosition(i));
						settle();
						return;
					}
				}
			}
		}
		click(key);
	}

	/** Presses the open dialog's button with that text. */
	public void answer(String text) {
		Dialog d = dialog();
		if (d == null) throw new IllegalStateException("no dialog open\n" + screen());
		if (d instanceof AlertDialog) {
			for (int w : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
				Button b = ((AlertDialog) d).getButton(w);
				if (b != null && b.getVisibility() == View.VISIBLE && b.getText().toString().equalsIgnoreCase(text)) {
					b.performClick();
					settle();
					return;
				}
			}
		}
		click(text);
	}

	/** Answers the last permission question. */
	public void permission(boolean grant) {
		Activity a = current();
		ShadowActivity.PermissionsRequest r = asked();
		if (r == null) throw new IllegalStateException("no permission asked");
		int[] res = new int[r.requestedPermissions.length];
		for (int i = 0; i < res.length; i++) res[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		if (grant) shadowOf(app).grantPermissions(r.requestedPermissions);
		else shadowOf(app).denyPermissions(r.requestedPermissions);
		answered = r;
		// Clears Activity's private flag by reflection and calls onRequestPermissionsResult
		// directly. Every requested permission gets the same answer, whereas on Android the user
		// can answer each one separately.
		org.robolectric.util.ReflectionHelpers.setField(a, "mHasCurrentPermissionsRequest", false);
		a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, res);
		settle();
	}

	private ShadowActivity.PermissionsRequest answered;

	/** The permission question waiting for an answer, if any. */
	public ShadowActivity.PermissionsRequest asked() {
		Activity a = current();
		ShadowActivity.PermissionsRequest r = a == null ? null : shadowOf(a).getLastRequestedPermission();
		return r == answered ? null : r;
	}

	/** The Back key: an open dialog takes it (a cancelable one closes), else the activity. */
	public void back() {
		Dialog d = dialog();
		if (d != null) {
			d.onBackPressed();
			settle();
			return;
		}
		Activity a = current();
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	public String printed() {
		return new String(printer.toByteArray(), StandardCharsets.ISO_8859_1);
	}

	// ---------------------------------------------------------------- what the screen shows

	private static String rowText(AdapterView<?> lv, int i) {
		View row = lv.getAdapter().getView(i, null, lv);
		List<View> all = new ArrayList<>();
		collect(row, all);
		StringBuilder sb = new StringBuilder();
		for (View v : all) if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
		return sb.toString();
	}

	private static void describe(View v, String indent, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		String name = nameOf(v);
		String kind = v.getClass().getSimpleName();
		if (v instanceof AdapterView && !(v instanceof Spinner)) {
			AdapterView<?> lv = (AdapterView<?>) v;
			sb.append(indent).append(name).append(" (").append(kind).append(", ").append(lv.getCount()).append(" rows)\n");
			for (int i = 0; i < lv.getCount(); i++) sb.append(indent).append("  [").append(i).append("] ").append(rowText(lv, i)).append('\n');
			return;
		}
		if (v instanceof Spinner) {
			Object sel = ((Spinner) v).getSelectedItem();
			sb.append(indent).append(name).append(" (Spinner): ").append(sel).append('\n');
			return;
		}
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString();
			String extra = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? " [x]" : " [ ]") : "";
			if (!name.isEmpty() || t.length() > 0)
				sb.append(indent).append(name.isEmpty() ? "-" : name).append(" (").append(kind).append(")").append(extra).append(": \"").append(t.replace("\n", "\\n")).append("\"\n");
			return;
		}
		if (v instanceof ViewGroup) {
			String in = indent;
			if (!name.isEmpty()) { sb.append(indent).append(name).append(" (").append(kind).append(")\n"); in = indent + "  "; }
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) describe(g.getChildAt(i), in, sb);
			return;
		}
		if (!name.isEmpty() || v instanceof ImageView) sb.append(indent).append(name.isEmpty() ? "-" : name).append(" (").append(kind).append(")\n");
	}

	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity a = current();
		sb.append("== screen: ").append(a == null ? "(none)" : a.getClass().getSimpleName()).append('\n');
		if (a != null) describe(a.getWindow().getDecorView(), "  ", sb);
		Dialog d = dialog();
		if (d != null) {
			sb.append("== dialog");
			if (d instanceof AlertDialog) {
				ShadowAlertDialog sd = shadowOf((AlertDialog) d);
				sb.append(": ").append(sd.getTitle()).append('\n');
				if (sd.getMessage() != null) sb.append("  message: ").append(sd.getMessage()).append('\n');
				CharSequence[] items = ((AlertDialog) d).getListView() == null ? null : sd.getItems();
				if (items != null) for (int i = 0; i < items.length; i++) sb.append("  [").append(i).append("] ").append(items[i]).append('\n');
				if (sd.getView() != null) describe(sd.getView(), "  ", sb);
				for (int w : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
					Button b = ((AlertDialog) d).getButton(w);
					if (b != null && b.getVisibility() == View.VISIBLE && b.getText().length() > 0) sb.append("  button: ").append(b.getText()).append('\n');
				}
			} else {
				sb.append('\n');
				describe(d.getWindow().getDecorView(), "  ", sb);
			}
		}
		android.widget.PopupMenu pm = popup();
		if (pm != null) {
			sb.append("== popup menu\n");
			for (int i = 0; i < pm.getMenu().size(); i++) sb.append("  [").append(i).append("] ").append(pm.getMenu().getItem(i).getTitle()).append('\n');
		}
		ShadowActivity.PermissionsRequest r = asked();
		if (r != null) sb.append("== permission asked: ").append(String.join(", ", r.requestedPermissions)).append('\n');
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			sb.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (; outsideShown < outside.size(); outsideShown++) {
			Intent o = outside.get(outsideShown);
			sb.append("== sent to another app: ").append(o.getAction()).append(o.getData() == null ? "" : " " + o.getData()).append(o.getPackage() == null ? "" : " (" + o.getPackage() + ")").append('\n');
			if (o.getExtras() != null) for (String k : o.getExtras().keySet()) sb.append("   ").append(k).append(" = ").append(o.getExtras().get(k)).append('\n');
		}
		if (printer.size() > 0) sb.append("== printer holds ").append(printer.size()).append(" bytes\n");
		return sb.toString();
	}

	/** What the server stand-ins received: the http requests, the e-invoice documents and their states, the mails. */
	public static String servers() {
		StringBuilder sb = new StringBuilder("== servers:\n");
		for (String r : standIns.requests()) sb.append("  ").append(r).append('\n');
		for (servers.EInvoiceService.Document x : standIns.documents().values())
			sb.append("  document ").append(x.id).append(" clave ").append(x.field("clave")).append(": ").append(x.state()).append('\n');
		for (servers.Servers.Batch b : standIns.batches().values()) sb.append("  batch ").append(b.motive).append(": ").append(b.statements.size()).append(" statements\n");
		for (servers.SmtpSink.Mail m : standIns.mails())
			sb.append("  mail to ").append(m.recipients).append(": ").append(m.header("Subject")).append('\n');
		return sb.toString();
	}

	/** Runs one action line; returns false for an unknown action. */
	public boolean act(String line) {
		String l = line.trim();
		if (l.isEmpty() || l.startsWith("#")) return true;
		String[] p = l.split("\\s+", 2);
		String arg = p.length > 1 ? p[1] : "";
		switch (p[0].toLowerCase()) {
			case "type": {
				String[] q = arg.split("\\s+", 2);
				type(q[0], q.length > 1 ? q[1] : "");
				return true;
			}
			case "click": click(arg); return true;
			case "enter": enter(arg); return true;
			case "longclick": longClick(arg); return true;
			case "pick": pick(arg); return true;
			case "answer": answer(arg); return true;
			case "allow": permission(true); return true;
			case "deny": permission(false); return true;
			case "back": back(); return true;
			case "wait": waitSeconds(Double.parseDouble(arg)); return true;
			case "gps": { String[] q = arg.split("\\s+"); gps(Double.parseDouble(q[0]), Double.parseDouble(q[1])); settle(); return true; }
			case "printer": System.out.println("== printer:\n" + printed()); return true;
			case "show": return true;
			case "servers": System.out.println(servers()); return true;
			default: return false;
		}
	}
}
