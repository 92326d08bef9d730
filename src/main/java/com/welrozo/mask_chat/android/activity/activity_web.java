/*
 * Shows the page named by the FURL extra, with the FTitle extra as its title, in a WebView with
 * JavaScript enabled. Back steps through page history before leaving the screen.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welrozo.mask_chat.R;

public class activity_web extends UCSView {
	
	String url = "";
	String title = "";
	WebView webView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_web);
		
		try
		{
			webView = (WebView)findViewById(R.id.webview1472link);
			TextView webViewTitle = (TextView)findViewById(R.id.webview_title);

			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			webView.setHorizontalScrollbarOverlay(true);
			webView.setVerticalScrollbarOverlay(true);

			Button closeWebButton = (Button)findViewById(R.id.buttonGoHome);
			
			try
			{
			    int count = UCSView.getActivityCount();
			    // The close button takes the back-arrow style only when UCSView.getActivityCount
			    // reports more than two.
			    if(count > 2)
			    {
			    	closeWebButton.setBackgroundResource(R.drawable.selector_back);
			    }
			}
			catch(Exception e1) {}
			
			closeWebButton.setOnClickListener(new WebCloseClickListener(this));

			Bundle extras = getIntent().getExtras();
			if(extras != null)
			{
				url = extras.getString("FURL");
				title = extras.getString("FTitle");
				if(webViewTitle != null)
					webViewTitle.setText(title);
				if(webView != null)
					webView.loadUrl(url);
			}
			
			if(!url.equals("http://" + com.welrozo.mask_chat.android.data.Settings.getServerAddress() + "/messenger/mobile/main_M.html"))
			  webView.setWebViewClient(new WebViewUrlClient(this));
		}
		catch(Exception e1) {}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result = false;
            // webView 초기화가 되어있고, keyCode가 Back버튼일 경우  
            // webView.canGoBack()가 true(뒤로 갈 페이지가 있는 경우) 이면, 뒤로 이동  
            if(webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){  
                webView.goBack();  
                result = true;
            }
            else {
                result = super.onKeyDown(keyCode, event);
            }
        
            return result;
    }
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
}
