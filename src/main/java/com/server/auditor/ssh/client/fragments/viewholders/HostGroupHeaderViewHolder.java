/*
 * Row holder for header items in the host and group list. It shows the item's header text and
 * reports clicks on clickable_layout to an ActionModeCallbackListener, passing
 * EmptyAnimationListener so that no animation runs. The click path is HeaderClickListener, then
 * handleHeaderClickStatic, then handleHeaderClick. The animation path is EmptyAnimationListener,
 * then skipAnimation, then ignoreAnimation.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.HeaderItemBinding;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderItem;

import kotlin.jvm.internal.Intrinsics;

public final class HostGroupHeaderViewHolder extends BindableViewHolder<HeaderItem> {
    private final HeaderItemBinding binding;

    public HostGroupHeaderViewHolder(HeaderItemBinding headerItemBinding, ActionModeCallbackListener actionModeCallbackListener) {
        // Java runs the super call before the null checks, so a null binding fails inside getRoot
        // rather than in checkNotNullParameter.
        super(headerItemBinding.getRoot());
        Intrinsics.checkNotNullParameter(headerItemBinding, "binding");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "interactListener");
        LinearLayout root = headerItemBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.binding = headerItemBinding;
        // The layout must contain clickable_layout; otherwise findViewById returns null and this
        // line throws.
        headerItemBinding.getRoot().findViewById(R.id.clickable_layout).setOnClickListener(new HeaderClickListener(this, actionModeCallbackListener));
    }

    // Header items have nothing to animate.
    private static final void ignoreAnimation(boolean checked, long duration) {
    }

    /**
     * getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the row is not bound
     * to an adapter position. In that case the click is dropped; for example, a tap during a
     * pending layout update reports nothing.
     */
    private static final void handleHeaderClick(HostGroupHeaderViewHolder hostGroupHeaderViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        Intrinsics.checkNotNullParameter(hostGroupHeaderViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(actionModeCallbackListener, "$interactListener");
        int position = hostGroupHeaderViewHolder.getAdapterPosition();
        if (position >= 0) {
            actionModeCallbackListener.onItemClicked(position, EmptyAnimationListener.INSTANCE);
        }
    }

    /**
     * Public entry that EmptyAnimationListener uses to reach the private no-op.
     */
    public static void skipAnimation(boolean checked, long duration) {
        ignoreAnimation(checked, duration);
    }

    public static void handleHeaderClickStatic(HostGroupHeaderViewHolder hostGroupHeaderViewHolder, ActionModeCallbackListener actionModeCallbackListener, View view) {
        handleHeaderClick(hostGroupHeaderViewHolder, actionModeCallbackListener, view);
    }

    @Override // com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder
    public void bind(HeaderItem headerItem, boolean checked) {
        Intrinsics.checkNotNullParameter(headerItem, "item");
        // The header text is wrapped in a SpannableStringBuilder before it is set on headerText.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(headerItem.getInfo().getHeaderText());
        this.binding.headerText.setText(spannableStringBuilder);
    }
}
