package com.welrozo.mask_chat.android.connection;

import com.welrozo.mask_chat.android.utility.Base64Codec;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/*
 * CHAT SOCKET WIRE FORMAT
 * =======================
 * Transport: one TCP connection per logged-in client, to the chat host taken from the service
 * list ("host" of the matching mobile_service entry) on port 15113. No TLS, no handshake bytes.
 *
 * Frame (the same in both directions; every integer is big-endian, i.e. network order):
 *
 *   frame = length:uint32  body[length]
 *   body  = mainType:uint8  subType:uint8  field*       -- the fields fill the rest of the body
 *   field = size:uint32  data[size]                    -- size 0 is an empty field
 *
 *   - length counts the body only, not its own 4 bytes: length = 2 + sum over fields (4 + size).
 *   - The number of fields is not sent; it is however many fit in the body, read in order
 *     (field 0 first). A packet without fields has length 2.
 *   - length < 2, length > 1048576 (1 MiB), or a field running past the end of the body is a
 *     protocol error: the receiver closes the connection.
 *   - mainType/subType are the decimal numbers in the tables below ("53/1" = mainType 53 (0x35),
 *     subType 1). Frames follow each other directly, with nothing in between.
 *
 * Field data, two encodings (the tables say which field uses which; unmarked = plain):
 *   plain  UTF-8 bytes of the text. Ids, names, numbers as decimal text, flags ("0"/"1"),
 *          dates as text. A Java null is sent as an empty field.
 *          Dates (53/1 field 12, 53/2 field 4, 53/82 and 53/83 field 3) are exactly 17 digits
 *          "yyyyMMddHHmmssSSS" in local (Korean) time, e.g. "20240131154502123"
 *          (utility/DateFormats).
 *   [text] user-typed text: its UTF-8 bytes encoded with utility/Base64Codec, i.e. the bytes read
 *          as one bit string (most significant bit first) cut into 6-bit groups, the last group
 *          padded on the right with zero bits, each group written as one ASCII character of
 *          "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz+/" (0 = '0', 10 = 'A',
 *          36 = 'a', 62 = '+', 63 = '/'), and no '=' padding. That is RFC 4648 base64 with the '='
 *          dropped and each character mapped from the standard alphabet to this one.
 *          Examples: "M" -> "JG", "Man" -> "JM5k", "" -> "" (empty field). The decoder stops at
 *          the first byte outside the alphabet.
 *   readString()/readValue() decode plain fields, readEncodedString() decodes [text] fields;
 *   toByteBuffer() encodes plain fields, toTextByteBuffer() [text] fields.
 *
 * Session
 *   1. The client connects and sends nothing until the server speaks.
 *   2. server 31/20 -> client 31/21 -> server 31/70 (accepted) or 31/24 / 31/28 (refused).
 *   3. After 31/70 the client sends 53/84, 53/70, 53/75 (one empty field each), in that order.
 *   Keep-alive: the client sends the ping 33/34 (no fields) at least every 12 s while logged in
 *   (and each second while it holds a link without a login); the server must answer every ping
 *   with 33/35 (no fields) within 3 s, or the client closes the link and connects again.
 *   The client reconnects by itself (about once a second) whenever a logged-in link drops.
 *
 * Server -> client ("-" = a field the client skips; send it, empty is fine)
 *   23/26  ()                                   registration refused
 *   31/20  ()                                   asks for the login 31/21
 *   31/70  (uid, userId, state, limit, maxLimit, retryLimit, timeoutLimit, maskDate)   login OK;
 *          limits are decimal (defaults 50, 150, 5, 5 when not numeric)
 *   31/24  (reason)                             login refused: "Password Faild" (sic) or
 *                                               "User Not Found"
 *   31/28  ()                                   already connected elsewhere; session ended
 *   32/22  (uid, state, -, displayName, nickname, gender, -, birthday, -, -, -, location)
 *                                               my profile, applied when uid is mine
 *   32/34  ()                                   kept by the client, otherwise unused
 *   32/43  (-, userId, photoFile)               a buddy's photo changed
 *   32/44  (-, userId, status, name)            a buddy's status / name changed
 *   33/35  ()                                   answer to the ping 33/34
 *   53/1   chat message, 14 fields (see below)  the client answers 53/3
 *   53/2   (key, -, peerId, -, serverDate)      my message <key> was accepted (serverDate: a
 *                                               date)
 *   53/30  (key, -, msgType, -, peerId)         my message <key> was accepted and delivered
 *   53/4   (key, msgType, -, peerId, flag)      my 53/3 ("1") / my 53/7 (other) was confirmed
 *   53/5   (key, msgType, peerId, targetId, flag)   my message <key> was delivered ("1") or read
 *                                               (other); on "read" the client answers 53/6
 *   53/82  (msgType, roomId, userId, regTime)   the peer deleted the room's history up to regTime
 *                                               (a date); the client answers 53/83 with the
 *                                               same fields
 *
 * Client -> server
 *   31/21  (uid, userId, "0", pushId, localIp, "ANDROID")   login; localIp may be empty
 *   33/34  ()                                   ping
 *   53/1   chat message, fields 0-11 (see below)
 *   53/3   (key, msgType, recvId, sendId, option1)   receive-ack of a 53/1 (resent every 10 s,
 *                                               at most 3 times, until the server's 53/4 "1")
 *   53/7   (key, msgType, recvId, sendId, option1)   read receipt of a 53/1 (the server
 *                                               confirms it with 53/4, flag other than "1")
 *   53/6   (key, msgType, peerId, targetId)     ack of a 53/5 "read"
 *   53/81  (msgType, peerId, option1)           delete this room on both sides (the peer is sent
 *                                               53/82)
 *   53/83  (msgType, roomId, userId, regTime)   confirms a 53/82
 *   53/84, 53/70, 53/75  ("")                   sent after login; 53/70 also asks for queued
 *                                               messages
 *
 * Chat message 53/1 (both directions)
 *    0 key          unique message id (the key of 53/2-53/7)
 *    1 refKey       ""
 *    2 msgType      0 buddy, 1 AMA, 2 mask, 3 AMA mask
 *    3 contentType  0 text, 1 image
 *    4 recvId       receiver's id
 *    5 sendId       sender's id
 *    6 body         [text] the message ("" for an image)
 *    7 filePath     ""
 *    8 fileName     uploaded image name ("" for text)
 *    9 option1      mask chats (types 2, 3): the id the mask chat is about; else ""
 *   10 targetName   [text] types 1 and 3: the target's name; else ""
 *   11 option3      ""
 *   The client sends fields 0-11. The server hands the message to the receiver (recvId) with
 *   two more fields, both always present:
 *   12 serverDate   a date
 *   13 silent       "1" = store without popup or sound, "0" = normal
 */

