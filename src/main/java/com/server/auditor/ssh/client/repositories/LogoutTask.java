/*
 * Runs a logout through the sync service as a suspending call that yields a LogoutResult.
 * awaitLogout registers a listener, passes isLastActiveAccount and a random request code to
 * startLogout, and suspends until a callback with the logout action and that code arrives. The
 * listener unregisters itself and resumes with LoggedOut or Error. The requestCode and inProgress
 * fields are shared between the listener, the cancellation handler and stopListening, so the
 * listener is removed once.
 */
package com.server.auditor.ssh.client.repositories;

import android.os.Bundle;

import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.random.Random;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class LogoutTask {
    private final com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper;
    /**
     * Random per call; the service returns it under the logout_dialog key.
     */
    private int requestCode;
    private boolean inProgress;
    public static final com.server.auditor.ssh.client.repositories.LogoutTask.LogoutTaskCompanion Companion = new LogoutTaskCompanion();
    
    public LogoutTask(@org.jetbrains.annotations.NotNull()
    com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper) {
        super();
        this.syncServiceHelper = syncServiceHelper;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object awaitLogout(boolean isLastActiveAccount, @org.jetbrains.annotations.NotNull()
    Continuation<? super com.server.auditor.ssh.client.repositories.LogoutTask.LogoutResult> continuation) {
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        cancellableContinuation.initCancellability();
        SyncCallbackResultReceiver callback = new SyncCallbackResultReceiver() {
            // Matches only callbacks whose action is logout and whose echoed code equals this
            // call's code; a missing key reads as 0.
            @Override
            public void onServiceCallback(int resultCode, Bundle bundle) {
                if (bundle != null && "action_logout".equals(bundle.getString("bundle_action"))) {
                    int receivedRequestCode = bundle.getInt("logout_dialog");
                    // Only the answer to the request started here is handled
                    if (requestCode == receivedRequestCode) {
                        // Removed before resuming so the service drops its reference to this task.
                        stopListening(this);
                        // Only 204 counts as a logout; 200, -1 or any other value gives Error with
                        // that code.
                        if (resultCode == 204) {
                            cancellableContinuation.resumeWith(LogoutResult.LoggedOut.INSTANCE);
                        } else {
                            cancellableContinuation.resumeWith(new LogoutResult.Error(resultCode));
                        }
                    }
                }
            }
        };
        // Added before startLogout so an immediate reply is still delivered.
        syncServiceHelper.addListener(callback);
        inProgress = true;
        requestCode = Random.Default.nextInt();
        syncServiceHelper.startLogout(isLastActiveAccount, requestCode);
        // Removes the listener if the caller is cancelled before a reply arrives.
        cancellableContinuation.invokeOnCancellation(throwable -> {
            stopListening(callback);
            return Unit.INSTANCE;
        });
        return cancellableContinuation.getResult();
    }
    
    private final void stopListening(com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver receiver) {
        if (inProgress) {
            syncServiceHelper.removeListener(receiver);
            inProgress = false;
        }
    }
    
    /**
     * The private constructor limits subclasses to LoggedOut and Error.
     */
    public static abstract class LogoutResult {
        
        private LogoutResult() {
            super();
        }
        
        public static final class LoggedOut extends com.server.auditor.ssh.client.repositories.LogoutTask.LogoutResult {
            public static final com.server.auditor.ssh.client.repositories.LogoutTask.LogoutResult.LoggedOut INSTANCE = new LoggedOut();
            
            private LoggedOut() {
                super();
            }
        }
        
        public static final class Error extends com.server.auditor.ssh.client.repositories.LogoutTask.LogoutResult {
            private final int code;
            
            public Error(int code) {
                super();
                this.code = code;
            }
        }
    }
    
    public static final class LogoutTaskCompanion {
        
        private LogoutTaskCompanion() {
            super();
        }
    }
}
