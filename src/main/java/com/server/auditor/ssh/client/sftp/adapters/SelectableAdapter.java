/*
 * Base RecyclerView adapter that records which row positions are selected, in a sparse boolean
 * map, and whether selection mode is on. toggleSelection adds or removes one position. It turns
 * selection mode on whenever it adds a position and off once the set is empty. resetSelection
 * clears both and redraws the affected rows. isSelected and getSelectedPositions read the map for
 * binding and bulk actions.
 */
package com.server.auditor.ssh.client.sftp.adapters;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private boolean selectionActive = false;
    private long animationDuration;
    private SparseBooleanArray selectedPositions;
    {
        selectedPositions = new SparseBooleanArray();
    }


    public void resetSelection() {
        List<Integer> positions = getSelectedPositions();
        selectedPositions.clear();
        selectionActive = false;
        // With nothing previously selected there are no specific rows to target, so the whole list
        // is redrawn. Otherwise only the rows that were selected are redrawn.
        if (positions.size() == 0) notifyDataSetChanged();
        else for (Integer position : positions) notifyItemChanged(position);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        int selectedPositionsSize = selectedPositions.size();
        List<Integer> positions = new ArrayList<>(selectedPositionsSize);

        for (int i = 0; i < selectedPositionsSize; ++i) {
            int index = selectedPositions.keyAt(i);
            if (index >= 0) positions.add(index);
        }

        return positions;
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    /**
     * How long a row's selection animation runs, in milliseconds.
     */
    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    public boolean isSelected(int position) {
        // Builds a fresh list of every selected position on each call, so the cost per bound row
        // grows with the selection size.
        return getSelectedPositions().contains(position);
    }

    public void startSelection() {
        selectionActive = true;
    }

    public void toggleSelection(int pos) {
        if (selectedPositions.get(pos, false))
            selectedPositions.delete(pos);
        else {
            selectedPositions.put(pos, true);
            selectionActive = true;
        }

        // Covers the removal branch. Deselecting the last row, e.g. going from one selected
        // position to none, leaves selection mode.
        if (selectedPositions.size() == 0) selectionActive = false;
    }
}
