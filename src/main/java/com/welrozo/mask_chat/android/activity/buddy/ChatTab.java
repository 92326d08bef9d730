/*
 * Holds the chat tab's room list, one ChatPacket per room. LoadRoomsTask fills it after the first
 * onShow, and RoomAdapter draws it. removeRoom, insertRoom and markRead return without changes
 * until loaded is true, so updates that arrive during the load are not applied. The long-press
 * listeners read and set rooms and selected directly. The adapter is created in initViews, and
 * these methods and LoadRoomsTask call notifyDataSetChanged on it.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;
import com.welrozo.mask_chat.android.e.ChatPacket;

import java.util.ArrayList;
import java.util.Iterator;

public class ChatTab extends CachedScreen
{	
  /**
   * The same list is passed to RoomAdapter's super constructor, so any edit here shows up on the
   * next notifyDataSetChanged.
   */
  ArrayList rooms = new ArrayList();
  
  RoomAdapter adapter;
  
  ChatPacket selected = null;
  
  /**
   * firstLoad makes onShow start the room query only once.
   */
  boolean firstLoad = true;
  
  /**
   * loaded is set false by onShow while the query runs and set true by
   * LoadRoomsTask.onPostExecute.
   */
  boolean loaded = false;

  DisplayImageOptions displayOptions = null;
  
  public ChatTab(UCSView parent)
  {
	super(parent);
    
	index = 0;
    
	view = LayoutInflater.from(parent).inflate(R.layout.view_main_chat, null);
  }

  /**
* Removes the room matching the given type and ids from the list.
*
* @param message_type
* @param room_id
* @param my_id
*/
public final void removeRoom(int message_type, String room_id, String my_id)
{
  try
  {
    if (loaded)
    {
      // Walks from the end and removes only the first match found, then returns. A match needs the
      // same type, memo equal to room_id and fileName equal to my_id. A null room_id throws, and
      // the exception is swallowed.
      for (int j = this.rooms.size() - 1; j >= 0; j--)
      {
        ChatPacket localChatPacket = (ChatPacket)this.rooms.get(j);
        if ((message_type == localChatPacket.messageType) && (room_id.equals(localChatPacket.memo)) && (my_id.equals(localChatPacket.fileName)))
        {
          this.rooms.remove(localChatPacket);
          this.adapter.notifyDataSetChanged();
          return;
        }
      }
    }
  }
  catch (Exception localException)
  {}
}

  /**
* an entity was added to the rooms
*
* @param tran
*/
public final void insertRoom(ChatPacket tran, String id, int type)
{
try
  {
    if (loaded)
    {
      // Looks for a room with the same memo and type, so the new packet replaces it instead of
      // adding a second row.
      Iterator localIterator = rooms.iterator();
      ChatPacket old = null;
      
      while (localIterator.hasNext())
      {
        ChatPacket candidate = (ChatPacket)localIterator.next();
        if ((candidate.memo.equals(id)) && (candidate.messageType == type))
        {
          old = candidate;
          break;
        }
      }
      
      if (old != null){
    	  rooms.remove(old);
      }
      // The flag makes RoomAdapter recount the badge for rows whose direction is 1.
      tran.recountUnread = true;
      // Example: with rooms [A, B], inserting a packet with A's memo and type removes A, leaving
      // [B], then puts the packet first, giving [new, B].
      if (rooms.size() == 0)
      {
        rooms.add(tran);
      } else {
    	  rooms.add(0, tran);
      }
      this.adapter.notifyDataSetChanged();
    }
  }
  catch (Exception localException)
  {
  }
}

  
  @Override
  public final void onBroadcast(String command) {
  
  }

  /**
* a transaction was readed, so we need to update the room's status.
*
* @param type
* @param memo
*/
  public final void markRead(String type, String memo, int message_type)
  {
    try
    {
      // Only type "3" has an effect. It flags the room so RoomAdapter recounts its badge on the
      // next draw, rather than setting the count here.
      if ((!loaded) || (!type.equals("3"))) {
         return;
      }
      
      Iterator localIterator = this.rooms.iterator();
      
      while(true){
          if (!localIterator.hasNext()) {
        	  break;
          }
	      ChatPacket localChatPacket = (ChatPacket)localIterator.next();
	      if (localChatPacket.memo.equals(memo) && (localChatPacket.messageType == message_type)) {
	          localChatPacket.recountUnread = true;
	          this.adapter.notifyDataSetChanged();
	          break;
	      }
      }
     } catch (Exception localException) {}
  }
/**
   * Initialize the layout, and bind events.
   */
  public final void initViews()
  {
    try
    {
    	ListView localListView = (ListView)this.view.findViewById(R.id.listViewCounselDialog);
      
      // The adapter is given this tab so it reads rooms and the shared display options from it.
      this.adapter = new RoomAdapter(this, this.ucsView);
      localListView.setAdapter(this.adapter);
      localListView.setOnItemClickListener(new RoomClickListener(this));
      localListView.setOnItemLongClickListener(new RoomLongClickListener(this));
    } catch (Exception localException){
    	
    }
  }

  /**
* Fired when the activity is shown.
*/
  @Override
  public final void onShow()
  {
    try
    {
      showInMain("Chat");
      // firstLoad is cleared before the task starts, so later shows do not query again. Clearing
      // loaded makes the mutators ignore updates until the results are in.
      if (firstLoad)
      {
        firstLoad = false;
        loaded = false;
        new LoadRoomsTask(this).execute(new Void[0]);
      }
      return;
    } catch (Exception localException){}
  }
  
  public final DisplayImageOptions getDisplayOptions() {
		// Built once on first use and reused for every row picture. It shows the same drawable
		// while loading and for an empty URI, and caches images in memory and on disk.
		if (this.displayOptions == null) {
			this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_clbsc)
					.showImageForEmptyUri(R.drawable.img_clbsc)
			.cacheInMemory(true)
			.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		}
		return displayOptions;
	}
}
