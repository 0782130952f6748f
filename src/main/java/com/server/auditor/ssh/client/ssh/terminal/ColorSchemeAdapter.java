/*
 * Shows every name in ColorSchemes.schemeNames as a grid cell drawn in that scheme's own
 * background and foreground colours, and frames the cell at selectedPosition. setSelectedPosition
 * only stores the index and does not redraw, so the grid changes once the adapter is asked to
 * refresh.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import terminal.theme.ColorScheme;
import terminal.theme.ColorSchemes;

/**
 * The terminal colour schemes for a grid: each cell shows the scheme's name in its own colours,
 * and the selected one has a frame in its cursor colour.
 */
public class ColorSchemeAdapter extends BaseAdapter {
    private final Context context;
    /**
     * An index into ColorSchemes.schemeNames; a value that matches no position frames no cell.
     */
    private int selectedPosition;

    public ColorSchemeAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return ColorSchemes.schemeNames.size();
    }

    @Override
    public String getItem(int position) {
        return ColorSchemes.schemeNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; otherwise a new cell is created.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The 56 dp cell height becomes pixels through the density, so at a density of 2.0 a cell
        // is 112 px tall. It is set on every call because recycled cells arrive here too.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (56 * density)));
        cell.setGravity(Gravity.CENTER);
        ColorScheme scheme = ColorSchemes.findScheme(getItem(position));
        // A fresh drawable on every call stops the frame of a previously selected cell from
        // staying on a recycled view.
        GradientDrawable background = new GradientDrawable();
        background.setColor(scheme.getBackgroundColor());
        if (position == selectedPosition) {
            // The 3 dp frame becomes 6 px at a density of 2.0.
            background.setStroke((int) (3 * density), scheme.getCursorColor());
        }
        cell.setBackground(background);
        cell.setTextColor(scheme.getForegroundColor(false));
        cell.setText(scheme.getName());
        return cell;
    }
}
