/*
 * Handler bound to the profile activity. Its handleMessage body is empty, so delivered messages
 * trigger nothing.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Handler;
import android.os.Message;

final class ProfileHandler extends Handler {
    final activity_profile activity;

    ProfileHandler(activity_profile profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
