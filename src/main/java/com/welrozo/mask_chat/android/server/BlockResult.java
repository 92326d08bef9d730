package com.welrozo.mask_chat.android.server;

/**
 * Result of DelteAlarmItem (unblock): the unblocked user's data. MsgCode 2 = not blocked any more.
 */
public final class BlockResult extends BaseResult
{
	public String userId		= "";	// userid
	public String userName		= "";	// username
	public String imgRegdate	= "";	// img_regdate: photo version (IMG_URL)
	public String subName		= "";	// subname: status message (STATUS_MSG)
	public int usedMaskChat		= 0;	// usedMaskChat
}
