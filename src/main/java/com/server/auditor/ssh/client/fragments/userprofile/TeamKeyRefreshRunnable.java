/*
 * Runnable bound to one MemberKeyConfirmationFragment. Each run passes the fragment to its static
 * launchScopedJob method, so it can be posted wherever a plain Runnable is expected.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

public final class TeamKeyRefreshRunnable
  implements Runnable
{
  public final MemberKeyConfirmationFragment fragment;
  
  public TeamKeyRefreshRunnable(MemberKeyConfirmationFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void run()
  {
    MemberKeyConfirmationFragment.launchScopedJob(this.fragment);
  }
}
