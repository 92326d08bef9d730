/*
 * Opens a profile popup for the tapped buddy in place of any popup already open. It plays the
 * click sound, reads the row from owner.getBuddies() by position, dismisses the previous
 * owner.popup, then builds and shows a new ProfilePopupView whose BuddyPopupDismissListener clears
 * owner.popup when it closes. Any exception ends the handler silently.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.activity.ProfilePopupView;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.e.ChatMessage;
import com.welrozo.mask_chat.android.utility.SoundPlayer;

final class BuddyItemClickListener implements AdapterView.OnItemClickListener {
    final BuddyView owner;

    BuddyItemClickListener(BuddyView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            SoundPlayer.playButtonClick();
            ChatMessage item = (ChatMessage) owner.getBuddies().get(position);
            if (item != null) {
                if (owner.popup != null) {
                    owner.popup.dismiss();
                }
                owner.popup = new ProfilePopupView(view, (activity_main) owner.activity,
                        item.userId, item.nickname, item.statusMsg, item.useMaskChat);
                owner.popup.setOnDismissListener(new BuddyPopupDismissListener(this));
                owner.popup.show();
            }
        } catch (final Exception ex) {
            // ignored
        }
    }
}
