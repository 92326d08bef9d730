/*
 * Handles registration packets: command 26 clears the session and then sends message 33 to the
 * register screen, and all other commands are ignored.
 */
package com.welrozo.mask_chat.android.message.handler;

import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.connection.MessageSender;

public final class RegisterEventHandler {
    UCSApplication app;

    public RegisterEventHandler() {
        app = UCSApplication.getInstance();
    }

    public final void handle(MessageSender packet) {
        int i = packet.getCommand();

        switch (i) {
            case 26:
                // The session is reset before the dispatch, so the register screen handles message
                // 33 with it already cleared.
                app.resetSession();
                activity_register.dispatchOrQueue(Message2.create(33, null));
                break;
        }
    }
}
