/*
 * Turns each session request into an action on SessionStorageService and reads session state back
 * from it, through a single lazily created instance. withService runs an action on the caller's
 * thread when the service is bound; otherwise it queues the action and starts a bind, unless a
 * bind is already under way. When the binder arrives, the queued actions run and an event is
 * posted. A disconnect clears the service, so the next request binds again. Terminal and exec
 * session ids come from two separate counters kept here. A newly allocated terminal connection can
 * be read here until the service has registered it.
 */
package com.valmenex.termius.libtermius.wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.credentials.SessionCallback;
import com.server.auditor.ssh.client.session.config.SessionConfig;
import com.server.auditor.ssh.client.credentials.session.SnippetExecutionResult;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.shell.session.ExecListener;
import com.server.auditor.ssh.client.terminal.params.TerminalParameters;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.arch.ExecCommand;
import com.valmenex.termius.libtermius.wrappers.sftp.FileSystemSession;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import terminal.core.lib.session.TerminalSessionHandle;

/**
 * The app's one entry to live sessions: holds the session helpers, starts and binds the
 * SessionStorageService that keeps the sessions, and hands each request to it once bound.
 * Requests made before the service is bound wait in order.
 */
public class SessionManager {
    /**
     * Created on the first getInstance call, which also starts the first bind.
     */
    private static SessionManager sInstance;

    /**
     * Null while unbound or after a disconnect; the getters read it without taking the lock.
     */
    public SessionStorageService mSessionStorageService;
    public final TerminalSessionHelper terminalSessionHelper = new TerminalSessionHelper();
    public final SftpSessionHelper sftpSessionHelper = new SftpSessionHelper();
    public final PortForwardingSessionHelper portForwardingSessionHelper = new PortForwardingSessionHelper();
    public final ExecSessionHelper execSessionHelper = new ExecSessionHelper();
    public final HostChainSessionHelper hostChainSessionHelper = new HostChainSessionHelper();

    /**
     * Guarded by the manager's lock; filled only while the service is null, and emptied in
     * onServiceConnected.
     */
    private final Queue<ServiceAction> mPendingActions = new ArrayDeque<>();
    /** Connections allocated while the service is being bound, until it holds them. */
    private final Map<Integer, ActiveConnection> mAllocatedConnections = new ConcurrentHashMap<>();
    /**
     * The same builder is handed to terminalSessionHelper and returned by getRaceLogger, so both
     * write to one shared log.
     */
    private final StringBuilder mRaceLogger = new StringBuilder();
    /**
     * True from the start of a bind until the binder arrives or is lost; while it is set, further
     * requests only queue, so one bind serves them all.
     */
    private boolean mIsBinding = false;
    /**
     * Counters start at 0 and are pre-incremented, so the first terminal id and the first exec id
     * are each 1; the two counters are independent.
     */
    private int mLastTerminalSessionId = 0;
    private int mLastExecSessionId = 0;

    /** The service is started and bound at once, so it is there when the first session is asked for. */
    private SessionManager() {
        terminalSessionHelper.setSessionsRaceLogger(mRaceLogger);
        // Set before bindService so that requests made during the first bind join the queue
        // instead of binding a second time.
        mIsBinding = true;
        bindService();
    }

