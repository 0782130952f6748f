package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

/**
 * Header row of the lists (layout "header"): its one text view, asked for under the names the adapters use.
 */
public abstract class BaseViewHolder<T> extends BindableViewHolder<T> {
    private final TextView textView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.header_text);
    }

    public TextView getTextView() {
        return textView;
    }

    public TextView getTitleView() {
        return textView;
    }

    public TextView getHeaderTextView() {
        return textView;
    }
}
