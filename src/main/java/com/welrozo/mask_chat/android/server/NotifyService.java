/*
 * Calls the notification web service over SOAP and turns each reply into a result object. Every
 * public method follows the same path: build a request named after the operation, and when it has
 * parameters, attach one of the indexed parameter classes as "Params" and register its class under
 * a type name. It then posts the envelope to serviceUrl with the operation's action, takes the
 * first child of the reply body, and copies Result, Msg, MsgCode and any extra fields into a new
 * result. serviceUrl is fixed at construction and shared by every call, and each method returns
 * null when the call fails before the result object is created.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;

import java.util.ArrayList;

public final class NotifyService {
   private final String namespace = "http://tempuri.org/";
   private final String getNotifyInfoAction = "http://tempuri.org/GetNotifyInfo";
   private final String getNotifyInfoMethod = "GetNotifyInfo";
   private final String getNotifyItemAction = "http://tempuri.org/GetNotifyItem";
   private final String getNotifyItemMethod = "GetNotifyItem";
   private final String getNotifyListAction = "http://tempuri.org/GetNotifyList";
   private final String getNotifyListMethod = "GetNotifyList";
   private final String getMyAlarmListAction = "http://tempuri.org/GetMyAlarmList";
   private final String getMyAlarmListMethod = "GetMyAlarmList";
   private final String setAlarmItemAction = "http://tempuri.org/SetMyAlamItem";
   private final String setAlarmItemMethod = "SetMyAlamItem";
   private final String deleteAlarmItemAction = "http://tempuri.org/DelteAlarmItem";
   private final String deleteAlarmItemMethod = "DelteAlarmItem";
   private final String updateReportCountAction = "http://tempuri.org/updateReportCount";
   private final String updateReportCountMethod = "updateReportCount";
   /**
    * Stays empty unless the constructor resolves the server host; every request goes to whatever
    * this holds when the transport is built.
    */
   private String serviceUrl = "";

   public NotifyService() {
      try {
         // The host is looked up in the service registry by the current user's ID, then wrapped
         // with the https scheme and the fixed endpoint path.
         this.serviceUrl = "https://" + ServiceRegistry.loadServiceList(getRequestorIdFromApp(), false) + "/ews/1472_Notify.asmx";
      } catch (Exception ignored) {
         // the service URL stays empty when the server address cannot be resolved
      }

   }

   /**
    * Package helpers that let request classes read the current credentials; each call reads the
    * application's user info afresh.
    */
   static String getRequestorIdFromApp() {
      return UCSApplication.getInstance().getUserInfo().userId;
   }

   static String getRequestorPasswordFromApp() {
      return UCSApplication.getInstance().getUserInfo().password;
   }

   /**
    * Sends the item code with the user's credentials; the reply supplies only the common status
    * fields, returned in a CodeResult.
    */
   public final BaseResult setAlarmItem(String itemCode) {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "SetMyAlamItem");
      SetAlarmItemRequest params = new SetAlarmItemRequest(this, itemCode);
      a.a.a.h paramsInfo = new a.a.a.h();
      paramsInfo.a("Params");
      paramsInfo.b(params);
      paramsInfo.a(params.getClass());
      // The parameter object becomes the request's single "Params" property, and the envelope then
      // ties the type name RequestSetAlarmItem to the parameter class.
      request.a(paramsInfo);
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      envelope.a("http://tempuri.org/", "RequestSetAlarmItem", params.getClass());
      // A new transport is built on every call from the current serviceUrl, so a service
      // constructed with an empty URL keeps that URL for every call.
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      BaseResult result = null;

      try {
         transport.a("http://tempuri.org/SetMyAlamItem", envelope);
         // The first child of the reply body holds the response fields; a missing or differently
         // typed body throws inside the try, so the method returns null.
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         // Created only after the reply body is read, so a transport failure returns null, while a
         // later parse failure returns a partly filled object.
         result = new CodeResult();
         Object resultValue = response.b("Result");
         if(resultValue != null) {
            // Boolean.valueOf yields true only for "true" in any letter case; any other text sets
            // false.
            result.setResult(Boolean.valueOf(resultValue.toString()).booleanValue());
         }

         Object msg = response.b("Msg");
         if(msg != null) {
            result.setMsg(msg.toString());
         }

         Object msgCode = response.b("MsgCode");
         if(msgCode != null) {
            // A non-numeric MsgCode throws NumberFormatException, which the catch prints, so the
            // caller still gets Result and Msg already set.
            result.setMsgCode(Integer.valueOf(msgCode.toString()).intValue());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Fetches one notice by its key; the parameters are registered under the type name
    * RequestNotifyContents, and the notice comes back in the reply's Item.
    */
   public final MemberResult getNotifyItem(int uniqKey) {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "GetNotifyItem");
      NotifyItemRequest params = new NotifyItemRequest(this, uniqKey);
      a.a.a.h paramsInfo = new a.a.a.h();
      paramsInfo.a("Params");
      paramsInfo.b(params);
      paramsInfo.a(params.getClass());
      request.a(paramsInfo);
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      envelope.a("http://tempuri.org/", "RequestNotifyContents", params.getClass());
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      MemberResult result = null;

      try {
         transport.a("http://tempuri.org/GetNotifyItem", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new MemberResult();
         Object resultValue = response.b("Result");
         if(resultValue != null) {
            result.setResult(Boolean.valueOf(resultValue.toString()).booleanValue());
         }

         Object msg = response.b("Msg");
         if(msg != null) {
            result.setMsg(msg.toString());
         }

         Object msgCode = response.b("MsgCode");
         if(msgCode != null) {
            result.setMsgCode(Integer.valueOf(msgCode.toString()).intValue());
         }

         Object item = response.b("Item");
         // Item is mapped only when its class is exactly the response-object class; any other
         // value, such as a plain string, leaves item unset.
         if(item != null && item.getClass() == a.a.a.i.class) {
            a.a.a.i itemObject = (a.a.a.i)item;
            MemberInfo info = new MemberInfo();
            // If UNIQ_KEY, NOTI_TYPE or VISIBLE cannot be parsed, the exception is caught and the
            // result comes back without item, because item is assigned only after every field has
            // been read.
            info.uniqKey = Integer.valueOf(itemObject.a("UNIQ_KEY").toString());
            info.contents = BaseResult.stringOrEmpty(itemObject.a("CONTENTS"));
            info.notiType = Integer.valueOf(itemObject.a("NOTI_TYPE").toString());
            info.title = BaseResult.stringOrEmpty(itemObject.a("TITLE"));
            info.regDate = BaseResult.stringOrEmpty(itemObject.a("REG_DATE"));
            info.startDate = BaseResult.stringOrEmpty(itemObject.a("START_DATE"));
            info.endDate = BaseResult.stringOrEmpty(itemObject.a("END_DATE"));
            info.visible = Integer.valueOf(itemObject.a("VISIBLE").toString());
            info.link = BaseResult.stringOrEmpty(itemObject.a("LINK"));
            info.fileName = BaseResult.stringOrEmpty(itemObject.a("FILENAME"));
            result.item = info;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Sends no parameters, so no type name is registered. The reply can carry one notice under Item
    * and another under And_Item, and each is built into its own MemberInfo.
    */
   public final MemberPairResult getNotifyInfo() {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "GetNotifyInfo");
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      MemberPairResult result = null;

      try {
         transport.a("http://tempuri.org/GetNotifyInfo", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new MemberPairResult();
         Object value = response.b("Result");
         if(value != null) {
            result.setResult(Boolean.valueOf(value.toString()).booleanValue());
         }

         Object msg = response.b("Msg");
         if(msg != null) {
            result.setMsg(msg.toString());
         }

         value = response.b("MsgCode");
         if(value != null) {
            result.setMsgCode(Integer.valueOf(value.toString()).intValue());
         }

         Object item = response.b("Item");
         a.a.a.i itemObject;
         MemberInfo info;
         if(item != null && item.getClass() == a.a.a.i.class) {
            itemObject = (a.a.a.i)item;
            info = new MemberInfo();
            info.uniqKey = Integer.valueOf(itemObject.a("UNIQ_KEY").toString());
            info.notiType = Integer.valueOf(itemObject.a("NOTI_TYPE").toString());
            info.title = BaseResult.stringOrEmpty(itemObject.a("TITLE"));
            info.contents = BaseResult.stringOrEmpty(itemObject.a("CONTENTS"));
            info.regDate = BaseResult.stringOrEmpty(itemObject.a("REG_DATE"));
            info.startDate = BaseResult.stringOrEmpty(itemObject.a("START_DATE"));
            info.endDate = BaseResult.stringOrEmpty(itemObject.a("END_DATE"));
            info.visible = Integer.valueOf(itemObject.a("VISIBLE").toString());
            info.link = BaseResult.stringOrEmpty(itemObject.a("LINK"));
            info.fileName = BaseResult.stringOrEmpty(itemObject.a("FILENAME"));
            result.item = info;
         }

         // Mapped like Item with VERSION added, and stored in androidItem; a parse failure here
         // keeps the item already set and skips hasNewNotify.
         item = response.b("And_Item");
         if(item != null && item.getClass() == a.a.a.i.class) {
            itemObject = (a.a.a.i)item;
            info = new MemberInfo();
            info.uniqKey = Integer.valueOf(itemObject.a("UNIQ_KEY").toString());
            info.notiType = Integer.valueOf(itemObject.a("NOTI_TYPE").toString());
            info.title = BaseResult.stringOrEmpty(itemObject.a("TITLE"));
            info.contents = BaseResult.stringOrEmpty(itemObject.a("CONTENTS"));
            info.regDate = BaseResult.stringOrEmpty(itemObject.a("REG_DATE"));
            info.startDate = BaseResult.stringOrEmpty(itemObject.a("START_DATE"));
            info.endDate = BaseResult.stringOrEmpty(itemObject.a("END_DATE"));
            info.visible = Integer.valueOf(itemObject.a("VISIBLE").toString());
            info.link = BaseResult.stringOrEmpty(itemObject.a("LINK"));
            info.fileName = BaseResult.stringOrEmpty(itemObject.a("FILENAME"));
            info.version = BaseResult.stringOrEmpty(itemObject.a("VERSION"));
            result.androidItem = info;
         }

         // hasNewNotify keeps the result's default unless the reply carries it; "true" in any case
         // gives true, and other text gives false.
         value = response.b("hasNewNotify");
         if(value != null) {
            result.hasNewNotify = Boolean.valueOf(value.toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Sends the block ID and name under the type name RequestDeleteAlarmItem. It then copies
    * userid, username, img_regdate, subname and usedMaskChat into a BlockResult, each only when
    * present, so absent ones keep the result's defaults.
    */
   public final BlockResult deleteAlarmItem(String blockId, String blockName) {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "DelteAlarmItem");
      DeleteAlarmRequest params = new DeleteAlarmRequest(this, blockId, blockName);
      a.a.a.h paramsInfo = new a.a.a.h();
      paramsInfo.a("Params");
      paramsInfo.b(params);
      paramsInfo.a(params.getClass());
      request.a(paramsInfo);
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      envelope.a("http://tempuri.org/", "RequestDeleteAlarmItem", params.getClass());
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      BlockResult result = null;

      try {
         transport.a("http://tempuri.org/DelteAlarmItem", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new BlockResult();
         Object value = response.b("Result");
         if(value != null) {
            result.setResult(Boolean.valueOf(value.toString()).booleanValue());
         }

         Object msg = response.b("Msg");
         if(msg != null) {
            result.setMsg(msg.toString());
         }

         value = response.b("MsgCode");
         if(value != null) {
            result.setMsgCode(Integer.valueOf(value.toString()).intValue());
         }

         value = response.b("userid");
         if(value != null) {
            result.userId = value.toString();
         }

         value = response.b("username");
         if(value != null) {
            result.userName = value.toString();
         }

         value = response.b("img_regdate");
         if(value != null) {
            result.imgRegdate = value.toString();
         }

         value = response.b("subname");
         if(value != null) {
            result.subName = BaseResult.stringOrEmpty(value);
         }

         value = response.b("usedMaskChat");
         if(value != null) {
            // usedMaskChat must be numeric text; otherwise the NumberFormatException is caught
            // after every earlier field has already been set.
            result.usedMaskChat = Integer.valueOf(value.toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Sends the report ID under the type name RequestReportUserItem and returns a plain BaseResult
    * holding only the status fields.
    */
   public final BaseResult updateReportCount(String reportId) {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "updateReportCount");
      ReportRequest params = new ReportRequest(this, reportId);
      a.a.a.h paramsInfo = new a.a.a.h();
      paramsInfo.a("Params");
      paramsInfo.b(params);
      paramsInfo.a(params.getClass());
      request.a(paramsInfo);
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      envelope.a("http://tempuri.org/", "RequestReportUserItem", params.getClass());
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      BaseResult result = null;

      try {
         transport.a("http://tempuri.org/updateReportCount", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new BaseResult();
         Object resultValue = response.b("Result");
         if(resultValue != null) {
            result.setResult(Boolean.valueOf(resultValue.toString()).booleanValue());
         }

         Object msg = response.b("Msg");
         if(msg != null) {
            result.setMsg(msg.toString());
         }

         Object msgCode = response.b("MsgCode");
         if(msgCode != null) {
            result.setMsgCode(Integer.valueOf(msgCode.toString()).intValue());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Sends no parameters. When Items is absent or not exactly the response-object class, the
    * result is returned early with items still null, so a missing list shows as null rather than
    * as an empty list.
    */
   public final ItemListResult getNotifyList() {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "GetNotifyList");
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      ItemListResult result = null;

      try {
         transport.a("http://tempuri.org/GetNotifyList", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new ItemListResult();
         Object value = response.b("Result");
         if(value != null) {
            result.setResult(Boolean.valueOf(value.toString()).booleanValue());
         }

         value = response.b("Msg");
         if(value != null) {
            result.setMsg(value.toString());
         }

         value = response.b("MsgCode");
         if(value != null) {
            result.setMsgCode(Integer.valueOf(value.toString()).intValue());
         }

         value = response.b("Items");
         if(value == null || value.getClass() != a.a.a.i.class) {
            return result;
         } else {
            try {
               a.a.a.i itemList = (a.a.a.i)value;
               result.items = new ArrayList<>();
               // Each child of Items becomes one ProfileDetails in reply order; for example, a
               // list with 3 children gives 3 entries.
               int count = itemList.a();

               for(int index = 0; index < count; ++index) {
                  a.a.a.i itemObject = (a.a.a.i)itemList.a(index);
                  ProfileDetails details = new ProfileDetails();
                  details.uniqKey = Integer.valueOf(itemObject.a("UNIQ_KEY").toString());
                  details.notiType = Integer.valueOf(itemObject.a("NOTI_TYPE").toString());
                  details.title = BaseResult.stringOrEmpty(itemObject.a("TITLE"));
                  details.regDate = BaseResult.stringOrEmpty(itemObject.a("REG_DATE"));
                  details.startDate = BaseResult.stringOrEmpty(itemObject.a("START_DATE"));
                  details.endDate = BaseResult.stringOrEmpty(itemObject.a("END_DATE"));
                  details.visible = Integer.valueOf(itemObject.a("VISIBLE").toString());
                  details.link = BaseResult.stringOrEmpty(itemObject.a("LINK"));
                  details.fileName = BaseResult.stringOrEmpty(itemObject.a("FILENAME"));
                  result.items.add(details);
               }
            } catch (Exception e) {
               e.printStackTrace();
               return result;
            }

            return result;
         }
      } catch (Exception e) {
         // Reached when the send or the status parsing throws; result is null if the failure came
         // before it was created.
         e.printStackTrace();
         return result;
      }
   }

   /**
    * Sends only the credentials, registered under the type name Request. Items is kept as a single
    * value in the StringResult instead of being parsed into a list.
    */
   public final StringResult getMyAlarmList() {
      a.a.a.i request = new a.a.a.i("http://tempuri.org/", "GetMyAlarmList");
      AlarmListRequest params = new AlarmListRequest(this);
      a.a.a.h paramsInfo = new a.a.a.h();
      paramsInfo.a("Params");
      paramsInfo.b(params);
      paramsInfo.a(params.getClass());
      request.a(paramsInfo);
      a.a.a.k envelope = new a.a.a.k();
      envelope.p = true;
      envelope.b = request;
      envelope.a("http://tempuri.org/", "Request", params.getClass());
      a.a.b.a_2 transport = new a.a.b.a_2(this.serviceUrl);
      transport.d = false;
      StringResult result = null;

      try {
         transport.a("http://tempuri.org/GetMyAlarmList", envelope);
         a.a.a.i response = (a.a.a.i)((a.a.a.i)envelope.a_3).a(0);
         result = new StringResult();
         Object resultValue = response.b("Result");
         if(resultValue != null) {
            result.setResult(Boolean.valueOf(resultValue.toString()).booleanValue());
         }

         Object value = response.b("Msg");
         if(value != null) {
            result.setMsg(value.toString());
         }

         value = response.b("MsgCode");
         if(value != null) {
            result.setMsgCode(Integer.valueOf(value.toString()).intValue());
         }

         value = response.b("Items");
         if(value != null) {
            result.value = BaseResult.stringOrEmpty(value);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return result;
   }
}
