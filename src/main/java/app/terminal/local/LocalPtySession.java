/*
 * Runs a local interpreter in a pseudo-terminal and exposes it as a TerminalTransport. The
 * constructor creates a Handler and two threads. connect spawns the process, wraps the pty
 * descriptor in streams, starts a 200 ms poll timer and starts both threads. writerThread runs
 * pumpOutput, copying pty output into the sink given to setOutputStream, and readerThread blocks
 * until the process exits. Process exit, end of stream or a cleared pid and descriptor send a
 * message to the handler, which calls disconnect to tear everything down.
 */
package app.terminal.local;

import android.os.Handler;
import android.os.Message;

import timber.log.Timber;

import com.valmenex.terminal.transport.local.shell.PtyProcessHelper;
import com.valmenex.termius.libtermius.wrappers.ConnectionLogger;
import com.valmenex.terminal.utils.StreamUtils;
import com.valmenex.terminal.utils.log.ErrorLogger;

import app.terminal.model.OSType;
import terminal.core.lib.transport.common.types.TransportType;
import terminal.core.lib.transport.common.types.EmulationType;
import app.terminal.transport.TerminalTransport;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LocalPtySession extends TerminalTransport {
    private String interpreter;
    private String[] arguments;
    private List<String> environment;
    private ConnectionLogger logger;
    private int pid;
    private InputStream input;
    private OutputStream output;
    private FileDescriptor ptyFd;
    private volatile boolean connected;
    private volatile boolean running;
    private Thread readerThread;
    private Thread writerThread;
    private Handler handler;
    /**
     * copyStream writes to this sink without a null check, so setOutputStream has to be called
     * before the process produces output.
     */
    private OutputStream outputSink = null;
    /**
     * Thread.start throws on a thread that was already started, and this timer is cancelled on
     * teardown, so connect can succeed only once per instance.
     */
    private Timer timer = new Timer();
    private PtyStreamListener listener;

    public LocalPtySession(TransportType config, String interpreter, String[] arguments, List<String> environment, PtyStreamListener listener) {
        super(config);

        // environment is not checked here, but connect appends to it, so it must be a non-null
        // mutable list.
        if (interpreter == null || arguments == null) {
            throw new NullPointerException("Interpreter name or arguments can not be null!");
        }

        this.interpreter = interpreter;
        this.arguments = arguments;
        this.environment = environment;
        this.listener = listener;

        logger = new ConnectionLogger();

        // new Handler() binds to the calling thread's Looper, so the session must be built on a
        // Looper thread, and handler-driven disconnects run there.
        makeAnswerThread();
        initReaderThread();
    }

    @Override
    public void connect() throws Exception {

        int[] pid_buf = new int[1];

        // These entries are appended to the caller's own list, so each call to connect adds them
        // again.
        environment.add("TERM=" + getTerminalSessionType().asValue());
        environment.add("PATH=" + System.getenv("PATH"));

        String[] env = new String[environment.size()];
        env = environment.toArray(env);

        // When the binary is missing, the timer is cancelled and a failure is reported; no thread
        // is started.
        if (!fileExists(interpreter)) {
            timer.cancel();
            notifyOnFail(0, 0, "Binary file does not exist");
            return;
        }

        // pid_buf receives the child's process id.
        ptyFd = PtyProcessHelper.createSubprocess(interpreter, arguments, env, pid_buf);

        pid = pid_buf[0];

        // A failed launch closes any descriptor it got, so nothing is left open before the failure
        // is reported.
        if (pid <= 0 || ptyFd == null) {
            if (ptyFd != null) {
                PtyProcessHelper.close(ptyFd);
                ptyFd = null;
            }
            timer.cancel();
            notifyOnFail(0, 0, "Process can not be launched, it seems something going bad");
            return;
        }

        // The initial size uses resizeImpl's argument order (width, height, pixel width, pixel
        // height); later resizes replace it.
        PtyProcessHelper.setPtyWindowSize(ptyFd, 40, 60, 1000, 1400);

        // Both streams share the one pty descriptor: reads return process output and writes feed
        // process input.
        input = new FileInputStream(ptyFd);
        output = new FileOutputStream(ptyFd);

        if (listener != null) {
            listener.onOutputStreamCreated((FileOutputStream) output);
        }

        scheduleExitCheck();

        // running must be set before the pump thread starts, or its loop would exit at once;
        // connected enables write and resizeImpl.
        running = true;
        writerThread.start();

        connected = true;
        readerThread.start();

        notifyOnConnected();
        notifyOnMetadata();
    }

    @Override
    public void disconnect() throws Exception {
        // This guard makes repeated calls harmless, because end of stream and process exit can
        // each send a disconnect message.
        if (isConnected()) {
            PtyProcessHelper.hangupProcessGroup(pid);

            if (outputSink != null) {
                try {
                    outputSink.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    ErrorLogger.instance.logException(e);
                }
            }

            // Clearing running stops the pump loop, and closing the input stream below unblocks a
            // pending read.
            running = false;
            writerThread.interrupt();

            StreamUtils.closeInputStream(input);
            StreamUtils.closeOutputStream(output);
            PtyProcessHelper.close(ptyFd);

            readerThread.interrupt();

            connected = false;

            // The timer may already be null if ProcessCallback cleared it first.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            // Removes any queued disconnect messages and any delayed DelegateRunnable still
            // pending.
            if (handler != null)
                handler.removeCallbacksAndMessages(null);

            // pid 0 and a null descriptor are the state that copyStream and ProcessCallback treat
            // as the process being gone.
            pid = 0;
            ptyFd = null;

            notifyOnDisconnected();
        }
    }

    @Override
    public void dispose() {

    }

    private boolean fileExists(String name) {
        File file = new File(name);
        return file.exists();
    }

    private void readOutput() {
        try {
            copyStream(input);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    /**
     * Runs on readerThread and blocks until the child exits, then asks the handler thread to
     * disconnect.
     */
    private void waitForProcessExit() {
        PtyProcessHelper.waitFor(pid);
        handler.sendEmptyMessage(0);
    }

    private void initReaderThread() {
        readerThread = new Thread(new ProcessWaitRunnable(this));
    }

    /**
     * Copies output in chunks of up to 32768 bytes until running is cleared, the stream ends or
     * the session is cleared. For example, a process printing "ok\n" makes read return 3, and
     * those 3 bytes are written to the sink and flushed.
     */
    private void copyStream(InputStream input) throws IOException {
        byte[] buffer = new byte[32768];

        while (running) {
            // Uses && and not ||, so this exit is taken only once both pid and descriptor are
            // cleared, as disconnect does.
            if (pid <= 0 && ptyFd == null) {
                handler.sendEmptyMessage(0);
                break;
            }

            int read = input.read(buffer, 0, buffer.length);

            if (read < 0) {
                handler.sendEmptyMessage(0);
                break;
            }

            if (read > 0) {
                outputSink.write(buffer, 0, read);
                outputSink.flush();
            }

        }
    }

    private void makeAnswerThread() {
        // Every message, whatever its code, triggers a disconnect on the handler's thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.instance.logException(e);
                }
            }
        };

        writerThread = new Thread(new StreamPumpRunnable(this));
    }

    private void scheduleExitCheck() {
        // Runs immediately and then every 200 ms on the timer's own thread.
        timer.scheduleAtFixedRate(new ProcessCallback(), 0, 200);
    }

    // Polls for the process to be gone, then reports the disconnect after a short delay
    final class ProcessCallback extends TimerTask {
        @Override
        public void run() {
            // Either value being cleared counts as gone here. The task stops its own polling, and
            // notification is posted to the handler 1000 ms later instead of running on the timer
            // thread.
            if (pid <= 0 || ptyFd == null) {
                cancel();
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }

                handler.postDelayed(new DelegateRunnable(this), 1000);
            }
        }

        private void runNotify() {
            notifyOnDisconnected();
        }

        public void notifyDisconnected() {
            runNotify();
        }
    }

    @Override
    public void write(byte[] data) {
        // Input is dropped while not connected; a write error is reported through notifyOnFail but
        // does not disconnect.
        if (connected) {
            try {
                output.write(data);
                output.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
                ErrorLogger.instance.logException(ex);
                notifyOnFail(0, 0, ex.getMessage());
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * Entry point for StreamPumpRunnable on writerThread; an IOException ends the copy loop and is
     * only logged.
     */
    public void pumpOutput() {
        readOutput();
    }

    @Override
    public List<String> getHistoryCommands() {
        return new ArrayList<>();
    }

    @Override
    public ConnectionLogger getLogger() {
        return logger;
    }

    @Override
    public OSType getOSType() {
        return OSType.Android;
    }

    public void awaitProcess() {
        waitForProcessExit();
    }

    @Override
    protected void onTerminalSessionTypeUpdate(EmulationType sessionType) {

    }

    @Override
    protected boolean resizeImpl(int width, int height, int wpx, int hpx) {
        // Resizes only while connected, yet always reports success.
        if (connected) {
            PtyProcessHelper.setPtyWindowSize(ptyFd, width, height, wpx, hpx);
        }
        return true;
    }

    @Override
    public void setOutputStream(OutputStream output) {
        outputSink = output;
    }
}
