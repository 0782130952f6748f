/*
 * Runnable that adds the bytes of one progress report to both bars, then rewrites each percentage
 * from that bar's own progress and max.
 */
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
        monitor.fileProgressBar.incrementProgressBy((int) count);
        monitor.totalProgressBar.incrementProgressBy((int) count);
        monitor.filePercentText.setText(percent(monitor.fileProgressBar.getProgress(), monitor.fileProgressBar.getMax()));
        monitor.totalPercentText.setText(percent(monitor.totalProgressBar.getProgress(), monitor.totalProgressBar.getMax()));
    }

    private static String percent(int progress, int max) {
        // The multiplication is done in long so 100 * progress cannot overflow: 512 of 2048 gives
        // 25%, and a zero max reads as 100%.
        return (max > 0 ? (int) (100L * progress / max) : 100) + "%";
    }
}
