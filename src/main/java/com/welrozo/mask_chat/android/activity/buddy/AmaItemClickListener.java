/*
 * Opens a profile popup for the tapped row of the Ama list and keeps at most one popup open on the
 * owning screen. The screen's popup field is shared with PopupDismissListener, which clears it
 * when the popup closes.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.activity.ProfilePopup;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.server.AmaItem;

final class AmaItemClickListener implements AdapterView.OnItemClickListener {
    final AmaScreen owner;

    AmaItemClickListener(AmaScreen amaScreen) {
        this.owner = amaScreen;
    }

    @Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        activity_main main;
        try {
            // The position indexes allItems directly, so the adapter's rows must line up with
            // allItems. An out-of-range position throws, and the catch below ignores it.
            AmaItem item = (AmaItem) this.owner.allItems.get(position);
            // Any earlier popup is closed first, so only one is ever shown.
            if (this.owner.popup != null) {
                this.owner.popup.dismiss();
            }
            main = (activity_main) this.owner.ucsView;
            this.owner.popup = new ProfilePopup(view, main, item.userId, item.userName, item.subName, "1", item.categoryName, item.intro);
            // The dismiss listener resets owner.popup to null, so a later tap finds no stale popup
            // to dismiss.
            this.owner.popup.setOnDismissListener(new PopupDismissListener(this));
            this.owner.popup.show();
        } catch (Exception e) {
        }
    }
}
