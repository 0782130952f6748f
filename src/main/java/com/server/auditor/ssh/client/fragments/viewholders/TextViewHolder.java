/*
 * Shows one feature section row: bind copies the title and two texts of a FeatureSectionItem into
 * the three text views of the HostItemBinding. The binding is stored once at construction and
 * reused on every bind, so a recycled holder overwrites all three texts each time.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.HostItemBinding;
import com.server.auditor.ssh.client.ui.FeatureSectionItem;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewHolder extends BindableViewHolder<FeatureSectionItem> {
    private final HostItemBinding binding;

    public TextViewHolder(HostItemBinding binding) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        ConstraintLayout root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        this.binding = binding;
    }

    @Override
    public void bind(FeatureSectionItem item, boolean payloads) {
        Intrinsics.checkNotNullParameter(item, "item");
        this.binding.titleText.setText(item.getTitle());
        this.binding.firstText.setText(item.getFirstText());
        this.binding.secondText.setText(item.getSecondText());
    }
}
