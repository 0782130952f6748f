/*
 * List adapter for a dropdown of tab names. It copies the given names once, renders each as a
 * TextView with the theme's terminal tab color, and reports taps through OnTabSelectedListener
 * with the row's position.
 */
package com.server.auditor.ssh.client.ssh.terminal.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.List;

public class TabSpinnerAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private OnTabSelectedListener listener;
    private List<String> tabNames;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public TabSpinnerAdapter(Context context, List<String> list, OnTabSelectedListener onTabSelectedListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = onTabSelectedListener;
        // The copy means later changes to the caller's list do not alter the rows, so getCount and
        // getView always agree on size.
        this.tabNames = new ArrayList<>(list);
    }

    /**
     * The theme attribute is resolved each time a new row is inflated.
     */
    private void applyTabBackground(TextView textView) {
        textView.setBackgroundColor(AppThemeUtils.resolveThemeAttrData(this.context, R.attr.terminalTabColor));
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.tabNames.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.tabNames.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) this.inflater.inflate(R.layout.spinner_dropdown_item, parent, false);
            // The background is set only on fresh inflation; recycled rows keep the color already
            // applied.
            applyTabBackground(textView);
        }
        // A new click listener replaces the old one on every bind, so a recycled row reports its
        // current position, not the position it showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                TabSpinnerAdapter.this.listener.onTabSelected(position);
            }
        });
        textView.setText(this.tabNames.get(position));
        return textView;
    }
}
