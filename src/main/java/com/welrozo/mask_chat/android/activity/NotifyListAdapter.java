/*
 * Renders the notification list. Each ProfileDetails in the activity's notifyItems becomes a row
 * with a title bar and a contents area, and the contents area shows only while the item's expanded
 * flag is set. The adapter and NotifyCellClickListener share that list and flag: the listener
 * flips the flags and calls notifyDataSetChanged, and getView reads them back. Rows are recycled
 * through an ExpandableViewHolder kept as each view's tag.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.activity.holder.ExpandableViewHolder;
import com.welrozo.mask_chat.android.server.ProfileDetails;

final class NotifyListAdapter extends ArrayAdapter {
    Activity activity;
    /**
     * One listener instance serves every row. It finds the tapped item through the position tag
     * set in getView.
     */
    final View.OnClickListener cellClickListener = new NotifyCellClickListener(this);
    final activity_notify notifyActivity;

    public NotifyListAdapter(activity_notify notifyactivity, Activity hostActivity) {
        // The ArrayAdapter is backed by the same list object that the activity and the click
        // listener read, so the row count follows changes to that list.
        super(hostActivity, R.layout.cell_notify_item, notifyactivity.notifyItems);
        this.notifyActivity = notifyactivity;
        this.activity = hostActivity;
    }

    // Turns a date string that starts with yyyyMMdd into MM/dd.
    private static String formatMonthDay(String strDate) {
        // The date needs at least 8 characters so that substring(6, 8) stays in range. Characters
        // 4-5 and 6-7 are joined by a slash, so "abcdefgh" gives "ef/gh". A shorter input gives an
        // empty string.
        if (strDate.length() > 7) {
            return strDate.substring(4, 6) + "/" + strDate.substring(6, 8);
        }
        return "";
    }

    @Override
    public final int getItemViewType(int position) {
        // There is one row layout, so every position reports type 0, matching the count of 1
        // below. Any recycled view therefore already carries an ExpandableViewHolder tag.
        return 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 1;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ProfileDetails item = (ProfileDetails) this.notifyActivity.notifyItems.get(position);
        LayoutInflater inflater = this.activity.getLayoutInflater();
        if (convertView == null) {
            // With a null root, the root layout parameters declared in the layout file are not
            // applied to the inflated view.
            view = inflater.inflate(R.layout.cell_notify_item, null);
            ExpandableViewHolder holder = new ExpandableViewHolder(view);
            view.setTag(holder);
            holder.expendIcon = (ImageView) view.findViewById(R.id.imageViewExpendIcon);
            holder.title = (TextView) view.findViewById(R.id.textViewTitle);
            holder.contents = (TextView) view.findViewById(R.id.textViewContents);
            holder.contentsLayout = (LinearLayout) view.findViewById(R.id.linearLayoutContents);
            holder.titleLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTitle);
            holder.date = (TextView) view.findViewById(R.id.textViewDate);
            // Only the title bar takes clicks. Its tag is reset on every bind below, so a recycled
            // row always points at the item it currently shows.
            holder.titleLayout.setOnClickListener(this.cellClickListener);
            holder.expendIcon.setFocusable(false);
        } else {
            view = convertView;
        }
        // Both branches set every holder field, because a recycled view may still show another
        // item's state. The branches differ only in the contents text, the contents visibility and
        // the icon drawable.
        if (item.expanded) {
            ExpandableViewHolder vh = (ExpandableViewHolder) view.getTag();
            vh.getTitle().setText(item.title);
            vh.getContents().setText(item.contents);
            vh.getContentsLayout().setVisibility(View.VISIBLE);
            vh.getDate().setText(formatMonthDay(item.startDate));
            vh.getTitleLayout().setTag(Integer.valueOf(position));
            // notiType 1 gets the _g icon variant and an opaque yellow title background. Any other
            // value gets the plain icon and a transparent background.
            if (item.notiType == 1) {
                vh.getExpendIcon().setImageResource(R.drawable.noti_cell_selected_g);
                vh.getTitleLayout().setBackgroundColor(Color.argb(255, 255, 221, 0));
            } else {
                vh.getExpendIcon().setImageResource(R.drawable.noti_cell_selected);
                vh.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
            }
            view.setFocusable(false);
        } else {
            ExpandableViewHolder vh2 = (ExpandableViewHolder) view.getTag();
            vh2.getTitle().setText(item.title);
            // The text is cleared as well as hidden, so a collapsed row never keeps a previous
            // item's body.
            vh2.getContents().setText("");
            vh2.getContentsLayout().setVisibility(View.GONE);
            vh2.getDate().setText(formatMonthDay(item.startDate));
            vh2.getTitleLayout().setTag(Integer.valueOf(position));
            if (item.notiType == 1) {
                vh2.getExpendIcon().setImageResource(R.drawable.noti_cell_def_g);
                vh2.getTitleLayout().setBackgroundColor(Color.argb(255, 255, 221, 0));
            } else {
                vh2.getExpendIcon().setImageResource(R.drawable.noti_cell_def);
                vh2.getTitleLayout().setBackgroundColor(Color.TRANSPARENT);
            }
            view.setFocusable(false);
        }
        return view;
    }
}
