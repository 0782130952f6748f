/*
 * Bottom sheet with three ways to leave a snippet run: keep running, close all, or cancel. Each
 * button's listener calls a static handle method, which sends a fixed code to the
 * ExitChoiceListener given at construction and then dismisses the sheet. The callback runs before
 * dismiss, so it runs while the sheet is still showing.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;

public final class CloseSnippetRunDialog extends BottomSheetDialog {
    private final ExitChoiceListener callback;

    public CloseSnippetRunDialog(Context context, ExitChoiceListener exitChoiceCallback) {
        super(context);

        this.callback = exitChoiceCallback;
        // The layout must be set before the findViewById lookups below, or they return null and
        // the casts fail when the listeners are attached.
        this.setContentView(this.getLayoutInflater().inflate(R.layout.close_snippet_run_dialog_layout, null));

        ((AppCompatTextView) this.findViewById(ViewIds.keep_running_and_exit_button))
                .setOnClickListener(new KeepRunningClickListener(this));
        ((AppCompatTextView) this.findViewById(ViewIds.close_all_button))
                .setOnClickListener(new CloseAllClickListener(this));
        ((AppCompatTextView) this.findViewById(ViewIds.cancel_button))
                .setOnClickListener(new CancelClickListener(this));
    }

    private static final void keepRunningAndExit(CloseSnippetRunDialog this$0, View it) {
        this$0.getCallback().onExitChoice(0);
        this$0.dismiss();
    }

    private static final void closeAllAndExit(CloseSnippetRunDialog this$0, View it) {
        this$0.getCallback().onExitChoice(1);
        this$0.dismiss();
    }

    private static final void cancelAndExit(CloseSnippetRunDialog this$0, View it) {
        this$0.getCallback().onExitChoice(2);
        this$0.dismiss();
    }

    public static void handleCancel(CloseSnippetRunDialog dialog, View it) {
        CloseSnippetRunDialog.cancelAndExit(dialog, it);
    }

    public static void handleKeepRunning(CloseSnippetRunDialog dialog, View it) {
        CloseSnippetRunDialog.keepRunningAndExit(dialog, it);
    }

    public static void handleCloseAll(CloseSnippetRunDialog dialog, View it) {
        CloseSnippetRunDialog.closeAllAndExit(dialog, it);
    }

    public final ExitChoiceListener getCallback() {
        return this.callback;
    }

    /**
     * Gets the exit code: 0 keep running and exit, 1 close all and exit, 2 cancel.
     */
    public interface ExitChoiceListener {
        void onExitChoice(int i);
    }
}
