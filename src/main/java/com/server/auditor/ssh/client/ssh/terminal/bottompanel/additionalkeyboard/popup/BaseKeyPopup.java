/*
 * Base for grids of extra keys shown just above the key that opens them. A subclass builds its
 * grid in initGrid by calling setupPopup, which must run before show or dismiss, since both use
 * popupWindow. Display metrics and the terminal style are read once, at construction.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup grid of keys over the additional keyboard, shown above the key that opens it.
 */
public abstract class BaseKeyPopup {
    protected final Context context;
    protected final float density;
    protected final int maxWidth;
    protected final String terminalStyle;
    protected List<String> items = new ArrayList<>();
    protected PopupWindow popupWindow;
    protected GridView gridView;
    protected KeyTextView keyView;
    protected final Point position = new Point();

    protected BaseKeyPopup(Context context) {
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        // Screen width in pixels as it was at construction.
        maxWidth = metrics.widthPixels;
        terminalStyle = AppSettings.getInstance().getKeyValueRepository().getString("terminal_style_setting", "Material Light");
    }

    protected abstract void initGrid();

    protected void setupPopup(int width, int height, int layout) {
        // The layout's root view must be a GridView, or this cast fails.
        gridView = (GridView) LayoutInflater.from(context).inflate(layout, null);
        // Not focusable, so the popup does not take input focus while it is shown.
        popupWindow = new PopupWindow(gridView, width, height, false);
        popupWindow.setOutsideTouchable(true);
    }

    public void show(View keyView) {
        this.keyView = (KeyTextView) keyView;
        int[] location = new int[2];
        keyView.getLocationOnScreen(location);
        // The popup's bottom meets the key's top edge: a key at screen y 1800 under a 400 px popup
        // puts it at y 1400; x is the key's left edge.
        position.set(location[0], location[1] - popupWindow.getHeight());
        // With NO_GRAVITY, x and y are offsets from the screen's top-left corner.
        popupWindow.showAtLocation(keyView, Gravity.NO_GRAVITY, position.x, position.y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
