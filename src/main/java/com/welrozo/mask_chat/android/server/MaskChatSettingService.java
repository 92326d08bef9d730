package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

/**
 * Owner of MaskChatSettingRequest (McCommonService): gives it the logged-in user's credentials.
 */
public abstract class MaskChatSettingService
{
	static String getRequestorIdFromApp()
	{
		return UCSApplication.getInstance().getUserInfo().userId;
	}

	static String getRequestorPasswordFromApp()
	{
		return UCSApplication.getInstance().getUserInfo().password;
	}
}
