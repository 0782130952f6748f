package com.server.auditor.ssh.client.sftp;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmenex.termius.libtermius.wrappers.sftp.SftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

/**
 * Posts every view update to the UI thread through the fragment's activity. Transfer callbacks
 * therefore never touch the views directly.
 */
class TransferProgressMonitor implements SftpProgressMonitor {
    final SftpTransferHandler transferHandler;
    final SftpFileSystemFragment fragment;
    final TextView textView1;
    final ProgressBar progressBar1;
    final TextView textView2;
    final TextView textView3;
    final TextView textView4;
    final TextView textView5;
    final ProgressBar progressBar2;
    final TextView textView6;
    final TextView textView7;
    long transferred;
    float percent;
    float lastProgress;
    float progressStep;
    private volatile boolean running;

    TransferProgressMonitor(SftpTransferHandler transferHandler, SftpFileSystemFragment fragment,
                            TextView textView1, ProgressBar progressBar1, TextView textView2, TextView textView3,
                            TextView textView4, TextView textView5, ProgressBar progressBar2, TextView textView6, TextView textView7) {
        this.transferHandler = transferHandler;
        this.fragment = fragment;
        this.textView1 = textView1;
        this.progressBar1 = progressBar1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.progressBar2 = progressBar2;
        this.textView6 = textView6;
        this.textView7 = textView7;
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
        // Resets per transfer, so each transfer starts at zero progress with a step of 1.
        lastProgress = 0;
        progressStep = 1f;
        fragment.getActivity().runOnUiThread(new InitRunnable(this, source, target, max));
    }

    @Override
    public boolean onProgress(long count) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressRunnable(this, count));
        }
        // Returns false once stop() has run. A UI update is still posted first.
        return running;
    }

    @Override
    public void setTotalSize(long size) {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: Total size = %s", size);
        // The total size is stored in transferred. Apart from this, only the constructor sets it.
        transferred = size;
    }

    @Override
    public void stop() {
        timber.log.Timber.d("--- SftpTransferProgressMonitor: stop()");
        // The flag is cleared before cancelling, so any onProgress call made during cancellation
        // already returns false.
        running = false;
        SftpManager sftpManager = (SftpManager) fragment.getSftpManager();
        sftpManager.cancelTransferring();
    }
}
