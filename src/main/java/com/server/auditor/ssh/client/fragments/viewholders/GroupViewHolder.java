package com.server.auditor.ssh.client.fragments.viewholders;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;

import java.util.Locale;

/**
 * A group row of the hosts and groups lists: the group's title, with the same taps and check view
 * as a host row. A drag listener, when given, lets hosts be dropped on the row.
 */
public final class GroupViewHolder extends SwivelItemViewHolder<GroupContainer> {
    private String[] searchTerms = new String[0];

    public GroupViewHolder(View view, ActionModeCallbackListener listener, View.OnDragListener dragListener) {
        super(view, listener);
        if (dragListener != null) {
            view.setOnDragListener(dragListener);
        }
    }

    /**
     * The typed search words; the next bind shows them in bold in the title.
     */
    public void setSearchTerms(String[] searchTerms) {
        this.searchTerms = searchTerms;
    }

    @Override
    protected void bindItem(GroupContainer item, boolean checked) {
        String title = item.getGroup().getTitle() == null ? "" : item.getGroup().getTitle();
        SpannableStringBuilder text = new SpannableStringBuilder(title);
        String lower = title.toLowerCase(Locale.ENGLISH);
        for (String term : searchTerms) {
            for (int at = term.isEmpty() ? -1 : lower.indexOf(term.toLowerCase(Locale.ENGLISH)); at >= 0;
                 at = lower.indexOf(term.toLowerCase(Locale.ENGLISH), at + term.length())) {
                text.setSpan(new StyleSpan(Typeface.BOLD), at, at + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) itemView.findViewById(R.id.header_text)).setText(text);
        itemView.findViewById(R.id.footer_text).setVisibility(View.GONE);
    }
}
