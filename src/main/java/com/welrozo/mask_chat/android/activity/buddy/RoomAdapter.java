/*
 * Draws each room in ChatTab.rooms as one list row through a LockedMessageViewHolder. Each row
 * shows a name, a picture, the body or a fixed image label, the time, an unread badge and a lock
 * button. The list object is shared with the tab, so the tab's edits appear after
 * notifyDataSetChanged. Every row's lock button shares one ToggleRoomLockListener, which finds its
 * room from the tag set in getView.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.LockedMessageViewHolder;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.utility.DateFormats;

final class RoomAdapter extends ArrayAdapter
{
  Activity activity;
  
  final ChatTab tab;
  
  /**
   * One listener serves all rows. It identifies the room by the clicked view's tag, not by
   * position.
   */
  final View.OnClickListener clickListener = new ToggleRoomLockListener(this);

  public RoomAdapter(ChatTab tab, Activity paramActivity)
  {
    // The layout passed here is not used to build rows, because getView inflates cell_main_chat
    // itself.
    super(paramActivity, R.layout.cell_main_default, tab.rooms);
    this.tab = tab;
    this.activity = paramActivity;
  }

  public final int getItemViewType(int paramInt)
  {
    // Always 0, matching getViewTypeCount returning 1, so any recycled view can be reused for any
    // row.
    return 0;
  }
  
  public final View getView(final int position, View convertView, ViewGroup parent)
  {
    final ChatPacket room = (ChatPacket)tab.rooms.get(position);
    LayoutInflater inflater = this.activity.getLayoutInflater();
    String peerId;
    // Only a new row gets a holder stored as its tag and the lock listener attached. Recycled rows
    // keep both.
    if (convertView == null)
    {
      switch (getItemViewType(position))
      {
       case 0:
    	   convertView = inflater.inflate(R.layout.cell_main_chat, null);
      	   LockedMessageViewHolder mholder = new LockedMessageViewHolder(convertView);
      	   convertView.setTag(mholder);
      	   mholder.getUserPicture();
      	   mholder.getUserName();
      	   mholder.getContents();
      	   mholder.getDate();
      	   mholder.getMsgCount();
      	   mholder.getType();
           mholder.getLock().setOnClickListener(clickListener);
    	   break;
      }
    }

    switch (getItemViewType(position))
    {
     case 0:
    	 LockedMessageViewHolder holder = (LockedMessageViewHolder)convertView.getTag();
      int named = 0;
      String name = "";
      // Name precedence: with an empty fileName, use filePath if it is set. A fileName equal to
      // the current user's id gets a fixed label. Otherwise use filePath if it is set. If none
      // applies, named stays 0 and the user manager lookup below supplies the name.
      if (room.fileName.equals("")) {
          if (!room.filePath.equals("")) {
              name = room.filePath;
            named = 1;
        }  
      } else if (room.fileName.equals(UCSApplication.getInstance().getUserInfo().userId)) {
    	  // Example: fileName "abc" equal to the current userId gives the fixed label even when
    	  // filePath is set.
    	  name = "익명";
        named = 1;
      } else if (!room.filePath.equals("")) {
          name = room.filePath;
        named = 1;
      }
      // Peer id: recvId when direction is 0, otherwise sendId. It is used for the nickname lookup
      // and the picture URL.
      peerId = room.sendId;
      if (room.direction == 0) {
        peerId = room.recvId;
      }
      if (named == 0) {
        name = UCSApplication.getInstance().getUserManager().getUserNickname(peerId);
      }
      holder.getUserName().setText(name);
      
      if (room.contentType == 0)
        holder.getContents().setText(room.body);
      else {
        holder.getContents().setText("이미지");
      }
      // Types 2 and 3 show a fixed drawable. Other types load the peer's picture from a download
      // URL built from peerId plus ".jpg" and the current user's id and password, using the tab's
      // shared display options.
      if ((room.messageType == 2) || (room.messageType == 3)) {
          holder.getUserPicture().setImageResource(R.drawable.img_clmsk);
      } else{ 
    	  ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", peerId + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password), holder.getUserPicture(), tab.getDisplayOptions());
      }
      // Types 1 and 3 show the type marker. INVISIBLE keeps the marker's space.
      if ((room.messageType == 1) || (room.messageType == 3))
        holder.getType().setVisibility(View.VISIBLE);
      else {
        holder.getType().setVisibility(View.INVISIBLE);
      }
      // The time comes from timestampMillis, formatted by DateFormats.
      holder.getDate().setText(DateFormats.formatTime(Long.valueOf(room.timestampMillis)));
      // The count is recomputed only for flagged rows with direction 1. Otherwise unreadCount keeps its
      // previous value.
      if (room.recountUnread) {
          room.recountUnread = true;
        if (room.direction == 1) {
          room.unreadCount = UCSApplication.getInstance().getLocalStore().countTransactionsBySender(room.sendId);
        }
      }
      // An empty unreadCount hides the badge. A null one throws.
      if (room.unreadCount.equals("")) {
        holder.getMsgCount().setVisibility(View.GONE);
      } else {
        holder.getMsgCount().setText(room.unreadCount);
        holder.getMsgCount().setVisibility(View.VISIBLE);
      }
      
      // ToggleRoomLockListener adds or removes this lock entry and then calls
      // notifyDataSetChanged, so this check redraws the button. btn_clloc_off is used when an
      // entry exists for memo and fileName.
      if (UCSApplication.getInstance().getLocalStore().existsLockChat(room.memo, room.fileName))
        holder.getLock().setBackgroundResource(R.drawable.btn_clloc_off);
      else {
        holder.getLock().setBackgroundResource(R.drawable.btn_clloc_on);
      }
      // The picture gets the position as its tag, and the lock button gets the room.
      // ToggleRoomLockListener reads the room from that tag.
      holder.getUserPicture().setTag(Integer.valueOf(position));
      holder.getLock().setTag(room);
    }
    return convertView;
  }

  /**
   * A single type, matching getItemViewType.
   */
  public final int getViewTypeCount()
  {
    return 1;
  }
}
