/*
 * Serializes requests to show a connection dialog so that one session's request is handled at a
 * time. runOpener either shows a request at once or queues it behind the head request of another
 * session, and close drops the head and shows the next one. Showing a request means one of two
 * things. It either starts a host-chain connection, or it launches
 * KeyboardInteractiveRequestActivity with the request's data placed both in the intent extras and
 * in a static dialog-info field on that activity.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valmenex.termius.libtermius.wrappers.options.SshOptions;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LibTermiusInfoActivityController {

    private Queue<InfoActivityRequest> mRequestQueue = new ConcurrentLinkedQueue<>();

    /**
     * Describes one dialog request and is not changed after construction. The chaining host is
     * optional; when it is set, the request starts a host-chain connection instead of a dialog.
     */
    public static class InfoActivityRequest {
        private String mAction;
        private SshOptions mSshOptions;
        private String mMessage;
        private boolean mIsTerminalSession;
        private ChainingHost mChainingHost;

        public InfoActivityRequest(String action, String message, boolean isTerminalSession, SshOptions sshOptions) {
            this.mAction = action;
            this.mMessage = message;
            this.mSshOptions = sshOptions;
            this.mIsTerminalSession = isTerminalSession;
        }

        public InfoActivityRequest(String action, String message, boolean isTerminalSession, SshOptions sshOptions, ChainingHost chainingHost) {
            this(action, message, isTerminalSession, sshOptions);
            mChainingHost = chainingHost;
        }

        public String getAction() {
            return mAction;
        }

        public ChainingHost getChainingHost() {
            return mChainingHost;
        }

        /**
         * Read from the SSH options on every call; null means the session has no host-chain
         * session id.
         */
        public Integer getHostChainSessionId() {
            return mSshOptions.getHostChainSessionId();
        }

        public String getMessage() {
            return mMessage;
        }

        public SshOptions getSshOptions() {
            return mSshOptions;
        }

        public boolean isTerminalSession() {
            return mIsTerminalSession;
        }

        @Override
        public String toString() {
            return "InfoActivityRequest{" +
                    "mAction='" + mAction + '\'' +
                    ", mMessage='" + mMessage + '\'' +
                    ", mSshOptions=" + mSshOptions +
                    ", mIsTerminalSession=" + mIsTerminalSession +
                    '}';
        }
    }

    /**
     * With no application context the request is dropped without error, and any queued entry stays
     * in place until close is called.
     */
    private void performTask(InfoActivityRequest request) {
        Context context = TermiusApplication.getAppContext();
        if (context == null) {
            return;
        }

        if (request.mChainingHost != null) {
            performChain(request);
            return;
        }

        Intent intent = new Intent(context, KeyboardInteractiveRequestActivity.class);
        Bundle extras = new Bundle();
        extras.putString("message", request.mMessage);
        extras.putBoolean("isTerminalSession", request.mIsTerminalSession);
        // Checked for null first because putInt takes a primitive, and unboxing a null Integer
        // would throw.
        if (request.getHostChainSessionId() != null) {
            extras.putInt("hostChainSessionId", request.getHostChainSessionId());
        }
        extras.putParcelable("extra_host_id", request.mSshOptions.getConnection());
        extras.putInt("extra_session_id", request.mSshOptions.getSessionId());
        extras.putParcelable("handler", request.mSshOptions.getInfoReceiver());
        extras.putParcelable("chaining_host", request.mSshOptions.getCurrentHost());
        // The new-task flag is required because the activity is started from the application
        // context rather than from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(request.mAction);
        intent.putExtras(extras);

        ConnectionDialogInfo dialogInfo = new ConnectionDialogInfo(
                request.mSshOptions.getConnection(),
                request.mSshOptions.getSessionId(),
                request.mSshOptions.getCurrentHost(),
                request.mAction,
                request.mMessage,
                request.mIsTerminalSession,
                request.getHostChainSessionId() != null,
                request.mSshOptions.getInfoReceiver()
        );

        // Set before startActivity so the activity can read it once it starts; the next shown
        // request overwrites it.
        KeyboardInteractiveRequestActivity.sDialogInfo = dialogInfo;

        timber.log.Timber.d("--- Start KeyboardRequestActivity");
        context.startActivity(intent);
    }

    private void performChain(InfoActivityRequest request) {
        List<Host> hostList = request.mChainingHost.getHostList();

        SessionManager.getInstance().connectHostChainSession(
                hostList,
                request
        );
    }

    /**
     * Removes the head request, then shows the request now at the head, if any. Example: queue
     * [A(session 1), B(session 2)] becomes [B], and B is shown.
     */
    public void close() {
        synchronized (this) {
            mRequestQueue.poll();
            InfoActivityRequest request = mRequestQueue.peek();
            if (request != null) {
                performTask(request);
            }
        }
    }

    public boolean runOpener(InfoActivityRequest request) {
        timber.log.Timber.d("--- runOpener with request: %s", request);
        if (request.mAction.equals("action_success")) {
            // A success action is only handled when a request of the same session is queued.
            boolean isEquals = false;
            for (InfoActivityRequest infoActivityRequest : mRequestQueue) {
                if (infoActivityRequest.mSshOptions.getSessionId() == request.mSshOptions.getSessionId()) {
                    isEquals = true;
                    break;
                }
            }

            if (!isEquals) {
                return false;
            }
        }

        // On an empty queue the request is enqueued and becomes the head, so the check below
        // matches and it is shown at once. A request for the head's session is shown without being
        // queued, while any other session waits. Example: A(session 1) on an empty queue is queued
        // and shown, B(session 2) is queued behind it, and C(session 1) is shown at once and never
        // queued.
        InfoActivityRequest preRequest = mRequestQueue.peek();
        if (preRequest == null) {
            mRequestQueue.add(request);
            preRequest = request;
        }

        if (preRequest.mSshOptions.getSessionId() != request.mSshOptions.getSessionId()) {
            mRequestQueue.add(request);
        } else {
            performTask(request);
        }

        // Returns true whenever the request was shown or queued. It returns false only for a
        // success action with no queued request from its session.
        return true;
    }
}
