/*
 * Binds one quick-import option row. It picks the icon and label for the given ImportOptionType
 * and wires the row container so a tap can report that type to the onClick function given to the
 * constructor. The AWS icon is resolved from a theme attribute, while the other six types use
 * fixed drawables. The container's ImportOptionClickListener is built with this holder and the
 * type. onOptionClickStatic passes a holder and a type to handleOptionClick, which invokes the
 * callback.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.ItemImportOptionBinding;
import com.server.auditor.ssh.client.models.ImportOptionType;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImportOptionViewHolder extends BindableViewHolder<ImportOptionType> {
    /**
     * View binding that supplies the icon, label and container views used in bind.
     */
    private final ItemImportOptionBinding binding;
    private final Function1<ImportOptionType, Unit> onOptionClick;

    @SuppressWarnings("unchecked")
    public ImportOptionViewHolder(ItemImportOptionBinding binding, Function1<? super ImportOptionType, Unit> onClick) {
        super(binding.getRoot());
        this.binding = binding;
        // The cast narrows the wildcard type so the function can be invoked with an
        // ImportOptionType.
        this.onOptionClick = (Function1<ImportOptionType, Unit>) onClick;
    }

    @Override
    public void bind(final ImportOptionType importOptionType, boolean isActive) {
        Context context = this.binding.getRoot().getContext();
        // Each type is a singleton, so Intrinsics.areEqual, which also accepts null, matches it by
        // equals against INSTANCE. A type outside these seven, or null, leaves the icon and label
        // as the previous bind set them.
        if (Intrinsics.areEqual(importOptionType, ImportOptionType.AWS.INSTANCE)) {
            // The AWS logo depends on the current theme
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context,
                    AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.aws_logo)));
            this.binding.label.setText(context.getString(R.string.quick_import_aws_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.CSV.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_csv_file));
            this.binding.label.setText(context.getString(R.string.quick_import_csv_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.DigitalOcean.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_digital_ocean));
            this.binding.label.setText(context.getString(R.string.quick_import_digital_ocean_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.MobaXTerm.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_mobaxterm));
            this.binding.label.setText(context.getString(R.string.quick_import_mobaxterm_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.PuTTY.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_putty));
            this.binding.label.setText(context.getString(R.string.quick_import_putty_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.SecureCRT.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_securecrt));
            this.binding.label.setText(context.getString(R.string.quick_import_securecrt_option_label));
        } else if (Intrinsics.areEqual(importOptionType, ImportOptionType.SshConfig.INSTANCE)) {
            this.binding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_file));
            this.binding.label.setText(context.getString(R.string.quick_import_ssh_config_option_label));
        }
        // The listener is replaced on every bind and given the current type, so a recycled row
        // carries the option it shows now, not an earlier one.
        this.binding.container.setOnClickListener(new ImportOptionClickListener(this, importOptionType));
    }

    /**
     * Static entry that takes the holder explicitly and defers to handleOptionClick.
     */
    public static void onOptionClickStatic(ImportOptionViewHolder holder, ImportOptionType item, View view) {
        handleOptionClick(holder, item, view);
    }

    private static final void handleOptionClick(ImportOptionViewHolder this$0, ImportOptionType it, View view) {
        // Invokes the stored callback with the option; its Unit result is dropped.
        this$0.onOptionClick.invoke(it);
    }
}
