// Stand-in for the B4A XMLBuilder library: builds an XML document element by element on org.w3c.dom
// and writes it with javax.xml.transform (written from its callers in documentoelectronico).
package com.jamesmurty.utils;

import java.io.StringWriter;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLBuilder {
	private final Document doc;
	private final Node node; // the element this builder stands on (the document while it has no root)

	/** An empty document: its first element() becomes the root. */
	public XMLBuilder() {
		this(newDocument(), null);
	}

	private XMLBuilder(Document doc, Node node) {
		this.doc = doc;
		this.node = node == null ? doc : node;
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** A new document whose root element is named name. */
	public static XMLBuilder create(String name) {
		Document d = newDocument();
		Element root = d.createElement(name);
		d.appendChild(root);
		return new XMLBuilder(d, root);
	}

	/** Appends a child element and returns the builder standing on it. */
	public XMLBuilder element(String name) {
		Element e = doc.createElement(name);
		node.appendChild(e);
		return new XMLBuilder(doc, e);
	}

	public XMLBuilder attribute(String name, String value) {
		((Element) node).setAttribute(name, value);
		return this;
	}

	public XMLBuilder text(String value) {
		node.appendChild(doc.createTextNode(value));
		return this;
	}

	/** The parent element; the root stays on itself. */
	public XMLBuilder up() {
		Node p = node.getParentNode();
		if (p == null || p.getNodeType() != Node.ELEMENT_NODE) return this;
		return new XMLBuilder(doc, p);
	}

	/** Copies the root element of another builder's document under this element. */
	public void importXMLBuilder(XMLBuilder other) {
		node.appendChild(doc.importNode(other.doc.getDocumentElement(), true));
	}

	/** The whole document as text, with the given javax.xml.transform output properties. */
	public String asString2(Map props) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		if (props != null) {
			for (Object k : props.keySet()) t.setOutputProperty(String.valueOf(k), String.valueOf(props.get(k)));
		}
		StringWriter w = new StringWriter();
		t.transform(new DOMSource(doc), new StreamResult(w));
		return w.toString();
	}
}
