/*
 * Shows a bottom sheet with a close button and five option rows, and reports which row was tapped
 * to the OptionsCallback given at construction. Rows one to three are bound with indices that lead
 * to onOptionClick, and rows four and five with indices that lead to onSecondaryOptionClick, which
 * also receives the sheet. Both option handlers dismiss the sheet before calling the callback. The
 * dialog opens fully expanded, and on wide landscape screens onResume narrows its window.
 */
package com.server.auditor.ssh.client.widget;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.OptionsSheetBinding;
import com.server.auditor.ssh.client.utils.DimensionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class OptionsBottomSheet extends BottomSheetDialogFragment {

    /**
     * Null only when the no-argument constructor built the fragment; onCreate dismisses the sheet
     * in that case.
     */
    @Nullable
    private final OptionsCallback callback;

    @NotNull
    public static final Companion Companion = new Companion(null);

    public OptionsBottomSheet(@NotNull OptionsCallback callback) {
        this.callback = callback;
    }

    /**
     * The fragment manager's re-creation after a rotation or a process restore. With no callback
     * to report to, the sheet closes.
     */
    public OptionsBottomSheet() {
        this.callback = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NotNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Only a BottomSheetDialog gets its behavior adjusted; any other dialog from the
        // superclass is returned unchanged.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        BottomSheetDialog bottomSheetDialog =
                dialog instanceof BottomSheetDialog
                ? (BottomSheetDialog) dialog
                : null;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.getBehavior().setSkipCollapsed(false);
            // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens at full height;
            // with skipCollapsed false, a downward drag can still stop at the collapsed height.
            bottomSheetDialog.getBehavior().setState(3);
        }
        return dialog;
    }

    @Override
    @NotNull
    public View onCreateView(
            @NotNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with the fragment's own layout inflater rather than the one passed in, and
        // without a parent, so the binding root is the returned view.
        OptionsSheetBinding binding = OptionsSheetBinding.inflate(getLayoutInflater());

        binding.closeButton.setOnClickListener(new OptionsClickListener(this));

        // The numbers 1 to 5 are the indices the callback receives, so reordering these lines
        // changes what each row reports.
        binding.firstOption.setOnClickListener(createOptionClickListener(1));
        binding.secondOption.setOnClickListener(createOptionClickListener(2));
        binding.thirdOption.setOnClickListener(createOptionClickListener(3));
        binding.fourthOption.setOnClickListener(createSecondaryOptionClickListener(4));
        binding.fifthOption.setOnClickListener(createSecondaryOptionClickListener(5));

        View dialogView = binding.extraOptionsView;
        dialogView.setVisibility(View.VISIBLE);

        ConstraintLayout root = binding.getRoot();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        Configuration config = requireActivity().getResources().getConfiguration();

        // Both values are in pixels: the dimension resource resolves to pixels and the screen
        // width in dp is converted. For example, a converted width of 1920 against a maximum of
        // 1200 in landscape sets the window to 1200 wide and full height.
        int maxWidth = (int) (requireActivity().getResources().getDimension(R.dimen.max_width_view_tablet_land));
        int dialogWidth = DimensionUtils.dpToPx(config.screenWidthDp);
        // On wide landscape screens the sheet is limited to the tablet width
        if ((config.orientation == Configuration.ORIENTATION_LANDSCAPE) && (dialogWidth > maxWidth)) {
            Window window = requireDialog().getWindow();
            if (window != null) {
                window.setLayout(maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    public interface OptionsCallback {
        /**
         * Receives 1, 2 or 3, after dismiss has already been called on the sheet.
         */
        void onOptionClick(int index);
        /**
         * Receives 4 or 5 together with the sheet, after dismiss has been called on it.
         */
        void onSecondaryOptionClick(int index, @NotNull OptionsBottomSheet sheet);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    static void onCloseClick(OptionsBottomSheet sheet, View v) {
        sheet.dismiss();
    }

    private final View.OnClickListener createOptionClickListener(int index) {
        return new OptionsIndexedClickListener(this, index);
    }

    static void onOptionClick(OptionsBottomSheet sheet, int index, View v) {
        sheet.dismiss();
        sheet.callback.onOptionClick(index);
    }

    private final View.OnClickListener createSecondaryOptionClickListener(int index) {
        return new OptionsIndexedAltClickListener(this, index);
    }

    static void onSecondaryOptionClick(OptionsBottomSheet sheet, int index, View v) {
        sheet.dismiss();
        sheet.callback.onSecondaryOptionClick(index, sheet);
    }
}
