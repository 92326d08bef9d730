/*
 * Runs on the looper it is given and turns each Message from the connection into work. msg.what
 * values 23, 31, 32 and 33 pass the MessageSender in msg.obj to one of the reused handler objects,
 * and value 53 is decoded here by its command byte. For command 1 a received message is stored,
 * answered to the server, shown in any open chat or main screen, and announced by a notification
 * screen, sound or vibration. The other commands update stored transaction status or time and
 * refresh whichever chat or main screen UCSView reports as present. Command 1 also sets the shared
 * ConnectionState ackRetryPending flag that RetryTimerTask reads and clears.
 */
package com.welrozo.mask_chat.android.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

import com.welrozo.mask_chat.android.activity.ChatLauncher;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.activity.activity_chat;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity_temp.activity_msg_notify;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.message.handler.AppAwareHandler;
import com.welrozo.mask_chat.android.message.handler.ChatEventHandler;
import com.welrozo.mask_chat.android.message.handler.LoginResponseHandler;
import com.welrozo.mask_chat.android.message.handler.RegisterEventHandler;
import com.welrozo.mask_chat.android.message.handler.SessionTimerHandler;
import com.welrozo.mask_chat.android.utility.DateFormats;
import com.welrozo.mask_chat.android.utility.SoundPlayer;
import com.welrozo.mask_chat.android.utility.event.EventType;
import com.welrozo.mask_chat.android.utility.event.EventReporter;

import java.util.Date;

/**
 *
 * 전송전문 처리한다.
 * 비동기통신 연결로부터의 전송메시지는 이 handler로 전달되고
 * 이곳에서 종류별로 처리프로세서를 호출한다.
 *
 */
public final class ConnectionMessageHandler extends Handler {

	/**
	 * One instance of each handler is created with this object and reused for every message of its
	 * kind.
	 */
	LoginResponseHandler   loginHandler 			= new LoginResponseHandler  ();
	RegisterEventHandler   registerHandler 		= new RegisterEventHandler  ();
	ChatEventHandler	   chatEventHandler 		= new ChatEventHandler	   ();
	SessionTimerHandler    sessionTimerHandler 		= new SessionTimerHandler   ();
	AppAwareHandler        appAwareHandler = new AppAwareHandler ();	

	/** Built by ConnectionThread on the main looper. */
	ConnectionMessageHandler(Looper looper) {
		// Binding to the given looper makes handleMessage run on that looper's thread, which the
		// view updates and activity starts below depend on.
		super(looper);
	}

