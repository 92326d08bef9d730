/*
 * Phone-number registration screen. Messages sent to it go through dispatchOrQueue: they reach the
 * handler when the current view is a running activity_register, and otherwise wait in a static
 * queue that onResume drains. On creation, a missing stored auth code starts GCM registration and
 * closes the screen. Otherwise the screen shows a consent dialog unless mode is "modify", prefills
 * the calling code and country from the locale, prefills the phone number from telephony, and
 * wires the buttons.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.utility.CountryInfo;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;

public class activity_register extends UCSView {

	public Handler handler = new RegisterHandler(this);
	
	@Override
	public final Handler getHandler() {
		return handler;
	}
	
	/**
	 * One Toast is reused, and cancelling it first makes a new message replace the shown one
	 * instead of queuing behind it.
	 */
	@Override
	public final void showToast(String message) {
		
		if(registerToast == null)
		{
			registerToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			registerToast.show();
		}
		else
		{
			registerToast.cancel();
			registerToast.setText(message);
			registerToast.show();	
		}
	}
	
	private Toast registerToast = null;
	
	String mode = "";
	ProgressDialog progressDialog;
	
	/**
	 * Static, so queued messages outlive any single instance and reach whichever activity_register
	 * resumes next.
	 */
	private static Queue pendingMessages = new LinkedList();
	public static void dispatchOrQueue(Message2 msg)
	{
		boolean dispatched = false;
		UCSView view = UCSView.getCurrent();
		// Dispatch needs state 1, a handler, and an exact class match; a subclass of
		// activity_register would not qualify.
		if (!(view != null && view.getState() == 1 && view.getHandler() != null && view.getClass() == activity_register.class)) {
			dispatched = false;
		}
		else
		{
			dispatched = true;
		}
		
		if(dispatched)
		{
			try
			{
				Message m1 = view.getHandler().obtainMessage(msg.code, msg);
				view.getHandler().sendMessage( m1 );
			}
			catch(Exception e1)
			{
				// A message whose send throws is kept for the next onResume.
				pendingMessages.add(msg);
			}	
		}
		else
		{
			pendingMessages.add(msg);
		}
	}
	
	@Override
	public final void onMessage(final Message2 msg)
	{
		// A message is dropped when Message2.containsCode finds a match for it in the pending
		// queue.
		if(Message2.containsCode(pendingMessages, msg))
		{
			return;
		}
				
		// The handler is assigned at construction, so the queue path is a fallback only.
		if(handler != null)
		{
			Message m1 = handler.obtainMessage(msg.code, msg);
			handler.sendMessage( m1 );
		}
		else
		{
			dispatchOrQueue( msg );
		}
	}
	
	int step = 0;
	
	LinearLayout smsLayout = null;
	TextView lcodeView = null;
	Button selectLcButton = null;
	Button requestButton = null;

	LinearLayout loadingLayout = null;
	TextView statusView = null;
	
	String lcCode = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try
		{
			UCSView.finishOthers(activity_register.class, this);
			String userKey = app.getSettings().getAuthCode();
			// With no stored auth code, the screen starts GCM registration and closes before any
			// layout is set.
			if(userKey.equals(""))
			{
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
				finish();
			}
			else
			{
				setContentView(R.layout.activity_register);
				
				Bundle extras = getIntent().getExtras();
				if(extras != null)
				{
					mode = extras.getString("mode");
				}

				// mode stays empty unless the caller passes it, so the consent dialog shows by
				// default.
				if(!mode.equals("modify"))
				{
					String promptMsg = getString(R.string.app_name)+"은 상대방과 통신하는 어플입니다.\r\n\r\n"+"내 전화번호를 식별기호로 사용하므로 초기 실행시 전화번호 입력작업을 해야 합니다.\r\n\r\n"+
						           "또한 주소록을 기반으로 상대방과 연결할 수 있는 버디리스트를 구성하므로 주소록을 사용합니다.\r\n\r\n"+
						           "본 정보는 "+getString(R.string.app_name)+" 통신 용도 이외에 절대 사용하지 않습니다.\r\n\r\n"+
						           "동의하시면 확인버튼을 누르시기 바랍니다.";
					
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.app_name);
					builder.setMessage(promptMsg);
					builder.setNegativeButton("확인", new RegisterDismissListener(this));
					builder.show();
				}
	
				Button btnComplete = (Button)findViewById(R.id.btnComplete);
				btnComplete.setOnClickListener( new RegisterSubmitListener(this) );
				
				smsLayout = (LinearLayout)findViewById(R.id.linearLayoutSms);
				lcodeView = (TextView)findViewById(R.id.textViewLCode);
				selectLcButton = (Button)findViewById(R.id.buttonSelectLC);
				requestButton = (Button)findViewById(R.id.buttonRequest);
				loadingLayout = (LinearLayout)findViewById(R.id.linearLayoutLoading);
				statusView = (TextView)findViewById(R.id.textViewStatus);

				step = 0;
				smsLayout.setVisibility(View.VISIBLE);

				try
				{
					Locale l = getResources().getConfiguration().locale;
					// The locale's country code is uppercased before lookup, and the same code
					// supplies both the calling code and the country name.
					String iso = l.getCountry().toUpperCase();
					String callingCode = CountryInfo.getCallingCode(iso);
					lcCode = callingCode;
					lcodeView.setText(callingCode);
					String countryName = CountryInfo.getCountryName(iso);
					selectLcButton.setText(countryName);

					EditText editText = (EditText)findViewById(R.id.EditTextUserID);
					TelephonyManager telephony = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
					String line1Number = telephony.getLine1Number();
					// The device number is used only if it starts with a digit, so a value such as
					// "+1555…" is not prefilled. The inner catch keeps locale or telephony
					// failures from skipping the listener setup below.
					if(line1Number != null && line1Number.length() > 0 && Character.isDigit(line1Number.charAt(0)))
					{
						editText.setText(line1Number);
					}
				}
				catch(Exception e)
				{
				}

				requestButton.setOnClickListener(new RegisterVerifyClickListener(this));
				OpenSmsAuthClickListener listener = new OpenSmsAuthClickListener(this);
				selectLcButton.setOnClickListener(listener);
				lcodeView.setOnClickListener(listener);
			}
		}
		catch(Exception e1) {}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();

		// Any open progress dialog is dismissed when the screen is destroyed.
		if(progressDialog != null)
		{
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	@Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {
       switch( keyCode ) {
          // Back dismisses the progress dialog and finishes the screen; the method returns false
          // for every key, back included.
          case KeyEvent.KEYCODE_BACK:
        	  if(progressDialog != null)
        	  {
        		  progressDialog.dismiss();
        		  progressDialog = null;
        	  }
        	  finish();
             break;
       }   
       return false;
    }
	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Queued messages reach the handler in arrival order, and null entries are skipped.
		while(pendingMessages.size() > 0)
		{
			Message2 msg = (Message2)pendingMessages.remove();
			if(msg != null)
			{
				Message m1 = handler.obtainMessage(msg.code, msg);
				handler.sendMessage( m1 );
			}
		}
	}
}
