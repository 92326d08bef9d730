/*
 * Carries the four parameters of the delete-alarm call: the user's credentials, read from the
 * application at construction, then the block ID and name passed in by the caller. The getter, the
 * name lookup and the setter share the index order 0 to 3. That is why the three switches must
 * stay aligned with the count of 4 returned by a().
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class DeleteAlarmRequest implements a.a.a.e {
   final NotifyService service;
   /**
    * Starts empty, but the constructor always overwrites it with the caller's argument, which may
    * be null.
    */
   public String blockId = "";
   public String blockName = "";
   public String requestorId;
   public String requestorPassword;

   public DeleteAlarmRequest(NotifyService service, String blockId, String blockName) {
      this.service = service;
      this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
      this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;
      this.blockId = blockId;
      this.blockName = blockName;
   }

   @Override
   public final int a() {
      return 4;
   }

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
         value = this.blockId;
         break;
      case 3:
         value = this.blockName;
      }

      return value;
   }

   /**
    * Every field gets the same type constant as a string and a fixed wire name; for example, index
    * 2 goes out as "BLOCK_ID".
    */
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
         info.h = "BLOCK_ID";
         break;
      case 3:
         info.l = a.a.a.h.b;
         info.h = "BLOCK_NAME";
      }

   }

   /**
    * Indexes above 3 are ignored, and a null value throws on toString.
    */
   @Override
   public final void a(int index, Object value) {
      switch(index) {
      case 0:
         this.requestorId = value.toString();
         break;
      case 1:
         this.requestorPassword = value.toString();
         break;
      case 2:
         this.blockId = value.toString();
         break;
      case 3:
         this.blockName = value.toString();
      }

   }
}
