/*
 * Calls two operations on the mcAMAManager endpoint and turns each reply into a result object.
 * Both methods follow the same path: build a request named after the operation, attach the params
 * object under the name Params, and register the params class with the client. They then pass the
 * action URI and client to the transport bound to endpointUrl and read named fields from the first
 * child of the reply. The host is resolved once in the constructor from the current user's id, and
 * the params objects read credentials from the same stored user.
 */
package com.welrozo.mask_chat.android.server;

import com.welrozo.mask_chat.android.application.UCSApplication;
import com.welrozo.mask_chat.android.connection.ServiceRegistry;

import java.util.ArrayList;

public final class AmaManagerService
{

  private final String namespace = "http://tempuri.org/";
  private String endpointUrl = "";
  private final String categoryItemsAction = "http://tempuri.org/getCategoryItems";
  private final String categoryItemsMethod = "getCategoryItems";
  private final String amaGroupItemsAction = "http://tempuri.org/getAMAGroupItems";
  private final String amaGroupItemsMethod = "getAMAGroupItems";

  public AmaManagerService()
  {
    try
    {
      // The host is resolved once per instance, so a changed server needs a new AmaManagerService.
      endpointUrl = "https://" + ServiceRegistry.loadServiceList(UCSApplication.getInstance().getUserInfo().userId, false) + "/ews/mcAMAManager.asmx";
    }
    catch (Exception e)
    {
      // the endpoint stays empty if the server address can't be resolved
    }
  }

