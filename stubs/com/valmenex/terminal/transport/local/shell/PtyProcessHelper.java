package com.valmenex.terminal.transport.local.shell;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeLong;
import com.sun.jna.Structure;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Stand-in for the JNI pseudo-terminal helper of the local shell. It opens a pseudo-terminal
 * through the C library (JNA), runs the command on the terminal's slave side as a new session
 * (setsid -c, so the terminal is the command's controlling terminal) and hands out the master
 * side, which the caller reads and writes.
 */
public final class PtyProcessHelper {
    private static final int SIGHUP = 1;
    private static final long TIOCSWINSZ = 0x5414;

    private static final Map<FileDescriptor, Master> masters = new HashMap<>();
    private static final Map<Integer, Process> processes = new HashMap<>();

    private PtyProcessHelper() {
    }

    /**
     * Runs cmd with the arguments (args holds the whole argument vector, args[0] being the
     * program's name) and the "NAME=value" environment; the pid goes to pidOut[0]. Returns null
     * when the terminal or the process cannot be made.
     */
    public static synchronized FileDescriptor createSubprocess(String cmd, String[] args, String[] env, int[] pidOut) {
        Master master = null;
        try {
            master = Master.open();
            LibC libc = LibC.INSTANCE;
            if (libc.grantpt(master.fd) != 0 || libc.unlockpt(master.fd) != 0) {
                master.file.close();
                return null;
            }
            File slave = new File(libc.ptsname(master.fd));
            List<String> command = new ArrayList<>(Arrays.asList("setsid", "-c", cmd));
            if (args.length > 1) {
                command.addAll(Arrays.asList(args).subList(1, args.length));
            }
            ProcessBuilder builder = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(slave))
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(slave))
                    .redirectError(ProcessBuilder.Redirect.appendTo(slave));
            builder.environment().clear();
            if (env != null) {
                for (String entry : env) {
                    int separator = entry == null ? -1 : entry.indexOf('=');
                    if (separator > 0) {
                        builder.environment().put(entry.substring(0, separator), entry.substring(separator + 1));
                    }
                }
            }
            Process process = builder.start();
            int pid = (int) process.pid();
            processes.put(pid, process);
            masters.put(master.file.getFD(), master);
            pidOut[0] = pid;
            return master.file.getFD();
        } catch (IOException | RuntimeException e) {
            if (master != null) {
                try {
                    master.file.close();
                } catch (IOException ignored) {
                    // Already failing.
                }
            }
            return null;
        }
    }

    public static synchronized void setPtyWindowSize(FileDescriptor fd, int columns, int rows, int widthPx, int heightPx) {
        Master master = masters.get(fd);
        if (master == null) {
            return;
        }
        WinSize size = new WinSize();
        size.ws_row = (short) rows;
        size.ws_col = (short) columns;
        size.ws_xpixel = (short) widthPx;
        size.ws_ypixel = (short) heightPx;
        LibC.INSTANCE.ioctl(master.fd, new NativeLong(TIOCSWINSZ), size);
    }

    /**
     * Sends SIGHUP to the process group the command leads.
     */
    public static void hangupProcessGroup(int pid) {
        if (pid > 0) {
            LibC.INSTANCE.kill(-pid, SIGHUP);
        }
    }

    public static synchronized void close(FileDescriptor fd) {
        Master master = masters.remove(fd);
        if (master != null) {
            try {
                master.file.close();
            } catch (IOException ignored) {
                // The terminal is gone either way.
            }
        }
    }

    /**
     * Blocks until the process ends; returns its exit status, or -1 for an unknown pid.
     */
    public static int waitFor(int pid) {
        Process process;
        synchronized (PtyProcessHelper.class) {
            process = processes.get(pid);
        }
        if (process == null) {
            return -1;
        }
        try {
            int status = process.waitFor();
            synchronized (PtyProcessHelper.class) {
                processes.remove(pid);
            }
            return status;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }

    /**
     * The master side of a terminal: the open file and its descriptor number, found as the
     * descriptor to the multiplexer that opening it added to /proc/self/fd.
     */
    private static final class Master {
        final RandomAccessFile file;
        final int fd;

        private Master(RandomAccessFile file, int fd) {
            this.file = file;
            this.fd = fd;
        }

        static Master open() throws IOException {
            Set<Integer> before = multiplexerDescriptors();
            RandomAccessFile file = new RandomAccessFile("/dev/ptmx", "rw");
            Set<Integer> added = multiplexerDescriptors();
            added.removeAll(before);
            if (added.size() != 1) {
                file.close();
                throw new IOException("Cannot identify the terminal's descriptor");
            }
            return new Master(file, added.iterator().next());
        }

        private static Set<Integer> multiplexerDescriptors() throws IOException {
            Set<Integer> result = new HashSet<>();
            try (Stream<Path> entries = Files.list(Paths.get("/proc/self/fd"))) {
                for (Path entry : (Iterable<Path>) entries::iterator) {
                    try {
                        if (Files.readSymbolicLink(entry).toString().endsWith("ptmx")) {
                            result.add(Integer.parseInt(entry.getFileName().toString()));
                        }
                    } catch (IOException | NumberFormatException ignored) {
                        // A descriptor closed while listing.
                    }
                }
            }
            return result;
        }
    }

    public static final class WinSize extends Structure {
        public short ws_row;
        public short ws_col;
        public short ws_xpixel;
        public short ws_ypixel;

        @Override
        protected List<String> getFieldOrder() {
            return Arrays.asList("ws_row", "ws_col", "ws_xpixel", "ws_ypixel");
        }
    }

    private interface LibC extends Library {
        LibC INSTANCE = Native.load("c", LibC.class);

        int grantpt(int fd);

        int unlockpt(int fd);

        String ptsname(int fd);

        int ioctl(int fd, NativeLong request, WinSize size);

        int kill(int pid, int signal);
    }
}
