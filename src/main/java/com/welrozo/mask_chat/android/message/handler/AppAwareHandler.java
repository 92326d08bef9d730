/*
 * Only stores the application singleton, taken when it is constructed; it does nothing else.
 */
package com.welrozo.mask_chat.android.message.handler;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class AppAwareHandler {
    UCSApplication app;

    public AppAwareHandler() {
        app = UCSApplication.getInstance();
    }
}
