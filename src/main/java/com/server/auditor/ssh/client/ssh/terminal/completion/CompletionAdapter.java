/*
 * Lists completion options as single text rows, the typed part in bold unless the option is a
 * snippet. The adapter reads the list it was given directly, so after that list or inputLength
 * changes, refresh must be called to redraw. A tap is forwarded as a position to whatever filter
 * is set at that moment.
 */
package com.server.auditor.ssh.client.ssh.terminal.completion;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import terminal.emulator.core.completion.CompletionOption;

/**
 * The rows of the completion popup: the options offered, a command with its typed part in bold.
 * Picking a row hands its position to the filter of the round shown.
 */
public class CompletionAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /** What picking the option at a position does. */
    public interface Filter {
        void onOptionPicked(int position);
    }

    private final List<CompletionOption> options;
    /**
     * May be null; taps are then ignored.
     */
    private Filter filter;
    /**
     * How many leading characters of each option were typed; set for each round before refresh.
     */
    private int inputLength;

    public CompletionAdapter(List<CompletionOption> options) {
        this.options = options;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setInputLength(int inputLength) {
        this.inputLength = inputLength;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public CompletionOption getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, as options carry none of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the inflated layout's root must be a TextView.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        CompletionOption option = getItem(position);
        SpannableString text = new SpannableString(option.toString());
        if (!option.isSnippet()) {
            // Bold covers the first inputLength characters, clamped to the text: typed "gr" on
            // "grep" bolds "gr", and an input longer than the option bolds all of it.
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, Math.min(inputLength, text.length()), 0);
        }
        row.setText(text);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (filter != null) {
            filter.onOptionPicked(position);
        }
    }
}
