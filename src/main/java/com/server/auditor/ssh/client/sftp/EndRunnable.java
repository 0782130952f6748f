/*
 * Runnable that sets the monitor's file bar to its maximum and shows 100% and the finished state,
 * so a file reads as complete even when its progress steps fell short of the bar's max.
 */
package com.server.auditor.ssh.client.sftp;

import com.server.auditor.ssh.client.R;

/**
 * Shows the current file as done.
 */
class EndRunnable implements Runnable {
    private final TransferProgressMonitor monitor;

    EndRunnable(TransferProgressMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.fileProgressBar.setProgress(monitor.fileProgressBar.getMax());
        monitor.filePercentText.setText("100%");
        monitor.stateText.setText(R.string.copy_finished);
    }
}
