/*
 * Stateless singleton click listener that passes each clicked view to
 * S3SessionTransport.RemoveTask.onActionClick.
 */
package app.sftp.listing;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The constructor is private, so this one shared instance is the only one.
     */
    public static final ActionClickListener INSTANCE = new ActionClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        S3SessionTransport.RemoveTask.onActionClick(view);
    }

    private ActionClickListener() {
    }
}
