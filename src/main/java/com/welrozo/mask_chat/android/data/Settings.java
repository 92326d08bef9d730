/*
 * Central app settings: holders for the login step, session, account, connection and contacts,
 * plus flags cached from the "mask_chat" shared preferences. Each flag getter reads its pref once,
 * marks it loaded and serves the cached field after that. Each setter writes the pref
 * synchronously and clears the loaded mark, so the next get rereads it. The auth code and device
 * id are cached once they are non-empty, and the server address always comes straight from a
 * separate "server" preferences file. Limits and a few switches are public fields with no
 * persistence.
 */
package com.welrozo.mask_chat.android.data;

import android.content.SharedPreferences;
import android.os.Build;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.utility.IdGenerator;

public final class Settings {
    private LoginStateHolder loginStateHolder;
    private StringHolder sessionHolder;
    private AccountFields accountFields;
    private ConnectionHolder connectionHolder;
    private ContactList contactList;
    private String host;
    /**
     * These hold cached pref values; a getter returns one only after the matching Loaded mark
     * below is set.
     */
    private boolean notifyMsg;
    private boolean soundPlay;
    private boolean soundEffectPlay;
    private boolean vibrate;
    private boolean maskChatAllowed;
    private boolean privateMode;
    private boolean wakeupNotify;
    /**
     * false means the next getter call reads shared preferences; setters put these back to false.
     */
    private boolean notifyMsgLoaded;
    private boolean soundPlayLoaded;
    private boolean soundEffectLoaded;
    private boolean wakeupNotifyLoaded;
    private boolean vibrateLoaded;
    private boolean maskChatLoaded;
    private boolean privateModeLoaded;
    private String authCode;
    private String clientType;
    private String deviceId;
    private boolean notifyKeyLoaded;
    private String notifyKey;
    /**
     * Both limits default to 5 and are overwritten from fields 5 and 6 of the login success
     * packet.
     */
    public int retryLimit;
    public int timeoutLimit;
    public boolean autoLogin;
    public boolean keepAlive;
    public boolean logEnabled;
    /**
     * Set by the re-register dialogs, the update check and account deletion. Nothing reads them.
     */
    public boolean registerRequired;
    public boolean forceUpdate;
    public boolean resetRequested;

    public Settings()
    {
        // The holders are created once here and handed out by the getters as the same live
        // objects, so every caller shares and changes them.
        loginStateHolder = new LoginStateHolder();
        sessionHolder = new StringHolder();
        accountFields = new AccountFields();
        connectionHolder = new ConnectionHolder();
        contactList = new ContactList();
        host = "";
        notifyMsg = false;
        soundPlay = false;
        soundEffectPlay = false;
        vibrate = false;
        maskChatAllowed = false;
        privateMode = false;
        wakeupNotify = false;
        notifyMsgLoaded = false;
        soundPlayLoaded = false;
        soundEffectLoaded = false;
        wakeupNotifyLoaded = false;
        vibrateLoaded = false;
        maskChatLoaded = false;
        privateModeLoaded = false;
        authCode = "";
        // Empty strings mark authCode, clientType and deviceId as not yet loaded for their
        // getters.
        clientType = "";
        deviceId = "";
        notifyKeyLoaded = false;
        notifyKey = "";
        retryLimit = 5;
        timeoutLimit = 5;
        autoLogin = false;
        keepAlive = false;
        logEnabled = false;
    }

    public final LoginStateHolder getLoginStateHolder()
    {
        return loginStateHolder;
    }

    /**
     * The last logged-in account. Nothing writes it, so its id stays "".
     */
    public final AccountFields getLoginInfo()
    {
        return accountFields;
    }

    public final StringHolder getSessionHolder()
    {
        return sessionHolder;
    }

    public final ConnectionHolder getConnectionHolder()
    {
        return connectionHolder;
    }

    public final ContactList getContactList()
    {
        return contactList;
    }

    public final void setHost(String s)
    {
        // Keeps the host in memory only; nothing here persists it.
        host = s;
    }

    public final void setNotifyMsg(boolean flag)
    {
        // Only the pref is written, not the field; clearing the mark first makes isNotifyMsg
        // reread the stored value. Mode 0 opens the preferences privately to the app, and commit
        // blocks until the write finishes.
        notifyMsgLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("notifyMsg", flag);
        editor.commit();
    }

    public final void setSoundPlay(boolean flag)
    {
        soundPlayLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("soundPlay", flag);
        editor.commit();
    }

    public final void setSoundEffectPlay(boolean flag)
    {
        soundEffectLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("soundEffectPlay", flag);
        editor.commit();
    }

    public final void setWakeupNotify(boolean flag)
    {
        wakeupNotifyLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("wakeupNotify", flag);
        editor.commit();
    }

