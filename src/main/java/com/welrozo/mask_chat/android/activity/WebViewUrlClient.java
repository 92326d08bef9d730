/*
 * Keeps link navigation inside the WebView of activity_web rather than handing it to another app.
 */
package com.welrozo.mask_chat.android.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient  extends WebViewClient {

	final activity_web webActivity;
    WebViewUrlClient(activity_web webScreen) {
		super();
        webActivity = webScreen;
	}
	 public boolean shouldOverrideUrlLoading(WebView webview, String s)
	    {
	        webview.loadUrl(s);
	        // Returning false lets the WebView handle the URL itself, after loadUrl has already
	        // started loading it.
	        return false;
	    }
}
