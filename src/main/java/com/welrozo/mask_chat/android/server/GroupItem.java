/*
 * One group row, filled from the GROUPID and GROUPNAME reply fields.
 */
package com.welrozo.mask_chat.android.server;

public final class GroupItem
{
	public String groupId = ""; // GROUPID   
    public String groupName = ""; // GROUPNAME   
}
