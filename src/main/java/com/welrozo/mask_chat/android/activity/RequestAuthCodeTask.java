/*
 * Requests an SMS auth code in the background. onPreExecute sets a status text and shows the
 * loading overlay on the UI thread. doInBackground sends the phone number and country code fields
 * to SmsAuthService. onPostExecute hides the overlay and shows either a completion dialog or a
 * failure dialog. The reply travels between threads in the authResult field; the task's own result
 * value is always null.
 */
package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.SmsAuthService;

/**
 * A raw AsyncTask, so doInBackground takes and returns plain Object values.
 */
final class RequestAuthCodeTask extends AsyncTask
{
    /**
     * Any exception during the request is caught, which leaves authResult null, so onPostExecute
     * shows the connection message.
     */
    private Void requestAuthCode()
    {
        try
        {
            EditText userIdView = (EditText)outer.registerActivity.findViewById(R.id.EditTextUserID);
            SmsAuthService authService = new SmsAuthService();
            authResult = authService.requestSmsAuth(userIdView.getText().toString(), outer.registerActivity.lcodeView.getText().toString());
		}
		catch(Exception e)
        {
		}
		return null;
	}

    protected final Object doInBackground(Object[] aobj)
    {
        return requestAuthCode();
	}

    protected final void onPostExecute(Object objResult)
    {
        try
        {
            // Success needs a non-null result whose getResult is true. Any other result takes the
            // branch that shows the server message, or the connection message when there is no reply.
            if(authResult != null && authResult.getResult())
            {
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(outer.registerActivity);
                // The loading overlay is hidden before the dialog appears.
                outer.registerActivity.loadingLayout.setVisibility(View.GONE);
                alertdialog.setTitle(outer.registerActivity.getString(R.string.app_name));
                alertdialog.setMessage("인증 요청을 완료 했습니다.");
                alertdialog.setPositiveButton("확인", new AuthCompleteDismissListener(this));
                alertdialog.show();
            }
            else
            {
                outer.registerActivity.loadingLayout.setVisibility(View.GONE);
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(outer.registerActivity);
                alertdialog.setTitle(outer.registerActivity.getString(R.string.app_name));
                alertdialog.setMessage(authResult != null ? authResult.getMsg() : "서비스 연결 상태가 좋지 않습니다.");
                alertdialog.setPositiveButton("닫기", new AuthFailDismissListener(this));
                alertdialog.show();
            }
		}
		catch(Exception exception)
        {
		}
		// super runs even if building the dialog threw, because the catch above ends the try.
		super.onPostExecute(objResult);
	}

    protected final void onPreExecute()
    {
        super.onPreExecute();
        outer.registerActivity.statusView.setText("인증 번호를 요청 중입니다...");
        // The overlay stays up until onPostExecute hides it.
        outer.registerActivity.loadingLayout.setVisibility(View.VISIBLE);
	}

    /**
     * Written in doInBackground and read in onPostExecute. AsyncTask runs these in that order.
     */
    BaseResult authResult;
	final RegisterVerifyClickListener outer;

    RequestAuthCodeTask(RegisterVerifyClickListener registerverifylistener)
    {
        super();
        outer = registerverifylistener;
        // Starts as null, so a request that never sets it counts as no reply.
        authResult = null;
	}
}
