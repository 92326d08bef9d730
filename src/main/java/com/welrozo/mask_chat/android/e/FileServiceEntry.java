/*
 * One id and url pair from the server's file_service list.
 */
package com.welrozo.mask_chat.android.e;

public final class FileServiceEntry {
    public String id = "";
    public String url = "";
}
