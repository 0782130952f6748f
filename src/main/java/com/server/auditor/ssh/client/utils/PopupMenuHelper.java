/*
 * Builds and shows a popup menu anchored to a view, with item clicks going to the caller's
 * listener.
 */
package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * Shows a menu resource as a popup anchored to a view.
 */
public class PopupMenuHelper {
    private final Context context;

    public PopupMenuHelper(Context context) {
        this.context = context;
    }

    public void show(int menuRes, View anchor, PopupMenu.OnMenuItemClickListener listener) {
        // A new popup is built on each call, so no items or listener carry over between calls.
        PopupMenu popupMenu = new PopupMenu(context, anchor);
        popupMenu.inflate(menuRes);
        popupMenu.setOnMenuItemClickListener(listener);
        popupMenu.show();
    }
}
