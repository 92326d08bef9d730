/*
 * Handles taps on a notification row's title bar. It flips that item's expanded flag in the
 * activity's shared notifyItems list and collapses every other item. The tapped row's position
 * comes from the Integer tag that NotifyListAdapter.getView sets on the title layout. The redraw
 * goes through the activity's adapter.
 */
package com.welrozo.mask_chat.android.activity;

import android.view.View;

import com.welrozo.mask_chat.android.server.MemberResult;
import com.welrozo.mask_chat.android.server.ProfileDetails;

import java.util.Iterator;

final class NotifyCellClickListener implements View.OnClickListener {
    final NotifyListAdapter adapter;

    NotifyCellClickListener(NotifyListAdapter notifyListAdapter) {
        this.adapter = notifyListAdapter;
    }

    @Override
    public final void onClick(View v) {
        int position = ((Integer) v.getTag()).intValue();
        try {
            ProfileDetails noti = (ProfileDetails) this.adapter.notifyActivity.notifyItems.get(position);
            if (noti != null) {
                if (noti.expanded) {
                    noti.expanded = false;
                } else {
                    // The body is loaded on first expand. An empty contents string is filled from
                    // notifyData.getNotifyItem and kept on the item. A null result or null item
                    // leaves it empty.
                    if (noti.contents.equals("")) {
                        MemberResult mr = this.adapter.notifyActivity.notifyData.getNotifyItem(noti.uniqKey);
                        if (!(mr == null || mr.item == null)) {
                            noti.contents = mr.item.contents;
                        }
                    }
                    noti.expanded = true;
                }
                // Only one cell stays expanded at a time.
                Iterator it = this.adapter.notifyActivity.notifyItems.iterator();
                while (it.hasNext()) {
                    ProfileDetails n = (ProfileDetails) it.next();
                    if (noti != n) {
                        n.expanded = false;
                    }
                }
                // Rebinds every visible row, so getView re-reads each item's expanded flag. Any
                // exception in this handler, such as a bad tag or index, is caught and ignored.
                this.adapter.notifyActivity.adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }
}
