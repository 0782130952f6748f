/*
 * Feeds a RecyclerView from a list of YubiKeyCode. onCreateViewHolder inflates the platform
 * two-line list item. onBindViewHolder puts the label in the first text view and the code in the
 * second, and gives the row a click handler bound to that code. The click handler reads the
 * listener field only when the row is tapped, so a listener set after binding still gets the
 * clicks.
 */
package com.server.auditor.ssh.client.yubikey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The codes read from a YubiKey, one row each with its label; a tapped row is reported to the
 * listener.
 */
public class YubiKeyCodesAdapter extends RecyclerView.Adapter<YubiKeyCodesAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    /**
     * The list is stored by reference, so changes to it show only after the adapter is notified of
     * them.
     */
    private final List<YubiKeyCode> codes;
    private OnYubiKeyCodeClickListener listener;

    public YubiKeyCodesAdapter(Context context, List<YubiKeyCode> codes) {
        this.inflater = LayoutInflater.from(context);
        this.codes = codes;
    }

    public void setOnItemClickListener(OnYubiKeyCodeClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YubiKeyCode code = codes.get(position);
        holder.label.setText(code.getLabel());
        holder.code.setText(code.getCode());
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (listener != null) {
                listener.onItemClick(code);
            }
        });
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView code;

        ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
            code = itemView.findViewById(android.R.id.text2);
        }
    }
}
