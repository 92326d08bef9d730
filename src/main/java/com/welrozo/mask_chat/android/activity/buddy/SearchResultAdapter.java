/*
 * Draws the AmaScreen's filtered member list, owner.allItems, as member rows with name, subName,
 * category name and picture. The list given to the superclass is the same one getView reads and
 * AmaSearchTask rebuilds, so row count and contents change together once the adapter is notified.
 * Views are inflated once as cell_main_ama with a UserArrowViewHolder tag and reused, and every
 * bind sets all visible fields again.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.UserArrowViewHolder;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.DownloadUrlBuilder;
import com.welrozo.mask_chat.android.server.AmaItem;

final class SearchResultAdapter extends ArrayAdapter {
    final AmaScreen owner;
    Activity activity;

    public SearchResultAdapter(AmaScreen owner, final Activity activity) {
        // Passing owner.allItems itself means getCount always matches the list getView indexes.
        super(activity, R.layout.cell_main_default, owner.allItems);
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * The only view type; it must agree with getViewTypeCount returning 1.
     */
    @Override
    public final int getItemViewType(final int n) {
        return 0;
    }

    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final AmaItem obj = (AmaItem)this.owner.allItems.get(n);
        final LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        // Inflated only when no view is offered for reuse; since every row is type 0, any reused
        // view already carries a UserArrowViewHolder.
        if (inflate == null) {
            switch (this.getItemViewType(n)) {
                default: {
                    break;
                }
                case 0: {
                    inflate = layoutInflater.inflate(R.layout.cell_main_ama, null);
                    final UserArrowViewHolder tag = new UserArrowViewHolder(inflate);
                    inflate.setTag(tag);
                    tag.getUserPicture();
                    tag.getUserName();
                    tag.getExpendLayout();
                    tag.getInitial();
                    tag.getSubName();
                    tag.getAmaLayout();
                    tag.getUserStatus();
                    tag.getArrow();
                }
            }
        }
        switch (this.getItemViewType(n)) {
            default: {
                return inflate;
            }
            case 0: {
                final UserArrowViewHolder userArrowViewHolder = (UserArrowViewHolder)inflate.getTag();
                userArrowViewHolder.getUserName().setText(obj.userName);
                // Search results never show the group heading, only the member part.
                userArrowViewHolder.getExpendLayout().setVisibility(View.GONE);
                userArrowViewHolder.getAmaLayout().setVisibility(View.VISIBLE);
                userArrowViewHolder.getSubName().setText(obj.subName);
                userArrowViewHolder.getInitial();
                userArrowViewHolder.getUserStatus().setText(obj.categoryName);
                // The picture name is userId plus ".jpg". The current user's access and secret
                // keys are read again on every bind.
                ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", obj.userId + ".jpg", (UCSApplication.getInstance()).getUserInfo().userId, (UCSApplication.getInstance()).getUserInfo().password), userArrowViewHolder.getUserPicture(), this.owner.getImageOptions());
                // Set on every bind because a reused view may still hold the position of the row
                // it showed before.
                userArrowViewHolder.getUserPicture().setTag(n);
                return inflate;
            }
        }
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }
}
