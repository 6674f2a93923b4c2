// Stand-in for the B4A Net library: SMTPWrapper, sends a mail with attachments through jakarta.mail
// and raises <event>_messagesent(success) on the caller's BA (main looper).
package anywheresoftware.b4a.net;

import java.util.ArrayList;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

public class SMTPWrapper {
	public static final String AUTH_LOGIN = "LOGIN";
	/** The From address (default: the user name). */
	public String Sender;
	private String server, user, password, eventName, subject = "", body = "", authMethod;
	private int port;
	private boolean startTls, ssl, html;
	private List to;
	private final ArrayList<java.io.File> attachments = new ArrayList<java.io.File>();

	public void Initialize(String server, int port, String user, String password, String eventName) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.password = password;
		this.eventName = eventName.toLowerCase();
		Sender = user;
		to = new List();
		to.Initialize();
	}

	public List getTo() {
		return to;
	}

	public void setSubject(String s) {
		subject = s;
	}

	public void setBody(String s) {
		body = s;
	}

	public void setHtmlBody(boolean b) {
		html = b;
	}

	public void setStartTLSMode(boolean b) {
		startTls = b;
	}

	public void setUseSSL(boolean b) {
		ssl = b;
	}

	public void setAuthMethod(String m) {
		authMethod = m;
	}

	public void AddAttachment(String dir, String fileName) {
		attachments.add(new java.io.File(dir, fileName));
	}

	/** Sends on a background thread; returns the object that raises <event>_messagesent(success). */
	public Object Send(final BA ba) {
		final Object sender = new Object();
		new Thread(new Runnable() {
			public void run() {
				Exception error = null;
				try {
					send();
				} catch (Exception e) {
					error = e;
				}
				if (error != null) ba.setLastException(error);
				ba.raiseEventFromDifferentThread(sender, null, 0, eventName + "_messagesent", false, new Object[] {error == null});
			}
		}).start();
		// Unlike the B4A Net library, where Send clears the message fields so the same object can
		// build a new message, this stub keeps the To list, subject, body, HTML flag and
		// attachments. A second Send therefore sends them again unless the caller resets them.
		return sender;
	}

	private void send() throws Exception {
		Properties p = new Properties();
		// as http.proxyHost does for http, the JVM settings mail.smtp.host / mail.smtp.port (when set) send
		// the connection to that host (the loopback mail stand-in) instead of the server named
		p.put("mail.smtp.host", System.getProperty("mail.smtp.host", server));
		p.put("mail.smtp.port", System.getProperty("mail.smtp.port", String.valueOf(port)));
		p.put("mail.smtp.auth", String.valueOf(user != null && user.length() > 0));
		p.put("mail.smtp.starttls.enable", String.valueOf(startTls));
		p.put("mail.smtp.ssl.enable", String.valueOf(ssl));
		if (authMethod != null) p.put("mail.smtp.auth.mechanisms", authMethod);
		MimeMessage m = new MimeMessage(Session.getInstance(p));
		m.setFrom(new InternetAddress(Sender));
		for (Object a : (java.util.List<?>) to.getObject()) m.addRecipient(Message.RecipientType.TO, new InternetAddress(String.valueOf(a)));
		m.setSubject(subject, "UTF-8");
		MimeMultipart mp = new MimeMultipart();
		// the body goes out as quoted-printable text as given: the callers escape '=' as "=3D" themselves
		jakarta.mail.internet.InternetHeaders h = new jakarta.mail.internet.InternetHeaders();
		h.setHeader("Content-Type", (html ? "text/html" : "text/plain") + "; charset=UTF-8");
		h.setHeader("Content-Transfer-Encoding", "quoted-printable");
		MimeBodyPart text = new MimeBodyPart(h, body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		mp.addBodyPart(text);
		for (java.io.File f : attachments) {
			MimeBodyPart a = new MimeBodyPart();
			a.attachFile(f);
			mp.addBodyPart(a);
		}
		m.setContent(mp);
		Transport.send(m, user, password);
	}
}
