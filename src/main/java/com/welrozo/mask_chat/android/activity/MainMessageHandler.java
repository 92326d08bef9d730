/*
 * Dispatches messages from the service layer to the main screen by their what code, updating the
 * buddy list, showing toasts or account dialogs, or starting syncs. Unknown codes are ignored.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.e.ChatMessage;
import com.welrozo.mask_chat.android.e.ContactRecord;
import com.welrozo.mask_chat.android.server.BuddyProfile;

final class MainMessageHandler extends Handler {
	final activity_main activity;

	MainMessageHandler(activity_main activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 서비스 접속 처리 - 재목록 갱신
		case 2: 
			// Order matters: the buddy list is rebuilt before fetching starts and the initial sync
			// is requested; any failure shows the same poor-connection toast.
			try {
				activity.reloadBuddyList();
				
				activity.app.startFetch();
				
				activity.requestInitialSync();
			} catch (Exception e1) {
				activity.showToast("서비스 연결 상태가 좋지 않습니다.");
			} finally {
				// The loading screen closes if it is still open, also when an earlier step throws.
				UCSView v = UCSView.findByClass(activity_loading_login.class);
				if (v != null) {
					v.finish();
				}
			}
			break;
		// 서비스 연결 상태 불량
		case 100:
		case 104: {
			activity.showToast("서비스 연결 상태가 좋지 않습니다.");
			break;
		}
		// Closes the main screen.
		case 106: {
			activity.finish();
			break;
		}
		// 친구 목록에서 친구 삭제
		case 113: {
			// A payload that is not a String throws here, and the exception is dropped, so no
			// buddy is removed.
			try {
				Message2 msg2 = (Message2) msg.obj;
				if (msg2.payload != null) {
					String buddyId = (String) msg2.payload;
					activity.removeBuddy(buddyId);
				}
			} catch (Exception e) {
			}
			break;
		}
		// 친구 목록이 변경됨
		case 6: {

			activity_main.viewManager.broadcast("update_buddy_list");

			break;
		}
		// 친구 사진 파일 이름 변경
		case 28: {
			// Only entries of type 0 are matched, and only the first one with the same user id
			// gets the new image URL and triggers a list refresh.
			ContactRecord buddy = (ContactRecord) ((Message2) msg.obj).payload;
			
			for (int i = 0; i < activity.buddyList.size(); i++) {
				if (activity.buddyList.get(i).type == 0) {
					ChatMessage m = activity.buddyList.get(i);
					if (m.userId.equals(buddy.userId)) {
						m.pictureFile = buddy.imgUrl;
						
				    	activity_main.viewManager.broadcast("update_buddy_list");
				    	break;
					}
				}
			}
			
			break;
		}
		// 친구 사진 주소 갱신
		case 27: {
			String buddyId = (String) ((Message2) msg.obj).payload;

			for (int i = 0; i < activity.buddyList.size(); i++) {
				if (activity.buddyList.get(i).type == 0) {
					ChatMessage m = activity.buddyList.get(i);
					if (m.userId.equals(buddyId)) {
						BuddyProfile buddy = activity.app.getUserManager().findUser(buddyId);
						// A match whose profile is not found keeps its old status message and
						// refreshes nothing, but the loop still stops at that entry.
						if (buddy != null) {
							m.statusMsg = buddy.statusMsg;
					    	activity_main.viewManager.broadcast("update_buddy_list");
						}
						break;
					}
				}
			}
			break;
		}
		// 친구의 사진 파일 경로 변경
		case 109: {
			String buddyId = (String) ((Message2) msg.obj).payload;
			
			for (int i = 0; i < activity.buddyList.size(); i++) {
				if (activity.buddyList.get(i).type == 0) {
					ChatMessage m = activity.buddyList.get(i);
					if (m.userId.equals(buddyId)) {
						BuddyProfile buddy = activity.app.getUserManager().findUser(buddyId);
						if (buddy != null) {
							m.pictureFile = buddy.pictureFile;
					    	activity_main.viewManager.broadcast("update_buddy_list");
						}
						break;
					}
				}
			}
			break;
		}
		// 메시지 수신
		case 114: {
			try {
				Message2 msg2 = (Message2) msg.obj;
				if (msg2.payload != null) {
					ChatMessage chatMessage = (ChatMessage) msg2.payload;
					activity.addBuddyEntry(chatMessage);
				}
			} catch (Exception e) {
			}
			break;
		}
		// 목록에서 친구 항목 삭제
		case 25: {
			Message2 msg2 = (Message2) msg.obj;
			if (msg2.payload != null) {
				String buddyId = (String) msg2.payload;

				// Matches any entry type by user id; stopping right after the removal keeps the
				// shifted indexes from being used.
				for (int i = 0; i < activity.buddyList.size(); i++) {
					if (activity.buddyList.get(i).userId.equals(buddyId)) {
						activity.buddyList.remove(i);

				    	activity_main.viewManager.broadcast("update_buddy_list");
				    	break;
					}
				}
			}
			break;
		}
		case 8: {
			// Dialogs are built on whatever screen UCSView.getCurrent returns, not on this
			// activity, so they appear over the screen in front.
			AlertDialog.Builder d = new AlertDialog.Builder(UCSView.getCurrent());
			d.setTitle(activity.getString(R.string.app_name));
			d.setMessage("등록되지 않은 유저입니다.");
			d.setPositiveButton("닫기", new RegisterPromptListener(this));
			d.show();
			break;
		}
		case 9: {

			AlertDialog.Builder d = new AlertDialog.Builder(UCSView.getCurrent());
			d.setTitle(activity.getString(R.string.app_name));
			d.setMessage("이미 다른 곳에서 접속되어 있는 상태입니다.");
			d.setPositiveButton("닫기", new AlreadyConnectedListener(this));
			d.show();

			break;
		}
		case 7: {
			
			AlertDialog.Builder d = new AlertDialog.Builder(UCSView.getCurrent());
			d.setTitle(activity.getString(R.string.app_name));
			d.setMessage("암호가 잘못 되었습니다.");
			d.setPositiveButton("닫기", new ReregisterDialogListener(this));
			d.show();

			break;
		}
		case 15: {
			activity_main.viewManager.broadcast("update_buddy_list");
			
			break;
		}
		case 110: {
			activity.startAddressSync();
			
			break;
		}
		case 111: {
			activity.startContactSync();
			
			break;
		}
		// Sets the mask chat button image to its on or off drawable from the static Settings flag;
		// any error leaves the button unchanged.
		case 117: {
			try {
				UCSApplication app = UCSApplication.getInstance();
				
				app.getSettings();
				
				if (Settings.isMaskChatAllowed()) {
					activity.maskChatButton.setBackgroundResource(R.drawable.btn_tmask_on);
				}
				else {
					activity.maskChatButton.setBackgroundResource(R.drawable.btn_tmask_off);
				}
			} catch (Exception e1) {
			}

			break;
		}
		}
	}
}
