/*
 * Stateless activity-result callback exposed as one shared instance that captures no fragment. It
 * casts the result to ActivityResult and passes it to a static fragment handler.
 */
package com.server.auditor.ssh.client.fragments.userprofile;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class NoOpResultCallback
  implements ActivityResultCallback
{
  public static final NoOpResultCallback instance = new NoOpResultCallback();
  
  private NoOpResultCallback() {}
  
  @Override
  public final void onActivityResult(Object result)
  {
    UserProfileFragment.onNoOpResultStatic((ActivityResult) result);
  }
}
