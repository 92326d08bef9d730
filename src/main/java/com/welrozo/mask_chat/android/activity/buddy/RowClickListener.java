/*
 * Keeps owner.categoryItems so that each expand first collapses every group, leaving at most one
 * group open after a tap. Collapsing sets each header's user back to null and removes every
 * non-header row, walking backwards so removals do not shift rows still to be visited. Expanding
 * reads the group's members from contactList.getSortedByGroup, puts the first into the header row
 * and inserts the rest right after it. The adapter is notified in a finally block after every tap.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.view.View;
import android.widget.AdapterView;

import com.welrozo.mask_chat.android.activity.ProfilePopup;
import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.server.AmaItem;
import com.welrozo.mask_chat.android.server.CategoryItem;

import java.util.ArrayList;

/**
 * Handles taps on a row. Selecting a collapsed group header collapses every
 * group and expands that one inline; selecting a row that shows a member
 * opens the profile popup.
 */
final class RowClickListener implements AdapterView.OnItemClickListener {
    final AmaScreen owner;

    RowClickListener(AmaScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        try {
            CategoryRow row = (CategoryRow) owner.categoryItems.get(position);
            String groupId = row.group.id;
            if (row != null) {
                // A row with no user is a collapsed header; any row with a user, including an
                // expanded group's header, opens the popup for that row's member instead of
                // collapsing.
                boolean expanded = row.user != null;
                if (!expanded) {
                    // collapse every group
                    for (int i = owner.categoryItems.size() - 1; i >= 0; i--) {
                        CategoryRow existing = (CategoryRow) owner.categoryItems.get(i);
                        if (existing.header) {
                            if (existing.user != null) {
                                existing.user = null;
                            }
                        } else {
                            owner.categoryItems.remove(existing);
                        }
                    }

                    // put the group's members into its header row and the rows after it
                    ArrayList members = owner.contactList.getSortedByGroup(groupId);
                    // The header is looked up again because collapsing may have moved it: a
                    // collapsed header tapped at position 5, below an open group with three
                    // members, sits at position 3 once the two extra member rows are removed.
                    int headerIndex = -1;
                    for (int i = 0; i < owner.categoryItems.size(); i++) {
                        if (((CategoryRow) owner.categoryItems.get(i)).group.id.equals(groupId)) {
                            headerIndex = i;
                            break;
                        }
                    }
                    // A group with no members stays a collapsed header with user null, so tapping
                    // it again only repeats the collapse.
                    if (headerIndex >= 0 && members.size() > 0) {
                        CategoryRow first = (CategoryRow) owner.categoryItems.get(headerIndex);
                        first.user = (AmaItem) members.get(0);
                        CategoryItem cat = first.group;
                        if (members.size() > 1) {
                            for (int m = 1; m < members.size(); m++) {
                                CategoryRow memberRow = new CategoryRow(owner);
                                memberRow.group = cat;
                                memberRow.user = (AmaItem) members.get(m);
                                memberRow.header = false;
                                // headerIndex moves forward before each insert, so members land in
                                // order: for members a, b, c, a goes into the header row and b, c
                                // at the next two positions.
                                headerIndex++;
                                owner.categoryItems.add(headerIndex, memberRow);
                            }
                        }
                    }
                } else {
                    // Any open popup is dismissed before the new one takes its place in
                    // owner.popup.
                    if (owner.popup != null) {
                        owner.popup.dismiss();
                    }
                    owner.popup = new ProfilePopup(view, (activity_main) owner.ucsView,
                            row.user.userId, row.user.userName, row.user.subName, "1",
                            row.user.categoryName, row.user.intro);
                    owner.popup.setOnDismissListener(new RowPopupDismissListener(this));
                    owner.popup.show();
                }
            }
        } catch (final Exception e) {
            // ignored
        } finally {
            // Runs even when the handler threw, so whatever changes were made to categoryItems are
            // still redrawn.
            owner.categoryAdapter.notifyDataSetChanged();
        }
    }
}
