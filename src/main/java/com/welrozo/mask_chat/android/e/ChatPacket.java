/*
 * Wire record for one chat message, where toBuffers turns twelve of its fields into ByteBuffers
 * for sending and the other fields stay local.
 */
package com.welrozo.mask_chat.android.e;

import java.nio.ByteBuffer;
import java.util.Date;

import com.welrozo.mask_chat.android.connection.MessageSender;

public final class ChatPacket {
    public long timestampMillis;
    public Date date;
    public int messageType;
    public String memo = "";
    public String uniqKey;
    public String receiverId;
    public String recvId;
    public int contentType;
    public boolean recountUnread = false;
    public String sendId;
    public String body;
    public String sendTime;
    public String extra;
    public String fileName;
    public String filePath;
    public String checksum;
    public long expireTime;
    public String unreadCount = "";
    public int retryCount;
    public int sequence;
    public int flags;
    public int direction;

    public final ByteBuffer[] toBuffers() {
        // The order is fixed as uniqKey, receiverId, messageType, contentType, recvId, sendId,
        // body, sendTime, extra, fileName, filePath, checksum. Body and filePath go through
        // toTextByteBuffer, the rest through toByteBuffer, and the two ints become decimal strings
        // first.
        return new ByteBuffer[]{MessageSender.toByteBuffer(uniqKey), MessageSender.toByteBuffer(receiverId), MessageSender.toByteBuffer(String.valueOf(messageType)), MessageSender.toByteBuffer(String.valueOf(contentType)), MessageSender.toByteBuffer(recvId), MessageSender.toByteBuffer(sendId), MessageSender.toTextByteBuffer(body), MessageSender.toByteBuffer(sendTime), MessageSender.toByteBuffer(extra), MessageSender.toByteBuffer(fileName), MessageSender.toTextByteBuffer(filePath), MessageSender.toByteBuffer(checksum)};
    }
}
