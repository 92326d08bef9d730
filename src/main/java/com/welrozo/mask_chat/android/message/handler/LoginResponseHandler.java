/*
 * Reacts to login-phase server packets unless the login step is a registry step. A login success
 * (70) resets the current user and copies uid, id, state, limits and mask date from the packet. It
 * also stores the retry and timeout limits in Settings, sends three follow-up requests and alerts
 * the main screen when the session value is not this uid. Command 20 answers with the user's
 * identity, auth code and local IP, 24 maps two failure reasons to messages 7 and 8, and 28 clears
 * the session and notifies the register or main screen.
 */
package com.welrozo.mask_chat.android.message.handler;

import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.data.LoginStep;
import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.user.UserInfo;
import com.welrozo.mask_chat.android.utility.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class LoginResponseHandler {
    UCSApplication app;

    public LoginResponseHandler() {
        app = UCSApplication.getInstance();
    }

    /**
     * Walks every interface and address in the order the platform lists them and returns the first
     * non-loopback address as text, which may be IPv4 or IPv6. Returns null when there is none or
     * the listing fails.
     */
    private static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface itf = en.nextElement();
                Enumeration<InetAddress> enumIpAddress = itf.getInetAddresses();
                while (enumIpAddress.hasMoreElements()) {
                    InetAddress obj = enumIpAddress.nextElement();
                    if (!obj.isLoopbackAddress()) {
                        return obj.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            return null;
        }
        return null;
    }


    public final void handle(MessageSender packet) {
        String reason;
        boolean registering;
        int command;
        command = packet.getCommand();
        if (app == null) {
            return;
        }
        // While the step is cmRegistry or cmRegitryInfo every command is dropped, including login
        // success.
        LoginStep state = app.getSettings().getLoginStateHolder().getState();
        registering = state == LoginStep.cmRegitryInfo || state == LoginStep.cmRegistry;
        if (registering || app == null) {
            return;
        }
        switch (command) {
            case 70:
                UserInfo userInfo;
                // The shared user object is changed in place. Fields the packet lacks are blanked,
                // so no profile data from an earlier login survives.
                userInfo = app.getUserInfo();
                userInfo.uid = MessageSender.readString(packet.getField(0));
                userInfo.userId = MessageSender.readString(packet.getField(1));
                userInfo.state = MessageSender.readValue(packet.getField(2));
                userInfo.nickname = "";
                userInfo.gender = "";
                userInfo.birthday = "";
                userInfo.ticket = "";
                userInfo.email = "";
                userInfo.location = "";
                userInfo.limit = StringUtils.toInt(MessageSender.readString(packet.getField(3)), 50);
                userInfo.maxLimit = StringUtils.toInt(MessageSender.readString(packet.getField(4)), 150);
                userInfo.displayName = "";
                userInfo.phone = "";
                userInfo.host = "";
                userInfo.maskDate = "";
                userInfo.maskListDate = "";
                userInfo.level = 0;
                userInfo.photo = "";
                userInfo.score = 0;
                // The limits from fields 5 and 6 overwrite the Settings defaults of 5, with 5
                // again passed as the fallback.
                app.getSettings().retryLimit = StringUtils.toInt(MessageSender.readString(packet.getField(5)), 5);
                app.getSettings().timeoutLimit = StringUtils.toInt(MessageSender.readString(packet.getField(6)), 5);
                // maskDate was blanked above and is set last from field 7, read with readValue
                // rather than readString.
                userInfo.maskDate = MessageSender.readValue(packet.getField(7));
                // notifyChanged runs after every field is set, so whatever it triggers sees the
                // complete new state.
                userInfo.notifyChanged();
                Settings settings = app.getSettings();
                if (settings != null) {
                    settings.setHost(userInfo.host);
                }
                // Three requests go out in this order on the existing connection, all with type
                // 0x35 and empty bodies, using codes 0x54, 0x46 and 0x4b.
                MessageSender.send(UCSApplication.getInstance().getConnection(false), (byte) 0x35, (byte) 0x54, "");
                MessageSender.send(UCSApplication.getInstance().getConnection(false), (byte) 0x35, (byte) 0x46, "");
                MessageSender.send(UCSApplication.getInstance().getConnection(false), (byte) 0x35, (byte) 0x4b, "");
                String sessionString = app.getSettings().getSessionHolder().getValue();
                // The session value is only compared here, not updated. A mismatch sends message
                // 111 to the main activity if it is open; otherwise nothing is sent.
                if (!sessionString.equals(userInfo.uid)) {
                    UCSView postTo = UCSView.findByClass(activity_main.class);

                    if (postTo != null) {
                        ((activity_main) postTo).onMessage(Message2.create(111, null));
                    }
                }

                break;

            case 20:
                String orgUid = app.getUserInfo().uid;
                String userId = app.getUserInfo().userId;
                // Reply 31/21 carries the uid, the user id, sendChId "0", the auth code in the
                // deviceId slot and the local IP, which may be null. It also carries the fixed
                // client type ANDROID rather than the value from getClientType.
                String sendChId = "0";
                String deviceId = app.getSettings().getAuthCode();
                String ipAddr = getLocalIpAddress();
                String clientType = "ANDROID";
                MessageSender.send(UCSApplication.getInstance().getConnection(false), (byte) 31, (byte) 21, orgUid, userId, sendChId, deviceId, ipAddr, clientType);
                break;
            case 24:
                reason = MessageSender.readString(packet.getField(0));
                // Only these two exact reasons produce a message, and any other reason is ignored.
                // The register screen gets the message when it is open, otherwise the main
                // activity does.
                if (reason.equals("Password Faild")) {
                    if (UCSView.findByClass(activity_register.class) != null) {
                        activity_register.dispatchOrQueue(Message2.create(7, null));
                    } else {
                        activity_main.postToActivity(Message2.create(7, null));
                    }
                } else if (reason.equals("User Not Found")) {
                    if (UCSView.findByClass(activity_register.class) != null) {
                        activity_register.dispatchOrQueue(Message2.create(8, null));
                    } else {
                        activity_main.postToActivity(Message2.create(8, null));
                    }
                }
                break;

            // The session is cleared before the register screen receives message 31 (the main
            // activity message 9 when the register screen is not open).
            case 28:
                app.resetSession();
                if (UCSView.findByClass(activity_register.class) != null) {
                    activity_register.dispatchOrQueue(Message2.create(31, null));
                } else {
                    activity_main.postToActivity(Message2.create(9, null));
                }
                break;
        }
    }
}
