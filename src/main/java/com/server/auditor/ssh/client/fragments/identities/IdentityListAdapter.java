/*
 * RecyclerView adapter for a mixed list of identities, SSH keys, multikeys and section headers,
 * each wrapped in a ListItem whose constructors fill one of those fields. getItemViewType asks the
 * item for its type code, onCreateViewHolder maps the code to a holder class, and onBindViewHolder
 * binds the item together with its selection state from SelectableAdapter. Identity,
 * certificate-key and biometric-key rows share one row layout and differ only in texts and icon,
 * while clicks go to the ActionModeCallbackListener given at construction.
 */
package com.server.auditor.ssh.client.fragments.identities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BaseViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.SwivelItemViewHolder;
import com.server.auditor.ssh.client.keymanager.SshKeyItem;
import com.server.auditor.ssh.client.keymanager.SshMultiKeyItem;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

class IdentityListAdapter extends SelectableAdapter<BindableViewHolder<IdentityListAdapter.ListItem>> {

    /**
     * Replaced by the constructor's list, which is kept as given and read by position.
     */
    private List<ListItem> items = new ArrayList<>();
    private ActionModeCallbackListener itemClickListener;
    /**
     * Defaults to 300; here it is only stored by setStableIdOffset and returned by getStableId.
     */
    private long stableIdOffset = 300L;

    IdentityListAdapter(List<ListItem> items, ActionModeCallbackListener itemClickListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
    }

    public long getStableId() {
        return stableIdOffset;
    }

    public void setStableIdOffset(long stableIdOffset) {
        this.stableIdOffset = stableIdOffset;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public BindableViewHolder<ListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ConstraintLayout identityLayout = (ConstraintLayout) inflater.inflate(R.layout.new_hosts_recycler_item, parent, false);
        View headerView = inflater.inflate(R.layout.header, parent, false);
        View multikeyView = inflater.inflate(R.layout.multikey_recycler_item, parent, false);

        switch (viewType) {
            case 0:
                return new IdentityViewHolder(identityLayout, itemClickListener);
            case 1:
                return new CertificateKeyViewHolder(identityLayout, itemClickListener);
            case 2:
                return new MultikeyViewHolder(multikeyView, itemClickListener);
            case 3:
                return new BiometricKeyViewHolder(identityLayout, itemClickListener);
            default:
                return new HeaderViewHolder(headerView);
        }
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<ListItem> holder, int position) {
        // Selection comes from SelectableAdapter's isSelected for the same position, so a holder
        // can reflect whether its row is selected.
        holder.bind(items.get(position), isSelected(position));
    }

    /**
     * The whole row is clickable; a click forwards the row position and ShareSwitchListener.INSTANCE to the
     * listener.
     */
    static class MultikeyViewHolder extends BindableViewHolder<ListItem> {

        /**
         * Format string that receives the multikey name to form the row title.
         */
        private final String multikeyFooter;

        private final AppCompatTextView titleView;

        private final AppCompatTextView subtitleView;

        MultikeyViewHolder(View itemView, ActionModeCallbackListener itemClickListener) {
            super(itemView);
            multikeyFooter = itemView.getContext().getString(R.string.ssh_multikey_footer);
            titleView = itemView.findViewById(R.id.title);
            subtitleView = itemView.findViewById(R.id.subtitle);

            itemView.setOnClickListener(new GroupClickListener(this, itemClickListener));
        }

        public void onActionClicked(ActionModeCallbackListener itemClickListener, View v) {
            onItemSelected(itemClickListener, v);
        }

        /**
         * Passes ShareSwitchListener.INSTANCE rather than a per-row listener, so the receiver
         * learns only the adapter position.
         */
        private void onItemSelected(ActionModeCallbackListener itemClickListener, View v) {
            itemClickListener.onItemSelected(getAdapterPosition(), ShareSwitchListener.INSTANCE);
        }

        static void onShareSwitchChanged(boolean checked, long value) {
        }

        @Override
        public void bind(ListItem item, boolean isSelected) {
            SshMultiKeyItem multiKeyItem = item.multiKey;
            String title = multiKeyItem.getName();
            titleView.setText(String.format(multikeyFooter, title));
            subtitleView.setText(multiKeyItem.getType());
        }
    }

    private static class HeaderViewHolder extends BaseViewHolder<ListItem> {

        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(ListItem item, boolean isSelected) {
            // Header rows show only the header string; the item's other fields are ignored.
            getTextView().setText(item.header);
        }
    }

    private static class IdentityViewHolder extends SwivelItemViewHolder<ListItem> {

        String identityFooter;
        String keyFooter;
        ImageView imageView;
        TextView headerText;
        TextView footerText;

