// Build tool of the stand-ins: writes the demo auth file (asset auth2full) from its plain JSON as an
// encrypted object, in the RandomAccessFile stand-in's format, with the password of varglobals._love.
package device;

import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MakeAuth {
	public static void main(String[] args) throws Exception {
		String json = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
		String globals = new String(Files.readAllBytes(Paths.get("src/main/java/net/ixnedor/full/varglobals.java")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("_love = \"(.+)\";").matcher(globals);
		if (!m.find()) throw new IllegalStateException("varglobals._love not found");
		File out = new File(args[1]);
		out.delete();
		RandomAccessFile r = new RandomAccessFile();
		r.Initialize(out.getParent(), out.getName(), false);
		r.WriteEncryptedObject(json, m.group(1), 0);
		r.Close();
	}
}