/**
 * One received packet (main type, command = sub-type, fields), plus the static codec and the
 * send calls for the connection thread. The format is described in the comment above.
 */
public final class MessageSender {
	/** A frame body longer than this is a protocol error. */
	static final int MAX_BODY = 1048576;
	/** The keep-alive ping and the server's answer. */
	static final byte PING_TYPE = 33;
	static final byte PING_COMMAND = 34;
	static final byte PONG_COMMAND = 35;

	private final int mainType;
	private final int command;
	private final byte[][] fields;

	MessageSender(int mainType, int command, byte[][] fields) {
		this.mainType = mainType;
		this.command = command;
		this.fields = fields;
	}

	/** The main type (23, 31, 32, 33, 53), posted as Message.what. */
	public final int getMainType() {
		return mainType;
	}

	/** The sub-type. */
	public final int getCommand() {
		return command;
	}

	public final int getFieldCount() {
		return fields.length;
	}

	/**
	 * The raw bytes (a byte[]) of field i, for the read* decoders. A field the packet lacks
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public final Object getField(int i) {
		return fields[i];
	}

	//-------------------------------------------------------------------------
	// decoders

	private static String utf8(byte[] data) {
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	private static byte[] utf8(String text) {
		if (text == null) {
			return new byte[0];
		}
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}

	/** A plain field as text. */
	public static String readString(Object field) {
		return utf8((byte[]) field);
	}

