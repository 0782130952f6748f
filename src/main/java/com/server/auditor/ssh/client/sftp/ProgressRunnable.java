package com.server.auditor.ssh.client.sftp;

/**
 * Moves the file and total bars on by the bytes just sent.
 */
class ProgressRunnable implements Runnable {
    private final TransferProgressMonitor monitor;
    private final long count;

    ProgressRunnable(TransferProgressMonitor monitor, long count) {
        this.monitor = monitor;
        this.count = count;
    }

    @Override
    public void run() {
        monitor.progressBar1.incrementProgressBy((int) count);
        monitor.progressBar2.incrementProgressBy((int) count);
        monitor.textView3.setText(percent(monitor.progressBar1.getProgress(), monitor.progressBar1.getMax()));
        monitor.textView5.setText(percent(monitor.progressBar2.getProgress(), monitor.progressBar2.getMax()));
    }

    private static String percent(int progress, int max) {
        return (max > 0 ? (int) (100L * progress / max) : 100) + "%";
    }
}
