/*
 * Carries the seven request fields for getAmaGroupItems and exposes them by index, so the request
 * can read each value and its wire name. a() gives the count, a(int) the value and a(int, info)
 * the name and type tag. Index positions must match across these methods, so adding a field means
 * updating all three and the count.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;

public final class AmaGroupItemsParams implements a.a.a.e
{

  public String requestorId  = "";
  public String requestorPassword   = "";
  public int    pageIndex   = 0;
  public int    searchType  = 0;
  public String category    = "";
  public String searchText  = "";
  public String groupId     = "";
  
  final AmaManagerService service;

  public AmaGroupItemsParams(AmaManagerService service, String category, String searchText, String groupId)
  {
	this.service = service;
	  
    // Credentials are read from the application's current user once, when the object is built.
    this.requestorId 		= UCSApplication.getInstance().getUserInfo().userId;
    this.requestorPassword	= UCSApplication.getInstance().getUserInfo().password;

    // getAmaGroupItems leaves these as set, so each of its requests asks for page 1 with search
    // type 0.
    this.pageIndex			= 1;
    this.searchType			= 0;
    this.category			= category;
    this.searchText			= searchText;
    this.groupId			= groupId;
  }

  public final int a()
  {
    return 7;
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
        result = this.pageIndex;
        break;
      case 3:
        result = this.searchType;
        break;
      case 4:
        result = this.category;
        break;
      case 5:
        result = this.searchText;
        break;
      case 6:
        result = this.groupId;
        break;
      // Any index outside 0 to 6 returns null.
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
        // The two int fields are tagged with a.a.a.h.c and every string field with a.a.a.h.b.
        info.l = a.a.a.h.c;
        info.h = "PageIndex";
        break;
      case 3:
        info.l = a.a.a.h.c;
        info.h = "searchType";
        break;
      case 4:
        info.l = a.a.a.h.b;
        info.h = "CATEGORY";
        break;
      case 5:
        info.l = a.a.a.h.b;
        info.h = "searchTxt";
        break;
      case 6:
        info.l = a.a.a.h.b;
        info.h = "GroupID";
        break;
      default:
        break;
    }
  }

  public final void a(int index , Object value)
  {
  }
}
