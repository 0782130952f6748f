/*
 * RecyclerView adapter that lists history commands as SnippetItem rows with selection checkboxes,
 * built on SelectableAdapter. setItems sorts the incoming list by the sort type saved under
 * "history_sort_type" and copies it into the adapter's own list. Row taps and long presses go
 * through SessionClickListener and SessionLongClickListener back to onItemClick and
 * onItemLongClick. These resolve the holder's current adapter position and forward it to the
 * listeners supplied by the fragment.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.snippets.SnippetDateComparator;
import com.server.auditor.ssh.client.fragments.snippets.SnippetNameComparator;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.HistoryItemClickListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.HistoryItemLongClickListener;
import com.server.auditor.ssh.client.utils.datesort.SortPopup;
import com.server.auditor.ssh.client.utils.datesort.SortType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HistoryCommandsAdapter extends SelectableAdapter<CommandHistoryViewHolder> {
    private List<SnippetItem> items = new ArrayList<>();
    private SnippetNameComparator nameComparator = new SnippetNameComparator();
    private SnippetDateComparator dateComparator = new SnippetDateComparator();
    private HistoryItemClickListener clickListener;
    private HistoryItemLongClickListener longClickListener;
    private LayoutInflater inflater;

    HistoryCommandsAdapter(HistoryItemClickListener clickListener,
                           HistoryItemLongClickListener longClickListener) {
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        // Stable ids come from getItemId, so every item needs a distinct id.
        setHasStableIds(true);
    }

    private SortType getSortType() {
        SharedPreferences prefs = AppSettings.getInstance().getPreferences();
        // Falls back to SortPopup.DEFAULT_SORT when nothing is stored. valueOf throws
        // IllegalArgumentException if the stored string names no SortType constant.
        String sortOrder = prefs.getString("history_sort_type", SortPopup.DEFAULT_SORT.name());
        return SortType.valueOf(sortOrder);
    }

    private void handleItemClick(final CommandHistoryViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        // NO_POSITION means the holder is no longer bound to an item, for example while the list
        // is changing, so the tap is dropped.
        if (clickListener != null && pos != RecyclerView.NO_POSITION) {
            clickListener.onItemClick(pos);
        }
    }

    private boolean handleItemLongClick(final CommandHistoryViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        if (longClickListener != null && pos != RecyclerView.NO_POSITION) {
            return longClickListener.onItemLongClick(pos);
        } else {
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    public SnippetItem getItem(int position) {
        return items.get(position);
    }

    public void onItemClick(CommandHistoryViewHolder holder, View view) {
        handleItemClick(holder, view);
    }

    public boolean onItemLongClick(CommandHistoryViewHolder holder, View view) {
        return handleItemLongClick(holder, view);
    }

    @Override
    public void onBindViewHolder(CommandHistoryViewHolder holder, int position) {
        SnippetItem commandItem = items.get(position);
        // The row shows the script, and the span bolds its first title-length characters. Example:
        // title "ls" with script "ls -la" shows "ls" in bold. setSpan needs the title to be no
        // longer than the script.
        SpannableString styledCommand = new SpannableString(commandItem.getScript());

        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        styledCommand.setSpan(boldSpan, 0, commandItem.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.title.setText(styledCommand);
        holder.checkBox.setChecked(isSelected(position));
        // The checkbox is only shown while a selection is in progress, and it reflects this
        // position's selected state.
        if (isSelectionActive())
            holder.checkBox.setVisibility(View.VISIBLE);
        else
            holder.checkBox.setVisibility(View.GONE);
    }

    @Override
    public CommandHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken once, from the first parent, and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        View view = inflater.inflate(R.layout.command_history_item, parent, false);
        CommandHistoryViewHolder holder = new CommandHistoryViewHolder(view);
        holder.title = view.findViewById(R.id.command_title);
        holder.checkBox = view.findViewById(R.id.command_checkbox);
        view.setOnClickListener(new SessionClickListener(this, holder));
        view.setOnLongClickListener(new SessionLongClickListener(this, holder));

        return holder;
    }

    public void setItems(List<SnippetItem> items) {
        // Sorts the caller's list in place. A sort type other than ByDate or ByName leaves the
        // given order.
        switch (getSortType()) {
            case ByDate: {
                Collections.sort(items, dateComparator);
                break;
            }
            case ByName: {
                Collections.sort(items, nameComparator);
                break;
            }
        }
        // Copying into the adapter's own list keeps later changes to the caller's list from
        // reaching the rows.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

}
