package com.welrozo.mask_chat.android.e;

/**
 * One T_LOCAL_CONTACT row, one field per column (see LocalStore.loadContacts). As stored by
 * ContactSyncer: imgUrl is the photo file, statusMsg the status text, sortDate the user type and
 * useMaskChat "0"/"1".
 */
public final class ContactRecord {
    public String userId = "";
    public String userName = "";
    public String ownerId = "";
    public String imgUrl = "";
    public String statusMsg = "";
    /** IS_REGESTED: 1 for a registered buddy */
    public int registered = 0;
    public int blocked = 0;
    public String sortDate = "";
    public String useMaskChat = "";
}
