// Stand-in for the share-link library's invite link: a kakaolink://sendurl intent for
// KakaoTalk, its values URL-encoded in the given encoding.
package com.share.link;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class KakaoInviteLink {
	private final Context context;
	private final Intent intent;

	// The app's only call passes (store links, package name, version name, intro text):
	// the links go out as the url and the intro text as the message, which gives the same
	// text as the SMS and mail invites; the app name is the app's own label.
	public KakaoInviteLink(Context context, String url, String appId, String appVer, String message, String encoding)
			throws UnsupportedEncodingException {
		this.context = context;
		String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		String uri = "kakaolink://sendurl?msg=" + URLEncoder.encode(message, encoding)
				+ "&url=" + URLEncoder.encode(url, encoding)
				+ "&appid=" + URLEncoder.encode(appId, encoding)
				+ "&appver=" + URLEncoder.encode(appVer, encoding)
				+ "&appname=" + URLEncoder.encode(appName, encoding);
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
	}

	// True when some activity (KakaoTalk) handles the link.
	public boolean isAvailable() {
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public Intent getIntent() {
		return intent;
	}
}
