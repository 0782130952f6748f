/*
 * Bottom sheet with cancel, primary and secondary buttons that reports every choice to a Callback
 * instead of acting on it. The cancel button calls onCancelRequested, both action buttons call
 * onActionSelected, and a cancel of the dialog itself calls onCancel. The dialog opens fully
 * expanded, and on wide landscape screens its window width is capped at a dimension resource. The
 * binding exists only between onCreateView and onDestroyView.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.TabletBottomSheetDialogBinding;
import com.server.auditor.ssh.client.utils.DimensionUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TabletBottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
    public static final Companion Companion = new Companion(null);
    private final Callback callback;
    private TabletBottomSheetDialogBinding binding;

    public TabletBottomSheetDialog(Callback callback) {
        super();
        this.callback = callback;
    }

    /**
     * The fragment manager's re-creation after a rotation or a process restore. With no callback
     * to report to, the sheet closes.
     */
    public TabletBottomSheetDialog() {
        this(null);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss avoids the exception a plain dismiss can throw when it is
        // called after the fragment's state has been saved, as can happen while the fragment is
        // being restored.
        if (this.callback == null) {
            this.dismissAllowingStateLoss();
        }
    }

    private TabletBottomSheetDialogBinding requireBinding() {
        TabletBottomSheetDialogBinding currentBinding = this.binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        } else {
            return currentBinding;
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;
        // The cast is guarded, so a Dialog that is not a BottomSheetDialog is returned unchanged.
        if (dialog instanceof com.google.android.material.bottomsheet.BottomSheetDialog) {
            bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog)dialog;
        } else {
            bottomSheetDialog = null;
        }

        if (bottomSheetDialog != null) {
            // Keeping the collapsed state reachable means dragging down from expanded stops at
            // collapsed instead of going straight to hidden.
            bottomSheetDialog.getBehavior().setSkipCollapsed(false);
            // 3 is the expanded sheet state
            bottomSheetDialog.getBehavior().setState(3);
        }

        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent container; all three buttons are then wired before the root is
        // returned.
        this.binding = TabletBottomSheetDialogBinding.inflate(this.getLayoutInflater());
        this.requireBinding().cancelButton.setOnClickListener(new TabletDialogCancelClickListener(this));
        this.requireBinding().primaryButton.setOnClickListener(new TabletDialogPrimaryClickListener(this));
        this.requireBinding().secondaryButton.setOnClickListener(new TabletDialogSecondaryClickListener(this));
        ConstraintLayout root = this.requireBinding().getRoot();
        return root;
    }

    public void onResume() {
        super.onResume();
        Configuration config = this.requireActivity().getResources().getConfiguration();
        int maxWidthLand = (int)this.requireActivity().getResources().getDimension(R.dimen.max_width_view_tablet_land);
        int mScreenWidth = DimensionUtils.dpToPx(config.screenWidthDp);
        // Example: if dpToPx turns a 1280dp landscape width into 2560 px and the dimension is 1000
        // px, the window becomes 1000 px wide and full height. In portrait, or when the screen is
        // no wider than the cap, the window layout is left as it is.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && mScreenWidth > maxWidthLand) {
            // requireDialog throws if there is no dialog, and getWindow can return null, hence the
            // check.
            Dialog dialog = this.requireDialog();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(maxWidthLand, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

    }

    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // This fires when the dialog is cancelled, for example by back or an outside tap, not when
        // dismiss() is called; the callback gets no sheet reference here.
        this.callback.onCancel();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    private static void notifyCancel(TabletBottomSheetDialog sheet, View it) {
        // The cancel button does not close the sheet itself; the callback decides, and it receives
        // the sheet so that it can close it.
        sheet.callback.onCancelRequested(sheet);
    }

    private static void notifyPrimary(TabletBottomSheetDialog sheet, View it) {
        sheet.callback.onActionSelected(sheet);
    }

    /**
     * Sends the same onActionSelected call, with the same sheet argument, as the primary button
     * does.
     */
    private static void notifySecondary(TabletBottomSheetDialog sheet, View it) {
        sheet.callback.onActionSelected(sheet);
    }

    /**
     * Public entry points for the separate click listener classes, which cannot reach the private
     * handlers.
     */
    public static void onPrimaryClick(TabletBottomSheetDialog sheet, View view) {
        notifyPrimary(sheet, view);
    }

    public static void onCancelClick(TabletBottomSheetDialog sheet, View view) {
        notifyCancel(sheet, view);
    }

    public static void onSecondaryClick(TabletBottomSheetDialog sheet, View view) {
        notifySecondary(sheet, view);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }


    }

    public interface Callback {

        void onCancelRequested(TabletBottomSheetDialog sheet);

        void onActionSelected(TabletBottomSheetDialog sheet);

        void onCancel();
    }
}
