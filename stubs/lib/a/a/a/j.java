// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: a parsed text-only element.
package a.a.a;

public class j {
	final String name;
	final String text;

	j(String name, String text) {
		this.name = name;
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
