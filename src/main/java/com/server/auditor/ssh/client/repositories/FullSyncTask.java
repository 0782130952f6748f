/*
 * Turns a callback-driven full sync into a single suspending call. awaitFullSync registers a
 * listener with the SyncServiceHelper, starts the sync tagged with a fresh random request code,
 * and suspends until a callback with the full-sync action and that same code arrives. The listener
 * maps the numeric result onto a FullSyncResult case and unregisters itself before resuming. The
 * requestCode and inProgress fields are shared by the listener, the cancellation handler and
 * stopListening, so the listener is removed once, whether by the answer, a refused start or
 * cancellation. A refused start completes the call at once with NotStarted.
 */
package com.server.auditor.ssh.client.repositories;

import android.os.Bundle;

import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.random.Random;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class FullSyncTask {
    private final com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper;
    /**
     * Set to a new random value on each call and compared against the code echoed back in the
     * service callback.
     */
    private int requestCode;
    /**
     * True from registration until the first stopListening call, so later calls leave the helper
     * alone.
     */
    private boolean inProgress;
    public static final com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncTaskCompanion Companion = new FullSyncTaskCompanion();
    
    public FullSyncTask(@org.jetbrains.annotations.NotNull()
    com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper) {
        super();
        this.syncServiceHelper = syncServiceHelper;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object awaitFullSync(@org.jetbrains.annotations.NotNull()
    Continuation<? super com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult> continuation) {
        // Wraps the caller's intercepted continuation so that a resume from the service callback
        // is dispatched back to the caller's context.
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Links this continuation to the caller's job, so cancelling the caller runs the handler
        // registered below.
        cancellableContinuation.initCancellability();
        SyncCallbackResultReceiver callback = new SyncCallbackResultReceiver() {
            @Override
            public void onServiceCallback(int resultCode, Bundle bundle) {
                // Callbacks for other actions, and callbacks with a null bundle, fall through
                // untouched, so one helper can serve several listeners at once.
                if (bundle != null && "action_full_sync".equals(bundle.getString("bundle_action"))) {
                    // Bundle.getInt returns 0 when the key is missing, so such a callback matches
                    // only if the random code happened to be 0.
                    int receivedRequestCode = bundle.getInt("before_new_crypto_sync_request_code");
                    // Only the answer to the request started here is handled
                    if (requestCode == receivedRequestCode) {
                        // Unregistered before resuming, so the service holds no reference to a
                        // finished task.
                        stopListening(this);
                        // Only 200 and 201 count as success: 201 gives Success, -1 gives Failure,
                        // -100 gives Cancelled, and 500 gives Error(500).
                        if (resultCode >= 200 && resultCode <= 201) {
                            cancellableContinuation.resumeWith(FullSyncResult.Success.INSTANCE);
                        } else if (resultCode == -1) {
                            cancellableContinuation.resumeWith(FullSyncResult.Failure.INSTANCE);
                        } else if (resultCode == -100) {
                            cancellableContinuation.resumeWith(FullSyncResult.Cancelled.INSTANCE);
                        } else {
                            cancellableContinuation.resumeWith(new FullSyncResult.Error(resultCode));
                        }
                    }
                }
            }
        };
        // Registered before the sync starts, so an answer that arrives quickly is not missed.
        syncServiceHelper.addListener(callback);
        inProgress = true;
        requestCode = Random.Default.nextInt();
        // The call reports whether the sync was started; only then does a reply, and so a
        // cancellation handler, make sense.
        if (syncServiceHelper.startSyncBeforeNewCrypto("before_new_crypto_sync_request_code", requestCode)) {
            cancellableContinuation.invokeOnCancellation(throwable -> {
                stopListening(callback);
                return Unit.INSTANCE;
            });
        } else {
            stopListening(callback);
            // Resumed before getResult runs, so the caller gets NotStarted without suspending.
            cancellableContinuation.resumeWith(FullSyncResult.NotStarted.INSTANCE);
        }
        // Returns the coroutine-suspended marker while waiting, or the result itself if the
        // continuation has already been resumed.
        return cancellableContinuation.getResult();
    }
    
    private final void stopListening(com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver receiver) {
        if (inProgress) {
            syncServiceHelper.removeListener(receiver);
            inProgress = false;
        }
    }
    
    /**
     * The private constructor means only the nested classes can extend it, so callers can match on
     * a closed set of outcomes.
     */
    public static abstract class FullSyncResult {
        
        private FullSyncResult() {
            super();
        }
        
        public static final class Success extends com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult {
            public static final com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult.Success INSTANCE = new Success();
            
            private Success() {
                super();
            }
        }
        
        public static final class Failure extends com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult {
            public static final com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult.Failure INSTANCE = new Failure();
            
            private Failure() {
                super();
            }
        }
        
        public static final class Cancelled extends com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult {
            public static final com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult.Cancelled INSTANCE = new Cancelled();
            
            private Cancelled() {
                super();
            }
        }
        
        public static final class NotStarted extends com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult {
            public static final com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult.NotStarted INSTANCE = new NotStarted();
            
            private NotStarted() {
                super();
            }
        }
        
        public static final class Error extends com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult {
            /**
             * Holds the raw result code that matched no other case.
             */
            private final int code;
            
            public Error(int code) {
                super();
                this.code = code;
            }
        }
    }
    
    public static final class FullSyncTaskCompanion {
        
        private FullSyncTaskCompanion() {
            super();
        }
    }
}
