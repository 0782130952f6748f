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
        monitor.progressBar1.setProgress(monitor.progressBar1.getMax());
        monitor.textView3.setText("100%");
        monitor.textView7.setText(R.string.copy_finished);
    }
}
