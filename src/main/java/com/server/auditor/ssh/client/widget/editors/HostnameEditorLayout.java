/*
 * Wraps the hostname text field of a connection editor and reports each text change to a chain
 * listener. With pro mode, it also offers a search button that opens a discovery selector in
 * content_frame. A host picked there returns through onConnectionSelected and is forwarded to the
 * URI listener as a Connection. Callers must set the chain listener before any text change and the
 * FragmentManager before the search button is tapped.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.fragments.picker.DiscoverySelectorFragment;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.IdentityModel;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.widget.FieldValidator;

public class HostnameEditorLayout extends LinearLayout {

    public interface ChainStateListener {

        void onChainStateChanged(boolean isHostnamePresent, String hostname);
    }

    public interface UriParsedListener {

        void onUriParsed(Connection connection);
    }

    private View container;
    private MaterialEditText hostnameEdit;
    private View searchButton;
    private ChainStateListener chainListener;
    private FieldValidator hostnameValidator;
    private FragmentManager fragmentManager;
    private UriParsedListener uriListener = null;

    public HostnameEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HostnameEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        container = LayoutInflater.from(getContext()).inflate(R.layout.hostname_editor_item_layout, this);

        hostnameEdit = container.findViewById(R.id.host_edit_text);
        searchButton = container.findViewById(R.id.search_local_hosts_image_button);
        searchButton.setOnClickListener(this::openHostFragment);
        // Pro mode is checked only here, so a later change of mode does not reveal the button.
        if (!AppSettings.getInstance().isProModeEnabled()) {
            searchButton.setVisibility(GONE);
        }

        hostnameValidator = new FieldValidator(hostnameEdit);

        hostnameEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean isHostnameFilled;
                isHostnameFilled = hasHostname();
                // chainListener is called without a null check. It receives the raw text when the
                // trimmed field is non-empty and "" otherwise, so "  " is reported as absent.
                chainListener.onChainStateChanged(isHostnameFilled, isHostnameFilled ? String.valueOf(s) : "");
            }
        });
    }

    boolean isHostnameFilled(String hostname) {
        return hasHostname();
    }

    /**
     * The text is trimmed, so whitespace-only input counts as empty.
     */
    private boolean hasHostname() {
        String host = hostnameEdit.getText().toString().trim();
        return !TextUtils.isEmpty(host);
    }

    void onConnectionSelected(IdentityModel identityModel) {
        Connection connection = identityModel.getConnection();
        // If no URI listener is set, the selection is dropped.
        if (uriListener != null) {
            uriListener.onUriParsed(connection);
        }
    }

    private void openHostFragment(View v) {
        BaseSelectorFragment fragment = new DiscoverySelectorFragment();
        fragment.setSelectionCallback(new HostnameSelectedCallback(this));
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    public void addHostnameWatcher(TextWatcher hostnameWatcher) {
        hostnameEdit.addTextChangedListener(hostnameWatcher);
    }

    public boolean validateHostname() {
        // When the check fails, the validator is given the required_field message; this method
        // returns the validator's result.
        return hostnameValidator.validate(R.string.required_field, new HostnameValidator(this));
    }

    /**
     * Returns the trimmed text, or "" when the Editable is null. The exception fires only if the
     * field has not been found yet.
     */
    public String getHostname() {
        if (hostnameEdit != null) {
            return hostnameEdit.getText() != null ? hostnameEdit.getText().toString().trim() : "";
        } else {
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hostnameEdit.setEnabled(enabled);
        searchButton.setEnabled(enabled);
    }

    public void setFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Setting the text fires the text watcher from initViews, so the chain listener is told of
     * this change too.
     */
    public void setHostname(String hostname) {
        if (hostnameEdit != null) {
            hostnameEdit.setText(hostname);
        } else {
            throw new IllegalStateException("Hostname edit view is not instantiated yet!");
        }
    }

    public void setOnChainStateChangedListener(ChainStateListener listener) {
        chainListener = listener;
    }

    public void setOnUriParsed(UriParsedListener listener) {
        this.uriListener = listener;
    }
}