  /**
   * Fetches the category list, sending only the stored user's credentials.
   */
  public final CategoryListResult getCategoryItems()
  {
    a.a.a.i request = new a.a.a.i(namespace, categoryItemsMethod);

    CategoryItemsParams params = new CategoryItemsParams(this);

    a.a.a.h paramsHolder = new a.a.a.h();
    paramsHolder.a("Params");
    paramsHolder.b(params);
    paramsHolder.a(params.getClass());
    request.a(paramsHolder);

    a.a.a.k client = new a.a.a.k();
    client.p = true;
    client.b = request;
    // The params class is mapped under the tempuri.org namespace with the type name Request;
    // getAmaGroupItems uses RequestAmaItems instead.
    client.a("http://tempuri.org/", "Request", params.getClass());

    a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(endpointUrl);
    androidHttpTransport.d = false;

    CategoryListResult data = null;
    a.a.a.i response = null;


    try
    {
      // The call and all parsing sit inside one try. On any exception the stack trace is printed
      // and data is returned: null if the failure came before data was created, otherwise a partly
      // filled result.
      androidHttpTransport.a(categoryItemsAction, client);
      // The reply body is taken as the first child of client.a_3, and a failed cast here also
      // lands in the catch.
      response = (a.a.a.i) ((a.a.a.i) client.a_3).a(0);
      data = new CategoryListResult();

      Object firstDataObject = response.b("Result");

      if (firstDataObject != null)
      {
        // Boolean.valueOf gives true only for the text true in any letter case, so a value such as
        // 1 becomes false.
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
        // A non-numeric MsgCode such as abc throws NumberFormatException, so the result comes back
        // with Result and Msg set but categories still null.
        data.setMsgCode(Integer.valueOf(firstDataObject.toString()).intValue());
      }

      firstDataObject = response.b("Items");

      if (firstDataObject != null)
      {
        Class groupClass = firstDataObject.getClass();

        // Items is read only when its class is exactly a.a.a.i; otherwise categories stays null
        // rather than becoming an empty list.
        if (groupClass == a.a.a.i.class)
        {
          a.a.a.i vector = (a.a.a.i) firstDataObject;
          data.categories = new ArrayList();
          Object item;
          final int counter = vector.a();
          String propertyName;
          CategoryItem categoryItem;

          for (int i = 0; i < counter; i++)
          {
            item = vector.a(i);
            categoryItem = new CategoryItem();

            propertyName = "ID";
            // Each element is cast to a.a.a.i, so an element of another class stops parsing and
            // leaves the categories added so far. Values that are null or not exactly a.a.a.j
            // become empty strings.
            categoryItem.id = BaseResult.stringOrEmpty(((a.a.a.i) item).a(propertyName));

            propertyName = "NAME";
            categoryItem.name = BaseResult.stringOrEmpty(((a.a.a.i) item).a(propertyName));

            propertyName = "SORT_ID";
            categoryItem.sortId = BaseResult.stringOrEmpty(((a.a.a.i) item).a(propertyName));

            data.categories.add(categoryItem);
          }
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }

    return data;
  }

  /**
   * Fetches items for a category, search text and group, always at page 1 with search type 0 as
   * set by the params constructor.
   */
  public final PagedItemsResult getAmaGroupItems(String category, String searchText, String groupId)
  {
    a.a.a.i request = new a.a.a.i(namespace, amaGroupItemsMethod);

    AmaGroupItemsParams params = new AmaGroupItemsParams(this, category, searchText, groupId);

    a.a.a.h paramsHolder = new a.a.a.h();
    paramsHolder.a("Params");
    paramsHolder.b(params);
    paramsHolder.a(params.getClass());
    request.a(paramsHolder);

    a.a.a.k client = new a.a.a.k();
    client.p = true;
    client.b = request;
    client.a("http://tempuri.org/", "RequestAmaItems", params.getClass());

    a.a.b.a_2 androidHttpTransport = new a.a.b.a_2(endpointUrl);
    androidHttpTransport.d = false;

    PagedItemsResult data = null;
    a.a.a.i response = null;


    try
    {
      androidHttpTransport.a(amaGroupItemsAction, client);
      response = (a.a.a.i) ((a.a.a.i) client.a_3).a(0);

      data = new PagedItemsResult();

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

      firstDataObject = response.b("TotalCount");

      if (firstDataObject != null)
      {
        // TotalCount and PageSize are parsed like MsgCode, so the text 45 becomes 45, while
        // non-numeric text ends parsing with items still null.
        data.totalCount = Integer.valueOf(firstDataObject.toString()).intValue();
      }

      firstDataObject = response.b("PageSize");

      if (firstDataObject != null)
      {
        data.pageSize = Integer.valueOf(firstDataObject.toString()).intValue();
      }

      firstDataObject = response.b("Items");

      // Unlike getCategoryItems, a missing Items field, or one whose class is not exactly a.a.a.i,
      // returns early; in both cases items stays null.
      if (firstDataObject == null)
      {
        return data;
      }

      Class profileClass = firstDataObject.getClass();

      if (profileClass != a.a.a.i.class)
      {
        return data;
      }

      a.a.a.i vector2 = (a.a.a.i) firstDataObject;

      data.items = new ArrayList();

      Object item2;

      final int counter2 = vector2.a();

      AmaItem ama2;

      for (int i2 = 0; i2 < counter2; i2++)
      {
        item2 = vector2.a(i2);
        ama2 = new AmaItem();

        // Each element is cast to a.a.a.i and sixteen named fields are copied, with lookup names
        // that mix lowercase (userid) and uppercase (TEL_PHONE).
        ama2.userId = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("userid"));
        ama2.userName = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("username"));
        ama2.password = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("password"));
        ama2.telPhone = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("TEL_PHONE"));
        ama2.email = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("EMAIL"));
        ama2.homepage = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("HOMEPAGE"));
        ama2.subName = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("SUB_NAME"));

        ama2.intro = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("INTRO"));
        ama2.address = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("ADDRESS"));

        ama2.osType = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("OS_TYPE"));

        ama2.companyGroupId = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("COMPANY_GROUPID"));
        ama2.userLevel = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("USER_LEVEL"));
        ama2.category = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("CATEGORY"));
        ama2.sort = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("SORT"));
        ama2.sortCategory = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("SORT_CATEGORY"));
        ama2.categoryName = BaseResult.stringOrEmpty(((a.a.a.i) item2).a("CATEGORY_NAME"));

        data.items.add(ama2);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }

    return data;
  }
}
