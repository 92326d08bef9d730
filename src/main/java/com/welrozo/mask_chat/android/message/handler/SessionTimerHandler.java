package com.welrozo.mask_chat.android.message.handler;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;

public final class SessionTimerHandler {
    UCSApplication app;

    public SessionTimerHandler() {
        app = UCSApplication.getInstance();
    }

    /**
     * Command 35 sets the connection's lastPingTime to 0. Other commands are ignored, and any
     * exception during the reset is swallowed.
     */
    public final void handle(MessageSender packet) {
        try {
            switch (packet.getCommand()) {
                case 35:
                    app.getConnection(false).lastPingTime = 0L;
                    break;
            }

        } catch (Exception e) {

        }
    }
}
