// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: a SOAP 1.1 envelope. Writes the request (b) and reads the
// reply's first soap:Body child into a_3.
package a.a.a;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class k {
	/** .NET style: the method element declares its namespace as the default one. */
	public boolean p;
	/** Body out: the request (an i). */
	public Object b;
	/** Body in: the first child element of soap:Body (an i, or a j if it holds text only). */
	public Object a_3;
	private final HashMap<Class, String[]> types = new HashMap<Class, String[]>();

	/** Maps a parameter class to the schema type written as xsi:type. */
	public void a(String ns, String type, Class cls) {
		types.put(cls, new String[] { ns, type });
	}

	/** The request envelope as text. */
	public String write() {
		i req = (i) b;
		String tag = p ? req.name : "n0:" + req.name;
		StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		s.append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\"")
				.append(" xmlns:d=\"http://www.w3.org/2001/XMLSchema\"")
				.append(" xmlns:c=\"http://schemas.xmlsoap.org/soap/encoding/\"")
				.append(" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header /><v:Body>");
		s.append('<').append(tag).append(p ? " xmlns=\"" : " xmlns:n0=\"").append(esc(req.ns))
				.append("\" id=\"o0\" c:root=\"1\">");
		for (h prop : req.props)
			write(s, prop.h, prop.value, prop.l);
		return s.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
	}

	private void write(StringBuilder s, String name, Object value, Object type) {
		s.append('<').append(name);
		if (value == null) {
			s.append(" i:nil=\"true\" />");
			return;
		}
		if (value instanceof e) {
			String[] t = types.get(value.getClass());
			if (t != null)
				s.append(" i:type=\"n0:").append(t[1]).append("\" xmlns:n0=\"").append(esc(t[0])).append('"');
			s.append('>');
			e params = (e) value;
			for (int n = 0; n < params.a(); n++) {
				h info = new h();
				params.a(n, info);
				write(s, info.h, params.a(n), info.l);
			}
		} else {
			Object c = type instanceof Class && type != Object.class ? type : value.getClass();
			String xsd = c == Integer.class ? "int" : c == Boolean.class ? "boolean" : c == Long.class ? "long" : "string";
			s.append(" i:type=\"d:").append(xsd).append("\">").append(esc(value.toString()));
		}
		s.append("</").append(name).append('>');
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** Reads a reply envelope into a_3; a SOAP fault or a missing body throws. */
	public void parse(InputStream in) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		try {
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (Exception unsupported) {
		}
		Element body = null;
		for (Element el : children(f.newDocumentBuilder().parse(in).getDocumentElement()))
			if (name(el).equals("Body"))
				body = el;
		List<Element> parts = body == null ? new ArrayList<Element>() : children(body);
		if (parts.isEmpty())
			throw new IOException("no soap:Body content");
		a_3 = read(parts.get(0));
		if (name(parts.get(0)).equals("Fault"))
			throw new IOException("SOAP fault: " + (a_3 instanceof i ? ((i) a_3).b("faultstring") : a_3));
	}

	/** Text only -> j; with child elements or empty -> i. */
	private static Object read(Element el) {
		List<Element> kids = children(el);
		String text = el.getTextContent();
		if (kids.isEmpty() && text.trim().length() > 0)
			return new j(name(el), text);
		i obj = new i(el.getNamespaceURI(), name(el));
		for (Element kid : kids) {
			h prop = new h();
			prop.h = name(kid);
			prop.value = read(kid);
			obj.a(prop);
		}
		return obj;
	}

	private static List<Element> children(Element el) {
		List<Element> list = new ArrayList<Element>();
		NodeList nodes = el.getChildNodes();
		for (int n = 0; n < nodes.getLength(); n++)
			if (nodes.item(n).getNodeType() == Node.ELEMENT_NODE)
				list.add((Element) nodes.item(n));
		return list;
	}

	private static String name(Element el) {
		return el.getLocalName() != null ? el.getLocalName() : el.getNodeName();
	}
}
