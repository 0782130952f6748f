/*
 * Binds FileModel entries to SFTP list rows with their selection state, and filters them by name
 * against a saved snapshot. The list passed to the constructor is kept and changed in place, so
 * the caller's list object also sees filtering. A preference listener keeps the
 * more_info_for_files setting current until stopListening is called. Each bound row view is
 * remembered by position for getItemView.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.models.viewholder.SftpItemViewHolder;

import app.sftp.file.FileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SftpItemAdapter extends SelectableAdapter<SftpItemViewHolder> {

    private List<FileModel> items = new ArrayList<>();
    /**
     * Filled by saveFullList. filter searches it and resetFilter restores from it, and it stays
     * empty until the first save.
     */
    private final List<FileModel> allItems = new ArrayList<>();
    private ActionModeCallbackListener holderCallbacks;
    private boolean showFirstHighlight = true;

    private long animDelay = 300L;
    /**
     * Kept in a field so that stopListening can unregister the same instance that was registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    private KeyValueRepository prefs;
    private boolean moreInfoForFiles;
    /**
     * Maps a position to the last row view bound there. A recycled view stays under its old
     * position until that position is bound again.
     */
    private final SparseArray<View> boundViews = new SparseArray<>();

    public SftpItemAdapter(Context context, List<FileModel> items, ActionModeCallbackListener holderCallbacks) {
        this.items = items;
        prefs = AppSettings.getInstance().getKeyValueRepository();
        // Defaults to true when the setting was never written.
        moreInfoForFiles = prefs.getBoolean("more_info_for_files", true);
        prefListener = new PreferenceChangeRelay(this);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);

        this.holderCallbacks = holderCallbacks;
    }

    @Override
    public SftpItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.sa_sftp_item, parent, false);
        return new SftpItemViewHolder(v, holderCallbacks);
    }

    @Override
    public void onBindViewHolder(SftpItemViewHolder holder, int position) {
        FileModel element = items.get(position);
        boundViews.put(position, holder.itemView);
        holder.bindSelection(element, isSelected(position));
        // The highlight argument is true only for position 0 while showFirstHighlight is still
        // set.
        holder.bindDetails(element, moreInfoForFiles, showFirstHighlight && position == 0);
        // the highlight is shown only on the first bind of the top item
        if (showFirstHighlight && position == 0) {
            showFirstHighlight = false;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id does not follow its item when the list is filtered.
        return position;
    }

    public void setAnimDelay(long delay) {
        animDelay = delay;
    }

    /**
     * Setting this back to true makes the next bind of position 0 highlight once more.
     */
    public void setFirstHighlight(boolean showFirst) {
        showFirstHighlight = showFirst;
    }

    public void saveFullList() {
        allItems.clear();
        allItems.addAll(items);
    }

    public void filter(String text) {
        // Matching is a case-insensitive substring test with English lowercasing, whatever the
        // device locale. For example, "Log" matches "catalog.txt", and an empty query keeps every
        // saved item.
        text = text.toLowerCase(Locale.ENGLISH);

        // items is emptied before the snapshot is read, which is why saveFullList has to run
        // first. Without a snapshot, the result is an empty list.
        items.clear();
        List<FileModel> filtered = new ArrayList<>();

        for (FileModel item : allItems) {
            String name = item.getName().toLowerCase(Locale.ENGLISH);
            if (name.contains(text)) {
                filtered.add(item);
            }
        }
        items.addAll(filtered);
        notifyDataSetChanged();
    }

    public FileModel getItem(int position) {
        return items.get(position);
    }

    /**
     * The row last bound at this position, or null while none is.
     */
    public View getItemView(int position) {
        return boundViews.get(position);
    }

    /**
     * The parent row cannot be selected; a tap on it only redraws it.
     */
    public void handleParentClick(int position) {
        notifyItemChanged(position);
    }

    /**
     * Drops selections past the end of the current list. For example, if filtering shrinks it from
     * 10 rows to 4, positions 4 to 9 are toggled off. The loop iterates a fresh copy, so toggling
     * inside it is allowed.
     */
    public void dropInvalidSelections() {
        if (getSelectedCount() > 0) {
            for (Integer selectedPos : getSelectedPositions()) {
                if (selectedPos >= items.size()) {
                    toggleSelection(selectedPos);
                }
            }
        }
    }

    public void onPreferenceChanged(SharedPreferences p, String key) {
        updatePreference(p, key);
    }

    private void updatePreference(SharedPreferences p, String key) {
        // Only the row-detail setting is tracked. The new value takes effect on the next bind,
        // since no redraw is requested here.
        if (key.equals("more_info_for_files")) {
            moreInfoForFiles = p.getBoolean(key, true);
        }
    }

    public void stopListening() {
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * Restores the snapshot into items. If saveFullList was never called, this leaves the list
     * empty.
     */
    public void resetFilter() {
        items.clear();
        items.addAll(allItems);
        notifyDataSetChanged();
    }
}
