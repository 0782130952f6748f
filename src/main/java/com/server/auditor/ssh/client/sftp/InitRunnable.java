/*
 * Runnable that resets the monitor's views for a new file. It shows the source, target and size,
 * puts the file bar and its percentage at zero, and sizes the total bar from the monitor's
 * transferred count.
 */
package com.server.auditor.ssh.client.sftp;

import android.text.format.Formatter;

/**
 * Shows the file a transfer starts on: its source, target and size, with its bar at zero.
 */
class InitRunnable implements Runnable {
    private final TransferProgressMonitor monitor;
    private final String source;
    private final String target;
    private final long max;

    InitRunnable(TransferProgressMonitor monitor, String source, String target, long max) {
        this.monitor = monitor;
        this.source = source;
        this.target = target;
        this.max = max;
    }

    @Override
    public void run() {
        monitor.sourceText.setText(source);
        monitor.targetText.setText(target);
        // ProgressBar takes an int, so a size above Integer.MAX_VALUE is capped; a 3 GB file gets
        // a max of 2147483647.
        monitor.fileProgressBar.setMax((int) Math.min(max, Integer.MAX_VALUE));
        monitor.fileProgressBar.setProgress(0);
        monitor.filePercentText.setText("0%");
        monitor.fileSizeText.setText(Formatter.formatShortFileSize(monitor.fileProgressBar.getContext(), max));
        // The total bar is sized from monitor.transferred rather than from this file's size, so it
        // spans the whole transfer.
        monitor.totalProgressBar.setMax((int) Math.min(monitor.transferred, Integer.MAX_VALUE));
        monitor.totalSizeText.setText(Formatter.formatShortFileSize(monitor.fileProgressBar.getContext(), monitor.transferred));
    }
}
