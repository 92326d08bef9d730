/*
 * Opens activity_notify with an explicit intent when the notice button on the More tab is clicked,
 * starting it from the tab's ucsView.
 */
package com.welrozo.mask_chat.android.activity.buddy;

import android.content.Intent;
import android.view.View;

import com.welrozo.mask_chat.android.activity.activity_notify;

final class NoticeClickListener
  implements View.OnClickListener
{
  final MoreTab owner;

  NoticeClickListener(MoreTab paramMoreTab)
  {
    this.owner = paramMoreTab;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.owner.ucsView, activity_notify.class);
    this.owner.ucsView.startActivity(localIntent);
  }
}
