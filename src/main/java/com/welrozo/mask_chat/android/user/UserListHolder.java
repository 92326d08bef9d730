/*
 * Holds one public raw ArrayList field, userList, and has no methods.
 */
package com.welrozo.mask_chat.android.user;

import java.util.ArrayList;

public final class UserListHolder {
	public ArrayList userList;
}
