// Stand-in for the mail server the app sends its e-invoice mails through (servercorreo settings):
// a plain SMTP sink on loopback that keeps every mail it receives.
package servers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Speaks EHLO/HELO, AUTH PLAIN/LOGIN (accepted), MAIL, RCPT, DATA, RSET, NOOP, QUIT. */
public final class SmtpSink {

    /** One mail as received: envelope sender, recipients, the user that authenticated, the message text. */
    public static final class Mail {
        public final String from;
        public final List<String> recipients;
        public final String authUser;
        public final String message;

        Mail(String from, List<String> recipients, String authUser, String message) {
            this.from = from;
            this.recipients = Collections.unmodifiableList(new ArrayList<>(recipients));
            this.authUser = authUser;
            this.message = message;
        }

        /** The first header of that name in the message (unfolded), or null. */
        public String header(String name) {
            String[] lines = message.split("\r\n", -1);
            for (int k = 0; k < lines.length && !lines[k].isEmpty(); k++) {
                int c = lines[k].indexOf(':');
                if (c > 0 && lines[k].substring(0, c).equalsIgnoreCase(name)) {
                    StringBuilder v = new StringBuilder(lines[k].substring(c + 1).trim());
                    while (k + 1 < lines.length && (lines[k + 1].startsWith(" ") || lines[k + 1].startsWith("\t")))
                        v.append(' ').append(lines[++k].trim());
                    return v.toString();
                }
            }
            return null;
        }
    }

    private final ServerSocket server;
    private final List<Mail> mails = Collections.synchronizedList(new ArrayList<>());
    private volatile boolean running = true;

    public SmtpSink(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "smtp-sink");
        t.setDaemon(true);
        t.start();
    }

    public int port() { return server.getLocalPort(); }

    public List<Mail> mails() {
        synchronized (mails) { return new ArrayList<>(mails); }
    }

    public void stop() {
        running = false;
        try { server.close(); } catch (IOException ignored) { }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> session(s), "smtp-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!running) return;
            }
        }
    }

    private void session(Socket s) {
        try (Socket sock = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(sock.getInputStream(), StandardCharsets.ISO_8859_1));
            OutputStream out = sock.getOutputStream();
            reply(out, "220 localhost SMTP sink ready");
            String from = null;
            String user = null;
            List<String> rcpt = new ArrayList<>();
            String line;
            while ((line = in.readLine()) != null) {
                String up = line.toUpperCase();
                if (up.startsWith("EHLO")) {
                    // SIZE is advertised here, but DATA never checks the message length, so larger
                    // mails are still accepted. A server that enforces its advertised SIZE limit
                    // (RFC 1870) refuses them with a 552 reply.
                    reply(out, "250-localhost\r\n250-AUTH PLAIN LOGIN\r\n250-8BITMIME\r\n250 SIZE 52428800");
                } else if (up.startsWith("HELO")) {
                    reply(out, "250 localhost");
                } else if (up.startsWith("AUTH PLAIN")) {
                    String arg = line.length() > 10 ? line.substring(10).trim() : "";
                    if (arg.isEmpty()) { reply(out, "334 "); arg = in.readLine(); }
                    String[] parts = decode(arg).split("\0", -1);
                    user = parts.length > 1 ? parts[1] : parts[0];
                    // Both AUTH forms ignore the password and always answer 235, and only the user
                    // name is kept for Mail.authUser. A real SMTP server verifies the credentials
                    // and replies 535 when they are wrong.
                    reply(out, "235 2.7.0 Authentication successful");
                } else if (up.startsWith("AUTH LOGIN")) {
                    String arg = line.length() > 10 ? line.substring(10).trim() : "";
                    if (arg.isEmpty()) { reply(out, "334 VXNlcm5hbWU6"); arg = in.readLine(); }
                    user = decode(arg);
                    reply(out, "334 UGFzc3dvcmQ6");
                    in.readLine();
                    reply(out, "235 2.7.0 Authentication successful");
                } else if (up.startsWith("MAIL FROM:")) {
                    from = address(line.substring(10));
                    rcpt.clear();
                    reply(out, "250 OK");
                } else if (up.startsWith("RCPT TO:")) {
                    if (from == null) { reply(out, "503 MAIL first"); continue; }
                    rcpt.add(address(line.substring(8)));
                    reply(out, "250 OK");
                } else if (up.equals("DATA")) {
                    if (from == null || rcpt.isEmpty()) { reply(out, "503 MAIL and RCPT first"); continue; }
                    reply(out, "354 End data with <CR><LF>.<CR><LF>");
                    StringBuilder msg = new StringBuilder();
                    String d;
                    while ((d = in.readLine()) != null && !d.equals(".")) {
                        msg.append(d.startsWith(".") ? d.substring(1) : d).append("\r\n");
                    }
                    // The mail is only kept in memory for mails() to return. Nothing is relayed to
                    // the recipients, as a real mail server would do.
                    mails.add(new Mail(from, rcpt, user, msg.toString()));
                    from = null;
                    rcpt.clear();
                    reply(out, "250 OK queued");
                } else if (up.equals("RSET")) {
                    from = null;
                    rcpt.clear();
                    reply(out, "250 OK");
                } else if (up.startsWith("NOOP")) {
                    reply(out, "250 OK");
                } else if (up.equals("QUIT")) {
                    reply(out, "221 Bye");
                    return;
                } else {
                    reply(out, "502 Command not implemented");
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String decode(String b64) {
        return b64 == null ? "" : new String(Base64.getMimeDecoder().decode(b64.trim()), StandardCharsets.UTF_8);
    }

    private static String address(String arg) {
        int a = arg.indexOf('<'), b = arg.indexOf('>');
        return a >= 0 && b > a ? arg.substring(a + 1, b) : arg.trim().split(" ")[0];
    }

    private static void reply(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