    /**
     * A request deferred until a service instance exists; it receives the bound service as its
     * argument.
     */
    private interface ServiceAction {
        void run(SessionStorageService service);
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The binder is cast to SessionStorageService's own binder type, so this connection
            // only works with the in-process service.
            SessionStorageService service = ((SessionStorageService.SessionStorageServiceBinder) binder).getService();
            List<ServiceAction> actions;
            synchronized (SessionManager.this) {
                mSessionStorageService = service;
                mIsBinding = false;
                // The queue is copied and cleared under the lock but run outside it, so the lock
                // is not held during service calls; a request arriving meanwhile sees the service
                // set and runs at once, possibly before the queued ones.
                actions = new ArrayList<>(mPendingActions);
                mPendingActions.clear();
            }
            // Queued actions run in the order they were queued, on the thread that delivered the
            // connection.
            for (ServiceAction action : actions) {
                action.run(service);
            }
            // Posted only after every queued action has been handed to the service.
            EventBusProvider.getInstance().post(new OnSessionStorageServiceConnectedEvent());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the service cleared and the binding flag reset, the next withService call
            // queues its action and binds again.
            clearSessionStorageServiceBinder();
        }
    };

    /**
     * Synchronized on the class, so two threads cannot create two managers and two bindings.
     */
    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    /**
     * Runs the action on the bound service, or starts and binds the service and runs it then.
     */
    private void withService(ServiceAction action) {
        SessionStorageService service;
        synchronized (this) {
            service = mSessionStorageService;
            // No service yet: the action is always queued, but only the first caller starts a
            // bind; the others return and wait for onServiceConnected.
            if (service == null) {
                mPendingActions.add(action);
                if (mIsBinding) {
                    return;
                }
                mIsBinding = true;
            }
        }
        // Bound: the action runs right away on this thread, outside the lock.
        if (service != null) {
            action.run(service);
            return;
        }
        // Reached only by the caller that set the binding flag above.
        bindService();
    }

    private void bindService() {
        // The application context is used, so the binding does not depend on any activity's
        // lifetime.
        Context context = TermiusApplication.getTermiusAppContext();
        Intent intent = new Intent(context, SessionStorageService.class);
        // The service is started as well as bound, so under Android's rules it keeps running until
        // it is stopped, even when no client is bound.
        context.startService(intent);
        context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public synchronized void clearSessionStorageServiceBinder() {
        // Resetting the flag lets the next request start a new bind instead of waiting on one that
        // will never finish.
        mSessionStorageService = null;
        mIsBinding = false;
    }

    public StringBuilder getRaceLogger() {
        return mRaceLogger;
    }

    public String getSessionStorageServiceString() {
        // String.valueOf returns "null" when no service is bound.
        return String.valueOf(mSessionStorageService);
    }

    public synchronized int allocateNextTerminalSessionId(Connection connection) {
        return allocateNextTerminalSessionId(null, connection);
    }

    /**
     * A retry keeps its session id; a new session gets the next one. The id is registered with
     * the service, holding an active copy of the connection, once it is bound; until then the
     * copy is read from here.
     */
    public synchronized int allocateNextTerminalSessionId(Integer sessionId, Connection connection) {
        // A retry passes its old id and leaves the counter unchanged. For example, with the
        // counter at 3, a new session gets 4, and a retry passing 2 keeps 2.
        final int id = sessionId != null ? sessionId : ++mLastTerminalSessionId;
        final ActiveConnection activeConnection = new ActiveConnection(connection);
        activeConnection.setId(id);
        // Stored before withService, so getActiveConnection can return the connection while the
        // bind is still pending.
        mAllocatedConnections.put(id, activeConnection);
        // If the service is bound, registration and removal happen within this call; otherwise the
        // entry stays until the queued action runs.
        withService(service -> {
            service.allocateTerminalSessionId(id, activeConnection);
            mAllocatedConnections.remove(id);
        });
        return id;
    }

    /**
     * Exec ids are not registered with the service and do not share the terminal counter.
     */
    public synchronized int allocateNextExecSessionId() {
        return ++mLastExecSessionId;
    }

    public void connectTerminalSession(Connection connection, TerminalParameters termOptions, int sessionId,
                                       SessionCallback sessionCallback, boolean hideNotification) {
        withService(service -> service.createTerminalSession(connection, termOptions, sessionId, sessionCallback,
                hideNotification));
    }

    public void connectSftpSession(Connection connection, int sftpSessionId, SessionCallback sessionCallback) {
        withService(service -> service.createSftpSession(connection, sftpSessionId, sessionCallback));
    }

    public void connectPFSession(Connection connection, IPFRule rule, long sshAgentId) {
        withService(service -> service.createPortForwardingSession(connection, rule, sshAgentId));
    }

    public void connectExecSession(Connection connection, ExecCommand command, SessionCallback sessionCallback) {
        // The same callback is also passed as the exec listener when it implements ExecListener;
        // otherwise null is passed.
        withService(service -> service.createExecSession(connection, command, sessionCallback,
                sessionCallback instanceof ExecListener ? (ExecListener) sessionCallback : null));
    }

    /** Exec sessions never take input or write history, so the config asks nothing more of them. */
    public void connectExecSession(Connection connection, ExecCommand command, SessionCallback sessionCallback,
                                   SessionConfig sessionConfig) {
        connectExecSession(connection, command, sessionCallback);
    }

    public void connectHostChainSession(List<Host> hostChain,
                                        LibTermiusInfoActivityController.InfoActivityRequest request) {
        withService(service -> service.createHostChainSession(hostChain, request));
    }

    public void closeHostChainSession(int sessionId) {
        withService(service -> service.closeHostChainSession(sessionId));
    }

    public void disconnectTerminalSession(int sessionId) {
        withService(service -> service.disconnectTerminalSession(sessionId));
    }

    public void disconnectAllTerminalSessions() {
        withService(SessionStorageService::disconnectAllTerminalSessions);
    }

    public void disconnectSftpSession(long connectionId, boolean silent) {
        withService(service -> service.disconnectSftpSession(connectionId, silent));
    }

    public void disconnectHostSftpSession(long connectionId) {
        withService(service -> service.disconnectHostSftpSession(connectionId));
    }

    public void disconnectAllSftpSessions() {
        withService(SessionStorageService::disconnectAllSftpSessions);
    }

    public void disconnectPFSession(long ruleId) {
        withService(service -> service.disconnectPFRule(ruleId));
    }

    public void startForeground() {
        withService(SessionStorageService::openNotification);
    }

    public void stopForeground() {
        withService(SessionStorageService::closeNotification);
    }

    public void updateNotification(int sessionId) {
        withService(service -> service.updateNotification(sessionId));
    }

    public void updateActiveConnection(int sessionId, ActiveConnection activeConnection) {
        withService(service -> service.updateActiveConnection(sessionId, activeConnection));
    }

    public void putSnippetExecutionResult(int sessionId, SnippetExecutionResult result) {
        withService(service -> service.putSnippetExecutionResult(sessionId, result));
    }

    /** The getters answer from the bound service, and empty until it is bound (a connection just allocated excepted). */
    public ActiveConnection getActiveConnection(int sessionId) {
        // The field is read once into a local, so the null check and the call use the same
        // instance. While unbound, the only value available is a connection allocated in the
        // meantime.
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getActiveConnection(sessionId) : mAllocatedConnections.get(sessionId);
    }

    public List<ActiveConnection> getActiveTerminalConnection() {
        SessionStorageService service = mSessionStorageService;
        // While unbound, each list getter returns a new empty list and each single-item getter
        // returns null.
        return service != null ? service.getActiveTerminalConnection() : new ArrayList<>();
    }

    public TerminalSessionHandle getTerminalSession(int sessionId) {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getTerminalSession(sessionId) : null;
    }

    public List<Integer> getTerminalSessionIds() {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getTerminalSessionIds() : new ArrayList<>();
    }

    public FileSystemSession getLibTermiusSftpSession(long sessionId) {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getLibTermiusSftpSession(sessionId) : null;
    }

    public List<Integer> getSFTPSessionIds() {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getSftpSessionIds() : new ArrayList<>();
    }

    public PortForwardingSession getPFSessionById(long ruleId) {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getBackgroundSession(ruleId) : null;
    }

    public List<Integer> getPFSessionsIds() {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getPFRulesIds() : new ArrayList<>();
    }

    public SnippetExecutionResult getSnippetExecutionResult(int sessionId) {
        SessionStorageService service = mSessionStorageService;
        return service != null ? service.getSnippetExecutionResult(sessionId) : null;
    }

    /** Posted on the event bus each time the session storage service is bound. */
    public static class OnSessionStorageServiceConnectedEvent {
    }
}
