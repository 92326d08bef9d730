/*
 * Handler tied to an activity_chat that turns message codes into UI actions. Code 104 shows a
 * toast about a poor service connection, and code 118 marks a chat packet as failed to send.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Handler;
import android.os.Message;

import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class ChatHandler extends Handler {
	
	final activity_chat activity;
	
	ChatHandler(activity_chat activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		final Message2 response;
		switch (message.what) {
		case 104:
			activity.showToast("서비스 연결 상태가 좋지 않습니다.");
			break;
		case 118:
			// Any exception here, such as obj not being a Message2 or the payload not being a
			// ChatPacket, is caught and ignored, so the chat is left unchanged.
			try {
				response = (Message2)message.obj;
				if (response.payload != null) {
					ChatPacket pk = (ChatPacket)response.payload;
					String id = pk.recvId;
					// With direction 1, the failure mark is keyed by the sender id instead of the
					// receiver id.
					if (pk.direction == 1)
						id = pk.sendId;
					activity.markSendFailed(pk.uniqKey, id, pk.messageType);
				}
			} catch (Exception x) { 
			}
			break;
		default:
			break;
		}
	}
	
}
