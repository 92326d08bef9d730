// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: a parameter object the envelope writes as a complex element.
package a.a.a;

public interface e {
	/** Number of properties. */
	int a();

	/** Value of property {@code index} (String, boxed Integer, ...). */
	Object a(int index);

	/** Sets property {@code index}. */
	void a(int index, Object value);

	/** Fills {@code info} with the element name ({@code h}) and type ({@code l}) of property {@code index}. */
	void a(int index, h info);
}
