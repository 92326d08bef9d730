// Stand-in for an outside SOAP client library (the app calls it under obfuscated names), written
// from the app's calls in server/*: the HTTP transport. Posts an envelope, reads the reply into it.
package a.a.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import a.a.a.k;

public class a_2 {
	private final String url;
	/** Debug: print the request. */
	public boolean d;

	public a_2(String url) {
		this.url = url;
	}

	/** Posts {@code env.b} with the given SOAPAction; any transport error, non-200 or fault throws. */
	public void a(String soapAction, k env) throws Exception {
		byte[] request = env.write().getBytes("UTF-8");
		if (d)
			System.out.println("SOAP request: " + new String(request, "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("SOAPAction", soapAction);
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + status + " from " + url);
			InputStream in = conn.getInputStream();
			try {
				env.parse(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
