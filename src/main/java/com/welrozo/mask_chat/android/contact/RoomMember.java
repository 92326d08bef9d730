package com.welrozo.mask_chat.android.contact;

/**
 * A member of a group room (an element of UserListHolder.userList).
 */
public final class RoomMember {
	public String memberId = "";
}
