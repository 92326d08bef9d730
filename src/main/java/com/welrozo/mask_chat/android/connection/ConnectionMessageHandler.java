package com.welrozo.mask_chat.android.connection;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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
import com.welrozo.mask_chat.android.utility.event.EventTypeSwitchMap;

import java.util.Date;

/**
 *
 * 전송전문 처리한다.
 * 비동기통신 연결로부터의 전송메시지는 이 handler로 전달되고
 * 이곳에서 종류별로 처리프로세서를 호출한다.
 *
 */
public final class ConnectionMessageHandler extends Handler {

	LoginResponseHandler   ackProcessor 			= new LoginResponseHandler  ();
	RegisterEventHandler   statusProcessor 		= new RegisterEventHandler  ();
	ChatEventHandler	   receiptProcessor 		= new ChatEventHandler	   ();
	SessionTimerHandler    loginProcessor 		= new SessionTimerHandler   ();
	AppAwareHandler        transactionProcessor = new AppAwareHandler ();	

	/**
	 *
	 * 전송전문 처리한다.
	 *
	 */
	@Override
	public final void handleMessage(Message msg) {

		EventTypeSwitchMap.mapEventType(EventType.ULException);

		//메세지종류별 해당처리함수를 호출한다
		switch (msg.what) {
		case 23 :
			statusProcessor.handle((MessageSender)msg.obj);
			break;
		case 31 :
			ackProcessor.handle((MessageSender)msg.obj);
			break;
		case 32 :
			receiptProcessor.handle((MessageSender)msg.obj);
			break;
		case 33 :
			loginProcessor.handle((MessageSender)msg.obj);
			break;
		case 53 : {
			MessageSender packet = (MessageSender) msg.obj;
			try {
				switch (packet.getSubType()) {
				case 1: {
					// 메세지 수신
					boolean shown = false;
					ChatPacket chat = new ChatPacket();
					long receivedTime = System.currentTimeMillis();
					chat.uniqKey = MessageSender.readString(packet.getField(0));
					chat.roomKey = MessageSender.readString(packet.getField(1));
					chat.recvId = MessageSender.readString(packet.getField(4));
					chat.sendId = MessageSender.readString(packet.getField(5));
					chat.msgType = Integer.valueOf(MessageSender.readString(packet.getField(2)));
					chat.contentType = Integer.valueOf(MessageSender.readString(packet.getField(3)));
					chat.content = MessageSender.readEncodedString(packet.getField(6));
					chat.attachName = MessageSender.readString(packet.getField(7));
					chat.attachInfo = MessageSender.readString(packet.getField(8));
					chat.direction = 1;
					chat.readState = 0;
					chat.option1 = MessageSender.readString(packet.getField(9));
					chat.senderName = MessageSender.readEncodedString(packet.getField(10));
					chat.memo = MessageSender.readString(packet.getField(11));
					chat.peerId = chat.sendId;
					try {
						receivedTime = DateFormats.messageDate.parse(MessageSender.readString(packet.getField(12))).getTime();
					} catch (Exception e) {
					}
					String silentFlag = MessageSender.readString(packet.getField(13));
					chat.sendTime = receivedTime;
					chat.status = 1;
					chat.retryCount = 3;
					chat.actionDate = receivedTime;
					UCSApplication.getInstance().getProfile().insertMessage(chat);
					MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 3,
							chat.uniqKey, String.valueOf(chat.msgType), chat.recvId, chat.sendId, chat.option1);
					ConnectionStateHolder.state.sendAllowed = true;

					UCSView chatView = UCSView.find(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).onMessageReceived(chat, chat.sendId, 1);
						// 현재 열려있는 대화방의 메세지인 경우
						if (activity_chat.getCurrentPeerId().equals(chat.sendId)
								&& activity_chat.getCurrentChatType() == chat.msgType) {
							shown = true;
						}
					}
					UCSView mainView = UCSView.find(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).onMessageReceived(chat, chat.sendId);
					}

					String pendingKey = UCSApplication.getInstance().getSettings().getPendingMessageKey();
					if (silentFlag.equals("1") && !chat.uniqKey.equals(pendingKey)) {
						break;
					}
					if (!shown && !pendingKey.equals("") && chat.uniqKey.equals(pendingKey)) {
						UCSView launchView = UCSView.find(activity_main.class);
						if (launchView != null) {
							UCSApplication.getInstance().getSettings().setPendingMessageKey("");
							String name = !chat.senderName.equals("") ? chat.senderName
									: UCSApplication.getInstance().getContacts().findName(chat.sendId);
							ChatLauncher.openChat(launchView, chat.peerId, name, chat.msgType, chat.option1);
							shown = true;
						}
					}
					// 알림창을 띄운다.
					if (!shown || UCSView.isPaused()) {
						activity_msg_notify.msgType = chat.msgType;
						activity_msg_notify.uniqKey = chat.uniqKey;
						activity_msg_notify.chatPacket = chat;
						if (!chat.senderName.equals("")) {
							activity_msg_notify.senderName = chat.senderName;
						} else {
							activity_msg_notify.senderName = UCSApplication.getInstance().getContacts().findName(chat.sendId);
						}
						Intent intent = new Intent(UCSApplication.getInstance(), activity_msg_notify.class)
								.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						UCSApplication.getInstance().startActivity(intent);
					}
					if (shown) {
						SoundPlayer.playInChat();
						break;
					}
					SoundPlayer.playNotification();
					if (UCSApplication.getInstance().getSettings().isVibrateEnabled()) {
						Vibrator vibrator = (Vibrator) UCSApplication.getInstance()
								.getSystemService(Context.VIBRATOR_SERVICE);
						if (vibrator != null) {
							vibrator.vibrate(300L);
						}
					}
					break;
				}
				case 2: {
					String key = MessageSender.readString(packet.getField(0));
					String readerId = MessageSender.readString(packet.getField(2));
					String dateText = MessageSender.readString(packet.getField(4));
					Date date = DateFormats.messageDate.parse(dateText);
					String time = String.valueOf(date.getTime());
					UCSApplication.getInstance().getProfile().updateReadTime(key, time);
					UCSView chatView = UCSView.find(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).onMessageRead(key, date, readerId);
					}
					if (UCSView.find(activity_main.class) != null) {
						activity_main.refreshChatList();
					}
					break;
				}
				case 4: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(1));
					String peerId = MessageSender.readString(packet.getField(3));
					if (MessageSender.readString(packet.getField(4)).equals("1")) {
						UCSApplication.getInstance().getProfile().updateStatus(1, key, "1");
						if (UCSView.find(activity_chat.class) != null) {
							activity_chat.refreshMessages();
						}
						UCSView mainView = UCSView.find(activity_main.class);
						if (mainView != null) {
							((activity_main) mainView).onStatusChanged("1", peerId, Integer.valueOf(typeText).intValue());
						}
						break;
					}
					UCSApplication.getInstance().getProfile().updateStatus(1, key, "3");
					if (UCSView.find(activity_chat.class) != null) {
						activity_chat.refreshMessages();
					}
					UCSView mainView = UCSView.find(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).onStatusChanged("3", peerId, Integer.valueOf(typeText).intValue());
					}
					break;
				}
				case 5: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(1));
					String peerId = MessageSender.readString(packet.getField(2));
					String targetId = MessageSender.readString(packet.getField(3));
					if (MessageSender.readString(packet.getField(4)).equals("1")) {
						UCSApplication.getInstance().getProfile().updateStatus(0, key, "1");
						UCSView chatView = UCSView.find(activity_chat.class);
						if (chatView != null) {
							((activity_chat) chatView).onStatusChanged("1", key, peerId, Integer.valueOf(typeText).intValue());
						}
						if (UCSView.find(activity_main.class) != null) {
							activity_main.refreshStatus();
						}
						break;
					}
					UCSApplication.getInstance().getProfile().updateStatus(0, key, "3");
					MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 6,
							key, String.valueOf(typeText), peerId, targetId);
					UCSView chatView = UCSView.find(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).onStatusChanged("3", key, peerId, Integer.valueOf(typeText).intValue());
					}
					if (UCSView.find(activity_main.class) != null) {
						activity_main.refreshStatus();
					}
					break;
				}
				case 30: {
					String key = MessageSender.readString(packet.getField(0));
					String typeText = MessageSender.readString(packet.getField(2));
					String peerId = MessageSender.readString(packet.getField(4));
					UCSApplication.getInstance().getProfile().updateReadTime(key, "");
					UCSApplication.getInstance().getProfile().updateStatus(0, key, "1");
					UCSView chatView = UCSView.find(activity_chat.class);
					if (chatView != null) {
						((activity_chat) chatView).onStatusChanged("1", key, peerId, Integer.valueOf(typeText).intValue());
					}
					if (UCSView.find(activity_main.class) != null) {
						activity_main.refreshStatus();
					}
					break;
				}
				case 82: {
					String first = MessageSender.readString(packet.getField(0));
					String second = MessageSender.readString(packet.getField(1));
					String third = MessageSender.readString(packet.getField(2));
					String fourth = MessageSender.readString(packet.getField(3));
					UCSView mainView = UCSView.find(activity_main.class);
					if (mainView != null) {
						((activity_main) mainView).onNotice(first, second, third, fourth);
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
