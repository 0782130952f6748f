/*
 * Activity-result callback bound to one UserProfileFragment. It casts the untyped result to
 * ActivityResult and passes both to the fragment's static result-code handler; any other result
 * type throws at the cast.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ResultCodeReceivedCallback
  implements ActivityResultCallback
{
  public final UserProfileFragment fragment;
  
  public ResultCodeReceivedCallback(UserProfileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onActivityResult(Object result)
  {
    UserProfileFragment.onResultCodeReceived(this.fragment, (ActivityResult) result);
  }
}
