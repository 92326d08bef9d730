/*
 * Lists the steps of the login flow; either registry step makes LoginResponseHandler drop every
 * packet.
 */
package com.welrozo.mask_chat.android.data;

public enum LoginStep {
    cmLogin,
    cmRegistry,
    cmRegitryInfo,
    cmNone;
}
