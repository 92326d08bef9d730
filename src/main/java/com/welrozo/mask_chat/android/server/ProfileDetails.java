/*
 * Plain record: visible starts at 1 and expanded at false, while endDate, groupId, regDate and
 * startDate start null.
 */
package com.welrozo.mask_chat.android.server;

public final class ProfileDetails
{
	public int    uniqKey		= 0;
	public int    notiType		= 0;
	public String title	= "";
	public String endDate;
	public int    visible	= 1;
	public String groupId;
	public String regDate;
	public String startDate;
	public String link	= "";
	public String fileName	= "";
	public boolean expanded	= false;
	public String contents		= "";
}
