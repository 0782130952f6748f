/*
 * Bottom sheet that shows a title and offers two actions, close or upgrade. Upgrade starts
 * NavigationRouterActivity on the purchase-plan overview flow and then dismisses the sheet. The
 * view binding exists only between onCreateView and onDestroyView, and setupViews runs from
 * onViewCreated so the binding is there when the buttons are wired. Each time the sheet is
 * dismissed, the optional menu item gets the red attention icon at full opacity.
 */
package com.server.auditor.ssh.client.widget;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.SyncWarningBottomSheetBinding;
import com.server.auditor.ssh.client.fragments.PurchaseProPlanOverviewArgs;
import com.server.auditor.ssh.client.navigation.NavigationRouterActivity;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SyncWarningBottomSheet extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

    public static final Companion Companion = new Companion(null);
    /**
     * Both this and menuItem are null after the no-argument constructor; tintIcon returns early
     * when menuItem is null.
     */
    private final String title;
    private final MenuItem menuItem;
    private SyncWarningBottomSheetBinding binding;

    public SyncWarningBottomSheet() {
        this(null, null);
    }

    public SyncWarningBottomSheet(final String title, MenuItem menuItem) {
        super();
        this.title = title;
        this.menuItem = menuItem;
    }

    /**
     * Throws IllegalStateException whenever binding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private SyncWarningBottomSheetBinding requireBinding() {
        SyncWarningBottomSheetBinding currentBinding = this.binding;
        if (currentBinding == null) {
            throw new IllegalStateException();
        } else {
            return currentBinding;
        }
    }


    private void setupViews() {
        this.requireBinding().titleText.setText(this.title);
        this.requireBinding().closeButton.setOnClickListener(new SyncWarningDismissListener(this));
        this.requireBinding().upgradeButton.setOnClickListener(new SyncWarningConfirmListener(this));
    }

    private void openPurchaseOverview() {
        Intent intent = new Intent(this.requireActivity(), NavigationRouterActivity.class);
        // The enum constant's name string, not the enum itself, goes into the purchase-overview
        // arguments, and those arguments are copied into the intent extras.
        Bundle bundle = (new PurchaseProPlanOverviewArgs.Builder(AnalyticsEvents.PlanSource.ENABLE_SYNC_WARNING.name())).build().toBundle();
        intent.setAction("purchasePlanOverviewFlow");
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    private void tintIcon(int alpha) {
        if (this.menuItem == null) {
            return;
        }
        // The icon is replaced, not just dimmed, before the alpha is applied; onDismiss passes
        // 255, which is fully opaque on the 0 to 255 alpha scale.
        this.menuItem.setIcon(R.drawable.ic_unsynced_attention_red);
        this.menuItem.getIcon().setAlpha(alpha);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = SyncWarningBottomSheetBinding.inflate(this.getLayoutInflater(), container, false);
        ConstraintLayout root = this.requireBinding().getRoot();
        return root;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding on view destruction releases the views while the fragment object
        // lives on; any later requireBinding call throws.
        this.binding = null;
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        this.tintIcon(255);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setupViews();
    }

    private static void onUpgradeClick(SyncWarningBottomSheet sheet, View it) {
        // The purchase screen is launched first, while the fragment is still attached and
        // requireActivity succeeds, and only then does the sheet close.
        sheet.openPurchaseOverview();
        sheet.dismiss();
    }

    private static void dismissDialog(SyncWarningBottomSheet sheet, View it) {
        sheet.dismiss();
    }


    /**
     * Public entry points for the separate listener classes, which cannot call the private
     * handlers.
     */
    public static void handleUpgradeClick(SyncWarningBottomSheet sheet, View view) {
        onUpgradeClick(sheet, view);
    }

    public static void handleCloseClick(SyncWarningBottomSheet sheet, View view) {
        dismissDialog(sheet, view);
    }


    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }
}
