/*
 * Relays a transfer's progress into dialog views. The transfer code calls onInit, onProgress and
 * onEnd, and each posts a runnable to the fragment's activity so the views change on the UI
 * thread. Cancelling goes the other way: stop clears the running flag, which the next onProgress
 * returns to the caller, and it also asks the fragment's SftpManager to cancel. The counters
 * transferred, percent, lastProgress and progressStep are held here for those runnables.
 */
package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

class TransferProgressMonitor implements SftpProgressMonitor {
    final SftpTransferHandler transferHandler;
    final SftpFileSystemFragment fragment;
    final TextView sourceText;
    final ProgressBar fileProgressBar;
    final TextView targetText;
    final TextView filePercentText;
    final TextView fileSizeText;
    final TextView totalPercentText;
    final ProgressBar totalProgressBar;
    final TextView totalSizeText;
    final TextView stateText;
    long transferred;
    float percent;
    float lastProgress;
    float progressStep;
    /**
     * volatile so that a stop made on one thread is seen by onProgress running on another.
     */
    private volatile boolean running;

    TransferProgressMonitor(SftpTransferHandler transferHandler, SftpFileSystemFragment fragment,
                            TextView sourceText, ProgressBar fileProgressBar, TextView targetText, TextView filePercentText,
                            TextView fileSizeText, TextView totalPercentText, ProgressBar totalProgressBar, TextView totalSizeText, TextView stateText) {
        this.transferHandler = transferHandler;
        this.fragment = fragment;
        this.sourceText = sourceText;
        this.fileProgressBar = fileProgressBar;
        this.targetText = targetText;
        this.filePercentText = filePercentText;
        this.fileSizeText = fileSizeText;
        this.totalPercentText = totalPercentText;
        this.totalProgressBar = totalProgressBar;
        this.totalSizeText = totalSizeText;
        this.stateText = stateText;
        this.transferred = 0;
        this.percent = 0;
        this.running = true;

    }

    @Override
    public void onEnd() {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: end()");
        fragment.getActivity().runOnUiThread(new EndRunnable(this));
    }

    @Override
    public void onInit(int op, String source, String target, long max) {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: Init from %s to %s, size of data: %s", source, target, max);
        // Reset on every init so progress tracking for the new item starts from zero rather than
        // from the previous item's state.
        lastProgress = 0;
        progressStep = 1f;
        fragment.getActivity().runOnUiThread(new InitRunnable(this, source, target, max));
    }

    @Override
    public boolean onProgress(long count) {
        Activity activity = fragment.getActivity();
        // Without an attached activity the update is dropped, yet the return value still tells the
        // caller whether to continue.
        if (activity != null) {
            activity.runOnUiThread(new ProgressRunnable(this, count));
        }
        // Returns false once stop has run, which signals the transfer to stop.
        return running;
    }

    @Override
    public void setTotalSize(long size) {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: Total size = %s", size);
        // The total is kept in transferred, where the posted runnables can read it.
        transferred = size;
    }

    @Override
    public void stop() {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: stop()");
        running = false;
        // The cast requires the fragment's manager to be an SftpManager; any other BaseSftpManager
        // subclass throws ClassCastException here.
        SftpManager sftpManager = (SftpManager) fragment.getSftpManager();
        sftpManager.cancelTransferring();
    }
}
