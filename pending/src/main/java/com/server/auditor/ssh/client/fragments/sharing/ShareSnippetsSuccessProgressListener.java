/*
 * Implements the ProgressWheel progress callback by passing each reported progress value,
 * unchanged as a float, to ShareSnippetsSuccess.ProgressWheelInitializer.onWheelProgress along
 * with the fragment captured at construction.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import com.pnikosis.materialishprogress.ProgressWheel;

public final class ShareSnippetsSuccessProgressListener implements ProgressWheel.ProgressCallback {
    public final ShareSnippetsSuccess fragment;

    public ShareSnippetsSuccessProgressListener(ShareSnippetsSuccess shareSnippetsSuccess) {
        fragment = shareSnippetsSuccess;
    }

    @Override
    public final void onProgressUpdate(float f) {
        ShareSnippetsSuccess.ProgressWheelInitializer.onWheelProgress(fragment, f);
    }
}
