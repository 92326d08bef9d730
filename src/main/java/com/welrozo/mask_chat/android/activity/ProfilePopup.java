/*
 * Builds and shows a full-width popup with one user's profile: photo, name, status, category,
 * intro and two chat buttons. The constructor inflates the layout, fills the text views and
 * attaches click listeners that each receive this popup. It sets the mask-chat button's look and
 * tag from the mask flag and starts an asynchronous photo load through the shared ImageLoader.
 * show() then sizes the window and centers it. The listeners can read the fields set here, such as
 * userId, userName and the buttons, so those fields are filled before any click can arrive.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.utility.PopupController;

public final class ProfilePopup extends PopupController{
	
	/**
	 * Set from the constructor argument; null until then.
	 */
	activity_main owner = null;   
	private final View rootView;
	private final LayoutInflater inflater;
	private ImageView photoView = null;
	private ImageButton closeButton = null;
	private TextView nameView = null;
	private TextView statusView = null;
	
	final Context context;
	String userId = "", userName = "";
	private String maskFlag = "";
	ImageButton chatButton = null;
	ImageButton maskChatButton = null;
	TextView categoryView = null;
	TextView introView = null;
	PopupController base = null;
	private ViewGroup contentLayout;
	
	DisplayImageOptions imageOptions = null;
	
	/**
	 * id names the profile photo file; maskFlag sets the mask-chat button and must be non-null.
	 */
	public  ProfilePopup(View root, activity_main owner, String id, final String name, String user_state, String maskFlag, String category, String intro) {
		super(root);
		// Keeps a reference to this popup under the PopupController type for code that works with
		// the base type.
		base = this;
		this.owner = owner; 
		this.context = root.getContext();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Inflated with no parent, so the root gets its layout params in show().
		rootView = (ViewGroup) inflater.inflate(R.layout.popview_ama_profile, null);

		setContentView(rootView);
		
		contentLayout = (ViewGroup)rootView.findViewById(R.id.ViewBaseProfile);
		
		this.userId = id;
		this.userName = name;
		this.maskFlag = maskFlag;
		
		//사진보기 
		photoView = (ImageView)rootView.findViewById(R.id.imageViewUserPhoto);
		photoView.setOnClickListener(new AmaPhotoClickListener(this));

		//닫기버튼
		closeButton = (ImageButton)rootView.findViewById(R.id.imageButtonCloseProfile);
		closeButton.setOnClickListener(new AmaCloseClickListener(this));

		//채팅하기
		chatButton = (ImageButton)rootView.findViewById(R.id.imageButtonChat11);
		maskChatButton = (ImageButton)rootView.findViewById(R.id.imageButtonChatMask);
		
		nameView = (TextView)rootView.findViewById(R.id.textViewUserNameProfile);
		
		categoryView = (TextView)rootView.findViewById(R.id.textViewCate);
		introView = (TextView)rootView.findViewById(R.id.textViewIntro);
		
		categoryView.setText(category);
		introView.setText(intro);
		
		// Only the exact string "1" selects the active mask-chat drawable and tag 1. Any other
		// value, including an empty string, gives the other drawable and tag 0. A null flag throws
		// NullPointerException here.
		if(maskFlag.equals("1"))
		{
			maskChatButton.setBackgroundResource(R.drawable.selector_btn_clpmc);
			// The Integer tag records on the button which state was chosen.
			maskChatButton.setTag(1);
		}
		else
		{
			maskChatButton.setBackgroundResource(R.drawable.btn_clpmc_dw);
			maskChatButton.setTag(0);
		}
			
		
		maskChatButton.setOnClickListener(new AmaMaskChatClickListener(this));
		
		
		chatButton.setOnClickListener(new AmaChatClickListener(this));
		nameView.setText(name);
		
		
		ImageLoader imageLoader = ImageLoader.getInstance(); 
	    // The photo is requested as id + ".jpg" with the current user's id and password, so user
	    // info must already be loaded.
	    String profileUrl = DownloadUrlBuilder.buildDownloadUrl("1", id+".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password); 

	    	     
	    // The field is still null in a freshly constructed popup, so these options are built on
	    // every construction. They show the same drawable while loading and for an empty URI,
	    // cache in memory and on disk, and use in-sample-int scaling.
	    if (imageOptions == null)
	    {
	    	DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		    imageOptions = builder.showImageOnLoading(R.drawable.btn_cpbsc )
		    .showImageForEmptyUri(R.drawable.btn_cpbsc )
		    .cacheInMemory(true)
		    .cacheOnDisk(true)
		    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		     .build();
	    }

		// displayImage returns at once. The placeholder stays in photoView until the download
		// finishes or a cached copy is found.
		imageLoader.displayImage( profileUrl, photoView,  imageOptions  );
	 

		statusView = (TextView)rootView.findViewById(R.id.textViewUserStatus);		
		statusView.setText( user_state );
	}
	
	@Override
	public final void show() {
		// Runs first, before the window is given its width and shown.
		prepareWindow();

		int[] location = new int[2];
		anchorView.getLocationOnScreen(location);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT width together with the window width above makes the popup span the screen,
		// while its height follows the content.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gravity.CENTER with zero offsets centers the popup in the anchor's window, whatever the
		// anchor's own position.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	} 
}
