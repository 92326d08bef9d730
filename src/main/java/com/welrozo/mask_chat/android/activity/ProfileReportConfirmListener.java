package com.welrozo.mask_chat.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrozo.mask_chat.R;
import com.welrozo.mask_chat.android.server.BaseResult;
import com.welrozo.mask_chat.android.server.NotifyService;

final class ProfileReportConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Sends a report for this contact's number and shows a dialog saying whether it succeeded.
     */
    public final void onClick(DialogInterface dialog, int which)
    {
        try
        {
            NotifyService service = new NotifyService();
            BaseResult result = service.updateReportCount(parent.popup.phoneNumber);
            // A null result counts as a failure, the same as getResult returning false.
            if (result != null && result.getResult())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.popup.context);
                builder.setTitle(R.string.app_name);
                builder.setMessage("신고가 완료되었습니다.");
                builder.setNegativeButton("닫기", new ReportDoneDismissListener(this));
                builder.show();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(parent.popup.context);
                builder.setTitle(R.string.app_name);
                builder.setMessage("신고에 실패 하였습니다.");
                builder.setNegativeButton("닫기", new ReportFailDismissListener(this));
                builder.show();
            }

        }
        catch (Exception e)
        {

        }
	}
	final ProfileReportClickListener parent;
    ProfileReportConfirmListener(ProfileReportClickListener profilereportlistener) {
        parent = profilereportlistener;
    }
}
