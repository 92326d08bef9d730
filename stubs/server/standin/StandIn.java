/*
 * Stand-in for the app's servers (not part of the app): starts the chat socket and the web services (SOAP,
 * service list, file server) on this machine, sharing one Store. Run alone it serves until stopped.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandIn {
	/** The web side's key and self-signed certificate for 127.0.0.1 (and localhost, the name 127.0.0.1 resolves back to); a device that trusts it uses it as its trust store. */
	public static final File KEY_STORE = new File("target", "standin-tls.p12");
	public static final String KEY_STORE_PASSWORD = "standin";

	public final Store store = new Store();
	public final ChatServer chat;
	public final WebServer web;

	public StandIn(String address, int webPort, int chatPort) throws IOException {
		chat = new ChatServer(store, address, chatPort);
		web = new WebServer(store, chat, address, webPort, tls());
	}

	/** The TLS context of the web side, from KEY_STORE, which the JDK's keytool makes the first time. */
	static SSLContext tls() throws IOException {
		try {
			if (!KEY_STORE.exists()) {
				KEY_STORE.getAbsoluteFile().getParentFile().mkdirs();
				Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "standin",
						"-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-validity", "3650",
						"-storetype", "PKCS12", "-keystore", KEY_STORE.getPath(), "-storepass", KEY_STORE_PASSWORD).inheritIO().start();
				if (keytool.waitFor() != 0)
					throw new IOException("keytool could not make " + KEY_STORE);
			}
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(KEY_STORE)) {
				keys.load(in, KEY_STORE_PASSWORD.toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, KEY_STORE_PASSWORD.toCharArray());
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(kmf.getKeyManagers(), null, null);
			return tls;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
	}

	/** The value the app's server address setting takes to reach this stand-in. */
	public String address() {
		return web.host;
	}

	public void stop() {
		web.stop();
		chat.stop();
	}

	public static void main(String[] args) throws Exception {
		StandIn s = new StandIn("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8080, 15113);
		System.out.println("[stand-in] web services on https://" + s.address() + ", chat socket on port 15113");
		Thread.currentThread().join();
	}
}
