package com.welrozo.mask_chat.android.utility.event;

public final class EventTypeSwitchMap {
    /**
     * All cases are empty, so this call only throws NullPointerException when given null.
     */
    public static void mapEventType(EventType switchParameter) {
        switch (switchParameter) {
            case ULError: break;
            case ULEvent: break;
            case ULException: break;
            case ULTest: break;
        }
    }
}
