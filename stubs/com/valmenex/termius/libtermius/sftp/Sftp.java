package com.valmenex.termius.libtermius.sftp;

import org.apache.sshd.sftp.client.SftpClient;
import org.apache.sshd.sftp.common.SftpConstants;
import org.apache.sshd.sftp.common.SftpException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Replacement of the native SSH library's SFTP session (the JNI library can't be had), written on
 * Apache MINA sshd-sftp. Every call runs on the session's own thread and answers through its
 * callback; errors are SFTP status codes (2 no such file, 3 permission denied, 4 failure ...).
 * Files move in parts of 32 KiB, one part a task, so readers and writers of one session take turns.
 */
public class Sftp {
    private static final int PART_SIZE = 32 * 1024;

    private final SftpClient client;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "sftp");
        thread.setDaemon(true);
        return thread;
    });

    private interface Call {
        void run() throws IOException;
    }

    public Sftp(SftpClient client) {
        this.client = client;
    }

    public void listDir(final String path, final IListDirCallback callback) {
        run(() -> {
            List<DirEntry> entries = new ArrayList<>();
            for (SftpClient.DirEntry entry : client.readDir(path)) {
                entries.add(new DirEntry(entry.getFilename(), entry.getLongFilename(),
                        FileAttributes.of(entry.getAttributes())));
            }
            callback.onSuccess(entries.toArray(new DirEntry[0]));
        }, callback::onError);
    }

    public void stat(final String path, final IStatCallback callback) {
        run(() -> callback.onSuccess(FileAttributes.of(client.stat(path))), callback::onError);
    }

    public void realPath(final String path, final IReadLinkCallback callback) {
        run(() -> callback.onSuccess(client.canonicalPath(path)), callback::onError);
    }

    public void makeDir(final String path, final int mode, final IGeneralCallback callback) {
        run(() -> {
            client.mkdir(path);
            setMode(path, mode);
            callback.onSuccess();
        }, callback::onError);
    }

    public void removeDir(final String path, final IGeneralCallback callback) {
        run(() -> {
            client.rmdir(path);
            callback.onSuccess();
        }, callback::onError);
    }

    public void removeFile(final String path, final IGeneralCallback callback) {
        run(() -> {
            client.remove(path);
            callback.onSuccess();
        }, callback::onError);
    }

    public void rename(final String oldPath, final String newPath, final IGeneralCallback callback) {
        run(() -> {
            client.rename(oldPath, newPath);
            callback.onSuccess();
        }, callback::onError);
    }

    public void chmod(final String path, final int mode, final IGeneralCallback callback) {
        run(() -> {
            setMode(path, mode);
            callback.onSuccess();
        }, callback::onError);
    }

    public IFileStreamController getFileReader(final String path, final IReadFileCallback callback) {
        return new Transfer() {
            private long offset;

            @Override
            void step() throws IOException {
                if (handle == null) {
                    handle = client.open(path, SftpClient.OpenMode.Read);
                }
                byte[] buffer = new byte[PART_SIZE];
                int read = client.read(handle, offset, buffer, 0, buffer.length);
                boolean last = read < 0;
                byte[] data = Arrays.copyOf(buffer, Math.max(read, 0));
                offset += data.length;
                if (!last && read < buffer.length) {
                    last = offset >= client.stat(handle).getSize();
                }
                callback.onFilePart(new FilePart(data, last));
                if (last) {
                    finish();
                    callback.onSuccess();
                } else {
                    next();
                }
            }

            @Override
            void closed() {
                callback.onClose();
            }

            @Override
            void failed(int code) {
                callback.onError(code);
            }
        };
    }

    public IFileStreamController getFileWriter(final String path, final int mode, final IWriteFileCallback callback) {
        return new Transfer() {
            private long offset;

            @Override
            void step() throws IOException {
                if (handle == null) {
                    handle = client.open(path, SftpClient.OpenMode.Write, SftpClient.OpenMode.Create,
                            SftpClient.OpenMode.Truncate);
                }
                FilePart part = callback.takePart();
                if (part == null) {
                    return;
                }
                byte[] data = part.getData();
                client.write(handle, offset, data, 0, data.length);
                offset += data.length;
                if (part.isLastPart()) {
                    finish();
                    setMode(path, mode);
                    callback.onSuccess();
                } else {
                    next();
                }
            }

            @Override
            void closed() {
                callback.onClose();
            }

            @Override
            void failed(int code) {
                callback.onError(code);
            }
        };
    }

    public void dispose() {
        submit(() -> {
            try {
                client.close();
            } catch (IOException e) {
                // the session is going away
            }
        });
        worker.shutdown();
    }

    /** Calls after dispose() are dropped. */
    private void submit(Runnable task) {
        try {
            worker.execute(task);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // disposed
        }
    }

    private void setMode(String path, int mode) throws IOException {
        if (mode > 0) {
            SftpClient.Attributes attributes = new SftpClient.Attributes();
            attributes.setPermissions(mode);
            client.setStat(path, attributes);
        }
    }

    private void run(Call call, java.util.function.IntConsumer onError) {
        submit(() -> {
            try {
                call.run();
            } catch (IOException | RuntimeException e) {
                onError.accept(statusOf(e));
            }
        });
    }

    static int statusOf(Exception e) {
        return e instanceof SftpException ? ((SftpException) e).getStatus() : SftpConstants.SSH_FX_FAILURE;
    }

    /** A file moved one part a task; suspend stops after the current part, start goes on. */
    private abstract class Transfer implements IFileStreamController {
        private volatile boolean running;
        private volatile boolean done;

        abstract void step() throws IOException;

        /** Open remote file handle of this transfer, or null. */
        SftpClient.CloseableHandle handle;

        final void finish() throws IOException {
            if (handle != null) {
                handle.close();
                handle = null;
            }
        }

        abstract void closed();

        abstract void failed(int code);

        final void next() {
            if (running) {
                submit(this::safeStep);
            }
        }

        private void safeStep() {
            if (!running || done) {
                return;
            }
            try {
                step();
            } catch (IOException | RuntimeException e) {
                done = true;
                failed(statusOf(e));
            }
        }

        @Override
        public void start() {
            running = true;
            submit(this::safeStep);
        }

        @Override
        public void suspend() {
            running = false;
        }

        @Override
        public void close() {
            running = false;
            submit(() -> {
                try {
                    finish();
                } catch (IOException e) {
                    // closing a handle of a lost session
                }
                closed();
            });
        }

        @Override
        public void dispose() {
            running = false;
            done = true;
        }
    }
}
