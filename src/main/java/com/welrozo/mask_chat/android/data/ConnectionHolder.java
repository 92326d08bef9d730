/*
 * Holds one public MessageSender slot, which stays null until ChatEventHandler stores a command 34
 * packet there.
 */
package com.welrozo.mask_chat.android.data;

import com.welrozo.mask_chat.android.connection.MessageSender;

public final class ConnectionHolder {
    public MessageSender packet;

    public ConnectionHolder()
    {
        packet = null;
    }
}
