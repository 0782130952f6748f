package com.server.auditor.ssh.client.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardUtils {

    private KeyboardUtils() {
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Hides the keyboard shown for the view; nothing happens without a view.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = inputMethodManager(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Lets the keyboard pick up a change of the focused field's input type.
     */
    public static void updateKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = inputMethodManager(activity);
        if (imm != null && focused != null) {
            imm.restartInput(focused);
        }
    }

    /**
     * The PIN screen opens over the field, so the field's keyboard is put away first.
     */
    public static void preparePinConfirmation(Activity activity, EditText editText) {
        editText.clearFocus();
        hideKeyboard(activity, editText);
    }

    /**
     * Puts away the keyboard of a prompt's field when the prompt closes: always when the user
     * declined it or it is outside a terminal; a terminal that goes on typing keeps it.
     */
    public static void hideKeyboard(Activity activity, View view, boolean declined, boolean isTerminalSession) {
        if (declined || !isTerminalSession) {
            hideKeyboard(activity, view);
        }
    }
}
