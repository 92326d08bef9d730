/*
 * Holds the current LoginStep, starting at cmLogin; LoginResponseHandler ignores packets while the
 * step is cmRegistry or cmRegitryInfo.
 */
package com.welrozo.mask_chat.android.data;

public final class LoginStateHolder {
    private LoginStep state;

    public LoginStateHolder()
    {
        state = LoginStep.cmLogin;
    }

    public final LoginStep getState()
    {
        return state;
    }

    public final void setState(LoginStep loginstep)
    {
        state = loginstep;
    }
}
