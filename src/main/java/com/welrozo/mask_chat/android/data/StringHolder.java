/*
 * A mutable string box that starts empty; Settings keeps the session value in one, and
 * LoginResponseHandler compares it with the user's uid.
 */
package com.welrozo.mask_chat.android.data;

public final class StringHolder {
    private String value;

    public StringHolder()
    {
        value = "";
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String s)
    {
        value = s;
    }
}
