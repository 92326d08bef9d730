/*
 * Deletes the member on the server in the background and, on success, wipes local state and sends
 * the user to registration. doInBackground stores the server reply in the result field.
 * onPostExecute runs on the UI thread, reads that reply, and reaches the More tab through the
 * owner chain (confirm listener, then delete listener, then More tab) for its activity and
 * progress panel. onPreExecute shows that panel, and onPostExecute hides it in both branches.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_main;
import com.welrozo.mask_chat.android.activity.activity_register;
import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.database.LocalStore;
import com.welrozo.mask_chat.android.data.LoginStep;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.McCommonService;

final class DeleteAccountTask extends AsyncTask<Void, Integer, Void> {
    /**
     * The server reply; it stays null if the call threw, and onPostExecute treats null as failure.
     */
    BaseResult result;
    final DeleteAccountConfirmListener owner;

    DeleteAccountTask(DeleteAccountConfirmListener deleteAccountConfirmListener) {
        super();
        this.result = null;
        this.owner = deleteAccountConfirmListener;
    }

    private Void deleteAccount() {
        try {
            McCommonService server = new McCommonService();
            this.result = server.deleteMember();
            // Adds a half-second pause after the reply before onPostExecute runs.
            Thread.sleep(500);
        } catch (Exception e) {
        }
        return null;
    }

    @Override
	protected final Void doInBackground(Void... params) {
        return deleteAccount();
    }

    @Override
	protected final void onPostExecute(Void result) {
        try {
            // Success needs both a non-null reply and getResult() returning true.
            if (this.result != null && this.result.getResult()) {
                // Wipe local settings and data, then return to registration
                // Read before the preferences are cleared, because resetSession reloads the id from them.
                String uid = UCSApplication.getInstance().getUserInfo().userId;
                // Clears every key in the app's private preferences file, committed synchronously
                // before the session is reset.
                SharedPreferences.Editor edit = UCSApplication.getInstance().getSharedPreferences("mask_chat", Context.MODE_PRIVATE).edit();
                edit.clear();
                edit.commit();
                UCSApplication.getInstance().getSettings().resetRequested = true;
                UCSApplication.getInstance().resetSession();
                UCSApplication.getInstance().getSettings().getSessionHolder().setValue("");
                UCSApplication.getInstance().getUserManager().clear();
                // The store is closed before its file is deleted. The file name comes from the
                // user id read above, so user id abc gives abc.db.
                LocalStore store = UCSApplication.getInstance().getLocalStore();
                try {
                    store.close();
                    UCSApplication.getInstance().deleteDatabase(String.valueOf(uid) + ".db");
                } catch (Exception e2) {
                }
                activity_main.pendingFlag = true;
                UCSApplication.getInstance().getSettings().getLoginStateHolder().setState(LoginStep.cmRegistry);
                // The current activity is finished and registration is started with
                // FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing registration
                // instance in the task.
                this.owner.owner.owner.ucsView.finish();
                Intent intent = new Intent(this.owner.owner.owner.ucsView, activity_register.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.owner.owner.owner.ucsView.startActivity(intent);
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                }
            } else {
                // On failure, local data is left as it is and only a toast is shown.
                this.owner.owner.owner.ucsView.showToast("계정삭제에 실패 하였습니다.");
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                }
            }
            this.owner.owner.owner.progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }
        super.onPostExecute(result);
    }

    @Override
	protected final void onPreExecute() {
        // Shows the progress panel on the UI thread before the background call starts.
        this.owner.owner.owner.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }
}
