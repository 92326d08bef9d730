package com.welrozo.mask_chat.android.server;

/**
 * One AMA member from getAMAGroupItems' Items.
 */
public final class AmaItem
{
	public String userId			= "";	// userid
	public String userName			= "";	// username
	public String password			= "";	// password
	public String telPhone			= "";	// TEL_PHONE
	public String email				= "";	// EMAIL
	public String homepage			= "";	// HOMEPAGE
	public String subName			= "";	// SUB_NAME
	public String intro				= "";	// INTRO
	public String address			= "";	// ADDRESS
	public String osType			= "";	// OS_TYPE
	public String companyGroupId	= "";	// COMPANY_GROUPID
	public String userLevel			= "";	// USER_LEVEL
	public String category			= "";	// CATEGORY (a CategoryItem id)
	public String sort				= "";	// SORT
	public String sortCategory		= "";	// SORT_CATEGORY
	public String categoryName		= "";	// CATEGORY_NAME
}
