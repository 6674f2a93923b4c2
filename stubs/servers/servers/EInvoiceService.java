// Stand-in for the e-invoice service the app calls (electronica.example: status?doc=, /savedoc, /send,
// /validate): it holds the documents it is given, signs them with a digest of its own and tracks their state.
package servers;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.NodeList;

/** The documents kept by the e-invoice stand-in, and the work of each of its endpoints. */
public final class EInvoiceService {
    public static final String SAVED = "Guardado";
    public static final String SENT = "Enviado";
    public static final String ACCEPTED = "Aceptado";
    public static final String REJECTED = "Rechazado";
    public static final String UNKNOWN = "NoExiste";

    /** One document as saved: its id (documento_electronico), the fields posted, the XML, the signed XML, its state. */
    public static final class Document {
        public final String id;
        public final Map<String, Object> fields;
        public final String xml;
        public final String signedXml;
        volatile String state = SAVED;

        Document(String id, Map<String, Object> fields, String xml, String signedXml) {
            this.id = id;
            this.fields = Collections.unmodifiableMap(fields);
            this.xml = xml;
            this.signedXml = signedXml;
        }

        public String state() { return state; }
        public String field(String name) { Object v = fields.get(name); return v == null ? null : v.toString(); }
    }

    private final Map<String, Document> documents = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> accounts;
    private final byte[] key;

    EInvoiceService(Set<String> accounts, String signingKey) {
        this.accounts = accounts;
        this.key = signingKey.getBytes(StandardCharsets.UTF_8);
    }

    public Map<String, Document> documents() {
        synchronized (documents) { return new LinkedHashMap<>(documents); }
    }

    /** status?doc=<user>-<consecutivo>: the state of the document, found by its id or by user and the clave's consecutive. */
    String status(String doc) {
        Document d = find(doc);
        return d == null ? UNKNOWN : d.state;
    }

    /** /savedoc: keeps the document; answers the signed XML in base64, DUP for a document it has, NOPAID for an unknown account. */
    String save(Map<String, Object> payload) throws Exception {
        String id = str(payload.get("documento_electronico"));
        String user = str(payload.get("user"));
        if (!accounts.contains(user)) return "NOPAID";
        String xml = new String(Base64.getMimeDecoder().decode(str(payload.get("xml"))), StandardCharsets.UTF_8);
        synchronized (documents) {
            if (id.isEmpty() || documents.containsKey(id)) return "DUP";
            Document d = new Document(id, new LinkedHashMap<>(payload), xml, sign(id, xml));
            documents.put(id, d);
            return Base64.getEncoder().encodeToString(d.signedXml.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** /send: passes a saved document on (to the tax authority, in the real service); answers its state. */
    String send(Map<String, Object> payload) {
        Document d = owned(payload);
        if (d == null) return UNKNOWN;
        synchronized (d) {
            if (SAVED.equals(d.state)) d.state = SENT;
            return d.state;
        }
    }

    /** /validate: a sent document is accepted when its XML is well formed and its Clave is the one it was saved with. */
    String validate(Map<String, Object> payload) {
        Document d = owned(payload);
        if (d == null) return UNKNOWN;
        synchronized (d) {
            if (SENT.equals(d.state)) d.state = wellFormedWithClave(d) ? ACCEPTED : REJECTED;
            return d.state;
        }
    }

    private Document owned(Map<String, Object> payload) {
        Document d = documents.get(str(payload.get("documento_electronico")));
        return d != null && str(payload.get("user")).equals(d.field("user")) ? d : null;
    }

    private Document find(String doc) {
        synchronized (documents) {
            Document d = documents.get(doc);
            if (d != null) return d;
            for (Document x : documents.values()) {
                String clave = x.field("clave");
                if (clave != null && clave.length() >= 41 && doc.equals(x.field("user") + "-" + clave.substring(21, 41))) return x;
            }
            return null;
        }
    }

    private static boolean wellFormedWithClave(Document d) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            org.w3c.dom.Document x = f.newDocumentBuilder().parse(new ByteArrayInputStream(d.xml.getBytes(StandardCharsets.UTF_8)));
            NodeList claves = x.getElementsByTagNameNS("*", "Clave");
            return claves.getLength() > 0 && claves.item(0).getTextContent().trim().equals(d.field("clave"));
        } catch (Exception e) {
            return false;
        }
    }

    /** The XML with a signature element of this service before its root's end tag: SHA-256 digest of the XML, HMAC of the digest. */
    private String sign(String id, String xml) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(xml.getBytes(StandardCharsets.UTF_8));
        String digestB64 = Base64.getEncoder().encodeToString(digest);
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        String value = Base64.getEncoder().encodeToString(mac.doFinal(digestB64.getBytes(StandardCharsets.UTF_8)));
        String sig = "<ds:Signature xmlns:ds=\"http://www.w3.org/2000/09/xmldsig#\" Id=\"Signature-" + escape(id) + "\">"
                + "<ds:SignedInfo><ds:CanonicalizationMethod Algorithm=\"http://www.w3.org/TR/2001/REC-xml-c14n-20010315\"/>"
                + "<ds:SignatureMethod Algorithm=\"http://www.w3.org/2001/04/xmldsig-more#hmac-sha256\"/>"
                + "<ds:Reference URI=\"\"><ds:DigestMethod Algorithm=\"http://www.w3.org/2001/04/xmlenc#sha256\"/>"
                + "<ds:DigestValue>" + digestB64 + "</ds:DigestValue></ds:Reference></ds:SignedInfo>"
                + "<ds:SignatureValue>" + value + "</ds:SignatureValue></ds:Signature>";
        String t = xml.trim();
        int end = t.lastIndexOf("</");
        return end < 0 ? t + sig : t.substring(0, end) + sig + t.substring(end);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    static String str(Object o) { return o == null ? "" : o.toString(); }
}
