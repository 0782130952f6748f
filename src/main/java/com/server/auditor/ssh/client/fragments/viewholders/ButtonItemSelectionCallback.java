/*
 * A single shared ItemClickListener whose onSelect passes the checked flag and value unchanged to
 * ButtonItemViewHolder.handleChecked. The private constructor leaves INSTANCE as the only object.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

public final class ButtonItemSelectionCallback implements ItemClickListener {
    public static final ButtonItemSelectionCallback INSTANCE = new ButtonItemSelectionCallback();

    private ButtonItemSelectionCallback() {}

    @Override
    public final void onSelect(boolean checked, long value) {
        ButtonItemViewHolder.handleChecked(checked, value);
    }
}
