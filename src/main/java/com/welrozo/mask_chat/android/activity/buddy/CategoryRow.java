package com.welrozo.mask_chat.android.activity.buddy;

import com.welrozo.mask_chat.android.server.AmaItem;
import com.welrozo.mask_chat.android.server.CategoryItem;

/** One row in the category list: either a group header or an expanded member. */
final class CategoryRow {
    /**
     * Null in a collapsed header. Set in an expanded header (its first member) and in every member
     * row.
     */
    AmaItem user;
    CategoryItem group;
    public int memberCount;
    public boolean header;
    final AmaScreen owner;

    CategoryRow(AmaScreen outer) {
        owner = outer;
        user = null;
        group = null;
        memberCount = 0;
        header = false;
    }
}