    public final void setVibrate(boolean flag)
    {
        vibrateLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("vibrate", flag);
        editor.commit();
    }

    /**
     * Unlike the other flags this is static and uncached: every isMaskChatAllowed call reads the
     * pref, which defaults to true.
     */
    public static void setMaskChatAllowed(boolean flag)
    {
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putBoolean("allowMaskChat", flag);
        editor.commit();
    }

    public static boolean isMaskChatAllowed()
    {
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        return sharedpreferences.getBoolean("allowMaskChat", true);
    }

    public final boolean isNotifyMsg()
    {
        if(!notifyMsgLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            notifyMsgLoaded = true;
            // Defaults when never set: notifyMsg, soundPlay, wakeupNotify and vibrate are true;
            // soundEffectPlay and privateMode are false.
            notifyMsg = sharedpreferences.getBoolean("notifyMsg", true);
        }
        return notifyMsg;
    }

    public final boolean isSoundPlay()
    {
        if(!soundPlayLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            soundPlayLoaded = true;
            soundPlay = sharedpreferences.getBoolean("soundPlay", true);
        }
        return soundPlay;
    }

    public final boolean isSoundEffectPlay()
    {
        if(!soundEffectLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            soundEffectLoaded = true;
            soundEffectPlay = sharedpreferences.getBoolean("soundEffectPlay", false);
        }
        return soundEffectPlay;
    }

    public final boolean isWakeupNotify()
    {
        if(!wakeupNotifyLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            wakeupNotifyLoaded = true;
            wakeupNotify = sharedpreferences.getBoolean("wakeupNotify", true);
        }
        return wakeupNotify;
    }

    public final boolean isVibrate()
    {
        if(!vibrateLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            vibrateLoaded = true;
            vibrate = sharedpreferences.getBoolean("vibrate", true);
        }
        return vibrate;
    }

    public final boolean isPrivateMode()
    {
        if(!privateModeLoaded)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            privateModeLoaded = true;
            privateMode = sharedpreferences.getBoolean("privateMode", false);
        }
        return privateMode;
    }

    /**
     * The host of the service list and the SMS service. The pref "serverAddress" points them at another
     * machine; the fixed address is the default. It is the device's setting, kept apart from the
     * account's prefs, which deleting the account clears.
     */
    public static String getServerAddress()
    {
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("server", 0);
        return sharedpreferences.getString("serverAddress", "203.0.113.10");
    }

    public final String getAuthCode()
    {
        // A null or empty cache counts as not loaded. While the pref is also empty every call
        // rereads it; a stored non-empty code is read only once.
        if(authCode == null || authCode.equals(""))
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            authCode = sharedpreferences.getString("authCode", "");
        }
        return authCode;
    }

    public final void setAuthCode(String s)
    {
        // Writes the cache and the pref together, so getAuthCode returns the new value without a
        // reread.
        authCode = s;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("authCode", s);
        editor.commit();
    }

    public final String getClientType()
    {
        // The value is computed once from the platform API level: below 8 gives ANDROID_OLD,
        // otherwise ANDROID. setClientType can override it, but setting it empty brings back the
        // computed value.
        if(clientType == null || clientType.equals(""))
            if(Integer.parseInt(Build.VERSION.SDK) < 8)
                clientType = "ANDROID_OLD";
            else
                clientType = "ANDROID";
        return clientType;
    }

    public final void setClientType(String s)
    {
        clientType = s;
    }

    public final String getDeviceId()
    {
        // When the pref holds no id, IdGenerator makes one on first use and it is persisted. Later
        // calls and restarts then return the same id until the pref is cleared.
        if(deviceId == null || deviceId.equals(""))
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            deviceId = sharedpreferences.getString("deviceID", "");
            // A pref that was never written yields the empty default here.
            if(deviceId.equals(""))
            {
                deviceId = IdGenerator.newId();
                android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("deviceID", deviceId);
                editor.commit();
            }
        }
        return deviceId;
    }

    public final String getNotifyKey()
    {
        // Unlike getAuthCode, an empty key is cached as well; only setNotifyKey clearing the mark
        // forces a reread.
        if(!notifyKeyLoaded || notifyKey == null)
        {
            SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
            notifyKey = sharedpreferences.getString("NotifyMsgKey", "");
            notifyKeyLoaded = true;
        }
        return notifyKey;
    }

    public final void setNotifyKey(String s)
    {
        notifyKeyLoaded = false;
        SharedPreferences sharedpreferences = UCSApplication.getInstance().getSharedPreferences("mask_chat", 0);
        android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("NotifyMsgKey", s);
        editor.commit();
    }

}
