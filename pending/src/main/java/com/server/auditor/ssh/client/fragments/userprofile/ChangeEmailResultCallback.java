/*
 * Activity-result callback bound to one UserProfileFragment. It casts the untyped result to
 * ActivityResult, so a launcher that delivers any other type fails here with a ClassCastException.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ChangeEmailResultCallback
  implements ActivityResultCallback
{
  public final UserProfileFragment fragment;
  
  public ChangeEmailResultCallback(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onActivityResult(Object result)
  {
    UserProfileFragment.onChangeEmailResultStatic2(this.fragment, (ActivityResult) result);
  }
}
