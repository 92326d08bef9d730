package com.welrozo.mask_chat.android.connection;

import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Timer;

/**
 * The one chat socket of the process (wire format: MessageSender).
 *
 * The thread is started by the first connect() and then lives until it is interrupted: it waits
 * for a connect request, opens the socket, reads packets until the link drops, and waits again.
 * A dropped link is therefore reopened by connect() on the same thread (a Thread cannot be
 * started twice); host and port are kept for that. Every packet read is posted to a
 * ConnectionMessageHandler on the main looper as Message(what = main type, obj = packet).
 * Writes run on the caller's thread. While the thread runs, a Timer ticks RetryTimerTask every
 * second (reconnect, ping timeout, resends).
 */
public class ConnectionThread extends Thread {
	static final int CONNECT_TIMEOUT = 15000;
	static final long TICK = 1000L;

	/**
	 * When the unanswered ping went out (ms), 0 when none is outstanding. The server's 33/35
	 * sets it back to 0 (SessionTimerHandler); RetryTimerTask drops the link after 3 s.
	 */
	public volatile Long lastPingTime = Long.valueOf(0L);
	/** True while keepAlive() is writing a ping. */
	private volatile boolean pingPending = false;

	private final Object lock = new Object();
	private final Object writeLock = new Object();
	private String host = null;
	private int port = 0;
	private boolean connectRequested = false;
	private volatile Socket socket = null;
	private volatile OutputStream output = null;
	private ConnectionMessageHandler handler = null;

	public ConnectionThread() {
		super("ConnectionThread");
		setDaemon(true);
	}

	/**
	 * Asks for a link to host:port. Starts the thread when it is still NEW; otherwise wakes it,
	 * unless a link is already up or being opened. A terminated thread ignores this
	 * (UCSApplication replaces it).
	 */
	public void connect(String host, int port) {
		if (host == null || host.equals("") || port <= 0) {
			return;
		}
		synchronized (lock) {
			this.host = host;
			this.port = port;
			if (getState() == Thread.State.NEW) {
				connectRequested = true;
				start();
			} else if (socket == null) {
				connectRequested = true;
				lock.notifyAll();
			}
		}
	}

	/**
	 * Closes the link; the thread stays and waits for the next connect(). timeout is true when the
	 * timer gives up on a silent link (it reconnects on a later tick), false when the app shuts
	 * the link down, which also drops a connect request not yet served.
	 */
	public void disconnect(boolean timeout) {
		Socket s;
		synchronized (lock) {
			if (!timeout) {
				connectRequested = false;
			}
			s = socket;
			socket = null;
			output = null;
		}
		lastPingTime = Long.valueOf(0L);
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	public boolean isConnected() {
		return output != null;
	}

	/** Sends the ping 33/34 when a link is up and no ping is outstanding. */
	public void keepAlive() {
		if (!isConnected() || pingPending || lastPingTime.longValue() != 0L) {
			return;
		}
		pingPending = true;
		try {
			// Set before writing, so a fast answer cannot be overwritten afterwards.
			lastPingTime = Long.valueOf(System.currentTimeMillis());
			if (!write(MessageSender.encode(MessageSender.PING_TYPE, MessageSender.PING_COMMAND, new ByteBuffer[0]))) {
				lastPingTime = Long.valueOf(0L);
			}
		} finally {
			pingPending = false;
		}
	}

	public boolean isPingPending() {
		return pingPending;
	}

	public String getHost() {
		synchronized (lock) {
			return host;
		}
	}

	public int getPort() {
		synchronized (lock) {
			return port;
		}
	}

	/** Writes one whole frame; false when no link is up or the write fails (the link is closed). */
	final boolean write(byte[] frame) {
		synchronized (writeLock) {
			OutputStream out = output;
			if (out == null) {
				return false;
			}
			try {
				out.write(frame);
				out.flush();
				return true;
			} catch (IOException e) {
				dropLink(out);
				return false;
			}
		}
	}

	/** Closes the link only if it is still the one that failed. */
	private void dropLink(OutputStream failed) {
		Socket s = null;
		synchronized (lock) {
			if (output == failed) {
				s = socket;
				socket = null;
				output = null;
			}
		}
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}

	/** Hands one packet to the main thread. */
	void deliver(MessageSender packet) {
		if (handler == null) {
			handler = new ConnectionMessageHandler(Looper.getMainLooper());
		}
		handler.obtainMessage(packet.getMainType(), packet).sendToTarget();
	}

	@Override
	public void run() {
		Timer timer = new Timer("RetryTimer", true);
		timer.schedule(new RetryTimerTask(this), TICK, TICK);
		try {
			while (true) {
				String h;
				int p;
				Socket s;
				synchronized (lock) {
					while (!connectRequested) {
						lock.wait();
					}
					if (isInterrupted()) {
						break;
					}
					connectRequested = false;
					h = host;
					p = port;
					s = new Socket();
					// Published before connecting, so disconnect() can abort the attempt.
					socket = s;
				}
				try {
					// The service list's host may carry the web port ("host:port"); the chat port is separate.
					s.connect(new InetSocketAddress(h.split(":")[0], p), CONNECT_TIMEOUT);
					s.setTcpNoDelay(true);
					DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
					synchronized (lock) {
						if (socket != s) {
							continue;
						}
						lastPingTime = Long.valueOf(0L);
						output = s.getOutputStream();
					}
					while (true) {
						deliver(MessageSender.read(in));
					}
				} catch (IOException e) {
					// Refused, dropped, closed by disconnect() or a protocol error: wait again.
				} finally {
					synchronized (lock) {
						if (socket == s) {
							socket = null;
							output = null;
						}
					}
					try {
						s.close();
					} catch (IOException e) {
					}
				}
				if (isInterrupted()) {
					break;
				}
			}
		} catch (InterruptedException e) {
		} finally {
			timer.cancel();
			disconnect(false);
		}
	}
}
