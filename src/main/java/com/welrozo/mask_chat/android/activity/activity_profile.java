/*
 * Profile screen showing the user's formatted number, status message, mask-chat toggle and profile
 * picture, which ImageLoader fetches from the server. Tapping the picture area opens a choice of
 * camera or album, plus delete when an image is shown. Camera results (request 0) and album
 * results (request 1) are both copied into the app's Picture folder and then passed to the crop
 * screen (request 2). The cropped path is decoded into the image view and kept in selectedFile.
 * selectedFile and imageRemoved together record the latest picture choice, and photoUri carries
 * the working file from one request to the next.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrozo.edutalk.android.cropimage.activity_CropImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.connection.RemoteFileDeleter;
import com.welrozo.mask_chat.android.data.Settings;
import com.welrozo.mask_chat.android.utility.BitmapLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class activity_profile extends UCSView implements View.OnClickListener {
	
	/**
	 * Returned by getHandler so that messages for this screen go to a ProfileHandler bound to it.
	 */
	public Handler handler = new ProfileHandler(this);
	
	@Override
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * Set to the cropped file's path when a crop result arrives, even if that file then fails to
	 * decode; cleared when the picture is removed.
	 */
	File selectedFile = null;
	Button maskChatButton = null;
	TextView myNumberView = null;
	
	/**
	 * True after a removal was requested; reset only when a newly cropped image decodes and is
	 * shown.
	 */
	boolean imageRemoved = false;
	DisplayImageOptions displayOptions = null;
	
	Uri photoUri;
	/**
	 * Item order fixes the index each dialog listener receives: 0 is camera and 1 is album, with
	 * delete at index 2 in the longer list.
	 */
	final CharSequence[] pickOptions = {"사진촬영","앨범선택"};
	final CharSequence[]  removeOptions = {"사진촬영","앨범선택","사진삭제"};

	/**
	 * Writes a timestamped file, such as tmp_<millis>.jpg, in external storage. photoUri is saved
	 * so the request-0 result can find where the camera wrote.
	 */
	static void takePhoto(activity_profile activity)
	{
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fname = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		activity.photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), fname));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * Opens the image picker; its result comes back as request code 1.
	 */
	static void pickPhoto(activity_profile activity)
	{
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Both flags are set before the server call, so they change even when the delete fails or
	 * throws. The image view is cleared only when the server reports success, and the call runs on
	 * the calling thread.
	 */
	final void clearProfileImage()
	{
		try {
			imageRemoved = true;
			selectedFile = null;
			boolean result = RemoteFileDeleter.deleteRemoteFile("1", "", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);
			if(result)
			{
				profileImage.setImageBitmap(null);
			}
		}
		catch(Exception e1) {}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == RESULT_OK) { 
            switch(requestCode){ 
                case 0: 
                {
                    // For a camera result the file is the one photoUri names, where the camera was
                    // asked to write; the most recently added image in the media store stands in
                    // only when that file is not there.
                    Uri imageuri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI; 
                    String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID }; 

                    Cursor imagecursor = null; 
                    File tmpThumbFile = null;
                    String orderBy = null;
                    try { 
                        // The sort clause carries "limit 1", giving "date_added DESC limit 1 ", so
                        // the query returns only the newest image.
                        orderBy = String.format("%s limit 1 ", MediaStore.Images.Media.DATE_ADDED+" DESC"); 
                        imagecursor = getContentResolver().query(imageuri, proj, null, null, orderBy); 
                        if(imagecursor != null) { 

                            // With at most one row, moveToLast reaches the same row that
                            // moveToFirst would.
                            if(imagecursor.moveToLast()) { 
                                tmpThumbFile = new File(imagecursor.getString(0));
                                imagecursor.getInt(1); 
                            }
                            imagecursor.close(); 
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    if (photoUri != null && new File(photoUri.getPath()).exists()) {
                        tmpThumbFile = new File(photoUri.getPath());
                    }
                    
            		// Each copy gets a fresh name, tmp_new<millis>.jpg, under the storage
            		// directory's Picture folder.
            		String fname = "tmp_new" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            		File dstTmpFile = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/"+fname);

                    try {
        	        	File dir = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/");

        	        	// The folder is created on first use; if it can't be made, the catch below
        	        	// ends the case without starting the crop.
        	        	if(!dir.exists()){
  	                        if (!dir.mkdirs()) {
  	                            throw new IOException("Path to file could not be created.");
  	                        }
  	                   }
                        // A null source file makes the stream constructor throw, which lands in
                        // the same catch. try-with-resources closes both streams after the channel
                        // copy.
                        try (FileInputStream inputStream = new FileInputStream(tmpThumbFile);
                             FileOutputStream fileOutputStream = new FileOutputStream(dstTmpFile)) {
                            FileChannel fileChannelInput = inputStream.getChannel();
                            FileChannel fileChannelOutput = fileOutputStream.getChannel();
                            fileChannelInput.transferTo(0, fileChannelInput.size(), fileChannelOutput);
                        }
                    } catch (Exception e) {
                        // an IOException, or no source file found at all
                        e.printStackTrace();
                        break;
                    }
              		
                    // From here photoUri points at the app's own copy, so the crop works on that
                    // copy and not on the camera file.
                    photoUri = Uri.fromFile(dstTmpFile);
        			
        			Intent intent2 = new Intent(this, activity_CropImage.class);
        			intent2.putExtra("image-path", photoUri.getPath());
        			intent2.putExtra("crop", "true");
        			intent2.putExtra("scale", true);
        			intent2.putExtra("return-data", false);
        			intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        			intent2.putExtra("noFaceDetection", false);
        			
        			// The crop result returns as request code 2 and is handled below.
        			startActivityForResult(intent2, 2);
                    break; 
                }

                case 1: 
                {
                    // The picker's content URI is resolved to a file path through the DATA column;
                    // a null cursor ends the case.
                    Uri uri = data.getData(); 
                    String[] p = { MediaStore.Images.Media.DATA }; 
                    Cursor c = getContentResolver().query(uri, p, null, null, null); 
                    if (c == null) {
                        break;
                    }
                    // Stays null when the cursor has no row; the stream constructor then throws,
                    // and the catch below skips the crop.
                    String fullPath = null;
                    try {
                        if (c.moveToFirst()) {
                            int column = c.getColumnIndex(p[0]); 
                            fullPath = c.getString(column);
                        }
                    } finally {
                        c.close();
                    }
                    
            		String fname2 = "tmp_new" + String.valueOf(System.currentTimeMillis()) + ".jpg";
            		File dstTmpFile2 = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/"+fname2);
                    try {
        	        	File dir = new File(UCSApplication.getInstance().getStorageDir()+"/Picture/");

        	        	if(!dir.exists()){
  	                        if (!dir.mkdirs()) {
  	                            throw new IOException("Path to file could not be created.");
  	                        }
  	                   }
                        try (FileInputStream inputStream = new FileInputStream(fullPath);
                             FileOutputStream fileOutputStream = new FileOutputStream(dstTmpFile2)) {
                            FileChannel fileChannelInput = inputStream.getChannel();
                            FileChannel fileChannelOutput = fileOutputStream.getChannel();
                            fileChannelInput.transferTo(0, fileChannelInput.size(), fileChannelOutput);
                        }
                    } catch (Exception e) {
                        // an IOException, or no source file found at all
                        e.printStackTrace();
                        break;
                    }
              		
                    photoUri = Uri.fromFile(dstTmpFile2);
        			
        			Intent intent2 = new Intent(this, activity_CropImage.class);
        			intent2.putExtra("image-path", photoUri.getPath());
        			intent2.putExtra("crop", "true");
        			intent2.putExtra("scale", true);
        			intent2.putExtra("return-data", false);
        			intent2.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        			intent2.putExtra("noFaceDetection", false);
        			startActivityForResult(intent2, 2);
        			
                    break; 
                }
                case 2: 
                {
                	// The crop screen returns its output path as the Intent's action string. A
                	// null or empty value leaves the picture unchanged.
                	String referPath = data.getAction();
                	if(referPath != null && !referPath.equals(""))
                	{
                		selectedFile = new File(referPath);
                		Bitmap bitmap = BitmapLoader.decodeBitmap(referPath);
                		// Only a bitmap that decodes updates the view and clears the removal flag.
                		if(bitmap != null)
                		{
                			profileImage.setImageBitmap(bitmap);
                			imageRemoved = false;
                		}
                	}
                    break; 
                }
            } 
        } 
    } 
	
	@Override
	public void onClick(View view) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.app_name));
			// The current drawable decides the menu: no bitmap gives the two-item list, and an
			// existing bitmap adds delete. A drawable that is missing or not a BitmapDrawable
			// throws, and the catch ends the click without a dialog.
			Bitmap bmap = ((BitmapDrawable)profileImage.getDrawable()).getBitmap();
			if(bmap == null) //default
			{
			    builder.setItems(pickOptions, new ProfileOptionsDialogListener(this));
			}
			else
			{
			    builder.setItems(removeOptions, new ProfileThreeOptionDialogListener(this));
			}
		    builder.setNegativeButton("닫기", new ProfileDismissListener(this));
		    builder.show();
		}
		catch(Exception e1) {}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		
		try
		{
			EditText statusMsgEdit = (EditText)findViewById(R.id.editTextStatusMsg);
			myNumberView = (TextView)findViewById(R.id.textViewMyNumber);
			statusMsgEdit.setText(UCSApplication.getInstance().getUserInfo().statusMessage);
			
			maskChatButton = (Button)findViewById(R.id.buttonAllowMaskChat);
			// The tag mirrors the button image: 0 goes with the off background and 1 with the on
			// background.
			maskChatButton.setTag(0);
			UCSApplication.getInstance().getSettings();
			boolean state = Settings.isMaskChatAllowed();
			if(!state)
			{
				maskChatButton.setBackgroundResource(R.drawable.btn_prmc_off); //off
				maskChatButton.setTag(0);
			}
			else
			{
				maskChatButton.setBackgroundResource(R.drawable.btn_prmc_on); //on
				maskChatButton.setTag(1);
			}
			
			maskChatButton.setOnClickListener(new ProfileMaskToggleListener(this));
			Button saveButton = (Button)findViewById(R.id.btnComplete);
			saveButton.setOnClickListener( new ProfileSaveListener(this) );
			Button closeButton = (Button)findViewById(R.id.buttonGoHome);
			closeButton.setOnClickListener(new ProfileCloseListener(this));
			
		    // The user id is shown formatted as a phone number.
		    String myFormattedNumber = PhoneNumberUtils.formatNumber( UCSApplication.getInstance().getUserInfo().userId );
		    myNumberView.setText(myFormattedNumber);
			
			RelativeLayout rl = (RelativeLayout)findViewById(R.id.relativeLayoutPicture);
			rl.setOnClickListener(this);
			
			profileImage = (ImageView)findViewById(R.id.imageViewPicture);
			
			ImageLoader ioa = ImageLoader.getInstance();
			// The picture is requested as <userId>.jpg, with the user's credentials passed to the
			// URL builder.
			String fullURLPath = DownloadUrlBuilder.buildDownloadUrl("1",UCSApplication.getInstance().getUserInfo().userId+".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);
			
			// Options are built once per activity instance. Memory and disk caching let repeat
			// visits reuse the fetched image, and IN_SAMPLE_INT downsamples by an integer factor.
			if(displayOptions == null)
			{
				displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
			}
			ioa.displayImage(fullURLPath, profileImage, displayOptions);
		}
		catch(Exception e1) {}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Assigned in onCreate and used by onClick, clearProfileImage and the crop result.
	 */
	private ImageView profileImage;
	
}
