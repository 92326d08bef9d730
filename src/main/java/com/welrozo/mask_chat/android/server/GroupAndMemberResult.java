/*
 * Returned by setMyMemberData: groupItems holds GroupItem entries and memberItems holds
 * BuddyProfile entries, each null when absent.
 */
package com.welrozo.mask_chat.android.server;

import java.util.ArrayList;

public final class GroupAndMemberResult extends BaseResult {
    public ArrayList groupItems = null; // List(Of GroupItem)
    public ArrayList memberItems = null; // List(Of BuddyProfile)
}
