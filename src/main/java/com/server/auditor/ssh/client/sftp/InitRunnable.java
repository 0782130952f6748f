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
        monitor.textView1.setText(source);
        monitor.textView2.setText(target);
        monitor.progressBar1.setMax((int) Math.min(max, Integer.MAX_VALUE));
        monitor.progressBar1.setProgress(0);
        monitor.textView3.setText("0%");
        monitor.textView4.setText(Formatter.formatShortFileSize(monitor.progressBar1.getContext(), max));
        monitor.progressBar2.setMax((int) Math.min(monitor.transferred, Integer.MAX_VALUE));
        monitor.textView6.setText(Formatter.formatShortFileSize(monitor.progressBar1.getContext(), monitor.transferred));
    }
}
