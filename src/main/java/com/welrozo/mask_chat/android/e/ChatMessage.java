/*
 * Mutable holder for one chat message row: its timestamp, sender and receiver, profile fields,
 * delivery and read flags, and the room it belongs to. Strings start empty and numbers at zero
 * rather than null, except timestamp and room.
 */
package com.welrozo.mask_chat.android.e;

import java.util.Date;

import com.welrozo.mask_chat.android.user.UserListHolder;

public final class ChatMessage {
    public Date timestamp = null;
    public int type = 0;
    public boolean read = false;
    public String sender = "";
    public String receiver = "";
    public int status = 0;
    public String userId = "";
    public String nickname = "";
    public String pictureFile = "";
    public String statusMsg = "";
    public boolean deleted = false;
    public int retryCount = 0;
    public boolean sent = false;
    public boolean encrypted = false;
    public boolean starred = false;
    public int priority = 0;
    public UserListHolder room = null;
    public String roomId = "";
    public String useMaskChat = "";
    public int viewType = 0;
    public char marker = 0;
}
