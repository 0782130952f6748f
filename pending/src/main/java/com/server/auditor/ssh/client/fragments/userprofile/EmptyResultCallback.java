/*
 * Stateless activity-result callback, shared through one static instance behind a private
 * constructor. It casts the result to ActivityResult and hands it to a static fragment handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class EmptyResultCallback
  implements ActivityResultCallback
{
  public static final EmptyResultCallback instance = new EmptyResultCallback();
  
  private EmptyResultCallback() {}
  
  @Override
  public final void onActivityResult(Object result)
  {
    UserProfileFragment.handleEmptyResultStatic((ActivityResult) result);
  }
}
