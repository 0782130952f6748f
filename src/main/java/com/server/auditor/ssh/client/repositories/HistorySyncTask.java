/*
 * Turns the callback-driven history load into a suspending call that yields a HistorySyncResult.
 * awaitHistory registers a listener, tags the load with a random request code and suspends until a
 * callback with the retrieve-all-history action and that same code arrives. The listener removes
 * itself, then maps the result code onto Success, Failure, Cancelled or Error. The requestCode and
 * inProgress fields are shared by the listener, the cancellation handler and stopListening, so
 * removal happens once. Unlike the start call used for a full sync,
 * startLoadHistoryBeforeNewCrypto returns nothing checked here, so there is no outcome for a load
 * that never started.
 */
package com.server.auditor.ssh.client.repositories;

import android.os.Bundle;

import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.random.Random;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class HistorySyncTask {
    private final com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper;
    /**
     * Fresh random value per call; the service echoes it back under the same bundle key the full
     * sync uses, and the action string tells the two apart.
     */
    private int requestCode;
    /**
     * Guards stopListening so the listener is removed at most once.
     */
    private boolean inProgress;
    public static final com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncTaskCompanion Companion = new HistorySyncTaskCompanion();
    
    public HistorySyncTask(@org.jetbrains.annotations.NotNull()
    com.server.auditor.ssh.client.synchronization.SyncServiceHelper syncServiceHelper) {
        super();
        this.syncServiceHelper = syncServiceHelper;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.Object awaitHistory(@org.jetbrains.annotations.NotNull()
    Continuation<? super com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult> continuation) {
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Links the continuation to the caller's job, so cancelling the caller triggers the
        // handler registered below.
        cancellableContinuation.initCancellability();
        SyncCallbackResultReceiver callback = new SyncCallbackResultReceiver() {
            @Override
            public void onServiceCallback(int resultCode, Bundle bundle) {
                if (bundle != null && "action_retrieve_all_history".equals(bundle.getString("bundle_action"))) {
                    // getInt yields 0 for a missing key, which matches only if the random code is
                    // also 0.
                    int receivedRequestCode = bundle.getInt("before_new_crypto_sync_request_code");
                    // Only the answer to the request started here is handled
                    if (requestCode == receivedRequestCode) {
                        // Removed before resuming, so the service keeps no reference to the
                        // finished task.
                        stopListening(this);
                        // For example 200 gives Success, -100 gives Cancelled, and 404 gives
                        // Error(404).
                        if (resultCode >= 200 && resultCode <= 201) {
                            cancellableContinuation.resumeWith(HistorySyncResult.Success.INSTANCE);
                        } else if (resultCode == -1) {
                            cancellableContinuation.resumeWith(HistorySyncResult.Failure.INSTANCE);
                        } else if (resultCode == -100) {
                            cancellableContinuation.resumeWith(HistorySyncResult.Cancelled.INSTANCE);
                        } else {
                            cancellableContinuation.resumeWith(new HistorySyncResult.Error(resultCode));
                        }
                    }
                }
            }
        };
        // Registered before starting the load so a fast reply still reaches the listener.
        syncServiceHelper.addListener(callback);
        inProgress = true;
        requestCode = Random.Default.nextInt();
        syncServiceHelper.startLoadHistoryBeforeNewCrypto("before_new_crypto_sync_request_code", requestCode);
        // Registered on every call here; if no matching callback ever comes, only cancellation
        // removes the listener.
        cancellableContinuation.invokeOnCancellation(throwable -> {
            stopListening(callback);
            return Unit.INSTANCE;
        });
        // Returns the coroutine-suspended marker until the listener resumes the continuation.
        return cancellableContinuation.getResult();
    }
    
    private final void stopListening(com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver receiver) {
        if (inProgress) {
            syncServiceHelper.removeListener(receiver);
            inProgress = false;
        }
    }
    
    public static abstract class HistorySyncResult {
        
        private HistorySyncResult() {
            super();
        }
        
        public static final class Success extends com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult {
            public static final com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult.Success INSTANCE = new Success();
            
            private Success() {
                super();
            }
        }
        
        public static final class Failure extends com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult {
            public static final com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult.Failure INSTANCE = new Failure();
            
            private Failure() {
                super();
            }
        }
        
        public static final class Cancelled extends com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult {
            public static final com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult.Cancelled INSTANCE = new Cancelled();
            
            private Cancelled() {
                super();
            }
        }
        
        public static final class Error extends com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult {
            private final int code;
            
            public Error(int code) {
                super();
                this.code = code;
            }
        }
    }
    
    public static final class HistorySyncTaskCompanion {
        
        private HistorySyncTaskCompanion() {
            super();
        }
    }
}
