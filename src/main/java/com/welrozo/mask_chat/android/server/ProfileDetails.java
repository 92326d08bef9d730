package com.welrozo.mask_chat.android.server;

public final class ProfileDetails
{
	public int    type		= 0;
	public int    level		= 0;
	public String password	= "";
	public String phone;
	public int    sortOrder	= 1;
	public String groupId;
	public String email;
	public String homepage;
	public String category	= "";
	public String address	= "";
	public boolean visible	= false;
	public String note		= "";
}
