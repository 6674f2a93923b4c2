// Stand-in for the B4A StringUtils library: Base64 and URL encoding on java.util / java.net.
package anywheresoftware.b4a.objects;

import java.net.URLEncoder;
import java.util.Base64;

public class StringUtils {
	public String EncodeBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public byte[] DecodeBase64(String data) {
		return Base64.getMimeDecoder().decode(data);
	}

	public String EncodeUrl(String text, String charset) throws Exception {
		return URLEncoder.encode(text, charset);
	}
}
