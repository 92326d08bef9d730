/*
 * Stand-in for the app's servers (not part of the app): the chat socket. It speaks the frame format documented
 * at the top of the app's connection/MessageSender.java and does the server's part of each exchange from what it
 * receives: login (31/20, 31/21 -> 31/70 | 31/24 | 31/28), message routing with its acknowledgements and
 * receipts (53/1, 53/2, 53/3, 53/30, 53/4, 53/7, 53/5), room deletion (53/81 -> 53/82), messages kept for a
 * user who is away (handed to the push service, delivered on 53/70), profile pushes (32/43, 32/44) and the
 * ping (33/34 -> 33/35).
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ChatServer {
	/** One packet: main type, sub-type and its fields as text. */
	public static final class Packet {
		public final int type;
		public final int sub;
		public final String[] fields;

		public Packet(int type, int sub, String... fields) {
			this.type = type;
			this.sub = sub;
			this.fields = fields;
		}

		public String field(int i) {
			return i < fields.length ? fields[i] : "";
		}
	}

	final Store store;
	volatile ServerSocket server;
	final InetSocketAddress bound;
	final Map<String, Session> online = new HashMap<String, Session>();		// user id -> live session
	final Map<String, List<Packet>> mailbox = new HashMap<String, List<Packet>>();	// user id -> packets kept while away
	final Map<String, Packet> unacked = new HashMap<String, Packet>();	// message key -> 53/1 handed on, not yet acknowledged
	final Map<String, Packet> messages = new HashMap<String, Packet>();	// message key -> the 53/1 as received
	public final List<Packet> log = new ArrayList<Packet>();	// every packet received, in order

	/** The push service: hands a message to the device registered under the push id; true when one took it. */
	public interface Push {
		boolean send(String pushId, Packet message);
	}

	public volatile Push push;	// set by the device's host (AppHost); none when the stand-ins run alone

	public ChatServer(Store store, String address, int port) throws IOException {
		this.store = store;
		bound = new InetSocketAddress(address, port);
		reachable(true);
	}

	/** Takes connections (true), or refuses them like a host that cannot be reached (false); sessions that are up stay up. */
	public synchronized void reachable(boolean on) throws IOException {
		if (!on)
			server.close();
		if (!on || (server != null && !server.isClosed()))
			return;
		ServerSocket s = new ServerSocket();
		s.setReuseAddress(true);
		s.bind(bound);
		server = s;
		Thread t = new Thread(() -> accept(s), "stand-in chat");
		t.setDaemon(true);
		t.start();
	}

	public void stop() {
		try {
			server.close();
		} catch (IOException e) {
		}
		for (Session s : new ArrayList<Session>(online.values()))
			s.close();
	}

	private void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Session s = new Session(server.accept());
				Thread t = new Thread(s::serve, "stand-in chat session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
			}
		}
	}

	public static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** Text the client reads with readEncodedString: UTF-8 in the app's 6-bit alphabet, no padding. */
	public static String encodeText(String s) {
		String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/";
		StringBuilder out = new StringBuilder();
		int buffer = 0, bits = 0;
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 6) {
				bits -= 6;
				out.append(alphabet.charAt((buffer >> bits) & 63));
			}
		}
		if (bits > 0)
			out.append(alphabet.charAt((buffer << (6 - bits)) & 63));
		return out.toString();
	}

	public static String decodeText(String s) {
		String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int buffer = 0, bits = 0;
		for (char c : s.toCharArray()) {
			int v = alphabet.indexOf(c);
			if (v < 0)
				break;
			buffer = (buffer << 6) | v;
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xff);
			}
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void write(DataOutputStream out, Packet p) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(p.type);
		body.write(p.sub);
		for (String f : p.fields) {
			byte[] b = (f == null ? "" : f).getBytes(StandardCharsets.UTF_8);
			body.write(b.length >>> 24);
			body.write(b.length >>> 16);
			body.write(b.length >>> 8);
			body.write(b.length);
			body.write(b);
		}
		synchronized (out) {
			out.writeInt(body.size());
			body.writeTo(out);
			out.flush();
		}
	}

	public static Packet read(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 2 || length > 1048576)
			throw new IOException("bad frame");
		byte[] body = new byte[length];
		in.readFully(body);
		List<String> fields = new ArrayList<String>();
		for (int at = 2; at < length; ) {
			int size = ((body[at] & 0xff) << 24) | ((body[at + 1] & 0xff) << 16) | ((body[at + 2] & 0xff) << 8) | (body[at + 3] & 0xff);
			if (size < 0 || at + 4 + size > length)
				throw new IOException("bad field");
			fields.add(new String(body, at + 4, size, StandardCharsets.UTF_8));
			at += 4 + size;
		}
		return new Packet(body[0] & 0xff, body[1] & 0xff, fields.toArray(new String[0]));
	}

	/** Sends to the user now, or keeps the packet until the user asks with 53/70. */
	synchronized void deliver(String userId, Packet p) {
		Session s = online.get(userId);
		if (p.type == 53 && p.sub == 1)
			unacked.put(p.field(0), p);
		if (s == null || !s.send(p)) {
			if (p.type == 53 && p.sub == 1)
				unacked.remove(p.field(0));
			mailbox.computeIfAbsent(userId, k -> new ArrayList<Packet>()).add(p);
			// a message kept for a user who is away goes out by push; once pushed it comes silently on 53/70
			Store.User u = store.find(userId);
			if (p.type == 53 && p.sub == 1 && push != null && u != null && !u.push.equals("") && !p.field(13).equals("1")
					&& push.send(u.push, p))
				p.fields[13] = "1";
		}
	}

	/** Sends to every online user who has this user among the friends that their contact sync found. */
	public void pushToFriendsOf(Store.User user, int type, int sub, String... fields) {
		List<Session> targets = new ArrayList<Session>();
		synchronized (this) {
			for (Session s : online.values())
				if (s.user.friends.contains(user.phone))
					targets.add(s);
		}
		for (Session s : targets)
			s.send(new Packet(type, sub, fields));
	}

	public synchronized boolean isOnline(String userId) {
		return online.containsKey(userId);
	}

	/** Ends the user's session (the account is gone). */
	public void drop(String userId) {
		Session s;
		synchronized (this) {
			s = online.remove(userId);
			mailbox.remove(userId);
		}
		if (s != null)
			s.close();
	}

	final class Session {
		final Socket socket;
		final DataOutputStream out;
		Store.User user;

		Session(Socket socket) throws IOException {
			this.socket = socket;
			out = new DataOutputStream(socket.getOutputStream());
		}

		boolean send(Packet p) {
			try {
				write(out, p);
				return true;
			} catch (IOException e) {
				close();
				return false;
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		void serve() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				send(new Packet(31, 20));
				while (true) {
					Packet p = read(in);
					synchronized (ChatServer.this) {
						log.add(p);
					}
					handle(p);
				}
			} catch (IOException e) {
			} finally {
				close();
				synchronized (ChatServer.this) {
					if (user != null && online.get(user.phone) == this) {
						online.remove(user.phone);
						// messages handed on but never acknowledged wait for the next 53/70
						for (Packet m : new ArrayList<Packet>(unacked.values()))
							if (m.field(4).equals(user.phone)) {
								unacked.remove(m.field(0));
								mailbox.computeIfAbsent(user.phone, k -> new ArrayList<Packet>()).add(m);
							}
					}
				}
			}
		}

		void handle(Packet p) {
			String code = p.type + "/" + p.sub;
			if (code.equals("33/34")) {
				send(new Packet(33, 35));
				return;
			}
			if (code.equals("31/21")) {
				login(p);
				return;
			}
			if (user == null)
				return;
			switch (code) {
			case "53/1": {
				String key = p.field(0);
				String date = now();
				Store.User to = store.find(p.field(4));
				boolean seen;
				synchronized (ChatServer.this) {
					seen = messages.containsKey(key);
					if (!seen)
						messages.put(key, p);
				}
				send(new Packet(53, 2, key, "", p.field(4), "", date));
				if (!seen && to != null && !to.blocked.containsKey(user.phone)) {
					String[] f = java.util.Arrays.copyOf(p.fields, 14);
					for (int i = 0; i < 12; i++)
						if (f[i] == null)
							f[i] = "";
					f[5] = user.phone;
					f[12] = date;
					f[13] = "0";
					deliver(to.phone, new Packet(53, 1, f));
				}
				return;
			}
			case "53/3": {
				Packet m;
				synchronized (ChatServer.this) {
					m = messages.get(p.field(0));
					unacked.remove(p.field(0));
				}
				send(new Packet(53, 4, p.field(0), p.field(1), "", p.field(3), "1"));
				if (m != null)
					deliver(m.field(5), new Packet(53, 30, m.field(0), "", m.field(2), "", user.phone));
				return;
			}
			case "53/7": {
				Packet m;
				synchronized (ChatServer.this) {
					m = messages.get(p.field(0));
				}
				send(new Packet(53, 4, p.field(0), p.field(1), "", p.field(3), "3"));
				if (m != null)
					deliver(m.field(5), new Packet(53, 5, m.field(0), m.field(2), user.phone, m.field(9), "3"));
				return;
			}
			case "53/81":
				deliver(p.field(1), new Packet(53, 82, p.field(0), user.phone, p.field(2), now()));
				return;
			case "53/70": {
				List<Packet> kept;
				synchronized (ChatServer.this) {
					kept = mailbox.remove(user.phone);
				}
				if (kept != null)
					for (Packet k : kept)
						deliver(user.phone, k);
				return;
			}
			default:
				// 53/6, 53/75, 53/83, 53/84: nothing to do
			}
		}

		void login(Packet p) {
			Store.User u = store.find(p.field(1));
			if (u == null || u.password.equals("")) {
				send(new Packet(31, 24, "User Not Found"));
				return;
			}
			if (!u.push.equals(p.field(3))) {
				send(new Packet(31, 24, "Password Faild"));
				return;
			}
			synchronized (ChatServer.this) {
				Session other = online.get(u.phone);
				if (other != null && other != this && !other.socket.isClosed()) {
					send(new Packet(31, 28));
					return;
				}
				user = u;
				online.put(u.phone, this);
			}
			send(new Packet(31, 70, u.phone, u.phone, "1", "50", "150", "5", "5", ""));
		}
	}
}
