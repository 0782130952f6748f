/*
 * A DrawerLayout that, once inflated, zeroes the parent's minimum drawer margin through reflection
 * and keeps the drawer locked closed.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valmenex.terminal.utils.log.ErrorLogger;

import java.lang.reflect.Field;

public class TerminalDrawerLayout extends DrawerLayout {

    public final static String DRAWER_LAYOUT_MARGIN_FIELD = "mMinDrawerMargin";

    public TerminalDrawerLayout(Context context) {
        super(context);
    }

    public TerminalDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TerminalDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // Clear DrawerLayout's minimum margin so the drawer can take the full width.
        try {
            // The field is looked up on the direct superclass of the runtime class. Any failure,
            // such as a renamed field, is logged and the default margin stays.
            Field margin = getClass().getSuperclass().getDeclaredField(DRAWER_LAYOUT_MARGIN_FIELD);
            margin.setAccessible(true);
            margin.set(this, 0);
        } catch (Throwable e) {
            ErrorLogger.instance.logException(e);
        }
        // Locked closed stops the user from opening the drawer by swipe; code can still open it.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        super.onFinishInflate();
    }
}
