/*
 * Supplies the three parameters of the report-count update: the application user's ID and
 * password, captured at construction, and the report ID given by the caller. All three are
 * described as strings.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class ReportRequest implements a.a.a.e {
   final NotifyService service;
   public String reportId = "";
   public String requestorId;
   public String requestorPassword;

   public ReportRequest(NotifyService service, String reportId) {
      this.service = service;
      this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
      this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;
      this.reportId = reportId;
   }

   @Override
   public final int a() {
      return 3;
   }

   /**
    * Index 2 returns reportId; any other index beyond the three fields returns null.
    */
   @Override
   public final Object a(int index) {
      Object value = null;
      switch(index) {
      case 0:
         value = this.requestorId;
         break;
      case 1:
         value = this.requestorPassword;
         break;
      case 2:
         value = this.reportId;
      }

      return value;
   }

   @Override
   public final void a(int index, a.a.a.h info) {
      switch(index) {
      case 0:
         info.l = a.a.a.h.b;
         info.h = "RequestorID";
         break;
      case 1:
         info.l = a.a.a.h.b;
         info.h = "RequestorPassword";
         break;
      case 2:
         info.l = a.a.a.h.b;
         info.h = "REPORT_ID";
      }

   }

   /**
    * Writes by index are discarded, so the fields change only through the constructor or direct
    * assignment.
    */
   @Override
   public final void a(int index, Object value) {
   }
}
