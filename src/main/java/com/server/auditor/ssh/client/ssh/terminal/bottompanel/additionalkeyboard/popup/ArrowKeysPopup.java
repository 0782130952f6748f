/*
 * Shows a draggable popup grid of arrow and extra keys for the terminal's additional keyboard. The
 * constructor sizes the popup from screen density, reads the terminal style once, and builds a
 * five-column grid whose cells are themed from that style. Dragging the grid moves the popup and
 * saves its offset under two preference keys, and show() reuses that saved offset unless both
 * values are zero. Key touches go to the listener given to setTouchListener, which each cell picks
 * up when it is bound.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyViewTag;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyStyler;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.List;

public class ArrowKeysPopup extends BaseKeyPopup {
    private Context context;
    private View.OnTouchListener touchListener;
    private KeyValueRepository preferences;
    private String terminalStyle;

    public ArrowKeysPopup(Context context) {
        super(context);

        this.context = context;
        // Six 50dp key widths by three 38dp rows, in pixels; at density 2.0 this gives 600 by 228.
        final int width = (int) (50 * density * 6);
        final int height = (int) (38 * density * 3);
        preferences = AppSettings.getInstance().getKeyValueRepository();
        // Falls back to "Material Light" when no style is stored; the value is read only here, so
        // this instance keeps the style it was built with.
        terminalStyle = preferences.getString("terminal_style_setting", "Material Light");
        setupPopup(width, height, R.layout.popup_additional_grid_view);
        initGrid();
    }

    @Override
    public void show(View keyView) {
        int xOffset = preferences.getInt("arrow_keys_x_position_popup", 0);
        int yOffset = preferences.getInt("arrow_keys_y_position_popup", 0);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Zero for both offsets is the getInt default, meaning no drag has been saved; a drag that
        // ends exactly at (0,0) also falls back to the base placement.
        if(xOffset == 0 && yOffset == 0) {
            super.show(keyView);
        } else {
            // The cast throws ClassCastException if the anchor view is not a KeyTextView.
            this.keyView = (KeyTextView) keyView;
            popupWindow.showAtLocation(keyView, Gravity.NO_GRAVITY, xOffset, yOffset);
        }
    }

    protected void initGrid() {
        // The insertion order sets each key's cell in the five-column grid, giving two rows of
        // five; the grid position, not the index in KeyGroups, is what later goes into the cell's
        // tag.
        items.add(KeyGroups.ARROW_KEYS[4]);
        items.add(KeyGroups.ARROW_KEYS[2]);
        items.add(KeyGroups.ARROW_KEYS[5]);
        items.add(KeyGroups.ARROW_KEYS[6]);
        items.add(KeyGroups.EXTRA_KEYS[7]);
        items.add(KeyGroups.ARROW_KEYS[0]);
        items.add(KeyGroups.ARROW_KEYS[3]);
        items.add(KeyGroups.ARROW_KEYS[1]);
        items.add(KeyGroups.ARROW_KEYS[7]);
        items.add(KeyGroups.EXTRA_KEYS[5]);

        ArrowKeysAdapter adapter = new ArrowKeysAdapter(context, items);
        gridView.setVerticalSpacing((int) (3.4f * density));
        gridView.setHorizontalSpacing((int) (3.4f * density));
        gridView.setNumColumns(5);
        gridView.setAdapter(adapter);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            // These fields live in the listener, so they persist across touch events; a zero grab
            // point means no DOWN has been recorded since the last UP.
            int downXValue = 0;
            int downYValue = 0;
            int posX = 0;
            int posY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downXValue = (int) event.getX();
                    downYValue = (int) event.getY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // When a MOVE arrives with no recorded grab point, the first MOVE supplies it
                    // so the popup does not jump to the raw finger position.
                    if(downXValue == 0 && downYValue == 0) {
                        downXValue = (int) event.getX();
                        downYValue = (int) event.getY();
                    }
                    // Raw screen position minus the grab offset inside the grid keeps the same
                    // point under the finger; a grab at (40,20) with the finger at (300,500) moves
                    // the popup to (260,480).
                    posX = (int) event.getRawX() - downXValue;
                    posY = (int) event.getRawY() - downYValue;
                    popupWindow.update(posX, posY, -1, -1, true);
                    // Saved on every MOVE with apply(), which writes asynchronously, so the last
                    // dragged position is what show() reads next time.
                    preferences.edit()
                            .putInt("arrow_keys_x_position_popup", posX)
                            .putInt("arrow_keys_y_position_popup", posY)
                            .apply();

                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    downXValue = 0;
                    downYValue = 0;
                }
                // UP and every other action return false, so they are not consumed here.
                return false;
            }
        });
    }

    public void setTouchListener(View.OnTouchListener listener) {
        touchListener = listener;
    }

    private class ArrowKeysAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<String> keys;

        ArrowKeysAdapter(Context context, List<String> keys) {
            this.context = context;
            this.keys = keys;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return keys.size();
        }

        @Override
        public Object getItem(int position) {
            return keys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            String text = keys.get(position);

            if (view == null) {
                view = inflater.inflate(R.layout.more_keyboard_textview, null);
            }

            KeyTextView textView = view.findViewById(R.id.more_key);

            // The text color and background set below come after KeyStyler, so they override
            // anything it set for those two properties.
            KeyStyler.setThemeTextColor(terminalStyle, textView);

            KeyStyler.setupKey(terminalStyle, textView, text, position, false);

            textView.setWidth((int) (50 * density));
            textView.setHeight((int) (38 * density));
            if (terminalStyle.equals("Material Light")) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.additional_keyboard_btn_text_color_light));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_light);
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.additional_keyboard_btn_text_color_dark));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_dark);
            }
            // The tag carries the grid position and key label so the shared touch listener can
            // tell which key was pressed.
            textView.setTag(new KeyViewTag(position, keys.get(position)));
            // Cells bound before setTouchListener is called get a null listener.
            textView.setOnTouchListener(touchListener);

            return view;
        }

    }

}
