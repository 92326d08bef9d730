/*
 * Runs the chat screen for one target. It keeps the loaded messages in an in-memory list, builds
 * and sends outgoing text items, and applies incoming items and status or time updates to the
 * newest matching entry. The target id, name, message type and option live in static fields, which
 * are set before the screen opens and kept across recreation through the instance-state bundle.
 * Outside messages are posted to this screen's handler when a chat screen is current and active.
 * Otherwise they wait in a static queue that onResume drains. Image attachments pass from camera
 * or gallery (request 0 or 1) through a copy into the Picture folder, then to the crop screen
 * (request 2), then to a send task.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.edutalk.android.cropimage.activity_CropImage;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.connection.ConnectionState;
import com.welrozo.mask_chat.android.connection.FileUploader;
import com.welrozo.mask_chat.android.connection.MessageSender;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;
import com.welrozo.mask_chat.android.e.ChatPacket;
import com.welrozo.mask_chat.android.utility.IdGenerator;
import com.welrozo.mask_chat.android.utility.PopupController;
import com.welrozo.mask_chat.android.utility.SoundPlayer;
import com.welrozo.mask_chat.android.utility.BitmapLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

public class activity_chat extends UCSView
{
	/**
	 * Shared by every instance. It holds Message2 items that could not be posted to a live chat
	 * handler, and onResume drains it in FIFO order.
	 */
	private static Queue pendingMessages = new LinkedList();

    /**
     * These static fields describe the conversation on screen and are shared by all instances.
     * onSaveInstanceState and onRestoreInstanceState carry them under the keys TARGET_ID,
     * TARGET_NAME, M_TYPE and OPTION1.
     */
    static String targetId = "";
	static String targetName = "";
	static int messageType = 0;
	static String option1 = "";

	public static void setMessageType(int type)
	{
		messageType = type;
	}

	// 카메라로 사진을 찍는다. 결과는 requestCode 0으로 받는다.
	static void startCamera(activity_chat activity) {
		// Inserting an empty row gives a fresh MediaStore Uri for the camera to write into. Case 0
		// of onActivityResult does not read this Uri; it finds the photo by asking for the newest
		// image.
		Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 0);
	}

	// 갤러리에서 이미지를 고른다. 결과는 requestCode 1로 받는다.
	static void startGallery(activity_chat activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// This directory MIME type for images makes the picker list images only.
		intent.setType("vnd.android.cursor.dir/image");
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Holds ChatPacket rows, oldest first. New items are appended at the end, index 0 is the
	 * anchor for loading older history, and every change is followed by
	 * adapter.notifyDataSetChanged.
	 */
	ArrayList messages = new ArrayList();
	ChatAdapter adapter;
	ListView messageList = null;
	EditText inputEditText;
	LinearLayout progressLayout = null;
	/**
	 * While true, onItemReceived, updateItemStatus, updateItemTime and markSendFailed drop their
	 * input, and loadMoreHistory will not start a second load.
	 */
	boolean loadingHistory = false;
	TextView captionView = null;
	public Handler handler = new ChatHandler(this);
	boolean hasMoreHistory = false;
	boolean scrolled=false;
	boolean touched = false;
	PopupController chatHelper = null;
	ChatPacket pendingItem = null;
	ArrayList pendingItems = new ArrayList();
	/**
	 * This is the anchor handed to LoadHistoryTask through loadHistoryFrom. onCreate passes null
	 * for the first load.
	 */
	ChatPacket selectedItem = null;
	DisplayImageOptions imageOptions = null;
	DisplayImageOptions blankOptions = null;
	/**
	 * Case 2 of onActivityResult sets these just before ChatImageSendTask starts.
	 */
	File capturedFile = null;
    String capturedFileName = "";

    private Uri imageUri;

	public static void setTargetId(String id) {
		targetId = id;
	}

	public static void clearState() {
	}

	public static void dispatchOrQueue(Message2 msg) {
		// A message is posted only when the current view is active (state 1), has a handler, and
		// is exactly activity_chat. The getClass comparison rejects subclasses. In every other
		// case, including a failed post, the message is queued for onResume.
		UCSView view = UCSView.getCurrent();
		boolean matched = view != null && view.getState() == 1 &&
			view.getHandler() != null && view.getClass() == activity_chat.class;

		if (matched) {
			try {
				Message m = view.getHandler().obtainMessage(msg.code, msg);
				view.getHandler().sendMessage(m);
			}
			catch (Exception ex) {
				pendingMessages.add(msg);
			}
		}
		else {
			pendingMessages.add(msg);
		}
	}

    public static void setTargetName(String name)
	{
		targetName = name;
	}

	public static void setOption1(String option)
	{
		option1 = option;
	}

	public static String getTargetId() {
		return targetId;
	}

	public static int getMessageType() {
		return messageType;
	}

	/**
	 * Redraws the list of the open chat screen, if there is one.
	 */
	public static void refreshMessages() {
		try {
			UCSView view = UCSView.findByClass(activity_chat.class);
			// adapter is assigned in onCreate. If it is still null, the resulting exception is
			// swallowed and nothing is redrawn.
			if (view != null) {
				((activity_chat)view).adapter.notifyDataSetChanged();
			}
		}
		catch (Exception ex) {
		}
	}

	@Override
	public final void onMessage(Message2 msg) {
 		// Message2.containsCode checks the message against the static pending queue and decides
 		// whether it is skipped. Otherwise it is posted to this handler with msg.code as the what
 		// value and msg as the object. dispatchOrQueue is the fallback only when handler is null.
 		if (!Message2.containsCode(pendingMessages, msg)) {
			if (handler != null) {
				Message m = handler.obtainMessage(msg.code, msg);
				handler.sendMessage(m);
			}
			else {
				dispatchOrQueue(msg);
			}
		}
	}

	/**
	 * Sends an item that is already built. A false result gets a toast and the markSendFailed reset.
	 * Exceptions are swallowed, so the caller never learns of them.
	 */
	final void sendItem(ChatPacket item) {
		try {
			boolean b = MessageSender.send(UCSApplication.getInstance().getConnection(true), item.toBuffers());
			// enableMessageRetry runs whatever the send result was.
			ConnectionState.getInstance().enableMessageRetry();
			
			if (!b) {
				//서비스가 비정상 종료되어 재전송이 필요할 때만 처리한다.
				this.showToast("서비스 연결 상태가 좋지 않습니다. 다시 전송 하여 주십시오");
				
				// The current targetId and messageType are passed here, so markSendFailed's screen
				// checks always pass. The reset then depends only on the item's uniqKey, and on
				// the item's messageType equalling the screen's.
				markSendFailed(item.uniqKey, this.targetId, messageType);
			}
		}
		catch (Exception ex) {
		}
	}

	public final void onItemReceived(ChatPacket item, String chatTargetId, int sourceType)
	{
		try {
            if (!this.loadingHistory) {
                if (this.targetId.equals(chatTargetId)) {
                    if (this.messageType == item.messageType) {
                        if (sourceType == 1) {
                            MessageSender.send(UCSApplication.getInstance().getConnection(true), (byte) 53, (byte) 7, item.uniqKey, String.valueOf(item.messageType), item.recvId, item.sendId, item.fileName);
                        }
                        this.messages.add(item);
                        this.adapter.notifyDataSetChanged();

                        // An item the user sent always scrolls the list to the end. Any other item
                        // scrolls only if the user was near the bottom. Example: with 10 rows and
                        // last visible position 9, the list grows to 11; since 9 >= 9, it jumps to
                        // row 10. Had the last visible position been 7, the list would not move.
                        if (sourceType == 0) {
                            this.messageList.setSelection(this.messages.size() - 1);
                        }
                        else if (this.messageList.getLastVisiblePosition() >= this.messages.size() - 2) {
                            this.messageList.setSelection(this.messages.size() - 1);
                        }
                    }
                }
            }
        }
		catch (Exception ex) {
		}
	}

	/**
	 * Changes only the newest item with uniqKey and direction 0. Statuses "3" and "1" set
	 * sequence to 1 and flags to the code; any other status is ignored.
	 */
	public final void updateItemStatus(String statusCode, String uniqKey, String chatTargetId, int targetType) {
		try {
			if (!loadingHistory) {
				if (targetId.equals(chatTargetId)) {
					if (messageType == targetType) {
						if (messages.size() > 0) {
							if (statusCode.equals("3")) {
								// The search runs from newest to oldest and stops at the first
								// hit, so only the latest entry with this key changes. Direction 0
								// limits the match to items built with direction 0, as
								// sendTextMessage builds them.
								for (int i = messages.size() - 1; i >= 0; i--) {
									ChatPacket msg = (ChatPacket)messages.get(i);
									if (msg.uniqKey.equals(uniqKey) && msg.direction == 0) {
										msg.sequence = 1;
										msg.flags = 3;
										adapter.notifyDataSetChanged();
										break;
									}
								}
							}
							else if (statusCode.equals("1")) {
								for (int i = messages.size() - 1; i >= 0; i--) {
									ChatPacket msg = (ChatPacket)messages.get(i);
									if (msg.uniqKey.equals(uniqKey) && msg.direction == 0) {
										msg.sequence = 1;
										msg.flags = 1;
										adapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	/**
	 * Unlike the status updates, this matches uniqKey only, not messageType. The newest matching
	 * item takes the new date.
	 */
	public final void updateItemTime(String uniqKey, Date dt, String chatTargetId) {
		try {
			if (!loadingHistory) {
				if (targetId.equals(chatTargetId)) {
					for (int i = messages.size() - 1; i >= 0; i--) {
						ChatPacket msg = (ChatPacket)messages.get(i);
						if (msg.uniqKey.equals(uniqKey)) {
							// Both fields are set so that the millisecond value and the Date stay
							// in step.
							msg.timestampMillis = dt.getTime();
							msg.date = dt;
							adapter.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
		catch (Exception ex) {
		}
	}

	private void loadHistoryFrom(ChatPacket item) {
		// selectedItem must be set before the task starts, because the anchor is handed over only
		// through this field.
		selectedItem = item;
		new LoadHistoryTask(activity_chat.this).execute();
	}

	@Override
    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Builds the outgoing item from the input text. uniqKey gets a new id that later status, time
     * and reset updates match on. recvId carries targetId, so the target check in
     * onItemReceived passes.
     */
    final void sendTextMessage() {
        try {
            ChatPacket item = new ChatPacket();
            // One reading of the clock serves both timestampMillis and expireTime.
            long curTime = System.currentTimeMillis();

            item.uniqKey = IdGenerator.newId();
            item.receiverId = "";
            item.recvId = targetId;
            item.sendId = UCSApplication.getInstance().getUserInfo().userId;
            item.messageType = messageType;
            item.contentType = 0;
            item.body = inputEditText.getText().toString();
            item.sendTime = "";
            item.extra = "";
            item.timestampMillis = curTime;
            item.sequence = 0;
            item.flags = 0;
            // option1 travels in fileName. filePath carries targetName only for message types 1
            // and 3.
            item.fileName = option1;

            if (messageType == 1 || messageType == 3) {
                item.filePath = targetName;
            }
            else {
                item.filePath = "";
            }
            item.checksum = "";
            item.direction = 0;
            item.retryCount = 3;
            item.expireTime = curTime;
            item.memo = targetId;

            if (this.messageType == 1 || this.messageType == 3) {
                item.filePath = activity_chat.targetName;
            }

            // Only after the local store accepts the item is it shown, sent and pushed to the main
            // screen. If the insert fails, nothing is shown, but the input is still cleared.
            if (UCSApplication.getInstance().getLocalStore().insertTransaction(item)) {
                // Passing sourceType 0 scrolls the list to the new item and skips the packet that
                // onItemReceived sends for source 1.
                this.onItemReceived(item, item.recvId, 0);

                boolean b = MessageSender.send(UCSApplication.getInstance().getConnection(true), item.toBuffers());
                ConnectionState.getInstance().enableMessageRetry();

                // This updates the conversation entry on the main screen, if that screen exists,
                // so its list reflects the new item.
                UCSView view = UCSView.findByClass(activity_main.class);
                if (view != null) {
                    ((activity_main)view).updateChatEntry(item, item.recvId);
                }

                if (!b) {
                    //서비스가 비정상 종료되어 재전송이 필요할 때만 처리한다.
                    this.showToast("서비스 연결 상태가 좋지 않습니다. 다시 전송 하여 주십시오");

                    this.markSendFailed(item.uniqKey, this.targetId, this.messageType);
                }
            }

            // This runs whether or not the insert succeeded. An exception earlier in the method
            // skips it, so the typed text stays.
            inputEditText.setText("");
            SoundPlayer.playRecordingStart();
        }
        catch (Exception ex) {

        }
    }

	/**
	 * Resets sequence and retryCount to 0 on the newest item with uniqKey and targetType, and is
	 * used after a failed send. It is ignored during a history load.
	 */
	public final void markSendFailed(String uniqKey, String chatTargetId, int targetType) {
			try {
				if (!loadingHistory) {
					if (targetId.equals(chatTargetId)) {
						if (messageType == targetType) {
							if (messages.size() > 0) {
								for (int i = messages.size() - 1; i >= 0; i--) {
									ChatPacket msg = (ChatPacket)messages.get(i);
									if (msg.uniqKey.equals(uniqKey) && msg.messageType == targetType) {
										msg.sequence = 0;
										msg.retryCount = 0;
										adapter.notifyDataSetChanged();
										break;
									}
								}
							}
						}
					}
				}
			}
			catch (Exception ex) {
				// String.valueOf turns a null exception message into "null" before logging, with
				// an empty tag.
				Log.e("", String.valueOf(ex.getMessage()));
			}
	}

	public final void resendPending() {
		// ResendTask does the resending; this only starts it on this activity.
		new ResendTask(activity_chat.this).execute();
	}

	/**
	 * Uses the oldest loaded item as the anchor. The flag blocks overlapping loads, and while it
	 * is set, incoming items and status updates are ignored. With no item loaded, nothing loads and
	 * the flag stays clear.
	 */
	final void loadMoreHistory() {
		try {
			if (!loadingHistory) {
				if (messages.size() > 0) {
					loadingHistory = true;
					ChatPacket item = (ChatPacket)messages.get(0);
					loadHistoryFrom(item);
				}
			}
		}
		catch (Exception ex) {

		}
	}

	public final DisplayImageOptions getImageOptions() {
		// The options are built on first use and then reused. The loading and empty-URI
		// placeholders are the same drawable, and IN_SAMPLE_INT decodes images scaled down by an
		// integer sample factor.
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.img_clbsc)
			.showImageForEmptyUri(R.drawable.img_clbsc)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.build();
		}
		return imageOptions;
	}

	public final DisplayImageOptions getBlankOptions() {
		// This is the same setup as getImageOptions, with the blank drawable as placeholder.
		if (blankOptions == null) {
			blankOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_blank)
				.showImageForEmptyUri(R.drawable.img_blank)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
		}
		return blankOptions;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results are ignored, so the attachment chain stops at whichever step
        // returned.
        if(resultCode == Activity.RESULT_OK) {

            Intent cropIntent = null;

            switch(requestCode) {
                case 0:
                    try {

                        File imgFile = null;

                        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; //EXTERNAL CONTENT
                        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns._ID};
                        String orderby = MediaStore.Images.Media.DATE_ADDED + " DESC";

                        // Appending "limit 1" to the DATE_ADDED DESC order leaves one row, the
                        // newest image. moveToLast on that single row therefore reads that image's
                        // path.
                        String sortOrder = String.format("%s limit 1 ", orderby);

                        try {
                            Cursor c = getContentResolver().query(imagesUri, projection, null, null, sortOrder);
                            if(c !=null) {
                                if(c.moveToLast()) {
                                    String path = c.getString(0);
                                    imgFile = new File(path);
                                    c.getInt(1);
                                }

                                c.close();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The copy gets a new unique name built from the user id, with .jpg added,
                        // inside storageDir/Picture.
                        String fileName = FileUploader.generateUniqueName(UCSApplication.getInstance().getUserInfo().userId)+".jpg";

                        File f = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/"+ fileName);

                        try {

                                // 원본 이미지 파일을 저장할 디렉토리를 생성한다.
                                File dirs = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/");

                                // 디렉토리 생성이 실패 했거나 디렉토리가 미리 생성되어 있지 않으면
                                if(!dirs.exists() && !dirs.mkdirs()) {
                                    // The IOException is caught below, and break leaves the
                                    // switch, so no crop starts.
                                    throw new IOException("Path to file could not be created.");
                                }

                                // 원본 파일을 복사한다.
                                try (FileInputStream inStream = new FileInputStream(imgFile);
                                     FileOutputStream outStream = new FileOutputStream(f)) {
                                    FileChannel inChannel = inStream.getChannel();
                                    FileChannel outChannel = outStream.getChannel();
                                    inChannel.transferTo(0, inChannel.size(), outChannel);
                                }
                            } catch(FileNotFoundException e) {
                                e.printStackTrace();
                                break;
                            } catch(IOException e) {
                                e.printStackTrace();
                                break;
                            }

                        imageUri = Uri.fromFile(f);
                        // The crop screen gets the copied file's path and answers with request
                        // code 2, which case 2 handles.
                        cropIntent = new Intent(this, activity_CropImage.class);
                        cropIntent.putExtra("image-path", imageUri.getPath());
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("scale", true);
                        cropIntent.putExtra("return-data", false);
                        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                        cropIntent.putExtra("noFaceDetection", false);
                        startActivityForResult(cropIntent, 2);

                    } catch (Exception e) {
                    }

                    break;
                case 1: {

                    try {

                        // The picked content Uri is resolved to a file path through its DATA
                        // column. That path is then copied into Picture the same way as in case 0.
                        Uri picked = data.getData();
                        String[] projection = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(picked, projection, null, null, null);
                        String path;
                        try {
                            cursor.moveToFirst(); // first 또는 last

                            path = cursor.getString(cursor.getColumnIndex(projection[0]));
                        } finally {
                            cursor.close();
                        }

                        String fileName = FileUploader.generateUniqueName(UCSApplication.getInstance().getUserInfo().userId)+".jpg";
                        File f = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/"+ fileName);

                        try {

                                // 원본 이미지 파일을 저장할 디렉토리를 생성한다.
                                File dirs = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/");

                                // 디렉토리 생성이 실패 했거나 디렉토리가 미리 생성되어 있지 않으면
                                if(!dirs.exists() && !dirs.mkdirs()) {
                                    throw new IOException("Path to file could not be created.");
                                }

                                // 원본 파일을 복사한다.
                                try (FileInputStream inStream = new FileInputStream(path);
                                     FileOutputStream outStream = new FileOutputStream(f)) {
                                    FileChannel inChannel = inStream.getChannel();
                                    FileChannel outChannel = outStream.getChannel();
                                    inChannel.transferTo(0, inChannel.size(), outChannel);
                                }
                            } catch(FileNotFoundException e) {
                                e.printStackTrace();
                                break;
                            } catch(IOException e) {
                                e.printStackTrace();
                                break;
                            }

                        imageUri = Uri.fromFile(f);
                        cropIntent = new Intent(this, activity_CropImage.class);
                        cropIntent.putExtra("image-path", imageUri.getPath());
                        cropIntent.putExtra("crop", "true");
                        cropIntent.putExtra("scale", true);
                        cropIntent.putExtra("return-data", false);
                        cropIntent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
                        cropIntent.putExtra("noFaceDetection", false);
                        startActivityForResult(cropIntent, 2);
                    } catch(Exception e) {
                    }

                    break;
                }

                case 2: {

                    try {

                        // 받아온 이미지 처리
                        final String action = data.getAction();
                        // The cropped file's path arrives in the result intent's action string. An
                        // empty or null action ends the chain.
                        if(action != null && !action.equals("")) {

                            String fileName = FileUploader.generateUniqueName(UCSApplication.getInstance().getUserInfo().userId)+".jpg";
                            capturedFile = new File(action);
                            // This name is separate from the name used for the copied source;
                            // capturedFile and capturedFileName are what the send task reads.
                            capturedFileName = fileName;

                            // photo 얻기.
                            if(BitmapLoader.decodeBitmap(action) != null) {
                                // The send task starts and the sound plays only when
                                // BitmapLoader.decodeBitmap returns a bitmap for the cropped path.
                                new ChatImageSendTask(activity_chat.this).execute();
                                SoundPlayer.playRecordingStart();
                            }
                        }

                    } catch(Exception e) {
                    }

                    break;
                }
            }
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView and the view lookups must come before the adapter and listeners are
		// wired. Any exception leaves the screen partly built.
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_chat);
            progressLayout = (LinearLayout)findViewById(R.id.linearLayoutProgress);
			messageList = (ListView)findViewById(R.id.listViewCounselDialog);
			inputEditText = (EditText)findViewById(R.id.editTextDialogInput);
			captionView = (TextView)findViewById(R.id.textViewCaption);
			captionView.setText(targetName);
			inputEditText.setOnClickListener(new InputClickListener(activity_chat.this));
			inputEditText.setOnFocusChangeListener(new InputFocusChangeListener(activity_chat.this));
            ((Button)findViewById(R.id.buttonDialogSend)).setOnClickListener(new SendClickListener(activity_chat.this));
            ((ImageButton)findViewById(R.id.imageButtonDialogPlus)).setOnClickListener(new AttachDialogClickListener(activity_chat.this));
            ((Button)findViewById(R.id.buttonGoHome)).setOnClickListener(new ExitClickListener(activity_chat.this));
			adapter = new ChatAdapter(this, activity_chat.this);
			messageList.setSelector(R.drawable.selector_listview_counsel);
			// With TRANSCRIPT_MODE_NORMAL, the list follows new rows only when its last item is
			// already visible.
			messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
			messageList.setAdapter(adapter);
			messageList.setOnScrollListener(new ChatScrollListener(activity_chat.this));
			messageList.setOnTouchListener(new ChatTouchListener(activity_chat.this));
			messageList.setOnItemLongClickListener(new MessageLongClickListener(activity_chat.this));
			// The flag is set before the first load, which uses a null anchor, so incoming items
			// and updates are ignored while that load runs.
			loadingHistory = true;
			loadHistoryFrom(null);
		}
		catch (Exception ex) {

		}
	}

	@Override
    public void onPause() {
        super.onPause();
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// The static target fields are read back from the keys that onSaveInstanceState wrote.
			// The caption is then set again from the restored name.
			targetId = savedInstanceState.getString("TARGET_ID");
			targetName = savedInstanceState.getString("TARGET_NAME");
			messageType =  savedInstanceState.getInt("M_TYPE");
			option1 = savedInstanceState.getString("OPTION1");

			// An empty userId skips the service list reload.
			String ownerId = UCSApplication.getInstance().getUserInfo().userId;
			if (!ownerId.equals("")) {
				ServiceRegistry.loadServiceList(ownerId, false);
			}

			captionView = (TextView)findViewById(R.id.textViewCaption);
			captionView.setText(targetName);
		}
		catch (Exception ex) {

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// The soft keyboard is kept hidden each time the screen comes back.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception ex) {

		}

		String ownerId = UCSApplication.getInstance().getUserInfo().userId;
		if (!ownerId.equals("")) {
			ServiceRegistry.loadServiceList(ownerId, false);
		}

		try {
			// Queued messages are posted in FIFO order, and null entries are dropped. An exception
			// stops the loop, and the rest stay queued for a later resume.
			while (pendingMessages.size() > 0) {
				Message2 msg = (Message2)pendingMessages.remove();
				if (msg != null) {
						Message m = handler.obtainMessage(msg.code, msg);
						handler.sendMessage(m);
				}
			}
		}
		catch (Exception ex) {

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only the static target fields are saved; the message list is not saved.
		savedInstanceState.putString("TARGET_ID", targetId);
		savedInstanceState.putString("TARGET_NAME", targetName);
		savedInstanceState.putInt("M_TYPE", messageType);
		savedInstanceState.putString("OPTION1", option1);
	}
}
