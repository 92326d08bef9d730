/*
 * Switches the Ama screen between its two tabs. It hides both content panels, restyles the tabs,
 * shows the clicked tab's panel, records the choice in tabIndex and reloads that tab's list. Every
 * click reloads, even a click on the tab already selected.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;

import com.welrozo.mask_chat.R;

final class AmaTabClickListener implements View.OnClickListener {
    final AmaScreen owner;

    AmaTabClickListener(AmaScreen amaScreen) {
        this.owner = amaScreen;
    }

    @Override
	public final void onClick(View view) {
        try {
            // Both panels are hidden first, so exactly one is visible afterwards.
            this.owner.allContents.setVisibility(View.GONE);
            this.owner.categoryContents.setVisibility(View.GONE);
            // Any view other than allTab, in practice categoryTab, takes the else branch.
            if (view == this.owner.allTab) {
                this.owner.allTab.setBackgroundResource(R.drawable.tab_amall_up);
                this.owner.categoryTab.setBackgroundResource(R.drawable.img_ambar);
                this.owner.allTabIcon.setImageResource(R.drawable.txt_amall_up);
                this.owner.categoryTabIcon.setImageResource(R.drawable.txt_amcat);
                this.owner.allContents.setVisibility(View.VISIBLE);
                this.owner.tabIndex = 0;
                this.owner.loadAllAma();
            } else {
                this.owner.allTab.setBackgroundResource(R.drawable.img_ambar);
                this.owner.categoryTab.setBackgroundResource(R.drawable.tab_amcat_up);
                this.owner.allTabIcon.setImageResource(R.drawable.txt_amall);
                this.owner.categoryTabIcon.setImageResource(R.drawable.txt_amcat_up);
                this.owner.categoryContents.setVisibility(View.VISIBLE);
                this.owner.tabIndex = 1;
                this.owner.loadCategoryAma();
            }
        } catch (Exception e) {
        }
    }
}
