// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: a property's name, type and value.
package a.a.a;

public class h {
	public static final Class b = String.class;
	public static final Class c = Integer.class;

	/** Element name. */
	public String h;
	/** Type: a Class (String, Integer or a mapped parameter class). */
	public Object l;
	Object value;

	public void a(String name) {
		h = name;
	}

	public void b(Object value) {
		this.value = value;
	}

	public void a(Object type) {
		l = type;
	}
}
