/*
 * Click listener tied to one ImportOptionViewHolder and one ImportOptionType. Each click passes
 * both, with the clicked view, to the static ImportOptionViewHolder.onOptionClickStatic.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;

import com.server.auditor.ssh.client.models.ImportOptionType;

public final class ImportOptionClickListener implements View.OnClickListener {
    /**
     * The option this listener reports, fixed when the listener is built.
     */
    public final ImportOptionType optionType;
    public final ImportOptionViewHolder holder;

    public ImportOptionClickListener(ImportOptionViewHolder importOptionViewHolder, ImportOptionType importOptionType) {
        this.optionType = importOptionType;
        this.holder = importOptionViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ImportOptionViewHolder.onOptionClickStatic(this.holder, this.optionType, view);
    }
}
