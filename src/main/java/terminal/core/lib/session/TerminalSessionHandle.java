/*
 * Connects one transport to one emulator in both directions. Bytes from the host are appended to
 * the emulator, and bytes the emulator produces for the host go to the transport, as write does
 * for user text. Transport state events reach the session listener through the base class's notify
 * methods. Typed input goes to the transport first and then to the completion controller, which
 * keeps its own copy of the current line.
 */
package terminal.core.lib.session;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import app.terminal.core.buffer.TerminalBuffer;
import app.terminal.state.listener.TransportListener;
import app.terminal.transport.TerminalTransport;
import terminal.core.lib.emulator.TerminalEmulator;
import terminal.core.lib.session.base.model.BaseSession;
import terminal.core.lib.session.base.type.SessionType;
import terminal.emulator.core.completion.CompletionController;
import terminal.emulator.core.completion.CompletionRenderer;
import terminal.theme.ColorScheme;

/**
 * An interactive terminal session: the host's output from the transport runs through the
 * emulator into its screen buffer, and what the user types is written to the transport and
 * followed by its completion controller.
 */
public class TerminalSessionHandle extends BaseSession<TerminalTransport> {
    private final TerminalEmulator emulator;
    /**
     * Encodes text for write(String). It starts as UTF-8 and changes only through setCharset,
     * which also updates the emulator.
     */
    private Charset charset = StandardCharsets.UTF_8;
    private final CompletionController completionController = new CompletionController();
    private final CompletionRenderer renderer = new CompletionRenderer();

    public TerminalSessionHandle(TerminalTransport transport, int columns, int rows,
                                 int scrollbackLines, ColorScheme colorScheme) {
        super(SessionType.Terminal, transport);
        emulator = new TerminalEmulator(columns, rows, scrollbackLines, colorScheme);
        // Anything the emulator writes toward the host goes straight to the transport, the same
        // way user input does.
        emulator.setHostOutput(new OutputStream() {
            @Override
            public void write(int b) {
                // A single byte is wrapped and passed to the array write, so both paths reach the
                // transport the same way.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                // The transport's write takes a whole array, so the slice is copied into an array
                // of exactly len bytes. For example, off 4 and len 3 of a 10-byte buffer sends
                // only those 3 bytes.
                byte[] data = new byte[len];
                System.arraycopy(b, off, data, 0, len);
                mTransport.write(data);
            }
        });
        // The transport writes the bytes it receives into this stream, and the emulator parses
        // them into its buffer.
        transport.setOutputStream(new OutputStream() {
            @Override
            public void write(int b) {
                emulator.append(new byte[]{(byte) b});
            }

            @Override
            public void write(byte[] b, int off, int len) {
                emulator.append(b, off, len);
            }
        });
        // Each transport event maps to the matching notify call, which does nothing while no
        // session listener is set.
        transport.setOnTransportStateChangedListener(new TransportListener() {
            @Override
            public void onConnected() {
                notifyOnConnect();
            }

            @Override
            public void onDisconnected() {
                notifyOnDisconnect();
            }

            @Override
            public void onFail(int exitStatus, int exitSignal, String errMsg) {
                notifyFailed(exitStatus, exitSignal, errMsg);
            }

            @Override
            public void onPause() {
                notifyOnPause();
            }

            @Override
            public void onResume() {
                notifyOnResume();
            }

            @Override
            public void onMetadata() {
                notifyOnMetadataUpdate();
            }
        });
    }

    public TerminalEmulator getEmulator() {
        return emulator;
    }

    public CompletionController getCompletionController() {
        return completionController;
    }

    public CompletionRenderer getRenderer() {
        return renderer;
    }

    public TerminalBuffer getBuffer() {
        return emulator.getBuffer();
    }

    /**
     * The charset of the host's text, both ways.
     */
    public void setCharset(String charsetName) {
        // Charset.forName throws for an unknown or illegal name before the emulator is touched, so
        // a bad name leaves both on the old charset.
        charset = Charset.forName(charsetName);
        emulator.setCharset(charsetName);
    }

    /**
     * Sends text to the host as if typed.
     */
    public void write(String text) {
        write(text.getBytes(charset));
    }

    public void write(byte[] data) {
        mTransport.write(data);
    }

    /**
     * Sends typed characters and key sequences to the host.
     */
    public void writeInput(char[] input) {
        // Input is sent before the controller sees it, so the host still gets the keys if the
        // controller's listener or options source throws.
        write(new String(input));
        completionController.onInput(input);
    }

    /**
     * Gives the screen a new size in cells and pixels and tells the host.
     */
    public boolean resize(int rows, int columns, int widthInPixels, int heightInPixels) {
        // The emulator takes columns before rows, the reverse of this method's parameters. The
        // result is always true.
        emulator.resize(columns, rows);
        mTransport.resize(columns, rows, widthInPixels, heightInPixels);
        return true;
    }

    /**
     * Nothing is done here because the listener learns of the connection from the transport's
     * onConnected event, wired in the constructor.
     */
    @Override
    protected void onConnectProcessingSuccessful() {
    }

    @Override
    protected void onDisconnectProcessingSuccessful() {
    }

    /**
     * Reached when connect throws. The base class passes codes 0 and 0 with the exception's
     * message, which may be null.
     */
    @Override
    protected void onConnectProcessingFailed(int errorCode, int subCode, String message) {
        notifyFailed(errorCode, subCode, message);
    }
}
