/*
 * Binds a changelog notification row and opens the changelog page when the row is tapped. The
 * constructor puts a ChangelogClickListener on the row. A tap goes from that listener to
 * onItemClick and then to openChangelog, carrying the holder, the row and the clicked view.
 * bindNotification fills in the title and the rendered description, and shows the new indicator
 * only while the notification is not marked as shown. A tap hides that indicator directly, without
 * waiting for a rebind.
 */
package com.server.auditor.ssh.client.fragments.notifications;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.ui.NotificationModel;

public final class ChangelogViewHolder extends NotificationViewHolder
{
  private final String changelogUrl
    = "https://app.example/android-changelog";

  public ChangelogViewHolder(View view)
  {
    super(view);
    view.setOnClickListener(new ChangelogClickListener(this, view));
  }

  private static final void openChangelog(ChangelogViewHolder owner,
      View itemView, View view)
  {
    // Builds an ACTION_VIEW intent for the stored URL. The new indicator is hidden after the check
    // below, even when no app resolves the intent and nothing opens.
    Uri uri = Uri.parse(owner.changelogUrl);
    Intent intent = new Intent("android.intent.action.VIEW", uri);
    PackageManager packageManager = view.getContext().getPackageManager();
    // Only open the link if some app can handle it
    if (intent.resolveActivity(packageManager) != null) {
      view.getContext().startActivity(intent);
    }
    ((AppCompatImageView) itemView.findViewById(ViewIds.notification_new_indicator)).setVisibility(View.GONE);
  }

  public static void onItemClick(ChangelogViewHolder owner,
      View itemView, View view)
  {
    openChangelog(owner, itemView, view);
  }

  public final void bindNotification(NotificationModel notification)
  {
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.notification_title)).setText(notification.getTitle());
    getDescriptionRenderer().render((AppCompatTextView) this.itemView.findViewById(ViewIds.notification_description), notification.getDescription());
    ((AppCompatImageView) this.itemView.findViewById(ViewIds.notification_new_indicator)).setVisibility(notification.isShowed() ? View.GONE : View.VISIBLE);
  }
}
