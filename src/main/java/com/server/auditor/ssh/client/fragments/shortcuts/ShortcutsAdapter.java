/*
 * Shows the full catalogue of additional keyboard keys as one RecyclerView list, with the
 * KeyGroups groups separated by divider rows. rebuildItems fills a flat string list in which the
 * marker "divider_shortcut" stands for a divider. getItemViewType maps that marker to -1 and every
 * other entry to 1, and onCreateViewHolder and onBindViewHolder use that type to choose between a
 * plain divider and a styled KeyTextView. A key tap runs through ItemClickListener or
 * ProItemClickListener and the static helpers here into one of the two constructor callbacks. The
 * pro callback is chosen for pro-only keys while pro mode is off.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ShortcutsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Receives the key's command string when an available key is tapped.
     */
    private final Function1<String, Unit> itemClickCallback;
    private final ArrayList<String> items;
    /**
     * Called instead of itemClickCallback for keys in KeyGroups.ARRAY_PRO_KEYS_ONLY while pro mode
     * is off.
     */
    private final Function1<String, Unit> proItemClickCallback;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public ShortcutsAdapter(Function1<? super String, Unit> onItemClick, Function1<? super String, Unit> onProItemClick) {
        this.itemClickCallback = (Function1<String, Unit>) onItemClick;
        this.proItemClickCallback = (Function1<String, Unit>) onProItemClick;
        this.items = new ArrayList<>();
    }

    private final void notifyItemClick(String buttonVal) {
        this.itemClickCallback.invoke(buttonVal);
    }

    /**
     * These static entry points serve the listener classes; each passes through to a private
     * helper and then to a callback, and none of them uses the view.
     */
    public static void onProItemClick(ShortcutsAdapter adapter, String command, View view) {
        proItemClicked(adapter, command, view);
    }

    public static void onItemClick(ShortcutsAdapter adapter, String command, View view) {
        itemClicked(adapter, command, view);
    }

    private static final void proItemClicked(ShortcutsAdapter adapter, String command, View view) {
        adapter.proItemClickCallback.invoke(command);
    }

    private static final void itemClicked(ShortcutsAdapter adapter, String command, View view) {
        adapter.notifyItemClick(command);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        // Type 1 key views are built in code with a fixed height from a dimension resource and
        // 13sp single-line centred text; any other type gets the inflated divider layout.
        if (viewType == 1) {
            KeyTextView keyTextView = new KeyTextView(parent.getContext());
            view = keyTextView;
            int height = (int) context.getResources().getDimension(R.dimen.key_text_view_height);
            // getDimension returns pixels as a float, which is truncated here.
            keyTextView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            keyTextView.setGravity(Gravity.CENTER);
            keyTextView.setPadding(0, 0, 0, 0);
            keyTextView.setMaxLines(1);
            keyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            // Puts the key in its initial visual state before onBindViewHolder styles it.
            keyTextView.setState(KeyTextView.KeyStyle.Initial);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.divider, parent, false);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelOffset(R.dimen.divider_view_height)));
        }
        return new KeyViewHolder(view);
    }

    /**
     * Clears the list and refills it from KeyGroups without sending a change notification, so the
     * caller must notify the adapter afterwards; pro status is not checked here, only in
     * onBindViewHolder.
     */
    public final void rebuildItems() {
        this.items.clear();
        String[] controlKeys = KeyGroups.additionalControlKeys;
        // Arrays.copyOf makes a fresh array before wrapping, and addAll copies the entries into
        // items, so later changes to items leave the KeyGroups arrays untouched.
        this.items.addAll(Arrays.asList(Arrays.copyOf(controlKeys, controlKeys.length)));
        this.items.add("divider_shortcut");
        String[] differentStateKeys = KeyGroups.additionalDifferentStateKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(differentStateKeys, differentStateKeys.length)));
        this.items.add("divider_shortcut");
        String[] twoStateKeys = KeyGroups.additionalTwoStateKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(twoStateKeys, twoStateKeys.length)));
        this.items.add("divider_shortcut");
        String[] arrowKeys = KeyGroups.arrowsKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(arrowKeys, arrowKeys.length)));
        this.items.add("divider_shortcut");
        String[] functionKeys = KeyGroups.fnKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(functionKeys, functionKeys.length)));
        this.items.add("divider_shortcut");
        String[] inputKeys = KeyGroups.terminalInputKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(inputKeys, inputKeys.length)));
        this.items.add("divider_shortcut");
        String[] relatedKeys = KeyGroups.additionalRelatedKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(relatedKeys, relatedKeys.length)));
        this.items.add("divider_shortcut");
        String[] popupKeys = KeyGroups.popupKeys;
        this.items.addAll(Arrays.asList(Arrays.copyOf(popupKeys, popupKeys.length)));
        // The QA debug group, with its own divider before it, is added only in QA debug mode.
        if (AppSettings.getInstance().isQaDebugMode()) {
            this.items.add("divider_shortcut");
            String[] debugKeys = KeyGroups.qaDebugControlKeys;
            this.items.addAll(Arrays.asList(Arrays.copyOf(debugKeys, debugKeys.length)));
        }
        // Drop an item equal to the one before it
        int size = this.items.size();
        // Walks forward comparing each entry with the one before. On a match it removes the entry
        // and steps i and size back, so the entry that slid into that slot is compared too. With
        // [a, div, div, b], index 2 equals index 1 and is removed, then b is compared with div and
        // kept, giving [a, div, b]. This collapses the two dividers around an empty group, but a
        // divider at the very start or end is kept.
        int i = 1;
        // With zero or one entry there is nothing to compare.
        if (1 < size) {
            do {
                int current = i;
                i++;
                if (Objects.equals(this.items.get(current), this.items.get(current - 1))) {
                    this.items.remove(current);
                    i--;
                    size--;
                }
            } while (i < size);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemViewType(int position) {
        // onCreateViewHolder treats any type other than 1 as a divider.
        return Objects.equals(this.items.get(position), "divider_shortcut") ? -1 : 1;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Divider rows need no binding.
        if (getItemViewType(position) == 1) {
            TextView keyView = (KeyTextView) holder.itemView;
            String command = this.items.get(position);
            // Key rows here always use the light non-terminal style, whatever the additional
            // keyboard style setting is.
            KeyStyler.setThemeTextColor("Non Terminal Light", keyView);
            String style = "Non Terminal Light";
            KeyStyler.setupKey(style, keyView, command, position, false);
            // Pro status is read on each bind, so a change takes effect only when rows are bound
            // again.
            if (!AppSettings.getInstance().isProModeActive()) {
                String[] keyGroup = KeyGroups.ARRAY_PRO_KEYS_ONLY;
                if (Arrays.asList(Arrays.copyOf(keyGroup, keyGroup.length)).contains(command)) {
                    // The key is dimmed to a quarter opacity, and a tap goes to the pro callback
                    // instead of the normal one.
                    keyView.setAlpha(0.25f);
                    keyView.setOnClickListener(new ProItemClickListener(this, command));
                    return;
                }
            }
            // Alpha and listener are set on every bind because a recycled view may still carry the
            // dimmed state and pro listener from another position.
            keyView.setAlpha(1.0f);
            keyView.setOnClickListener(new ItemClickListener(this, command));
        }
    }
}
