// Stand-in for the B4A RandomAccessFile library: a file read and written at positions, on
// java.io.RandomAccessFile, with encrypted objects in a format of its own (see WriteEncryptedObject).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class RandomAccessFile {
	public long CurrentPosition;
	private java.io.RandomAccessFile file;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		file = new java.io.RandomAccessFile(new java.io.File(dir, fileName), readOnly ? "r" : "rw");
		CurrentPosition = 0;
	}

	public void Flush() throws IOException {
		file.getFD().sync();
	}

	public void Close() throws IOException {
		file.close();
	}

	/**
	 * Writes obj (String, Number, Boolean, byte[], Map or List of these, nested) at position, encrypted
	 * with password, and moves CurrentPosition past it. Layout: int n (big endian), then n bytes:
	 * salt (16) | iv (12) | AES-256-GCM ciphertext of the serialized tree; the key is
	 * PBKDF2WithHmacSHA256(password, salt, 20000 iterations, 256 bits).
	 */
	public void WriteEncryptedObject(Object obj, String password, long position) throws Exception {
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(plain);
		write(out, obj);
		out.flush();
		byte[] salt = new byte[16], iv = new byte[12];
		SecureRandom r = new SecureRandom();
		r.nextBytes(salt);
		r.nextBytes(iv);
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.ENCRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
		byte[] enc = c.doFinal(plain.toByteArray());
		file.seek(position);
		file.writeInt(salt.length + iv.length + enc.length);
		file.write(salt);
		file.write(iv);
		file.write(enc);
		CurrentPosition = file.getFilePointer();
	}

	/** Reads an object written by WriteEncryptedObject; a wrong password throws. */
	public Object ReadEncryptedObject(String password, long position) throws Exception {
		file.seek(position);
		int n = file.readInt();
		byte[] salt = new byte[16], iv = new byte[12], enc = new byte[n - 28];
		file.readFully(salt);
		file.readFully(iv);
		file.readFully(enc);
		CurrentPosition = file.getFilePointer();
		Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
		c.init(Cipher.DECRYPT_MODE, key(password, salt), new GCMParameterSpec(128, iv));
		return read(new DataInputStream(new ByteArrayInputStream(c.doFinal(enc))));
	}

	private static SecretKeySpec key(String password, byte[] salt) throws Exception {
		PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
		return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
	}

	/**
	 * Takes only null, strings, chars, booleans, numbers, byte[] and nested Map and List; any
	 * other value, such as an array of another type or a custom type, throws an IOException, while
	 * the B4A library's object serialization also takes other arrays and custom types.
	 */
	private static void write(DataOutputStream out, Object o) throws IOException {
		if (o instanceof Map) o = ((Map) o).getObject();
		if (o instanceof List) o = ((List) o).getObject();
		if (o == null) out.writeByte('N');
		else if (o instanceof String || o instanceof Character) bytes(out, 'S', o.toString().getBytes(StandardCharsets.UTF_8));
		else if (o instanceof Boolean) { out.writeByte('Z'); out.writeBoolean((Boolean) o); }
		else if (o instanceof Integer || o instanceof Short || o instanceof Byte) { out.writeByte('I'); out.writeInt(((Number) o).intValue()); }
		else if (o instanceof Long) { out.writeByte('J'); out.writeLong((Long) o); }
		else if (o instanceof Float) { out.writeByte('F'); out.writeFloat((Float) o); }
		else if (o instanceof Number) { out.writeByte('D'); out.writeDouble(((Number) o).doubleValue()); }
		else if (o instanceof byte[]) bytes(out, 'B', (byte[]) o);
		else if (o instanceof java.util.Map) {
			java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
			out.writeByte('M');
			out.writeInt(m.size());
			for (java.util.Map.Entry<?, ?> e : m.entrySet()) { write(out, e.getKey()); write(out, e.getValue()); }
		} else if (o instanceof java.util.List) {
			java.util.List<?> l = (java.util.List<?>) o;
			out.writeByte('L');
			out.writeInt(l.size());
			for (Object x : l) write(out, x);
		} else throw new IOException("Cannot write objects of type " + o.getClass().getName());
	}

	private static void bytes(DataOutputStream out, char tag, byte[] b) throws IOException {
		out.writeByte(tag);
		out.writeInt(b.length);
		out.write(b);
	}

	private static Object read(DataInputStream in) throws IOException {
		int tag = in.readByte();
		switch (tag) {
			case 'N': return null;
			case 'S': return new String(readBytes(in), StandardCharsets.UTF_8);
			case 'Z': return in.readBoolean();
			case 'I': return in.readInt();
			case 'J': return in.readLong();
			case 'F': return in.readFloat();
			case 'D': return in.readDouble();
			case 'B': return readBytes(in);
			case 'M': {
				Map m = new Map();
				m.Initialize();
				for (int i = in.readInt(); i > 0; i--) m.Put(read(in), read(in));
				return m;
			}
			case 'L': {
				List l = new List();
				l.Initialize();
				for (int i = in.readInt(); i > 0; i--) l.Add(read(in));
				return l;
			}
			default: throw new IOException("Unknown object tag " + tag);
		}
	}

	private static byte[] readBytes(DataInputStream in) throws IOException {
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return b;
	}
}
