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
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.utility.DateFormats;

/**
 * Adapter over ChatTab.rooms with one row type, cell_main_chat, bound through
 * LockedMessageViewHolder.
 */
final class RoomAdapter extends ArrayAdapter
{
  Activity activity;
  
  final ChatTab tab;
  
  final View.OnClickListener clickListener = new ToggleRoomLockListener(this);

  public RoomAdapter(ChatTab tab, Activity paramActivity)
  {
    super(paramActivity, R.layout.cell_main_default, tab.rooms);
    this.tab = tab;
    this.activity = paramActivity;
  }

  public final int getItemViewType(int paramInt)
  {
    return 0;
  }
  
  public final View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reads tab.rooms directly. It is the same list passed to super, so positions agree.
    final ChatPacket localChatPacket = (ChatPacket)tab.rooms.get(paramInt);
    LayoutInflater localLayoutInflater = this.activity.getLayoutInflater();
    String str4;
    // Only rows that are not recycled are inflated. The holder is stored in the tag and the lock
    // listener is attached once per inflated row.
    if (paramView == null)
    {
      int i = getItemViewType(paramInt);
      switch (i)
      {
       case 0:
    	   paramView = localLayoutInflater.inflate(R.layout.cell_main_chat, null);
      	   LockedMessageViewHolder mholder = new LockedMessageViewHolder(paramView);
      	   paramView.setTag(mholder);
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

    switch (getItemViewType(paramInt))
    {
     case 0:
    	 LockedMessageViewHolder holder = (LockedMessageViewHolder)paramView.getTag();
      int local = 0;
      String str3 = "";
      // Name precedence: with an empty fileName, use filePath if it is set. A fileName equal to
      // the current user's id gets a fixed label. Otherwise use filePath if it is set. If none
      // applies, local stays 0 and the tracker lookup below supplies the name.
      if (localChatPacket.fileName.equals("")) {
          if (!localChatPacket.filePath.equals("")) {
              str3 = localChatPacket.filePath;
            local = 1;
        }  
      } else if (localChatPacket.fileName.equals(UCSApplication.getInstance().getUserInfo().userId)) {
    	  str3 = "익명";
        local = 1;
      } else if (!localChatPacket.filePath.equals("")) {
          str3 = localChatPacket.filePath;
        local = 1;
      }
      str4 = localChatPacket.sendId;
      if (localChatPacket.direction == 0) {
        str4 = localChatPacket.recvId;
      }
      if (local == 0) {
        str3 = UCSApplication.getInstance().getUserManager().getUserNickname(str4);
      }
      holder.getUserName().setText(str3);
      
      if (localChatPacket.contentType == 0)
        holder.getContents().setText(localChatPacket.body);
      else {
        holder.getContents().setText("이미지");
      }
      // Types 2 and 3 show a fixed picture. Others load "<id>.jpg" for the resolved id, e.g. "abc"
      // becomes "abc.jpg".
      if ((localChatPacket.messageType == 2) || (localChatPacket.messageType == 3)) {
          holder.getUserPicture().setImageResource(R.drawable.img_clmsk);
      } else{ 
    	  ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", new StringBuilder(String.valueOf(str4)).append(".jpg").toString(), UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password), holder.getUserPicture(), tab.getDisplayOptions());
      }
      // Types 1 and 3 show the type marker. INVISIBLE keeps the marker's space.
      if ((localChatPacket.messageType == 1) || (localChatPacket.messageType == 3))
        holder.getType().setVisibility(View.VISIBLE);
      else {
        holder.getType().setVisibility(View.INVISIBLE);
      }
      holder.getDate().setText(DateFormats.formatTime(Long.valueOf(localChatPacket.timestampMillis)));
      LocalStore localLocalStore;
      // The count is recomputed only for flagged rows with direction 1. Otherwise unreadCount keeps its
      // previous value.
      if (localChatPacket.recountUnread) {
          localChatPacket.recountUnread = true;
        if (localChatPacket.direction == 1) {
            localLocalStore = UCSApplication.getInstance().getLocalStore();
          localChatPacket.unreadCount = localLocalStore.countTransactionsBySender(localChatPacket.sendId);
        }
      }
      // An empty unreadCount hides the badge. A null one throws.
      if (localChatPacket.unreadCount.equals("")) {
        holder.getMsgCount().setVisibility(View.GONE);
      } else {
        holder.getMsgCount().setText(localChatPacket.unreadCount);
        holder.getMsgCount().setVisibility(View.VISIBLE);
      }
      
      // The lock state is queried on every bind. An existing lock shows the "off" image.
      if (UCSApplication.getInstance().getLocalStore().existsLockChat(localChatPacket.memo, localChatPacket.fileName))
        holder.getLock().setBackgroundResource(R.drawable.btn_clloc_off);
      else {
        holder.getLock().setBackgroundResource(R.drawable.btn_clloc_on);
      }
      holder.getUserPicture().setTag(Integer.valueOf(paramInt));
      // The shared lock listener reads this tag to know which room to toggle.
      holder.getLock().setTag(localChatPacket);
    }
    return paramView;
  }

  public final int getViewTypeCount()
  {
    return 1;
  }
}
