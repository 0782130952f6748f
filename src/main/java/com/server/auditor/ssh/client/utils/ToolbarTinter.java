/*
 * Recolours a toolbar's direct children with one colour: text views get the text colour, image
 * buttons get their drawable filtered, and action-menu item icons are tinted. The work is posted
 * to the toolbar so it runs later on the UI thread rather than during the call. A null toolbar
 * does nothing.
 */
package com.server.auditor.ssh.client.utils;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.server.auditor.ssh.client.R;

import logging.log.Logger;

public final class ToolbarTinter {

    public static void tintToolbarViews(final Toolbar toolbar, final int color) {
        // A single SRC_ATOP filter is shared by every drawable tinted here. It replaces their
        // colours while keeping each drawable's alpha shape.
        final ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (toolbar != null) {
            // Posting defers the loop until the toolbar's message queue runs the runnable, so the
            // children are read at that moment rather than at call time.
            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < toolbar.getChildCount(); i++) {
                        View v = toolbar.getChildAt(i);

                        // Only direct children are inspected. The one exception is ActionMenuView,
                        // whose own children are walked below.
                        if (v instanceof TextView)
                            ((TextView) v).setTextColor(color);

                        if (v instanceof ImageButton) {
                            ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
                        }

                        if (v instanceof ActionMenuView) {
                            for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
                                final View innerView = ((ActionMenuView) v).getChildAt(j);
                                Logger.debug("--- innerView: %s", innerView.toString());

                                //do not process the menu action when it is an unsynced_data icon
                                if (innerView.getId() == R.id.unsynced_data) {
                                    continue;
                                }

                                // getCompoundDrawables returns the start, top, end and bottom
                                // slots. Each non-null slot gets its own second post on the item
                                // view, which fetches the drawable by index again when it runs and
                                // filters whatever sits in that slot at that time.
                                if (innerView instanceof ActionMenuItemView) {
                                    ActionMenuItemView mv = (ActionMenuItemView) innerView;
                                    int drawablesCount = mv.getCompoundDrawables().length;
                                    for (int k = 0; k < drawablesCount; k++) {
                                        if (mv.getCompoundDrawables()[k] != null) {
                                            final int finalK = k;
                                            innerView.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ((ActionMenuItemView) innerView).getCompoundDrawables()[finalK].setColorFilter(colorFilter);
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Asks the toolbar to refresh its drawable state once all children have been
                    // visited.
                    toolbar.refreshDrawableState();
                }
            });
        }
    }

}
