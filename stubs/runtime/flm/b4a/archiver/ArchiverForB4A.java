// Stand-in for the B4A Archiver library: zip and gzip on java.util.zip (done before the call returns).
package flm.b4a.archiver;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import anywheresoftware.b4a.BA;

public class ArchiverForB4A {
	/** Writes dir/fileName compressed to targetDir/fileName.gz. */
	public void Gzip(BA ba, String dir, String fileName, String targetDir) throws IOException {
		try (InputStream in = new FileInputStream(new java.io.File(dir, fileName));
				OutputStream out = new GZIPOutputStream(new FileOutputStream(new java.io.File(targetDir, fileName + ".gz")))) {
			copy(in, out);
		}
	}

	/** Extracts every entry of dir/zipFile under targetDir. */
	public void UnZip(BA ba, String dir, String zipFile, String targetDir, String eventName) throws IOException {
		// eventName is ignored and no event is raised, unlike the library, which raises
		// <event>_UnZipDone when the extraction ends.
		try (ZipInputStream zin = new ZipInputStream(new FileInputStream(new java.io.File(dir, zipFile)))) {
			for (ZipEntry e; (e = zin.getNextEntry()) != null;) {
				java.io.File f = new java.io.File(targetDir, e.getName());
				if (e.isDirectory()) { f.mkdirs(); continue; }
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					copy(zin, out);
				}
			}
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
	}
}
