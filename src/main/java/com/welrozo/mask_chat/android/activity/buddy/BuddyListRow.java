package com.welrozo.mask_chat.android.activity.buddy;

import com.welrozo.mask_chat.android.server.AmaItem;
import com.welrozo.mask_chat.android.server.CategoryItem;

/** One row in the buddy list: either a group header or an expanded member. */
final class BuddyListRow {
    /**
     * Null in a collapsed header. Set in an expanded header (its first member) and in every member
     * row.
     */
    AmaItem user;
    CategoryItem group;
    public int memberCount;
    public boolean header;
    final AmaScreen owner;

    BuddyListRow(AmaScreen outer) {
        owner = outer;
        user = null;
        group = null;
        memberCount = 0;
        header = false;
    }
}
