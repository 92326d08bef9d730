/*
 * Holds the current user's ID and password as a two-field parameter set for the alarm list call.
 * Each field can be read by index, described by index with its wire name, and overwritten by
 * index.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class AlarmListRequest implements a.a.a.e {
   final NotifyService service;
   public String requestorId;
   public String requestorPassword;

   /**
    * Both credentials are copied from the application's user info once, here, so later changes to
    * that user info do not reach an existing object.
    */
   public AlarmListRequest(NotifyService service) {
      this.service = service;
      this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
      this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;
   }

   @Override
   public final int a() {
      return 2;
   }

   /**
    * Index 0 gives the ID and index 1 the password; any other index returns null.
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
      }

   }

   /**
    * Each value is stored through toString, so a null value throws NullPointerException; indexes
    * other than 0 and 1 are ignored.
    */
   @Override
   public final void a(int index, Object value) {
      switch(index) {
      case 0:
         this.requestorId = value.toString();
         break;
      case 1:
         this.requestorPassword = value.toString();
      }

   }
}
