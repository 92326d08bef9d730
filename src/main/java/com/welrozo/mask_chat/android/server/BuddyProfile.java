package com.welrozo.mask_chat.android.server;

/**
 * One friend in the tracker (UserManager): a registered user matched from the address book
 * (SetMyMemberData's GroupMemberItems) or one added later by a chat event.
 */
public final class BuddyProfile
{
	public String userId		= "";	// U: phone number (login id)
	public String nickname		= "";	// M: name in the address book
	public String groupId		= "";	// G: "0" = address book
	public String pictureFile	= "";	// I: photo version (IMG_URL)
	public String statusMsg		= "";	// S: status message (STATUS_MSG)
	public String userType		= "";
	public String useMaskChat	= "";	// C: mask chat flag (USE_MASK_CHAT)
	public String roomId		= "";	// "" = not in a group of the buddy list
	public boolean read			= false;
}
