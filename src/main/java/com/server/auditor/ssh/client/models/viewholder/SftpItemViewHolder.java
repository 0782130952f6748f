package com.server.auditor.ssh.client.models.viewholder;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;

import app.sftp.file.FileModel;

/**
 * One row of an SFTP pane: the file's name, its details and a check mark while it is selected.
 * Taps and long presses go to the pane with the row's position.
 */
public class SftpItemViewHolder extends RecyclerView.ViewHolder implements ItemClickListener {
    private final TextView name;
    private final TextView details;
    private final ImageView icon;
    private final ImageView check;

    public SftpItemViewHolder(RelativeLayout itemView, ActionModeCallbackListener callbacks) {
        super(itemView);
        name = itemView.findViewById(R.id.sftp_item_name);
        details = itemView.findViewById(R.id.sftp_item_details);
        icon = itemView.findViewById(R.id.sftp_item_icon);
        check = itemView.findViewById(R.id.sftp_item_check);
        itemView.setOnClickListener(v -> callbacks.onItemClick(getAdapterPosition(), this));
        itemView.setOnLongClickListener(v -> callbacks.onItemLongClick(getAdapterPosition(), null, this));
    }

    public void bindSelection(FileModel file, boolean selected) {
        itemView.setActivated(selected);
        check.setVisibility(selected ? View.VISIBLE : View.GONE);
        icon.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    /**
     * A tap in selection mode flips the row between its icon and the check mark; the pane does not
     * bind the row again until the selection ends.
     */
    @Override
    public void animateItem(View view, long duration) {
        boolean selected = check.getVisibility() != View.VISIBLE;
        itemView.setActivated(selected);
        check.setVisibility(selected ? View.VISIBLE : View.GONE);
        icon.setVisibility(selected ? View.GONE : View.VISIBLE);
    }

    /**
     * With more info, the permissions and date columns follow the size; folders show no size.
     */
    public void bindDetails(FileModel file, boolean moreInfo, boolean highlight) {
        name.setText(file.getName());
        icon.setImageResource(file.isDirectory() ? R.drawable.ic_sftp_folder : R.drawable.ic_sftp_file);
        String size = file.isDirectory() ? "" : Formatter.formatShortFileSize(itemView.getContext(), file.getSize());
        details.setText(moreInfo ? (file.getColumn(0) + "  " + size + "  " + file.getColumn(3)).trim() : size);
        itemView.setSelected(highlight);
    }
}
