/*
 * Stateless singleton click listener that passes each clicked view to
 * S3SessionTransport.RemoveTask.onRefreshClick.
 */
package app.sftp.listing;

import android.view.View;

public final class RefreshClickListener implements View.OnClickListener {
    /**
     * The constructor is private, so this one shared instance is the only one.
     */
    public static final RefreshClickListener INSTANCE = new RefreshClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        S3SessionTransport.RemoveTask.onRefreshClick(view);
    }

    private RefreshClickListener() {
    }
}
