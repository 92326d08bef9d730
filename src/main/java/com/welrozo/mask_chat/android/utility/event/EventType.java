/*
 * Lists the four event kinds that the reporter's switch handles one case each.
 */
package com.welrozo.mask_chat.android.utility.event;

public enum EventType {
    ULEvent,
    ULException,
    ULError,
    ULTest,
    ;
}
