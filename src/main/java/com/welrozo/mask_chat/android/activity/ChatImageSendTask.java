/*
 * Uploads the image captured on the chat screen on a background thread, then, on the UI thread,
 * turns a successful upload into an outgoing chat packet. The upload's outcome is passed from
 * doInBackground to onPostExecute through the uploaded field. On success the packet is stored
 * locally, shown in the chat, written to the connection, and mirrored in the main screen's list.
 * On failure a dialog closed by DismissDialogListener is shown instead. The chat screen must have
 * capturedFile and capturedFileName set before the task runs.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ConnectionState;
import com.welrozo.mask_chat.android.connection.FileUploader;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.utility.IdGenerator;

final class ChatImageSendTask extends AsyncTask {

	/**
	 * The chat screen that supplies the captured file, the input box and the display and failure
	 * callbacks.
	 */
	final activity_chat chatActivity;
	
	ChatImageSendTask(activity_chat chatActivity)
	{
		super();
		this.chatActivity = chatActivity;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Set on the worker thread and read in onPostExecute, which AsyncTask runs only after
	 * doInBackground has returned.
	 */
	boolean uploaded = false;
	
	@Override
	protected final Object doInBackground( Object... params ) {
    	String userId = UCSApplication.getInstance().getUserInfo().userId;
		// The service list is loaded only for a non-empty user id, and always before the upload
		// starts.
		if(!userId.equals(""))
		{
			ServiceRegistry.loadServiceList(userId, false);
		}
		
		FileUploader uploader = new FileUploader();
		// Blocks this worker thread until the upload finishes, using the stored user id and
		// password as credentials.
		uploaded = uploader.uploadFile("71", chatActivity.capturedFile.getAbsolutePath(), chatActivity.capturedFileName, UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password );
		return null;
	}
	
	@Override
	protected final void onPostExecute( Object result ) {

		try
		{
			if(uploaded) //파일전송성공 
			{
				ChatPacket packet = new ChatPacket();
				long ts = System.currentTimeMillis();
				
				packet.uniqKey = IdGenerator.newId();
				packet.receiverId = "";
				packet.recvId = activity_chat.targetId;
				packet.sendId = UCSApplication.getInstance().getUserInfo().userId;
				packet.messageType = activity_chat.messageType;
				packet.contentType = 1;
				packet.body = "";
				packet.sendTime = "";
				packet.extra = chatActivity.capturedFileName;
				packet.timestampMillis = ts;
				packet.sequence = 0;
				packet.flags = 0;
				packet.fileName = activity_chat.option1;			
				
				// Only message types 1 and 3 carry the target name in filePath; every other type
				// leaves it empty.
				if( activity_chat.messageType == 1 || activity_chat.messageType == 3 )
				{
					packet.filePath = activity_chat.targetName;
				}
				else packet.filePath = "";

				packet.checksum = "";
				packet.direction = 0;
				packet.retryCount = 3;
				packet.expireTime = ts;
				packet.memo = activity_chat.targetId;
				
				if( activity_chat.messageType == 1 || activity_chat.messageType == 3 )
				{
					packet.filePath = activity_chat.targetName;
				}
				
				// Nothing is displayed or sent unless the local insert succeeds.
				boolean ok = UCSApplication.getInstance().getLocalStore().insertTransaction( packet );
				if( ok )
				{
					chatActivity.onItemReceived( packet, packet.recvId, 0 );

					// The send result is checked only after the item is shown and the main list is
					// updated, so a failed send still leaves the entry visible and then goes to
					// markSendFailed.
					boolean writeResult = MessageSender.send(UCSApplication.getInstance().getConnection(true), packet.toBuffers() );
					
					// Retry is enabled whether or not the write succeeded.
					ConnectionState.getInstance().enableMessageRetry();
					
					// The main screen's list entry is updated only while that screen exists.
					UCSView view = UCSView.findByClass(activity_main.class);
					if(view != null)
					{
						((activity_main)view).updateChatEntry(packet, packet.recvId);
					}
					if( !writeResult )
					{
						chatActivity.showToast("서비스 연결 상태가 좋지 않습니다. 다시 전송 하여 주십시오");
						chatActivity.markSendFailed( packet.uniqKey, activity_chat.targetId, activity_chat.messageType );					
					}
				}
				
				// The input is cleared after any successful upload, even when the local insert
				// failed.
				chatActivity.inputEditText.setText("");		

			}
			else
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(chatActivity);
				builder.setTitle(chatActivity.getString(R.string.app_name));
				builder.setMessage("파일업로드에 실패 하였습니다.");
				builder.setNegativeButton("닫기", new DismissDialogListener( this ));
				builder.show();
			}
		}
		catch(Exception e1) {}

		super.onPostExecute(result);
	}
	
	
}
