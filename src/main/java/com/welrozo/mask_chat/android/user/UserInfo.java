package com.welrozo.mask_chat.android.user;

import android.content.SharedPreferences;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.utility.event.EventType;
import com.welrozo.mask_chat.android.utility.event.EventReporter;

/**
 * The logged-in identity. userId and password come from the "mask_chat" preferences userID and
 * userPWD (written on registration); the other fields are filled by the login reply and profile
 * events and live in memory only.
 */
public final class UserInfo {
	/** 로그인 ID (전화번호) */
	public String userId = "";
	public String password = "";
	public String statusMessage = "";
	/** 서버가 로그인 응답으로 준 uid */
	public String uid = "";
	public String state = "";
	public String displayName = "";
	public String nickname = "";
	public String gender = "";
	public String birthday = "";
	public String location = "";
	public String ticket = "";
	public String email = "";
	public String phone = "";
	public String host = "";
	public String maskDate = "";
	public String maskListDate = "";
	public String photo = "";
	public int limit = 0;
	public int maxLimit = 0;
	public int level = 0;
	public int score = 0;

	private boolean loaded = false;

	/**
	 * Rereads the stored id and password. Missing keys give "". Before the application exists
	 * nothing is read and the info stays unloaded.
	 */
	public void load(){
		UCSApplication app = UCSApplication.getInstance();
		if(app == null) return;
		SharedPreferences prefs = app.getSharedPreferences("mask_chat", 0);
		userId = prefs.getString("userID", "");
		password = prefs.getString("userPWD", "");
		loaded = true;
	}

	public boolean isLoaded(){
		return loaded;
	}

	/**
	 * Raised after the login reply has filled the fields. Like the profile event, it is only
	 * mapped as an event; nothing listens for it.
	 */
	public void notifyChanged(){
		EventReporter.report(EventType.ULEvent);
	}
}
