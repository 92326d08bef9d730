/*
 * Confirm handler that unblocks the selected user in the block list. It asks NotifyService to
 * delete the block, removes the entry and refreshes the adapter, then shows a success or failure
 * toast. It reaches the list and owner activity through the ReleaseClickListener's adapter and its
 * selectedPosition.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.DialogInterface;

import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.e.ChatMessage;
import com.welrozo.mask_chat.android.server.BlockResult;
import com.welrozo.mask_chat.android.server.NotifyService;

final class UnblockConfirmListener implements DialogInterface.OnClickListener {
	
	final ReleaseClickListener item;
	
	UnblockConfirmListener(ReleaseClickListener item) {
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		
		boolean done = false;
		
		try{
			// A position outside 0 to size-1, such as -1, sends no request and ends in the failure
			// toast.
			if(item.adapter.selectedPosition < item.adapter.owner.blockedUsers.size()){ 
				if(item.adapter.selectedPosition >= 0)
				{
					ChatMessage item2 = (ChatMessage)item.adapter.owner.blockedUsers.get(item.adapter.selectedPosition);										
					
					NotifyService n = new NotifyService();
					BlockResult result = n.deleteAlarmItem(item2.userId, item2.nickname);
					
					if (result != null) {
						if(result.getResult()) {
							 
							item.adapter.owner.blockedUsers.remove(item.adapter.selectedPosition);
							item.adapter.owner.adapter.notifyDataSetChanged();
				
							// On success the entry is refreshed from the result before main is
							// told, with usedMaskChat turned into a string.
							item2.pictureFile = result.imgRegdate;
							item2.statusMsg =  result.subName;
							item2.useMaskChat = String.valueOf(result.usedMaskChat);
							
							// pass the updated entry to the main activity
							activity_main.postToActivity(Message2.create(114, item2));
							
							done = true;
						}  else {
							// Message code 2 still removes the entry and counts as success, but
							// main is not notified.
							if (result.getMsgCode() == 2) { 
								item.adapter.owner.blockedUsers.remove(item.adapter.selectedPosition);
								item.adapter.owner.adapter.notifyDataSetChanged();
								done = true; 
							}
						}	
					}
				}
			}
		}
		catch(Exception x)
		{
			// Any exception, including from the service call, ends in the failure toast.
			done = false;
		}
		if (done == false){
			item.adapter.owner.showToast("차단 친구에서 해제 되는데 실패 하였습니다.");
		}else{
			item.adapter.owner.showToast("차단 친구에서 해제 되었습니다.");
		}
	}
	
}