	/**
	 *
	 * 전송전문 처리한다.
	 *
	 */
	@Override
	public final void handleMessage(Message msg) {

		// Reported for every message before dispatch, including msg.what values that fall through
		// to default.
		EventReporter.report(EventType.ULException);

		//메세지종류별 해당처리함수를 호출한다
		switch (msg.what) {
		// These cases cast msg.obj to MessageSender without a try block, so a different object
		// type throws out of handleMessage.
		case 23 :
			registerHandler.handle((MessageSender)msg.obj);
			break;
		case 31 :
			loginHandler.handle((MessageSender)msg.obj);
			break;
		case 32 :
			chatEventHandler.handle((MessageSender)msg.obj);
			break;
		case 33 :
			sessionTimerHandler.handle((MessageSender)msg.obj);
			break;
		// Everything under command 53 sits in one try whose catch is empty, so any exception
		// silently skips the rest of that command.
		case 53 : {
			MessageSender packet = (MessageSender) msg.obj;
			try {
				switch (packet.getCommand()) {
				case 1: {
					// 메세지 수신
					boolean shown = false;
					// Fields 0 to 13 map as key, receiverId, messageType, contentType, recvId,
					// sendId, body, sendTime, extra, fileName, filePath, checksum, time text and
					// silent flag; body and filePath use readEncodedString.
					ChatPacket chat = new ChatPacket();
					long receivedTime = System.currentTimeMillis();
					chat.uniqKey = MessageSender.readString(packet.getField(0));
					chat.receiverId = MessageSender.readString(packet.getField(1));
					chat.recvId = MessageSender.readString(packet.getField(4));
					chat.sendId = MessageSender.readString(packet.getField(5));
					// A non-numeric type field throws NumberFormatException here, before the row
					// is stored or answered.
					chat.messageType = Integer.valueOf(MessageSender.readString(packet.getField(2)));
					chat.contentType = Integer.valueOf(MessageSender.readString(packet.getField(3)));
					chat.body = MessageSender.readEncodedString(packet.getField(6));
					chat.sendTime = MessageSender.readString(packet.getField(7));
					chat.extra = MessageSender.readString(packet.getField(8));
					chat.direction = 1;
					chat.flags = 0;
					chat.fileName = MessageSender.readString(packet.getField(9));
					chat.filePath = MessageSender.readEncodedString(packet.getField(10));
					chat.checksum = MessageSender.readString(packet.getField(11));
					chat.memo = chat.sendId;
					// If field 12 fails to parse, receivedTime keeps the local clock value taken
					// above, and that value goes into both timestampMillis and expireTime.
					try {
						receivedTime = DateFormats.messageDate.parse(MessageSender.readString(packet.getField(12))).getTime();
					} catch (Exception e) {
					}
					String silentFlag = MessageSender.readString(packet.getField(13));
					chat.timestampMillis = receivedTime;
					chat.sequence = 1;
					chat.retryCount = 3;
					chat.expireTime = receivedTime;
					// Stored before the reply and before any UI work, so the row persists even if
					// a later step throws.
					UCSApplication.getInstance().getLocalStore().insertTransaction(chat);
					// Command 3 carries key, type, recvId, sendId and fileName in the same order
					// RetryTimerTask uses when it resends command 3 for stored rows.
					MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 3,
							chat.uniqKey, String.valueOf(chat.messageType), chat.recvId, chat.sendId, chat.fileName);
					// Lets RetryTimerTask run its resend pass on its next inactive tick.
					ConnectionStateHolder.state.ackRetryPending = true;

					// The item goes to any open chat screen, but shown is set only when that
					// chat's target id and type both match; e.g. an open chat with "u7" type 1 and
					// a message from "u7" type 2 is listed but not shown.
					UCSView chatView = UCSView.findByClass(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).onItemReceived(chat, chat.sendId, 1);
						// 현재 열려있는 대화방의 메세지인 경우
						if (activity_chat.getTargetId().equals(chat.sendId)
								&& activity_chat.getMessageType() == chat.messageType) {
							shown = true;
						}
					}
					UCSView mainView = UCSView.findByClass(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).updateChatEntry(chat, chat.sendId);
					}

					// A silent flag of "1" skips notification, sound and vibration unless this
					// message's key equals the stored notify key.
					String pendingKey = UCSApplication.getInstance().getSettings().getNotifyKey();
					if (silentFlag.equals("1") && !chat.uniqKey.equals(pendingKey)) {
						break;
					}
					// When the message is not already visible and its key matches the non-empty
					// stored notify key, the key is cleared so it is used once, and the chat opens
					// titled by filePath, or by the sender's nickname when filePath is empty.
					if (!shown && !pendingKey.equals("") && chat.uniqKey.equals(pendingKey)) {
						UCSView launchView = UCSView.findByClass(activity_main.class);
						if (launchView != null) {
							UCSApplication.getInstance().getSettings().setNotifyKey("");
							String name = !chat.filePath.equals("") ? chat.filePath
									: UCSApplication.getInstance().getUserManager().getUserNickname(chat.sendId);
							ChatLauncher.startChat(launchView, chat.memo, name, chat.messageType, chat.fileName);
							shown = true;
						}
					}
					// 알림창을 띄운다.
					if (!shown || UCSView.isPaused()) {
						// The notification screen reads these static fields, so they are set
						// before the intent; a shown message still gets a notification while
						// UCSView reports paused, and FLAG_ACTIVITY_NEW_TASK is required because
						// the start comes from the application context.
						activity_msg_notify.pendingMessage = chat;
						if (!chat.filePath.equals("")) {
							activity_msg_notify.pendingText = chat.filePath;
						} else {
							activity_msg_notify.pendingText = UCSApplication.getInstance().getUserManager().getUserNickname(chat.sendId);
						}
						Intent intent = new Intent(UCSApplication.getInstance(), activity_msg_notify.class)
								.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UCSApplication.getInstance().startActivity(intent);
					}
					// A shown message only plays the sound; an unshown one also vibrates for 300
					// ms when the vibrate setting is on.
					if (shown) {
						SoundPlayer.playReceiveSound();
						break;
					}
					SoundPlayer.playReceiveSound();
					if (UCSApplication.getInstance().getSettings().isVibrate()) {
						Vibrator vibrator = (Vibrator) UCSApplication.getInstance()
								.getSystemService(Context.VIBRATOR_SERVICE);
						if (vibrator != null) {
							vibrator.vibrate(300L);
						}
					}
					break;
				}
				// Uses fields 0, 2 and 4; an unparsable date throws before the store is touched,
				// otherwise the time is stored as a millisecond string and the chat item and main
				// unread count are refreshed.
				case 2: {
					String key = MessageSender.readString(packet.getField(0));
					String readerId = MessageSender.readString(packet.getField(2));
					String dateText = MessageSender.readString(packet.getField(4));
					Date date = DateFormats.messageDate.parse(dateText);
					String time = String.valueOf(date.getTime());
					UCSApplication.getInstance().getLocalStore().updateTransactionStatus1(key, time);
					UCSView chatView = UCSView.findByClass(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).updateItemTime(key, date, readerId);
					}
					if (UCSView.findByClass(activity_main.class) != null) {
						((activity_main) UCSView.findByClass(activity_main.class)).refreshUnreadCount();
					}
					break;
				}
				// Field 4 equal to "1" writes status "1", anything else writes "3", both through
				// updateTransactionStatus2 with first argument 1; peer comes from field 3 and type
				// from field 1.
				case 4: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(1));
					String peerId = MessageSender.readString(packet.getField(3));
					if (MessageSender.readString(packet.getField(4)).equals("1")) {
						UCSApplication.getInstance().getLocalStore().updateTransactionStatus2(1, key, "1");
						if (UCSView.findByClass(activity_chat.class) != null) {
							activity_chat.refreshMessages();
						}
						UCSView mainView = UCSView.findByClass(activity_main.class);
						if (mainView != null) {
							((activity_main) mainView).updateChatStatus("1", peerId, Integer.valueOf(typeText).intValue());
						}
						break;
					}
					UCSApplication.getInstance().getLocalStore().updateTransactionStatus2(1, key, "3");
					if (UCSView.findByClass(activity_chat.class) != null) {
						activity_chat.refreshMessages();
					}
					UCSView mainView = UCSView.findByClass(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).updateChatStatus("3", peerId, Integer.valueOf(typeText).intValue());
					}
					break;
				}
				// Same shape as command 4 but with first argument 0 and peer from field 2; the
				// non-"1" branch also sends command 6 echoing key, type, peerId and targetId
				// before the chat item is updated.
				case 5: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(1));
					String peerId = MessageSender.readString(packet.getField(2));
					String targetId = MessageSender.readString(packet.getField(3));
					if (MessageSender.readString(packet.getField(4)).equals("1")) {
						UCSApplication.getInstance().getLocalStore().updateTransactionStatus2(0, key, "1");
						UCSView chatView = UCSView.findByClass(activity_chat.class);
						if (chatView != null) {
							((activity_chat) chatView).updateItemStatus("1", key, peerId, Integer.valueOf(typeText).intValue());
						}
						if (UCSView.findByClass(activity_main.class) != null) {
							((activity_main) UCSView.findByClass(activity_main.class)).refreshUnreadCount();
						}
						break;
					}
					UCSApplication.getInstance().getLocalStore().updateTransactionStatus2(0, key, "3");
					MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 6,
							key, String.valueOf(typeText), peerId, targetId);
					UCSView chatView = UCSView.findByClass(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).updateItemStatus("3", key, peerId, Integer.valueOf(typeText).intValue());
					}
					if (UCSView.findByClass(activity_main.class) != null) {
						((activity_main) UCSView.findByClass(activity_main.class)).refreshUnreadCount();
					}
					break;
				}
				// Clears the first status with an empty time and sets the second status to "1",
				// reading key, type and peer from fields 0, 2 and 4.
				case 30: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(2));
					String peerId = MessageSender.readString(packet.getField(4));
					UCSApplication.getInstance().getLocalStore().updateTransactionStatus1(key, "");
					UCSApplication.getInstance().getLocalStore().updateTransactionStatus2(0, key, "1");
					UCSView chatView = UCSView.findByClass(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).updateItemStatus("1", key, peerId, Integer.valueOf(typeText).intValue());
					}
					if (UCSView.findByClass(activity_main.class) != null) {
						((activity_main) UCSView.findByClass(activity_main.class)).refreshUnreadCount();
					}
					break;
				}
				// Only forwarded to the main screen, so nothing is recorded here when that screen
				// is not present.
				case 82: {
					String msgType = MessageSender.readString(packet.getField(0));
					String roomId = MessageSender.readString(packet.getField(1));
					String userId = MessageSender.readString(packet.getField(2));
					String regTime = MessageSender.readString(packet.getField(3));
					UCSView mainView = UCSView.findByClass(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).saveChatRecord(msgType, roomId, userId, regTime);
					}
					break;
				}
				default:
					break;
				}
			} catch (Exception e) {
			}
			break;
		}
		default: break;
		}
	}
}
