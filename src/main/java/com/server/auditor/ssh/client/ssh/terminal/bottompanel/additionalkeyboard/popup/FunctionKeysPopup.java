/*
 * Shows a popup grid of the function keys F1 to F12 in six columns, two rows. The constructor
 * computes the popup size from the base class's density, clamps the width to the base maxWidth,
 * then fills and configures the grid. show() sets the input method mode before the base placement.
 * Each cell is themed from the inherited terminalStyle and tagged with its position and label for
 * the listener passed to setTouchListener.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyViewTag;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.List;

public class FunctionKeysPopup extends BaseKeyPopup {
    private View.OnTouchListener touchListener;

    public FunctionKeysPopup(Context context) {
        super(context);
        // Seven 50dp columns wide and three 38dp rows tall; at density 3.0 the width is 1050px
        // before it is clamped to maxWidth.
        final int width = (int) (50 * density * 7);
        final int height = (int) (38 * density * 3);
        setupPopup(width > maxWidth ? maxWidth : width, height, R.layout.popup_additional_grid_view);
        initGrid();
    }

    @Override
    public void show(View keyView) {
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        super.show(keyView);
    }

    protected void initGrid() {
        // Twelve labels F1 through F12 are appended to the inherited items list, which the adapter
        // below reads directly.
        for (int i = 1; i <= 12; i++) {
            items.add(String.format("F%d", i));
        }
        FunctionKeyAdapter adapter = new FunctionKeyAdapter(context, items);
        gridView.setVerticalSpacing((int) (3.4f * density));
        gridView.setHorizontalSpacing((int) (3.4f * density));
        gridView.setNumColumns(6);
        gridView.setAdapter(adapter);
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    private class FunctionKeyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private Context context;
        private List<String> items;

        FunctionKeyAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
            this.inflater = LayoutInflater.from(context);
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
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = inflater.inflate(R.layout.more_keyboard_textview, null);
            }

            KeyTextView textView = view.findViewById(R.id.more_key);
            textView.setText(items.get(position));
            textView.setWidth((int) (50 * density));
            textView.setHeight((int) (38 * density));
            // terminalStyle is not assigned in this class, so the colors follow whatever the base
            // class holds.
            if (terminalStyle.equals("Material Light")) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.additional_keyboard_btn_text_color_light));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_light);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.additional_keyboard_btn_text_color_dark));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_dark);
            }

            // Position and label travel in the tag so the shared touch listener can identify the
            // pressed key.
            textView.setTag(new KeyViewTag(position, items.get(position)));
            // Cells bound before setTouchListener is called keep a null listener until they are
            // rebound.
            textView.setOnTouchListener(touchListener);
            return view;
        }

    }

}
