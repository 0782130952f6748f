/*
 * Backs a RecyclerView of reorderable shortcut rows, each a KeyGroup shown as four styled keys
 * with a drag handle and a delete button. Touching the handle asks the ItemDragListener to start a
 * drag. moveItem, the ItemMoveListener hook, gives a moved group a new order value between its new
 * neighbours and then shifts the list so that positions and order values agree. Delete taps pass
 * the current adapter position to the DeleteListener. Callers share the items list through
 * getItems and replace its contents through setItems.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroup;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DraggableShortcutsAdapter extends RecyclerView.Adapter<DraggableShortcutsAdapter.GroupViewHolder> implements ItemMoveListener {

    /**
     * moveItem works out new orders from neighbouring entries, so it relies on list position
     * matching ascending order values.
     */
    private List<KeyGroup> items = new ArrayList<>();
    private ItemDragListener touchListener;
    private DeleteListener deleteListener;

    DraggableShortcutsAdapter(ItemDragListener touchListener, DeleteListener deleteListener) {
        this.touchListener = touchListener;
        this.deleteListener = deleteListener;
        // Stable ids come from getItemId, so each KeyGroup id must be unique within the list for
        // RecyclerView to track rows across moves.
        setHasStableIds(true);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        KeyTextView[] keyViews;
        View dragAnchorView;
        View deleteView;

        GroupViewHolder(View itemView) {
            super(itemView);
            dragAnchorView = itemView.findViewById(R.id.drag_anchor_view);
            deleteView = itemView.findViewById(R.id.delete_group);
            // There are exactly four key views, so onBindViewHolder needs every KeyGroup to hold
            // at least four keys.
            keyViews = new KeyTextView[]{
                    (KeyTextView) itemView.findViewById(R.id.key1),
                    (KeyTextView) itemView.findViewById(R.id.key2),
                    (KeyTextView) itemView.findViewById(R.id.key3),
                    (KeyTextView) itemView.findViewById(R.id.key4)
            };
        }
    }

    private void bindGroupListeners(final GroupViewHolder holder) {
        holder.dragAnchorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The drag starts on the first touch down, not on a long press; returning false
                // leaves the event unconsumed.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    if (touchListener != null) {
                        touchListener.onStartDrag(holder);
                    }
                }
                return false;
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // NO_POSITION means the row is being removed or laid
                    // out, so the delete is ignored.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        deleteListener.onDelete(position);
                    }
                }
            }
        });
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy, so caller changes affect what the adapter shows.
     */
    public List<KeyGroup> getItems() {
        return items;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View shortcutGroup = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shortcuts_group, parent, false);
        GroupViewHolder holder = new GroupViewHolder(shortcutGroup);
        bindGroupListeners(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        KeyGroup keyGroup = items.get(position);
        int keyboardStyle;
        for (int i = 0; i < holder.keyViews.length; i++) {
            String buttonValue = keyGroup.getKeys()[i];
            holder.keyViews[i].setState(KeyTextView.KeyStyle.Initial);
            // The style is read from settings for each key, so a settings change shows up on the
            // next bind.
            keyboardStyle = AppSettings.getInstance().getAdditionalKeyboardStyle();
            // Style 0 uses the light key theme
            if (keyboardStyle == 0) {
                KeyStyler.setupKey("Non Terminal Light", holder.keyViews[i], buttonValue, 0, false);
            } else {
                KeyStyler.setupKey("terminal_style_setting", holder.keyViews[i], buttonValue, 0, false);
            }
            KeyStyler.setKeyTextColor(keyboardStyle, holder.keyViews[i]);
            // Runs after setupKey and removes any background resource set before, leaving the key
            // with none.
            holder.keyViews[i].setBackgroundResource(0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Refills the existing list so references obtained from getItems stay valid; no change
     * notification is sent here, so the caller must notify the adapter.
     */
    public void setItems(List<KeyGroup> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // Order values are set before the swaps below, so neighbours are read at their old
        // positions. With orders 0,100,200,300, moving 0 to 2 goes down and gives 200 + (300 -
        // 200) / 2 = 250; moving 3 to 1 goes up and gives 0 + (100 - 0) / 2 = 50. The ends take
        // the first order minus 100 or the last plus 100, so values can go negative.
        if (toPosition == 0) {
            // move to start
            items.get(fromPosition).setOrder(items.get(0).getOrder() - 100);
        } else if (toPosition == items.size() - 1) {
            // move to end
            items.get(fromPosition).setOrder(items.get(toPosition).getOrder() + 100);
        } else if (fromPosition < toPosition) {
            // Dragging downwards: order halfway between the target and the item after it.
            double value = (items.get(toPosition + 1).getOrder() - items.get(toPosition).getOrder()) / 2;
            items.get(fromPosition).setOrder(items.get(toPosition).getOrder() + value);
        } else if (toPosition < fromPosition) {
            // Dragging upwards: order halfway between the item before the target and the target.
            double value = (items.get(toPosition).getOrder() - items.get(toPosition - 1).getOrder()) / 2;
            items.get(fromPosition).setOrder(items.get(toPosition - 1).getOrder() + value);
        }
        // Shift the items in between so the moved one lands at the target position.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // One move notification matches the single net move produced by the swaps.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public long getItemId(int position) {
        // Serves as the stable id enabled in the constructor.
        return items.get(position).getId();
    }
}
