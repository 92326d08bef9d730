/*
 * Holds an account's id, password and nickname, each starting as an empty string; only the id can
 * be read back, through getUserId.
 */
package com.welrozo.mask_chat.android.data;

public final class AccountFields {

    private String userId;
    private String password;
    private String nickname;

    public AccountFields()
    {
        userId = "";
        password = "";
        nickname = "";
    }

    public final String getUserId()
    {
        return userId;
    }

}
