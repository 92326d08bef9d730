/*
 * Renders each entry of the owning BuddyView's buddy list as one user row with a section heading,
 * type icon and picture. The adapter is built over owner.getBuddies(), and getView reads that same
 * list by position, so changes to it show once the adapter is notified. There is a single view
 * type: a row is inflated once, given a UserStatusViewHolder as its tag and then reused, with
 * every visible field and visibility set again on each bind.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.UserStatusViewHolder;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.e.ChatMessage;

/**
 * Binds ChatMessage rows from the activity's buddyList. nickname is shown as the name, statusMsg
 * as the status, userId as the picture id, and useMaskChat "1" shows the type icon.
 */
final class BuddyAdapter extends ArrayAdapter {
    final View.OnTouchListener touchListener;
    final View.OnTouchListener swipeListener;
    final View.OnClickListener rowClickListener;
    final BuddyView owner;
    Activity activity;

    public BuddyAdapter(BuddyView owner, Activity activity) {
        // The superclass gets the same list getView reads, so getCount follows buddyList's size;
        // cell_main_default is passed as the resource but getView inflates cell_main_user for
        // every new row.
        super(activity, R.layout.cell_main_default, owner.getBuddies());
        this.touchListener = new ConsumeTouchListener(this);
        this.swipeListener = new TouchNoopListener(this);
        // rowClickListener is set on each row's picture in getView.
        this.rowClickListener = new ClickNoopListener(this);
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Every row is type 0, so with getViewTypeCount returning 1 any view offered for reuse is a
     * cell_main_user row carrying a UserStatusViewHolder.
     */
    @Override
    public final int getItemViewType(final int n) {
        return 0;
    }

    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final ChatMessage obj = (ChatMessage) this.owner.getBuddies().get(n);
        final LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        // A row is inflated only when none is offered for reuse; the holder's getters are all
        // called once here, before any bind uses them.
        if (inflate == null) {
            switch (this.getItemViewType(n)) {
                default: {
                    break;
                }
                case 0: {
                    inflate = layoutInflater.inflate(R.layout.cell_main_user, null);
                    final UserStatusViewHolder tag = new UserStatusViewHolder(inflate);
                    inflate.setTag(tag);
                    tag.getUserPicture();
                    tag.getUserName();
                    tag.getInitial();
                    tag.getUserStatus();
                    tag.getUserStatusLayout();
                    tag.getExpendLayout();
                    tag.getType();
                    // A tap on the picture goes to rowClickListener instead of the list's item
                    // click.
                    tag.getUserPicture().setOnClickListener(this.rowClickListener);
                }
            }
        }
        switch (this.getItemViewType(n)) {
            default: {
                return inflate;
            }
            case 0: {
                final UserStatusViewHolder userStatusViewHolder = (UserStatusViewHolder) inflate.getTag();
                userStatusViewHolder.getUserName().setText(obj.nickname);
                userStatusViewHolder.getUserStatus().setText(obj.statusMsg);
                // Position tags are reset on every bind because a reused view may still carry the
                // position of the row it showed before.
                userStatusViewHolder.getExpendLayout().setTag(n);
                userStatusViewHolder.getUserPicture().setTag(n);
                // An empty status keeps its space instead of collapsing.
                if (obj.statusMsg.equals("")) {
                    userStatusViewHolder.getUserStatusLayout().setVisibility(View.INVISIBLE);
                } else {
                    userStatusViewHolder.getUserStatusLayout().setVisibility(View.VISIBLE);
                }
                // A heading shows on the first row and wherever marker differs from the previous
                // row, so the list must be grouped by marker. For markers A, A, B rows 0 and 2
                // show a heading and row 1 hides it; for A, B, A the A heading appears twice.
                boolean showSection;
                if (n == 0) {
                    showSection = true;
                } else if (((ChatMessage) this.owner.getBuddies().get(n - 1)).marker != obj.marker) {
                    showSection = true;
                } else {
                    showSection = false;
                }
                if (showSection) {
                    userStatusViewHolder.getInitial().setText(String.valueOf(obj.marker));
                    userStatusViewHolder.getExpendLayout().setVisibility(View.VISIBLE);
                } else {
                    userStatusViewHolder.getExpendLayout().setVisibility(View.GONE);
                }
                // Only useMaskChat "1" shows the type icon. Otherwise it is invisible but keeps its
                // space.
                if (obj.useMaskChat.equals("1")) {
                    userStatusViewHolder.getType().setVisibility(View.VISIBLE);
                } else {
                    userStatusViewHolder.getType().setVisibility(View.INVISIBLE);
                }
                // The picture name is userId plus ".jpg", requested with the current user's
                // access and secret keys.
                ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", obj.userId + ".jpg", (UCSApplication.getInstance()).getUserInfo().userId, (UCSApplication.getInstance()).getUserInfo().password), userStatusViewHolder.getUserPicture(), this.owner.getImageOptions());
                return inflate;
            }
        }
    }

    /**
     * Must agree with getItemViewType, which only returns 0.
     */
    @Override
    public final int getViewTypeCount() {
        return 1;
    }
}
