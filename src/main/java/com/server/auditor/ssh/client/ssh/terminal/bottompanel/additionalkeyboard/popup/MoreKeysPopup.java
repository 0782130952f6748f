/*
 * Shows a one-column popup of extra key labels near a touch point and reports which one was
 * tapped. The constructor sizes the popup from the longest label and the number of labels, clamps
 * its width to the display width, then fills the grid. showAtTouch converts the touch to screen
 * coordinates before placing the popup. Tapping a cell dismisses the popup, then calls the
 * MoreKeysListener with that cell's position.
 */
package com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.popup;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;

import java.util.ArrayList;
import java.util.List;

public class MoreKeysPopup extends BaseKeyPopup {

    public MoreKeysPopup(Context context, ArrayList<String> additionalKeys) {
        super(context);
        // The height gets one row more than the number of labels.
        final int moreKeysCount = additionalKeys.size() + 1;
        // Reading element 0 throws IndexOutOfBoundsException when the list is empty.
        int maxLength = additionalKeys.get(0).length();

        for (String item : additionalKeys) {
            if (maxLength < item.length()) {
                maxLength = item.length();
            }
        }
        // Nine dp per character of the longest label; a six-character label at density 2.0 gives
        // 108px.
        int width = (int) (9 * density * maxLength);
        // Three labels give four rows, so at density 2.0 the height is 4 × 38 × 2 = 304px.
        final int height = (int) (38 * density * moreKeysCount);

        // The caller's list becomes the popup's items directly, so the adapter shows that same
        // list.
        this.items = additionalKeys;

        // The context must be a TerminalActivity or this cast throws ClassCastException.
        Window terminalWindow = ((TerminalActivity) this.context).getWindow();
        Display display = terminalWindow.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // This local maxWidth, the full display width, is the limit used here in place of the base
        // class's field.
        int maxWidth = size.x;

        setupPopup(width > maxWidth ? maxWidth : width, height, R.layout.popup_additional_grid_view);
        initGrid();
    }

    protected void initGrid() {
        MoreKeysAdapter adapter = new MoreKeysAdapter(context, items);

        gridView.setVerticalSpacing((int) (3.4f * density));
        gridView.setHorizontalSpacing((int) (3.4f * density));
        gridView.setNumColumns(1);
        gridView.setAdapter(adapter);
    }

    public void setListener(MoreKeysListener listener) {
        this.listener = listener;
    }

    public void showAtTouch(View rootView, MotionEvent event) {
        int[] location = new int[2];
        rootView.getLocationOnScreen(location);
        // The popup is placed 100dp left of the touch point, at the touch's y. Both values are
        // converted to screen coordinates using the view's position on screen.
        position.x = (int) (location[0] + event.getX() - (100 * density));
        position.y = (int) (location[1] + event.getY());
        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, position.x, position.y);
    }

    private class MoreKeysAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<String> items;

        public MoreKeysAdapter(Context context, List<String> items) {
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
            // Labels may wrap to two lines and are cut with an ellipsis beyond that.
            textView.setSingleLine(false);
            textView.setMaxLines(2);
            textView.setMaxLines(2);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // terminalStyle is inherited from the base class, not set in this constructor.
            if (terminalStyle.equals("Material Light")) {
                textView.setTextColor(context.getResources().getColor(R.color.additional_keyboard_btn_text_color_light));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_light);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.additional_keyboard_btn_text_color_dark));
                textView.setBackgroundResource(R.drawable.additional_keyboard_key_selector_dark);
            }

            // A new click listener is attached on every bind so a recycled view reports the
            // position it currently shows.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is dismissed before the callback, and the callback is skipped if
                    // no listener has been set.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });

            return view;
        }

    }

    /**
     * Stays null until setListener is called.
     */
    private MoreKeysListener listener;

    /**
     * The position passed to onItemSelected is the index of the tapped label in the list given to
     * the constructor.
     */
    public interface MoreKeysListener {
        public void onItemSelected(int position);
    }

}
