/*
 * Holds the six regUserCheck fields, all supplied by the caller rather than read from the stored
 * user, and exposes them by index for building the request. a() returns 6, a(int) maps 0 to 5 onto
 * the fields in declaration order, and a(int, info) gives each its wire name with the string tag.
 * These positions must stay aligned.
 */
package com.welrozo.mask_chat.android.server;

public final class RegUserCheckParams implements a.a.a.e
{

  public String requestorId = "";
  public String requestorPassword = "";
  public String authKey = "";
  public String putKey = "";
  public String osInfo = "";
  public String localeCode = "";
  
  final SmsAuthService service;

  public RegUserCheckParams(SmsAuthService service, String requestorId, String requestorPassword, String authKey, String putKey, String osInfo, String localeCode)
  {
	this.service=service;
	
    // Nothing is checked here, so null arguments are stored as given and a(int) returns them as
    // null.
    this.requestorId = requestorId;
    this.requestorPassword = requestorPassword;
    this.authKey = authKey;
    this.putKey = putKey;
    this.osInfo = osInfo;
    this.localeCode = localeCode;
  }

  public final int a()
  {
    return 6;
  }

  public final Object a(int index)
  {
    Object result = null;

    switch (index)
    {
      case 0:
        result = requestorId;
        break;
      case 1:
        result = requestorPassword;
        break;
      case 2:
        result = authKey;
        break;
      case 3:
        result = putKey;
        break;
      case 4:
        result = osInfo;
        break;
      case 5:
        result = localeCode;
        break;
      // Any index outside 0 to 5 gives null.
      default:
        break;
    }

    return result;
  }

  public final void a(int index , a.a.a.h info)
  {
    switch (index)
    {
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
        info.h = "AUTH_KEY";
        break;
      case 3:
        info.l = a.a.a.h.b;
        info.h = "PUTH_KEY";
        break;
      case 4:
        info.l = a.a.a.h.b;
        info.h = "OS_INFO";
        break;
      case 5:
        info.l = a.a.a.h.b;
        info.h = "localeCode";
        break;
      default:
        break;
    }
  }

  public final void a(int index , Object value)
  {
  }
}