        IdentityViewHolder(View itemView, ActionModeCallbackListener clickListener) {
            super(itemView, clickListener);
            imageView = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
            identityFooter = itemView.getContext().getString(R.string.identity_footer);
            keyFooter = itemView.getContext().getString(R.string.key_footer);
        }

        @Override
        protected void bindItem(ListItem item, boolean isSelected) {
            Identity identity = item.identity;
            String username = identity.getUsername();
            String title = identity.getTitle();
            imageView.setImageResource(R.drawable.ic_identity_circle);
            if (TextUtils.isEmpty(title)) {
                headerText.setText(username);
            } else {
                headerText.setText(title);
            }
            footerText.setText(String.format(identityFooter, username, identity.getType().toString().toLowerCase(Locale.ENGLISH)));
        }
    }

    private static class BiometricKeyViewHolder extends SwivelItemViewHolder<ListItem> {

        String identityFooter;
        String keyFooter;
        ImageView imageView;
        TextView headerText;
        TextView footerText;

        BiometricKeyViewHolder(View itemView, ActionModeCallbackListener clickListener) {
            super(itemView, clickListener);
            identityFooter = itemView.getContext().getString(R.string.identity_footer);
            keyFooter = itemView.getContext().getString(R.string.key_footer);
            imageView = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
        }

        @Override
        protected void bindItem(ListItem item, boolean isSelected) {
            SshKeyItem key = item.sshKey;
            String title = key.getLabel();
            headerText.setText(title);
            footerText.setText(String.format(keyFooter, key.getKeyType()));
            imageView.setImageResource(R.drawable.ic_biometric_key_circle);
        }
    }

    /**
     * Serves every key without a biometric alias (type 1), whether or not it has a certificate.
     */
    private static class CertificateKeyViewHolder extends SwivelItemViewHolder<ListItem> {

        String identityFooter;
        String keyFooter;
        ImageView imageView;
        TextView headerText;
        TextView footerText;

        CertificateKeyViewHolder(View itemView, ActionModeCallbackListener clickListener) {
            super(itemView, clickListener);
            imageView = itemView.findViewById(R.id.imageView);
            headerText = itemView.findViewById(R.id.header_text);
            footerText = itemView.findViewById(R.id.footer_text);
            identityFooter = itemView.getContext().getString(R.string.identity_footer);
            keyFooter = itemView.getContext().getString(R.string.key_footer_with_certificate);
        }

        @Override
        protected void bindItem(ListItem item, boolean isSelected) {
            SshKeyItem key = item.sshKey;
            String title = key.getLabel();
            headerText.setText(title);
            // An empty suffix keeps the two-argument footer format filled when the key has no
            // certificate.
            String certText = key.hasCertificate()
                    ? headerText.getContext().getString(R.string.ssh_key_type_certificate_suffix)
                    : "";
            footerText.setText(String.format(keyFooter, key.getKeyType(), certText));
            imageView.setImageResource(R.drawable.ic_key_oval);
        }
    }

    static class ListItem {
        SshKeyItem sshKey;
        SshMultiKeyItem multiKey;
        Identity identity;
        String header;

        ListItem(SshKeyItem key) {
            this.sshKey = key;
        }

        ListItem(SshMultiKeyItem multikey) {
            this.multiKey = multikey;
        }

        ListItem(Identity identity) {
            this.identity = identity;
        }

        ListItem(String header) {
            this.header = header;
        }

        /**
         * Identity is checked first; a key splits by its biometric alias into 1 (no alias) or 3
         * (alias), a multikey gives 2. An item built from a header string has the other fields
         * null and returns -1.
         */
        public int getItemType() {
            if (identity != null)
                return 0;
            if (this.sshKey != null && this.sshKey.getBiometricAlias() == null)
                return 1;
            if (this.sshKey != null && this.sshKey.getBiometricAlias() != null)
                return 3;
            if (multiKey != null)
                return 2;
            return -1;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ListItem listItem = (ListItem) o;

            if (identity != null ? !identity.equals(listItem.identity) : listItem.identity != null)
                return false;
            if (sshKey != null ? !sshKey.equals(listItem.sshKey) : listItem.sshKey != null) return false;
            if (!Objects.equals(multiKey, listItem.multiKey)) return false;
            return header != null ? header.equals(listItem.header) : listItem.header == null;
        }

        @Override
        public int hashCode() {
            // Combines the same four fields as equals with the 31 multiplier, so equal items get
            // equal hashes.
            int result = identity != null ? identity.hashCode() : 0;
            result = 31 * result + (sshKey != null ? sshKey.hashCode() : 0);
            result = 31 * result + (multiKey != null ? multiKey.hashCode() : 0);
            result = 31 * result + (header != null ? header.hashCode() : 0);
            return result;
        }
    }
}
