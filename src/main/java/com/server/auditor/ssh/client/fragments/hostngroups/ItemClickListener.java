package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.View;

/**
 * Handed to a list's owner with each click, so the owner can report the row's new checked state
 * back. Implementations use one of the names below; callers call onSelect, which reaches it.
 */
public interface ItemClickListener {
    default void onSelect(boolean checked, long value) {
        onAnimation(checked, value);
    }

    default void onAnimation(boolean checked, long value) {
        onItemToggled(checked, value);
    }

    default void onItemToggled(boolean checked, long value) {
        onChanged(checked, value);
    }

    default void onChanged(boolean checked, long value) {
        onResult(checked, value);
    }

    default void onResult(boolean checked, long value) {
    }

    /**
     * Plays the row's selection change on its view; rows that redraw their check mark when they
     * are bound again need nothing more.
     */
    default void animateItem(View view, long duration) {
    }
}
