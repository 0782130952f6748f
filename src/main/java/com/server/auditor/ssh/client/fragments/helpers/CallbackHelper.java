package com.server.auditor.ssh.client.fragments.helpers;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps a screen's content clear of the system bars when the window is drawn under a transparent
 * status bar: the content gets the bars' insets as padding.
 */
public final class CallbackHelper {

    private CallbackHelper() {
    }

    public static void setWindowStyle(View parentView, ViewGroup contentView) {
        ViewCompat.setOnApplyWindowInsetsListener(parentView, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            contentView.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
