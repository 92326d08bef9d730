package com.welrozo.mask_chat.android;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.AppHost;
import standin.ChatServer;
import standin.ChatServer.Packet;
import standin.Store;

/** The other side of a conversation: a second client of the stand-in chat server, logged in as a user. */
final class Peer implements AutoCloseable {
	final Store.User user;
	final Socket socket;
	final DataOutputStream out;
	final LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<Packet>();

	Peer(Store.User user) throws Exception {
		this.user = user;
		socket = new Socket("127.0.0.1", 15113);
		out = new DataOutputStream(socket.getOutputStream());
		DataInputStream in = new DataInputStream(socket.getInputStream());
		Thread reader = new Thread(() -> {
			try {
				while (true)
					received.add(ChatServer.read(in));
			} catch (Exception e) {
			}
		});
		reader.setDaemon(true);
		reader.start();
		expect(31, 20);
		send(31, 21, user.phone, user.phone, "0", user.push, "", "ANDROID");
		expect(31, 70);
	}

	void send(int type, int sub, String... fields) throws Exception {
		ChatServer.write(out, new Packet(type, sub, fields));
	}

	/** Sends a text message (53/1) to the user and returns its key. */
	String sendText(String to, String text) throws Exception {
		String key = "peer" + System.nanoTime();
		send(53, 1, key, "", "0", "0", to, user.phone, ChatServer.encodeText(text), "", "", "", "", "");
		return key;
	}

	/** Uploads a picture to the file server as this user and sends it (53/1, content type 1); returns its file name. */
	String sendPicture(String to, byte[] jpeg) throws Exception {
		String name = "pe" + System.nanoTime() + "_" + user.phone + ".jpg";
		upload("71", name, jpeg);
		send(53, 1, "peer" + System.nanoTime(), "", "0", "1", to, user.phone, "", "", name, "", "", "");
		return name;
	}

	/** Uploads a file to the stand-in file server as this user, in the app's multipart form. */
	void upload(String type, String name, byte[] data) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("https://" + AppHost.servers().address()
				+ "/file_upload.ashx?f_type=" + type + "&id=" + user.phone + "&authkey=" + user.password).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data;boundary=*****");
		try (java.io.OutputStream o = c.getOutputStream()) {
			o.write(("--*****\r\nContent-Disposition:form-data;name=\"" + name + "\";filename=\"" + name + "\"\r\n\r\n").getBytes());
			o.write(data);
			o.write("\r\n--*****--\r\n".getBytes());
		}
		if (!new String(c.getInputStream().readAllBytes()).equals("complete"))
			throw new AssertionError("upload of " + name + " refused");
	}

	/** The next packet of this type, skipping others; fails after 10 s. */
	Packet expect(int type, int sub) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		for (Packet p; (p = received.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
			if (p.type == type && p.sub == sub)
				return p;
		throw new AssertionError("no " + type + "/" + sub + " for " + user.phone);
	}

	@Override
	public void close() throws Exception {
		socket.close();
	}
}
