/*
 * Branches on an event kind, with one empty case for each constant.
 */
package com.welrozo.mask_chat.android.utility.event;

public final class EventReporter {
    public static void report(EventType type) {
        // A null type throws NullPointerException here, before any case runs.
        switch (type) {
            case ULError: break;
            case ULEvent: break;
            case ULException: break;
            case ULTest: break;
        }
    }
}
