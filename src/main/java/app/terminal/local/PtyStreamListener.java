package app.terminal.local;

import java.io.FileOutputStream;

/**
 * Given the stream that writes into a local pseudo-terminal once the process runs.
 */
public interface PtyStreamListener {
    void onOutputStreamCreated(FileOutputStream outputStream);
}
