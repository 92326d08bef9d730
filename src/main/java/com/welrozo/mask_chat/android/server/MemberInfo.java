/*
 * Plain record: the ints start at 0, visible at 1, most strings empty, and the three date strings
 * null.
 */
package com.welrozo.mask_chat.android.server;

public final class MemberInfo
{
  public String regDate;
  public String startDate;
  public int    uniqKey			= 0;
  public int    notiType		= 0;
  public String title			= "";
  public String contents		= "";
  public int    visible			= 1;
  public String endDate;
  public String link			= "";
  public String fileName		= "";
  public String version		= "";
}
