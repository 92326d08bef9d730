// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: a complex element, either the request or a parsed element
// that has child elements or is empty.
package a.a.a;

import java.util.ArrayList;

public class i {
	final String ns;
	final String name;
	final ArrayList<h> props = new ArrayList<h>();

	public i(String ns, String name) {
		this.ns = ns;
		this.name = name;
	}

	/** Adds a property (name, value and type as set on {@code prop}). */
	public void a(h prop) {
		props.add(prop);
	}

	/** Number of child properties. */
	public int a() {
		return props.size();
	}

	/** Value of child {@code index}. */
	public Object a(int index) {
		return props.get(index).value;
	}

	/** Value of the first child called {@code name}, or null. */
	public Object b(String name) {
		for (h p : props)
			if (p.h.equals(name))
				return p.value;
		return null;
	}

	/** Value of the first child called {@code name}; throws if there is none. */
	public Object a(String name) {
		for (h p : props)
			if (p.h.equals(name))
				return p.value;
		throw new RuntimeException("no property " + name + " in " + this.name);
	}

	@Override
	public String toString() {
		if (props.isEmpty())
			return "";
		StringBuilder s = new StringBuilder(name).append('{');
		for (h p : props)
			s.append(p.h).append('=').append(p.value).append("; ");
		return s.append('}').toString();
	}
}
