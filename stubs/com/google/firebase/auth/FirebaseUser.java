/* Stand-in for Firebase Authentication's signed-in user (see FirebaseAuth): none is ever made here. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public abstract class FirebaseUser {
    public abstract String getEmail();

    public abstract Task<GetTokenResult> getIdToken(boolean forceRefresh);
}
