/*
 * Drives the "More" tab. The constructor inflates its layout. initViews looks up its buttons and
 * gives each one a click listener that opens a screen or dialog. onShow calls showInMain with the
 * tab name. The button fields are public and stay null until initViews runs. onBroadcast handles
 * no commands.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.UCSView;

public class MoreTab extends CachedScreen
{
  public ImageButton noticeButton = null;
  public ImageButton configButton = null;
  public ImageButton syncButton = null;
  public ImageButton blockUserButton = null;
  public ImageButton sendMailButton = null;
  public ImageButton inviteButton = null;
  public Button profileButton = null;
  public Button removeAccountButton = null;
  LinearLayout progressLayout = null;
  boolean firstShow = true;
  
  public MoreTab(UCSView parent)
  {
	super(parent);
    
	// Sets index to 0, the same value ChatTab sets.
	index = 0;
	view = LayoutInflater.from(parent).inflate(R.layout.view_main_more, null);
  }

  @Override
  public final void onBroadcast(String command) {
  }

/**
   * Initialize the layout, and bind events.
   */
  public final void initViews()
  {
    try
    {
      noticeButton = (ImageButton)view.findViewById(R.id.ImageButtonNotice);
      configButton = (ImageButton)view.findViewById(R.id.ImageButtonConfig);
      syncButton = (ImageButton)view.findViewById(R.id.ImageButtonSyncBtn);
      blockUserButton = (ImageButton)view.findViewById(R.id.ImageButtonBlockUser);
      sendMailButton = (ImageButton)view.findViewById(R.id.ImageButtonSendMail);
      inviteButton = (ImageButton)view.findViewById(R.id.ImageButtonInviteBuddy);
      profileButton = (Button)view.findViewById(R.id.buttonMyProfile);
      removeAccountButton = (Button)view.findViewById(R.id.buttonRemoveAccount);
      // progressLayout is only looked up here and gets no listener.
      this.progressLayout = ((LinearLayout)view.findViewById(R.id.linearLayoutProgress));
      // A view of the wrong widget type throws at its cast above, and a missing view throws on its
      // setOnClickListener call. Either way the exception is swallowed, and the listeners after
      // that point are never set.
      noticeButton.setOnClickListener(new NoticeClickListener(this));
      configButton.setOnClickListener(new OpenSetupListener(this));
      syncButton.setOnClickListener(new SyncDialogListener(this));
      sendMailButton.setOnClickListener(new SupportEmailListener(this));
      inviteButton.setOnClickListener(new InviteClickListener(this));
      blockUserButton.setOnClickListener(new OpenBlockListListener(this));
      profileButton.setOnClickListener(new OpenProfileListener(this));
      removeAccountButton.setOnClickListener(new DeleteAccountListener(this));
      return;
    }
    catch (Exception localException){}
  }
  
  /**
* Fired when the activity is shown.
*/
  @Override
  public final void onShow()
  {
    try
    {
      showInMain("More");
      if (firstShow) {
        firstShow = false;
      }
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
