/*
 * Basic user profile record whose accountType starts at 1.
 */
package com.welrozo.mask_chat.android.e;

public final class UserInfo {
    public int accountType = 1;
    public String userId = "";
    public String nickname = "";
    public String profileImage = "";
}
