/*
 * Shows a two-button bottom sheet built from a view binding. Each button gets its own listener
 * object, and that object calls back into a static handler here. The negative path only closes the
 * sheet. The positive path passes the sheet to the Callback given at construction and leaves
 * closing to that callback.
 */
package com.server.auditor.ssh.client.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.ActionBottomSheetBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Bottom sheet that reports positive clicks through Callback. It dismisses itself only on cancel,
 * so the callback receives the sheet to do that.
 */
public final class ActionBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment
{
    public static final Companion Companion = new Companion(null);
    /**
     * Set once by the constructor and read by the positive handler on every click, so it must be
     * non-null by the first click.
     */
    private final Callback callback;

    public ActionBottomSheet(Callback callback) {
        super();
        this.callback = callback;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The binding is inflated without a parent and is not kept, so both buttons are wired
        // here, before the root is returned.
        ActionBottomSheetBinding binding = ActionBottomSheetBinding.inflate(this.getLayoutInflater());
        binding.negativeButton.setOnClickListener(new ActionSheetNegativeClickListener(this));
        binding.positiveButton.setOnClickListener(new ActionSheetPositiveClickListener(this));
        ConstraintLayout root = binding.getRoot();
        return root;
    }

    /**
     * Public entry point for the positive-button listener class, which cannot reach the private
     * handler directly.
     */
    public static void onPositiveClick(ActionBottomSheet sheet, View view) {
        handlePositive(sheet, view);
    }

    public static void onNegativeClick(ActionBottomSheet sheet, View view) {
        handleNegative(sheet, view);
    }

    /**
     * The clicked view is unused. The sheet is dismissed without running the action.
     */
    private static void handleNegative(ActionBottomSheet sheet, View it) {
        sheet.dismiss();
    }

    private static void handlePositive(ActionBottomSheet sheet, View it) {
        Callback sheetCallback = sheet.callback;
        sheetCallback.onAction(sheet);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

    public  interface Callback {

        void onAction(ActionBottomSheet sheet);
    }
}
