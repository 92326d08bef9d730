/*
 * Opens the room menu on a long press. It stores the pressed room in ChatTab.selected for the menu
 * and confirmation listeners to read, uses the room's name as the dialog title, and lists two or
 * three items depending on the room's type. It always returns true, so the press is consumed.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class RoomLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ChatTab owner;

	RoomLongClickListener(ChatTab chatTab) {
		this.owner = chatTab;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		try {
			// A position past the end of the list is consumed without showing a menu.
			if (paramInt >= owner.rooms.size()) {
				return true;
			}

			AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.owner.ucsView);
			// selected stays set after the menu closes. The confirmation listeners read it later.
			owner.selected = ((ChatPacket) this.owner.rooms.get(paramInt));
			String peerId = owner.selected.sendId;

			if (owner.selected.direction == 0) {
				peerId = owner.selected.recvId;
			}
			String name = owner.selected.filePath;
			if (name.equals("")) {
				name = UCSApplication.getInstance().getUserManager().getUserNickname(peerId);
			}
			localBuilder.setTitle(name);
			String[] itemsWithDelete = { "채팅방 들어가기", "채팅방을 나가기", "상대방 채팅방도 삭제하기" };
			String[] items = { "채팅방 들어가기", "채팅방을 나가기" };

			boolean withDelete = false;
			// Only types 0 and 2 get the third item, which RoomMenuListener maps to the
			// DeleteRoomListener confirmation. Other types get only items 0 and 1.
			if ((owner.selected.messageType == 0)
					|| (owner.selected.messageType == 2)) {
				withDelete = true;
			}
			localBuilder.setItems(withDelete ? itemsWithDelete : items,
					new RoomMenuListener(this));
			localBuilder.setPositiveButton("닫기", new CloseMenuListener(this));
			localBuilder.show();
		} catch (Exception localException) {
		}
		return true;
	}
}
