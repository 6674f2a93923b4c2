// Stand-in for the servers the app calls over HTTP (the company server backend.example / 203.0.113.70 with
// portal/auth.php and <cliente>/*.php, updates.example's version files, the e-invoice service) plus the SMTP
// sink; one program on loopback, reached through the JVM proxy settings -Dhttp.proxyHost/-Dhttp.proxyPort and,
// for https URLs, -Dhttps.proxyHost/-Dhttps.proxyPort (a CONNECT tunnel to its TLS side, with the key in the
// keystore -Djavax.net.ssl.keyStore/-Djavax.net.ssl.keyStorePassword names).
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/** Start with {@link #start(int, int, Path)}; read what it was sent with the accessors; {@link #stop()} it. */
public final class Servers {

    /** One batch pushed to send.php: its key, the device and motive sent with it, and its SQL statements in order. */
    public static final class Batch {
        public final String key;
        public final String deviceid;
        public final String motive;
        public final List<String> statements;

        Batch(String key, String deviceid, String motive, List<String> statements) {
            this.key = key;
            this.deviceid = deviceid;
            this.motive = motive;
            this.statements = Collections.unmodifiableList(statements);
        }
    }

    private final Map<String, Object> data;
    private final Map<String, String> auth = new LinkedHashMap<>();
    private final HttpServer http;
    /** The TLS side, which https requests reach through the CONNECT tunnel. */
    private final HttpsServer https;
    private final ServerSocket tunnel;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "servers-http");
        t.setDaemon(true);
        return t;
    });
    private final SmtpSink smtp;
    private final EInvoiceService einvoice;
    private final Map<String, Batch> batches = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** When set, send.php keeps nothing and answers this text, as the server does when its database fails ("NonQueryError", "ConnectionError"). */
    public volatile String sendReply;

    private Servers(int httpPort, int smtpPort, Map<String, Object> data) throws IOException {
        this.data = data;
        for (Map.Entry<String, Object> e : map(data.get("auth")).entrySet()) auth.put(e.getKey(), EInvoiceService.str(e.getValue()));
        Set<String> accounts = new HashSet<>();
        for (Map<String, Object> fe : list(data.get("fe"))) accounts.add(EInvoiceService.str(fe.get("user")));
        einvoice = new EInvoiceService(accounts, EInvoiceService.str(map(data.get("einvoice")).get("signingKey")));
        smtp = new SmtpSink(smtpPort);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", this::handle);
        https.setExecutor(pool);
        https.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::acceptTunnels);
    }

    /** TLS with the key of the keystore that javax.net.ssl.keyStore names. */
    private static SSLContext tls() throws IOException {
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            char[] pass = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        while (true) {
            try {
                Socket s = tunnel.accept();
                pool.execute(() -> connect(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One CONNECT: its headers are read and answered, then the bytes go both ways between the app and the TLS side. */
    private void connect(Socket app) {
        try (app; Socket side = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
            InputStream in = app.getInputStream();
            for (int c, run = 0; run < 4 && (c = in.read()) >= 0; ) run = c == '\r' || c == '\n' ? run + 1 : 0;
            app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            pool.execute(() -> {
                try {
                    side.getInputStream().transferTo(app.getOutputStream());
                } catch (IOException e) {
                    // the app's side closed
                }
            });
            in.transferTo(side.getOutputStream());
        } catch (IOException e) {
            // the app closed the tunnel
        }
    }

    /** Starts the HTTP server (with its TLS side and CONNECT tunnel) and the SMTP sink on loopback (0 = any free port) from the data file. */
    public static Servers start(int httpPort, int smtpPort, Path dataFile) throws IOException {
        return new Servers(httpPort, smtpPort, Json.parseObject(Files.readString(dataFile, StandardCharsets.UTF_8)));
    }

    public int httpPort() { return http.getAddress().getPort(); }
    public int smtpPort() { return smtp.port(); }
    /** The proxy port for https URLs (https.proxyPort). */
    public int tunnelPort() { return tunnel.getLocalPort(); }

    /** The batches send.php kept, by key, in the order received. */
    public Map<String, Batch> batches() { synchronized (batches) { return new LinkedHashMap<>(batches); } }
    /** The documents the e-invoice service holds, by documento_electronico. */
    public Map<String, EInvoiceService.Document> documents() { return einvoice.documents(); }
    /** The mails the SMTP sink received. */
    public List<SmtpSink.Mail> mails() { return smtp.mails(); }
    /** Every HTTP request received, as "METHOD absolute-URI". */
    public List<String> requests() { synchronized (requests) { return new ArrayList<>(requests); } }

    /** Serves text at host+path from now on, as a changed file on that server would be (e.g. a newer version). */
    public void putFile(String hostPath, String text) { map(data.get("files")).put(hostPath, text); }

    public void stop() {
        http.stop(0);
        https.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // already closed
        }
        smtp.stop();
        pool.shutdownNow();
    }

    /** Usage: Servers [httpPort [smtpPort [dataFile]]], with -Djavax.net.ssl.keyStore(Password); prints the ports and runs until killed. */
    public static void main(String[] args) throws Exception {
        int hp = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int sp = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Path file = Paths.get(args.length > 2 ? args[2] : "stubs/servers/servers-data.json");
        Servers s = start(hp, sp, file);
        System.out.println("HTTP_PORT=" + s.httpPort());
        System.out.println("SMTP_PORT=" + s.smtpPort());
        System.out.println("HTTPS_PROXY_PORT=" + s.tunnelPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = ex.getRequestHeaders().getFirst("Host");
                if (host == null) host = "";
                if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            requests.add(ex.getRequestMethod() + " " + (uri.getHost() == null ? "https://" + host + uri : uri));
            List<String> seg = new ArrayList<>();
            for (String p : (uri.getRawPath() == null ? "" : uri.getRawPath()).split("/"))
                if (!p.isEmpty()) seg.add(URLDecoder.decode(p, StandardCharsets.UTF_8));
            String path = "/" + String.join("/", seg);

            String file = EInvoiceService.str(map(data.get("files")).get(host + path));
            if (!file.isEmpty()) { reply(ex, 200, file); return; }
            if (path.equals("/status")) { reply(ex, 200, einvoice.status(query(uri.getRawQuery(), "doc"))); return; }
            if (path.equals("/savedoc")) { reply(ex, 200, einvoice.save(payload(ex, body))); return; }
            if (path.equals("/send")) { reply(ex, 200, einvoice.send(payload(ex, body))); return; }
            if (path.equals("/validate")) { reply(ex, 200, einvoice.validate(payload(ex, body))); return; }
            if (path.equals("/portal/auth.php")) { reply(ex, 200, auth(Json.parseObject(text(body)))); return; }
            if (seg.size() == 2 && seg.get(0).equals(auth.get("Cliente")) && seg.get(1).equals("ping.php")) { reply(ex, 200, "pong"); return; }
            if (seg.size() == 2 && seg.get(0).equals(auth.get("Cliente")) && seg.get(1).endsWith(".php")) {
                Map<String, Object> req = Json.parseObject(text(body));
                switch (seg.get(1)) {
                    case "ruta.php": reply(ex, 200, ruta(req)); return;
                    case "login.php": reply(ex, 200, login(req)); return;
                    case "block.php": reply(ex, 200, block(req)); return;
                    case "send.php": reply(ex, 200, send(req)); return;
                    case "datosfe.php": reply(ex, 200, datosfe(req)); return;
                    case "servercorreo.php": reply(ex, 200, servercorreo()); return;
                    default: break;
                }
            }
            reply(ex, 404, "Not Found");
        } catch (IllegalArgumentException e) {
            reply(ex, 400, "Bad Request: " + e.getMessage());
        } catch (Exception e) {
            reply(ex, 500, "Internal Error: " + e);
        }
    }

    // ---------------------------------------------------------------- company server

    /** portal/auth.php {"Usuario","Clave"}: the tenant's auth JSON for a portal user, else "Incorrecto". */
    private String auth(Map<String, Object> req) {
        for (Map<String, Object> u : list(data.get("portal")))
            if (same(u, req, "Usuario") && same(u, req, "Clave")) return Json.write(auth);
        return "Incorrecto";
    }

    /** ruta.php {"Sucursal"}: the branch's routes as [{"Ruta","Modalidad"}]. */
    private String ruta(Map<String, Object> req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : list(data.get("routes"))) {
            if (!same(r, req, "Sucursal")) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("Ruta", EInvoiceService.str(r.get("Ruta")));
            o.put("Modalidad", EInvoiceService.str(r.get("Modalidad")));
            out.add(o);
        }
        return Json.write(out);
    }

    /** login.php {"Usuario","Clave","Sucursal"}: the user's privileges as a JSON array, or "-1". */
    private String login(Map<String, Object> req) {
        for (Map<String, Object> u : list(data.get("users")))
            if (same(u, req, "Usuario") && same(u, req, "Clave") && same(u, req, "Sucursal")) {
                List<Object> p = new ArrayList<>();
                for (Object o : (List<?>) u.get("Privilegios")) p.add(EInvoiceService.str(o));
                return Json.write(p);
            }
        return "-1";
    }

    /** Sets a route's credit block ("1" = blocked), as the company does on its server. */
    public void setCredit(String sucursal, String ruta, String credito) {
        for (Map<String, Object> b : list(data.get("blocks")))
            if (sucursal.equals(EInvoiceService.str(b.get("Sucursal"))) && ruta.equals(EInvoiceService.str(b.get("Ruta")))) b.put("Credito", credito);
    }

    /** block.php {"Sucursal"}: the branch's credit blocks as [{"Sucursal","Ruta","Credito"}] ("1" = blocked). */
    private String block(Map<String, Object> req) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> b : list(data.get("blocks"))) {
            if (!same(b, req, "Sucursal")) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : b.entrySet()) o.put(e.getKey(), EInvoiceService.str(e.getValue()));
            out.add(o);
        }
        return Json.write(out);
    }

    /** send.php {"key","size","deviceid","motive","Data0".."Data<size-1>"}: keeps the batch; "Sucesfull <key>" or "Already <key>". */
    private String send(Map<String, Object> req) {
        if (sendReply != null) return sendReply;
        String key = EInvoiceService.str(req.get("key"));
        int size;
        try { size = Integer.parseInt(EInvoiceService.str(req.get("size")).trim()); } catch (NumberFormatException e) { size = -1; }
        List<String> statements = new ArrayList<>();
        for (int k = 0; k < size; k++) {
            Object st = req.get("Data" + k);
            if (st == null || st.toString().trim().isEmpty()) { size = -1; break; }
            statements.add(st.toString());
        }
        if (key.isEmpty() || size < 1) return "NonQueryError";
        synchronized (batches) {
            if (batches.containsKey(key)) return "Already " + key;
            batches.put(key, new Batch(key, EInvoiceService.str(req.get("deviceid")), EInvoiceService.str(req.get("motive")), statements));
        }
        return "Sucesfull " + key;
    }

    /** datosfe.php {"ID"}: the e-invoice issuer data of that account (12 keys), or "0" for an unknown ID. */
    private String datosfe(Map<String, Object> req) {
        for (Map<String, Object> fe : list(data.get("fe"))) {
            if (!same(fe, req, "ID")) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : fe.entrySet())
                if (!e.getKey().equals("ID")) o.put(e.getKey(), EInvoiceService.str(e.getValue()));
            return Json.write(o);
        }
        return "0";
    }

    /** servercorreo.php: the mail server settings, pointing at this program's SMTP sink. */
    private String servercorreo() {
        Map<String, Object> o = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map(data.get("mail")).entrySet()) o.put(e.getKey(), EInvoiceService.str(e.getValue()));
        o.put("Puerto", String.valueOf(smtpPort()));
        return Json.write(Collections.singletonList(o));
    }

    // ---------------------------------------------------------------- helpers

    /** The e-invoice payload: form field payload= (or multipart part "file"), base64 of a JSON object. */
    private static Map<String, Object> payload(HttpExchange ex, byte[] body) {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        String b64 = ct != null && ct.toLowerCase().startsWith("multipart/") ? multipartFile(ct, body) : query(new String(body, StandardCharsets.ISO_8859_1), "payload");
        if (b64.isEmpty()) throw new IllegalArgumentException("no payload");
        return Json.parseObject(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8));
    }

    private static String multipartFile(String contentType, byte[] body) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("no boundary");
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String headers = part.substring(0, h);
            if (!headers.contains("name=\"file\"")) continue;
            String content = part.substring(h + 4);
            return content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
        }
        throw new IllegalArgumentException("no file part");
    }

    private static String query(String q, String name) {
        if (q == null) return "";
        for (String p : q.split("&")) {
            int e = p.indexOf('=');
            if (e > 0 && p.substring(0, e).equals(name)) return URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8);
        }
        return "";
    }

    /** Request text: UTF-8 when the bytes are valid UTF-8, else ISO-8859-1 (the app posts both). */
    private static String text(byte[] body) {
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(body)).toString();
        } catch (CharacterCodingException e) {
            return new String(body, StandardCharsets.ISO_8859_1);
        }
    }

    private static boolean same(Map<String, Object> a, Map<String, Object> b, String k) {
        return EInvoiceService.str(a.get(k)).equals(EInvoiceService.str(b.get(k)));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : Collections.emptyMap();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        List<Map<String, Object>> l = new ArrayList<>();
        if (o instanceof List) for (Object x : (List<Object>) o) l.add(map(x));
        return l;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
