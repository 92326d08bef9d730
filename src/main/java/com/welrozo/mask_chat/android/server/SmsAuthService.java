/*
 * Calls requestSmsAuth and regUserCheck on the Sms_Auth endpoint and reads the Result, Msg and
 * MsgCode reply fields into a result object. The endpoint comes from the configured server address
 * rather than from the stored user. Each call builds a request, attaches its params under Params
 * and sends it with the operation's action URI. It returns null if it fails before the result
 * object exists.
 */
package com.welrozo.mask_chat.android.server;

public final class SmsAuthService
{

  private final String namespace = "http://tempuri.org/";
  /**
   * A field initializer runs once per instance, so a changed server address needs a new
   * SmsAuthService.
   */
  private final String endpointUrl = "https://" + com.welrozo.mask_chat.android.data.Settings.getServerAddress() + "/ews/1472_Sms_Auth.asmx";
  private final String requestSmsAuthAction = "http://tempuri.org/RequestSMSAuth";
  private final String requestSmsAuthMethod = "RequestSMSAuth";
  private final String regUserCheckAction = "http://tempuri.org/RegUserCheck";
  private final String regUserCheckMethod = "RegUserCheck";
  private final String requestEmailAuthAction = "http://tempuri.org/RequestEmailAuth";
  private final String requestEmailAuthMethod = "RequestEmailAuth";

  public SmsAuthService()
  {
  }

  /**
   * The request fields come from SetUserPushTypeParams built with the requestor id and locale
   * code; only the three base fields of the result are filled from the reply.
   */
  public final AuthKeyResult requestSmsAuth(String requestorId, String localeCode)
  {
    a.a.a.i request = new a.a.a.i(namespace, requestSmsAuthMethod);

    SetUserPushTypeParams params = new SetUserPushTypeParams(this, requestorId, localeCode);

    a.a.a.h paramsHolder = new a.a.a.h();
    paramsHolder.a("Params");
    paramsHolder.b(params);
    paramsHolder.a(params.getClass());
    request.a(paramsHolder);

    a.a.a.k client = new a.a.a.k();
    client.p = true;
    client.b = request;
    // The params class is mapped under the type name RequestSMSAuthParam.
    client.a("http://tempuri.org/", "RequestSMSAuthParam", params.getClass());

    a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(endpointUrl);
    androidHttpTransport.d = false;

    AuthKeyResult data = null;
    a.a.a.i response = null;


    try
    {
      androidHttpTransport.a(requestSmsAuthAction, client);
      response = (a.a.a.i) ((a.a.a.i) client.a_3).a(0);
      data = new AuthKeyResult();

      Object firstDataObject = response.b("Result");

      if (firstDataObject != null)
      {
        // Boolean.valueOf turns True or TRUE into true and any other text, such as yes, into
        // false.
        data.setResult(Boolean.valueOf(firstDataObject.toString()).booleanValue());
      }

      firstDataObject = response.b("Msg");

      if (firstDataObject != null)
      {
        data.setMsg(firstDataObject.toString());
      }

      firstDataObject = response.b("MsgCode");

      if (firstDataObject != null)
      {
        // A non-numeric MsgCode throws NumberFormatException, and the catch prints it and returns
        // data with only Result and Msg set.
        data.setMsgCode(Integer.valueOf(firstDataObject.toString()).intValue());
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }

    return data;
  }

  /**
   * Sends six caller-supplied registration fields and returns a plain BaseResult, which is null
   * when the call fails before the result object is created.
   */
  public final BaseResult regUserCheck(String requestorId, String requestorPassword, String authKey, String putKey, String osInfo, String localeCode)
  {
    a.a.a.i request = new a.a.a.i(namespace, regUserCheckMethod);

    RegUserCheckParams params = new RegUserCheckParams(this, requestorId, requestorPassword, authKey, putKey, osInfo, localeCode);

    a.a.a.h paramsHolder = new a.a.a.h();
    paramsHolder.a("Params");
    paramsHolder.b(params);
    paramsHolder.a(params.getClass());
    request.a(paramsHolder);

    a.a.a.k client = new a.a.a.k();
    client.p = true;
    client.b = request;
    // Mapped under RequestRegUserCheckParam, the same class already given to the params holder.
    client.a("http://tempuri.org/", "RequestRegUserCheckParam", params.getClass());

    a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(endpointUrl);
    androidHttpTransport.d = false;

    BaseResult data = null;
    a.a.a.i response = null;


    try
    {
      androidHttpTransport.a(regUserCheckAction, client);
      response = (a.a.a.i) ((a.a.a.i) client.a_3).a(0);
      data = new BaseResult();

      Object firstDataObject = response.b("Result");

      if (firstDataObject != null)
      {
        data.setResult(Boolean.valueOf(firstDataObject.toString()).booleanValue());
      }

      firstDataObject = response.b("Msg");

      if (firstDataObject != null)
      {
        data.setMsg(firstDataObject.toString());
      }

      firstDataObject = response.b("MsgCode");

      if (firstDataObject != null)
      {
        data.setMsgCode(Integer.valueOf(firstDataObject.toString()).intValue());
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }

    return data;
  }
}
