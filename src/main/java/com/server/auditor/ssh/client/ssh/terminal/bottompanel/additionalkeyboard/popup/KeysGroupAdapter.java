/*
 * Adapter that renders each KeyGroup as one horizontal KeysLayout row of four keys. Row and key
 * sizes come from the column width and spacing passed in and a 38dp height converted with the
 * display density read in the constructor. Binding gives each key a global index derived from its
 * row number, applies the style and click listener, and restores the state of every modifier and
 * toggle key from the shared buttonStates map. setItems and setButtonStates only swap references,
 * so rows already shown change only when they are bound again.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroup;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.widget.KeysLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeysGroupAdapter extends BaseAdapter {
    private final float density;
    private Context context;
    private List<KeyGroup> items = new ArrayList<>();
    private int columnWidth;
    private float spacing;
    private String style;
    private Map<String, KeyTextView.KeyStyle> buttonStates;
    private View.OnTouchListener clickListener;

    public KeysGroupAdapter(Context context,
                            List<KeyGroup> items,
                            int columnWidth,
                            float spacing,
                            String style,
                            Map<String, KeyTextView.KeyStyle> buttonStates,
                            View.OnTouchListener clickListener
    ) {
        this.context = context;
        this.items = items;
        this.columnWidth = columnWidth;
        this.spacing = spacing;
        this.style = style;
        this.buttonStates = buttonStates;
        this.clickListener = clickListener;
        // Density comes from the default display's metrics and converts the fixed 38dp key height
        // to pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
    }

    private void bindRow(String[] rowItems, int row, KeysLayout keysLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.columnWidth, (int) (38 * density));
        // The right margin makes the gap between neighbouring keys.
        params.setMargins(0, 0, (int) this.spacing, 0);
        keysLayout.setButtonsStyle(style);
        keysLayout.setOnAdditionalKeysClickListener(clickListener);
        // Each row owns four consecutive indices: row 2 gives 8, 9, 10 and 11, with the last entry
        // taking startIndex without a further increment.
        int startIndex = row * 4;
        keysLayout.setKeys(rowItems, new int[]{
                startIndex++,
                startIndex++,
                startIndex++,
                startIndex}
        );
        keysLayout.setButtonParams(params);

        // Each modifier key's state is reapplied on every bind so recycled rows do not keep
        // another row's state; a key missing from the map is passed null.
        for (int i = 0; i < KeyGroups.MODIFIER_KEYS.length; i++) {
            keysLayout.setButtonState(KeyGroups.MODIFIER_KEYS[i],
                    buttonStates.get(KeyGroups.MODIFIER_KEYS[i]));
        }

        for (int i = 0; i < KeyGroups.TOGGLE_KEYS.length; i++) {
            keysLayout.setButtonState(KeyGroups.TOGGLE_KEYS[i],
                    buttonStates.get(KeyGroups.TOGGLE_KEYS[i]));
        }
    }

    public void setItems(List<KeyGroup> items) {
        this.items = items;
    }

    public void setButtonStates(Map<String, KeyTextView.KeyStyle> buttonStates) {
        this.buttonStates = buttonStates;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyGroup item = items.get(position);
        KeysLayout keysLayout;
        if (convertView == null) {
            keysLayout = (KeysLayout) LayoutInflater.from(context)
                    .inflate(R.layout.terminal_key_group_layout, parent, false);
            keysLayout.setGravity(Gravity.CENTER_VERTICAL);
            keysLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The row width covers four columns plus four gaps; a column width of 100 and spacing
            // of 5 give 420 pixels.
            keysLayout.setLayoutParams(new AbsListView.LayoutParams(
                    (int) ((columnWidth + spacing) * 4),
                    (int) (38 * density))
            );
        } else {
            // A recycled row is reused as is, and bindRow below overwrites its keys, indices and
            // states.
            keysLayout = (KeysLayout) convertView;
        }
        // The row number from the KeyGroup is cast to int before the index calculation.
        bindRow(item.getKeys(), (int) item.getRow(), keysLayout);
        return keysLayout;
    }
}
