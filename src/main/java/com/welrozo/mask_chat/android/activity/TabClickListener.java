/*
 * Switches the main screen's tab content by the clicked view's integer tag and sets the four tab
 * button images to match. Tags 1, 2 and 3 select the buddy, chat and AMA screens; any other
 * integer selects the more tab.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.buddy.AmaScreen;
import com.welrozo.mask_chat.android.activity.buddy.BuddyView;
import com.welrozo.mask_chat.android.activity.buddy.CachedScreen;
import com.welrozo.mask_chat.android.activity.buddy.ChatTab;
import com.welrozo.mask_chat.android.activity.buddy.MoreTab;

/**
 * 탭 선택 처리
 * 
 */
final class TabClickListener implements View.OnClickListener {
    final activity_main activity;
    TabClickListener(activity_main activity) {
    	this.activity = activity;
    }
    
	@Override
	public final void onClick(View v) {
		// A missing or non-Integer tag throws while being read or unboxed, and the exception is
		// dropped, so the screen and buttons stay as they were.
		try {
	    	int no = (Integer) v.getTag(); 
	    	if (no == 1) {
	    		activity_main.viewManager.showScreen(CachedScreen.getScreen(BuddyView.class, activity));
	    		
				// The selected tab gets its fixed pressed-look drawable, and the other three get
				// selector drawables that change with their own state.
				activity.tab1Button.setBackgroundResource(R.drawable.tab_frnd_up);
				activity.tab2Button.setBackgroundResource(R.drawable.selector_tab_chat);
				activity.tab3Button.setBackgroundResource(R.drawable.selector_tab_ama);
				activity.tab4Button.setBackgroundResource(R.drawable.selector_tab_more);
	    	}
	    	else if (no == 2) {
	    		activity_main.viewManager.showScreen(CachedScreen.getScreen(ChatTab.class, activity));
	    		
				activity.tab1Button.setBackgroundResource(R.drawable.selector_tab_frnd);
				activity.tab2Button.setBackgroundResource(R.drawable.tab_chat_up);
				activity.tab3Button.setBackgroundResource(R.drawable.selector_tab_ama);
				activity.tab4Button.setBackgroundResource(R.drawable.selector_tab_more);
	    	}
	    	else if (no == 3) {
	    		activity_main.viewManager.showScreen(CachedScreen.getScreen(AmaScreen.class, activity));

				activity.tab1Button.setBackgroundResource(R.drawable.selector_tab_frnd);
				activity.tab2Button.setBackgroundResource(R.drawable.selector_tab_chat);
				activity.tab3Button.setBackgroundResource(R.drawable.tab_ama_up);
				activity.tab4Button.setBackgroundResource(R.drawable.selector_tab_more);
			}
			else {
				activity_main.viewManager.showScreen(CachedScreen.getScreen(MoreTab.class, activity));

				activity.tab1Button.setBackgroundResource(R.drawable.selector_tab_frnd);
				activity.tab2Button.setBackgroundResource(R.drawable.selector_tab_chat);
				activity.tab3Button.setBackgroundResource(R.drawable.selector_tab_ama);
				activity.tab4Button.setBackgroundResource(R.drawable.tab_more_up);
			}
		} catch (Exception e) {
		}
	}
}
