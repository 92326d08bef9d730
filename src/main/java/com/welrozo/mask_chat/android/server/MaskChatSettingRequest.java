/*
 * Packs the user's credentials and an int flag into three indexed parameters. The credentials come
 * through the package helpers of MaskChatSettingService rather than from the application directly.
 */
package com.welrozo.mask_chat.android.server;

// SOAP parameters sent with the mask chat setting
public final class MaskChatSettingRequest implements a.a.a.e {
   final MaskChatSettingService owner;
   public String requestorId;
   public String requestorPassword;
   public int useMaskChat = 0;

   public MaskChatSettingRequest(MaskChatSettingService owner, int useMaskChat) {
      this.owner = owner;
      this.requestorId = MaskChatSettingService.getRequestorIdFromApp();
      this.requestorPassword = MaskChatSettingService.getRequestorPasswordFromApp();
      this.useMaskChat = useMaskChat;
   }

   @Override
   public final int a() {
      return 3;
   }

   /**
    * Index 2 returns useMaskChat autoboxed to an Integer; unknown indexes yield null.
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
         value = this.useMaskChat;
      }

      return value;
   }

   /**
    * The int field gets a different type constant from the two string fields, so it is described
    * to the service as a number rather than text.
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
         info.l = a.a.a.h.c;
         info.h = "USE_MASK_CHAT";
      }

   }

   /**
    * Writes by index are accepted but discarded, so values set this way never change the fields.
    */
   @Override
   public final void a(int index, Object value) {
   }
}
