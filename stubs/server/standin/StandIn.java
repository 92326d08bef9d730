/*
 * Stand-in for the app's servers (not part of the app): starts the chat socket and the web services (SOAP,
 * service list, file server) on this machine, sharing one Store. Run alone it serves until stopped.
 */
package standin;

public final class StandIn {
	public final Store store = new Store();
	public final ChatServer chat;
	public final WebServer web;

	public StandIn(String address, int webPort, int chatPort) throws java.io.IOException {
		chat = new ChatServer(store, address, chatPort);
		web = new WebServer(store, chat, address, webPort);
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
		System.out.println("[stand-in] web services on " + s.address() + ", chat socket on port 15113");
		Thread.currentThread().join();
	}
}
