/*
 * Reports the current chat partner in the background and closes the chat if the report succeeds.
 * onPreExecute shows the chat's progress layout. doInBackground sends a report-count update, then
 * an alarm item built from targetId and targetName. onPostExecute either notifies the main
 * activity and finishes the chat, or hides the progress layout again.
 */
package com.welrozo.mask_chat.android.activity;

import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.message.Message2;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.NotifyService;

final class ReportTask extends AsyncTask<Void, Void, Void> {

	final ReportConfirmListener confirmListener;

	ReportTask(ReportConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * Written on the background thread and read in onPostExecute. It is set only when setAlarmItem
	 * returns a result whose getResult is true; the report-count result does not affect it.
	 */
	boolean reported = false;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		this.confirmListener.reportClick.adapter.chatActivity.progressLayout.setVisibility(View.VISIBLE);
	}

	private Void report() {
		try {
			NotifyService service = new NotifyService();
			BaseResult result = service.updateReportCount(activity_chat.targetId);
			if (result != null) {
				result.getResult();
			}

			// The payload is targetId and targetName joined by a tab; for example, id "u1" and
			// name "Nick" give "u1", a tab, then "Nick".
			StringBuilder builder = new StringBuilder();
			builder.append(activity_chat.targetId);
			builder.append("\t");
			builder.append(activity_chat.targetName);
			BaseResult blockResult = service.setAlarmItem(builder.toString());
			if (blockResult != null && blockResult.getResult()) {
				reported = true;
			}
		}
		catch (Exception e) {

		}

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return report();
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (reported) {
				// The partner is now blocked, so it leaves the friend list as after a block.
				activity_main.postToActivity(Message2.create(113, activity_chat.targetId));
				confirmListener.reportClick.adapter.chatActivity.finish();
			}
			else {
				this.confirmListener.reportClick.adapter.chatActivity.progressLayout.setVisibility(View.GONE);
			}
		}
		catch (Exception e) {

		}
		super.onPostExecute(result);
	}
}
