/*
 * A shared, stateless ItemClickListener whose onSelect passes the checked flag and value unchanged
 * to ClickableItemViewHolder.dispatchChecked. The private constructor keeps INSTANCE the only
 * object.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class ClickableItemSelectionCallback implements ItemClickListener {
    public static final ClickableItemSelectionCallback INSTANCE = new ClickableItemSelectionCallback();

    private ClickableItemSelectionCallback() {}

    @Override
    public final void onSelect(boolean checked, long value) {
        ClickableItemViewHolder.dispatchChecked(checked, value);
    }
}
