package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.activity.ChatLauncher;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.e.ChatPacket;

final class RoomClickListener implements AdapterView.OnItemClickListener
{
  final ChatTab owner;

  RoomClickListener(ChatTab paramChatTab)
  {
    this.owner = paramChatTab;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    try
    {
      ChatPacket packet = (ChatPacket)this.owner.rooms.get(paramInt);
      String id = packet.sendId;
      // direction 0 means the peer id is in recvId, otherwise it is in sendId. The
      // long-press menu and the adapter make the same choice.
      if (packet.direction == 0) {
        id = packet.recvId;
      }

      String name = packet.filePath; 
      // An empty stored name falls back to the tracker's display name for that id. A null filePath
      // throws, and the click is ignored.
      if (name.equals("")) {
          name = UCSApplication.getInstance().getUserManager().getUserNickname(id);
      }
      ChatLauncher.startChat(owner.ucsView, id, name, packet.messageType, packet.fileName);
    }
    catch (Exception localException)
    {
    	
    }
  }
}