	/** A [text] field: Base64Codec, then UTF-8. */
	public static String readEncodedString(Object field) {
		return utf8(Base64Codec.decode((byte[]) field));
	}

	/** A plain "value" field (state, status, name, date); decoded like readString. */
	public static String readValue(Object field) {
		return utf8((byte[]) field);
	}

	//-------------------------------------------------------------------------
	// encoders

	/** A plain field; null gives an empty field. */
	public static ByteBuffer toByteBuffer(String text) {
		return ByteBuffer.wrap(utf8(text));
	}

	/** A [text] field; null gives an empty field. */
	public static ByteBuffer toTextByteBuffer(String text) {
		return ByteBuffer.wrap(Base64Codec.encode(utf8(text)));
	}

	/** One whole frame (length, types, fields). The buffers' positions are left untouched. */
	static byte[] encode(byte mainType, byte command, ByteBuffer[] data) {
		int length = 2;
		for (int i = 0; i < data.length; i++) {
			length += 4 + (data[i] == null ? 0 : data[i].remaining());
		}
		ByteBuffer frame = ByteBuffer.allocate(4 + length);
		frame.putInt(length);
		frame.put(mainType);
		frame.put(command);
		for (int i = 0; i < data.length; i++) {
			if (data[i] == null) {
				frame.putInt(0);
			} else {
				frame.putInt(data[i].remaining());
				frame.put(data[i].duplicate());
			}
		}
		return frame.array();
	}

	/** Reads one frame; blocks until it is complete. Throws at the end of the stream. */
	static MessageSender read(DataInputStream in) throws IOException {
		int length = in.readInt();
		if (length < 2 || length > MAX_BODY) {
			throw new IOException("bad frame length " + length);
		}
		byte[] body = new byte[length];
		in.readFully(body);
		return parse(body);
	}

	/** Splits a frame body into types and fields. */
	static MessageSender parse(byte[] body) throws IOException {
		ByteBuffer buffer = ByteBuffer.wrap(body);
		int mainType = buffer.get() & 0xff;
		int command = buffer.get() & 0xff;
		int count = 0;
		byte[][] list = new byte[8][];
		while (buffer.hasRemaining()) {
			if (buffer.remaining() < 4) {
				throw new EOFException("truncated field size");
			}
			int size = buffer.getInt();
			if (size < 0 || size > buffer.remaining()) {
				throw new EOFException("field runs past the frame");
			}
			byte[] data = new byte[size];
			buffer.get(data);
			if (count == list.length) {
				byte[][] bigger = new byte[count * 2][];
				System.arraycopy(list, 0, bigger, 0, count);
				list = bigger;
			}
			list[count++] = data;
		}
		byte[][] fields = new byte[count][];
		System.arraycopy(list, 0, fields, 0, count);
		return new MessageSender(mainType, command, fields);
	}

	//-------------------------------------------------------------------------
	// senders: true only when the whole frame was written to a live link

	/** A packet of plain fields (null fields go out empty). */
	public static boolean send(ConnectionThread connection, byte mainType, byte command, String... values) {
		if (connection == null) {
			return false;
		}
		ByteBuffer[] data = new ByteBuffer[values == null ? 0 : values.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = toByteBuffer(values[i]);
		}
		return connection.write(encode(mainType, command, data));
	}

	/** A chat message 53/1 whose fields are already encoded (ChatPacket.toBuffers()). */
	public static boolean send(ConnectionThread connection, ByteBuffer[] data) {
		if (connection == null) {
			return false;
		}
		return connection.write(encode((byte) 53, (byte) 1, data));
	}
}
