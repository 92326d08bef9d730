/*
 * Supplies the two credential fields for getCategoryItems by index. a() gives the count, a(int)
 * reads a value, a(int, info) names it and a(int, Object) writes one back, all keyed by the same
 * positions.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class CategoryItemsParams implements a.a.a.e
{

  public String requestorId = "";
  public String requestorPassword = "";
  
  final AmaManagerService service;

  public CategoryItemsParams(AmaManagerService service)
  {
	this.service=service;
	
    // Credentials are copied from the current user when the object is built.
    this.requestorId = UCSApplication.getInstance().getUserInfo().userId;
    this.requestorPassword = UCSApplication.getInstance().getUserInfo().password;

  }

  public final int a()
  {
    return 2;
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
      default:
        break;
    }
  }

  public final void a(int index , Object value)
  {
    switch (index)
    {
      case 0:
        // value must not be null because toString is called on it; indexes other than 0 and 1 are
        // ignored.
        this.requestorId = value.toString();
        break;
      case 1:
        this.requestorPassword = value.toString();
        break;
      default:
        break;
    }
  }
}
