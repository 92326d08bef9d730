/*
 * Draws the rows of an AmaScreen's categoryItems, which hold both group headers and expanded
 * member rows. A CategoryRow with no user is a collapsed header showing the group name, member
 * count and the btn_caopn arrow; with a user and header set it is an expanded group's first row,
 * showing the heading with the btn_cacls arrow and the first member together; with a user and no
 * header it is a further member row. Views are inflated once as cell_main_ama with a
 * UserArrowViewHolder tag and reused.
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

final class GroupRowAdapter extends ArrayAdapter {
    final AmaScreen owner;
    Activity activity;

    public GroupRowAdapter(AmaScreen owner, final Activity activity) {
        // The superclass holds the same categoryItems list that getView and RowClickListener use,
        // so inserts and removals there change getCount once the adapter is notified.
        super(activity, R.layout.cell_main_default, owner.categoryItems);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final int getItemViewType(final int n) {
        return 0;
    }

    @Override
    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final CategoryRow obj = (CategoryRow)this.owner.categoryItems.get(n);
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
                // Each branch sets both layouts' visibility because a reused view may have shown a
                // different kind of row, for example a member row being rebound as a collapsed
                // header.
                if (obj.user == null) {
                    userArrowViewHolder.getExpendLayout().setVisibility(View.VISIBLE);
                    userArrowViewHolder.getAmaLayout().setVisibility(View.GONE);
                    // The heading is the group name followed by the count in brackets, so a group
                    // "Team" with memberCount 4 reads Team(4).
                    userArrowViewHolder.getInitial().setText(new StringBuilder(String.valueOf(obj.group.name)).append("(").append(String.valueOf(obj.memberCount)).append(")").toString());
                    userArrowViewHolder.getArrow().setImageResource(R.drawable.btn_caopn);
                }
                else {
                    if (obj.header) {
                        userArrowViewHolder.getExpendLayout().setVisibility(View.VISIBLE);
                        userArrowViewHolder.getAmaLayout().setVisibility(View.VISIBLE);
                        userArrowViewHolder.getInitial().setText(new StringBuilder(String.valueOf(obj.group.name)).append("(").append(String.valueOf(obj.memberCount)).append(")").toString());
                        userArrowViewHolder.getArrow().setImageResource(R.drawable.btn_cacls);
                    }
                    else {
                        // Later member rows hide the heading, so only the group's first row
                        // carries it.
                        userArrowViewHolder.getExpendLayout().setVisibility(View.GONE);
                        userArrowViewHolder.getAmaLayout().setVisibility(View.VISIBLE);
                    }
                    userArrowViewHolder.getUserName().setText(obj.user.userName);
                    userArrowViewHolder.getSubName().setText(obj.user.subName);
                    userArrowViewHolder.getInitial();
                    // The member's categoryName fills the status line.
                    userArrowViewHolder.getUserStatus().setText(obj.user.categoryName);
                    ImageLoader.getInstance().displayImage(DownloadUrlBuilder.buildDownloadUrl("1", obj.user.userId + ".jpg", (UCSApplication.getInstance()).getUserInfo().userId, (UCSApplication.getInstance()).getUserInfo().password), userArrowViewHolder.getUserPicture(), this.owner.getImageOptions());
                }
                // Set for every row, header or member, because a reused view may still hold an
                // older position.
                userArrowViewHolder.getUserPicture().setTag(n);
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
