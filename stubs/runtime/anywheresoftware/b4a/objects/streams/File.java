// Stand-in for the B4A runtime: File, the file keywords and their stream wrappers, on java.io. The
// folders are real folders of the app's context; DirAssets reads the app's assets (AssetManager).
package anywheresoftware.b4a.objects.streams;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The name that stands for the app's assets. */
	private static final String ASSETS = "AssetsDir";

	private static Context context() {
		return BA.applicationContext;
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirInternal() {
		return context().getFilesDir().getAbsolutePath();
	}

	public static String getDirInternalCache() {
		return context().getCacheDir().getAbsolutePath();
	}

	private static InputStream open(String dir, String name) throws java.io.IOException {
		if (ASSETS.equals(dir)) return context().getAssets().open(name);
		return new FileInputStream(new java.io.File(dir, name));
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try (InputStream in = open(dir, name)) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		}
		return new java.io.File(dir, name).exists();
	}

	public static boolean Delete(String dir, String name) {
		return new java.io.File(dir, name).delete();
	}

	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}

	public static void Copy(String dir1, String name1, String dir2, String name2) throws java.io.IOException {
		try (InputStream in = open(dir1, name1); OutputStream out = new FileOutputStream(new java.io.File(dir2, name2))) {
			copy(in, out);
		}
	}

	static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
	}

	private static byte[] readAll(String dir, String name) throws java.io.IOException {
		try (InputStream in = open(dir, name)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			copy(in, out);
			return out.toByteArray();
		}
	}

	public static String ReadString(String dir, String name) throws java.io.IOException {
		return new String(readAll(dir, name), StandardCharsets.UTF_8);
	}

	public static void WriteString(String dir, String name, String text) throws java.io.IOException {
		try (OutputStream out = new FileOutputStream(new java.io.File(dir, name))) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** A map file: one key=value line per entry, escaped as java.util.Properties reads it. */
	public static void WriteMap(String dir, String name, Map map) throws java.io.IOException {
		StringBuilder sb = new StringBuilder();
		for (java.util.Map.Entry<?, ?> e : ((java.util.Map<?, ?>) map.getObject()).entrySet())
			sb.append(escape(String.valueOf(e.getKey()), true)).append('=').append(escape(String.valueOf(e.getValue()), false)).append('\n');
		WriteString(dir, name, sb.toString());
	}

	private static String escape(String s, boolean key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' || c == '=' || c == ':' || c == '#' || c == '!' || (c == ' ' && (key || i == 0))) sb.append('\\').append(c);
			else if (c == '\n') sb.append("\\n");
			else if (c == '\r') sb.append("\\r");
			else if (c == '\t') sb.append("\\t");
			else if (c < 0x20 || c > 0x7e) sb.append(String.format("\\u%04x", (int) c));
			else sb.append(c);
		}
		return sb.toString();
	}

	/** Reads a map file written by WriteMap, keeping its order; keys and values come back as strings. */
	public static Map ReadMap(String dir, String name) throws java.io.IOException {
		// Properties.load hands each parsed pair to the overridden put, which puts it straight
		// into m, so entries come back in the order of the file; the B4A library's ReadMap states
		// that the order it returns may differ from the file's order.
		final Map m = new Map();
		m.Initialize();
		new Properties() {
			@Override
			public synchronized Object put(Object k, Object v) {
				m.Put(k, v);
				return null;
			}
		}.load(new StringReader(ReadString(dir, name)));
		return m;
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws java.io.IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.in = open(dir, name);
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws java.io.IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.out = new FileOutputStream(new java.io.File(dir, name), append);
		return w;
	}

	public static class InputStreamWrapper {
		InputStream in;

		public InputStream getObject() {
			return in;
		}
	}

	public static class OutputStreamWrapper {
		OutputStream out;

		public OutputStream getObject() {
			return out;
		}

		/** An output stream that collects what is written in memory (ToBytesArray). */
		public void InitializeToBytesArray(int startSize) {
			out = new ByteArrayOutputStream(Math.max(startSize, 32));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) out).toByteArray();
		}

		public void Close() throws java.io.IOException {
			out.close();
		}
	}

	public static class TextWriterWrapper {
		private Writer w;

		public void Initialize2(OutputStream out, String charset) throws java.io.IOException {
			w = new OutputStreamWriter(out, charset);
		}

		public void WriteLine(String text) throws java.io.IOException {
			w.write(text);
			w.write('\n');
		}

		public void Flush() throws java.io.IOException {
			w.flush();
		}
	}
}
