/*
 * Applies server packets about user data. A matching profile update is copied into the current
 * user, photo and info updates go to the user manager, and a command 34 packet is kept in the
 * settings' connection holder. Commands other than 22, 34, 43 and 44 are ignored.
 */
package com.welrozo.mask_chat.android.message.handler;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.user.UserInfo;
import com.welrozo.mask_chat.android.utility.event.EventType;
import com.welrozo.mask_chat.android.utility.event.EventReporter;

public final class ChatEventHandler {
    UCSApplication app;

    public ChatEventHandler() {
        app = UCSApplication.getInstance();
    }

    public final void handle(MessageSender packet) {
        UserInfo userinfo;
        switch (packet.getCommand()) {
            case 22:
                userinfo = app.getUserInfo();

                // The profile is copied only when field 0 equals the current user's uid, and a
                // null user skips the copy; ULEvent is reported in both cases.
                if (userinfo != null && userinfo.uid.equals(MessageSender.readString(packet.getField(0)))) {
                    userinfo.state = MessageSender.readValue(packet.getField(1));
                    userinfo.displayName = MessageSender.readString(packet.getField(3));
                    userinfo.nickname = MessageSender.readString(packet.getField(4));
                    userinfo.gender = MessageSender.readString(packet.getField(5));
                    userinfo.birthday = MessageSender.readString(packet.getField(7));
                    userinfo.location = MessageSender.readString(packet.getField(11));
                }
                EventReporter.report(EventType.ULEvent);
                break;

            case 34:
                EventReporter.report(EventType.ULEvent);
                // Replaces any packet stored earlier, so the holder keeps only the latest one.
                app.getSettings().getConnectionHolder().packet = packet;
                break;

            case 43:
                app.getUserManager().updateUserPhoto(MessageSender.readString(packet.getField(1)), MessageSender.readString(packet.getField(2)));
                break;


            case 44:
                app.getUserManager().updateUserInfo(MessageSender.readString(packet.getField(1)), MessageSender.readValue(packet.getField(2)), MessageSender.readValue(packet.getField(3)));
                break;

        }
    }
}
