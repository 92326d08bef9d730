/*
 * A popup card for one contact. The constructor inflates popview_profile, stores the number, name
 * and mask flag, and fills in the name, status, formatted number and photo. It also wires each
 * button to a small listener class that holds this popup and reads its package-visible fields.
 * show sizes the window to the screen width and centres it over anchorView. Block, report, chat,
 * dial and photo actions read phoneNumber, userName, chatView or context from here, and the
 * constructor sets all of these before any button can be pressed.
 */
package com.welrozo.mask_chat.android.activity;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ProfilePopupView extends PopupController
{

	/**
	 * flag must not be null, since flag.equals is called on it. no is joined into the photo file
	 * name and the dial URI.
	 */
	public ProfilePopupView(View owner, UCSView view, String no, String name, String status, String flag)
	{
		super(owner);
		// baseView points back at this popup, so BlockConfirmListener can dismiss it through the
		// PopupController type.
		baseView = this;
		imageOptions = null;
		chatView = null;
		photoView = null;
		closeButton = null;
		nameView = null;
		statusView = null;
		phoneNumber = "";
		userName = "";
		maskFlag = "";
		callButton = null;
		reportButton = null;
		chatButton = null;
		maskChatButton = null;
		chatView = view;
		// context comes from the owner view. The report dialog and the image viewer launch both
		// use it.
		context = owner.getContext();
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (ViewGroup)inflater.inflate(R.layout.popview_profile, null);
		setContentView(rootView);
		profileContainer = (ViewGroup)rootView.findViewById(R.id.ViewBaseProfile);
		phoneNumber = no;
		userName = name;
		maskFlag = flag;
		photoView = (ImageView)rootView.findViewById(R.id.imageViewUserPhoto);
		photoView.setOnClickListener(new ProfileImageClickListener(this));
		closeButton = (ImageButton)rootView.findViewById(R.id.imageButtonCloseProfile);
		closeButton.setOnClickListener(new ProfileCloseClickListener(this));
		callButton = (Button)rootView.findViewById(R.id.imageButtonMyCall);
		reportButton = (ImageButton)rootView.findViewById(R.id.ImageButtonReport);
		chatButton = (ImageButton)rootView.findViewById(R.id.imageButtonChat11);
		maskChatButton = (ImageButton)rootView.findViewById(R.id.imageButtonChatMask);
		nameView = (TextView)rootView.findViewById(R.id.textViewUserNameProfile);
		// Flag "1" gives tag 1 and the selector drawable. Any other value gives tag 0 and the
		// btn_clpmc_dw drawable, which ProfileMaskChatClickListener turns into a toast instead of
		// a chat.
		if(flag.equals("1"))
		{
			maskChatButton.setBackgroundResource(R.drawable.selector_btn_clpmc);
			maskChatButton.setTag(Integer.valueOf(1));
		} else
		{
			maskChatButton.setBackgroundResource(R.drawable.btn_clpmc_dw);
			maskChatButton.setTag(Integer.valueOf(0));
		}
		maskChatButton.setOnClickListener(new ProfileMaskChatClickListener(this));
		chatButton.setOnClickListener(new ProfileChatClickListener(this));
		// Only the button text is formatted; phoneNumber keeps the raw number for dialing, chats
		// and blocking.
		callButton.setText(PhoneNumberUtils.formatNumber(phoneNumber));
		callButton.setOnClickListener(new ProfileDialClickListener(this));
		reportButton.setOnClickListener(new ProfileReportClickListener(this));
		nameView.setText(name);
		ImageLoader imageloader = ImageLoader.getInstance();
		// The photo file name is the number plus ".jpg", e.g. 01012345678.jpg. The URL is built
		// with the signed-in user's id.
		String s1 = DownloadUrlBuilder.buildDownloadUrl("1", no + ".jpg", UCSApplication.getInstance().getUserInfo().userId, UCSApplication.getInstance().getUserInfo().password);
		ImageView imageview = photoView;
		// imageOptions was set to null above, so each new popup builds its own options. They show
		// the placeholder while loading or for an empty URL, and cache the image in memory and on
		// disk.
		if(imageOptions == null)
			imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.btn_cpbsc).showImageForEmptyUri(R.drawable.btn_cpbsc).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		imageloader.displayImage(s1, imageview, imageOptions);
		statusView = (TextView)rootView.findViewById(R.id.textViewUserStatus);
		statusView.setText(status);
		((ImageButton)rootView.findViewById(R.id.imageButtonBolckUser)).setOnClickListener(new ProfileBlockClickListener(this));
	}

	public final void show()
	{
		prepareWindow();
		int ai[] = new int[2];
		anchorView.getLocationOnScreen(ai);
		// The width fills the screen, and the height follows the content.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rootView.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Centred on the screen, not placed at the anchor's location.
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Called when the block dialog is closed with its cancel button; the dialog closes itself and
	 * the popup stays as it is, so there is nothing to do.
	 */
	final void blockCancelled()
	{
	}

	final android.content.Context context;
	private final LayoutInflater inflater;
	private final View rootView;
	/**
	 * The screen used to start chats and the dialer and to show toasts.
	 */
	UCSView chatView;
	private ImageView photoView;
	private ImageButton closeButton;
	private TextView nameView;
	private TextView statusView;
	/**
	 * The raw number, used in the photo file name, the dial URI, chat calls and the block item
	 * string.
	 */
	String phoneNumber;
	/**
	 * The display name. It may be empty, in which case the block dialog shows the number instead.
	 */
	String userName;
	private String maskFlag;
	Button callButton;
	ImageButton reportButton;
	ImageButton chatButton;
	ImageButton maskChatButton;
	DisplayImageOptions imageOptions;
	/**
	 * The same object as this, typed as PopupController, for BlockConfirmListener.
	 */
	PopupController baseView;
	private ViewGroup profileContainer;
	/**
	 * The separator between number and name in the string sent by BlockConfirmListener.
	 */
	static String tab = "\t";
}
