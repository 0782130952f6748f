/*
 * Edits one proxy. onCreate reads an optional Proxy from the arguments, onCreateView fills the
 * type spinner, host, port and identity fields from it, and on save the form is validated, the
 * fragment pops itself off the back stack and a freshly built Proxy goes to the listener. Each
 * keystroke in host or port invalidates the options menu, and isSaveDisabled reports the silent
 * field checks. Identity changes arrive through IdentityChangeListener and land on the proxy, or
 * in pendingIdentity while none exists. onSaveClicked calls the listener directly, so setListener
 * has to come before a save.
 */
package com.server.auditor.ssh.client.fragments.proxyedit;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseSnippetFragment;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.models.proxy.ProxyType;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.widget.editors.IdentityEditorLayout;
import com.server.auditor.ssh.client.widget.FieldValidator;

import java.util.Arrays;

public class ProxyEditFragment extends BaseSnippetFragment implements ConnectionCallbacks {
    private MaterialEditText hostEdit;
    private FieldValidator hostValidator;
    private ProxyResultListener listener;
    private MaterialEditText portEdit;
    private FieldValidator portValidator;
    /**
     * Null while creating a new proxy; onCreate sets it from the proxy_key argument. It picks the
     * title and decides where identity edits are stored.
     */
    private Proxy proxy;
    private IdentityEditorLayout proxyIdentityField;
    /**
     * Holds the identity chosen before any proxy exists; fillFromProxy shows it when proxy is
     * null.
     */
    private Identity pendingIdentity;
    private Spinner proxyTypeSpinner;

    public interface ProxyResultListener {
        void onProxyResult(Proxy proxy);
    }

    /**
     * Spinner positions map as 1 for socks and 2 for socks4; an http proxy sets no selection, so
     * the spinner keeps its current position. A port of 8080 becomes the text "8080". Must run
     * after the views are looked up in onCreateView.
     */
    private void fillFromProxy() {
        if (this.proxy != null) {
            if (this.proxy.getType() == ProxyType.socks) {
                this.proxyTypeSpinner.setSelection(1);
            } else if (this.proxy.getType() == ProxyType.socks4) {
                this.proxyTypeSpinner.setSelection(2);
            }
            this.hostEdit.setText(this.proxy.getHost());
            this.portEdit.setText(String.valueOf(this.proxy.getPort()));
            // A proxy with no identity leaves the identity field as it was.
            if (this.proxy.getIdentity() != null) {
                this.proxyIdentityField.setIdentity(this.proxy.getIdentity(), false, false);
                return;
            }
            return;
        }
        this.proxyIdentityField.setIdentity(this.pendingIdentity, false, false);
    }

    /**
     * Trims the host, so " example.org " becomes "example.org"; a null Editable yields "".
     */
    private String getHostText() {
        Editable text = this.hostEdit.getText();
        return text != null ? text.toString().trim() : "";
    }

    /**
     * Unlike the host, the port text is returned without trimming.
     */
    private String getPortText() {
        Editable text = this.portEdit.getText();
        return text != null ? text.toString() : "";
    }

    /**
     * Mirrors the spinner mapping: position 0 is http, 2 is socks4, anything else is socks. A
     * blank port defaults to 3128 for http and 1080 for the rest, so socks4 with a blank port
     * gives 1080. Non-empty text is parsed directly, which is why onSaveClicked validates first.
     */
    private Proxy buildProxy() {
        ProxyType proxyType;
                if (this.proxyTypeSpinner.getSelectedItemPosition() == 0) {
            proxyType = ProxyType.http;
        } else if (this.proxyTypeSpinner.getSelectedItemPosition() == 2) {
            proxyType = ProxyType.socks4;
        } else {
            proxyType = ProxyType.socks;
        }
        String portText = getPortText();
        int port = 1080;
        if (!TextUtils.isEmpty(portText)) {
            port = Integer.parseInt(portText);
        } else if (proxyType == ProxyType.http) {
            port = 3128;
        }
        // The identity is read from the field at build time, not from proxy or pendingIdentity.
        Identity identity = this.proxyIdentityField.getIdentity();
        return new Proxy(proxyType, getHostText(), port, identity);
    }

    /**
     * Before a proxy exists, the identity is held in pendingIdentity. Afterwards it is set
     * on this.proxy itself.
     */
    private void setProxyIdentity(Identity identity) {
        if (this.proxy != null) {
            this.proxy.setIdentity(identity);
        } else {
            this.pendingIdentity = identity;
        }
    }

    /**
     * Entry point for IdentityChangeListener.
     */
    public void onIdentityChanged(Identity identity) {
        setProxyIdentity(identity);
    }

    /**
     * Selecting an item only swaps the port hint: position 0 shows the http default port string,
     * any other the socks one. The items come from the proxy_type string array.
     */
    private void setupTypeSpinner(View v) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.headerspiner, Arrays.asList(getResources().getStringArray(R.array.proxy_type)));
        adapter.setDropDownViewResource(R.layout.simple_list_item);
        this.proxyTypeSpinner = (Spinner) v.findViewById(R.id.choose_proxy_type);
        this.proxyTypeSpinner.setAdapter(adapter);
        this.proxyTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    ProxyEditFragment.this.portEdit.setHint(ProxyEditFragment.this.getString(R.string.proxy_http_default_port));
                } else {
                    ProxyEditFragment.this.portEdit.setHint(ProxyEditFragment.this.getString(R.string.proxy_socks_default_port));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Needs hostEdit and portEdit assigned, so onCreateView calls it after the lookups.
     */
    private void createValidators() {
        this.hostValidator = new FieldValidator(this.hostEdit);
        this.portValidator = new FieldValidator(this.portEdit);
    }

    /**
     * Each rule carries an error string resource, and && stops at the first failure: an empty host
     * reports required_field, and the host format and port are never checked. A blank port passes,
     * so buildProxy's default applies.
     */
    private boolean validateForm() {
        return this.hostValidator.validate(R.string.required_field, RequiredFieldValidator.INSTANCE) && this.hostValidator.validate(R.string.error_incorrect_format, HostAddressValidator.INSTANCE) && this.portValidator.validate(R.string.error_incorrect_port, PortFormatValidator.INSTANCE);
    }

    /**
     * Uses check, which takes no message resource, with rules that test the same conditions as
     * validateForm.
     */
    private boolean areFieldsValid() {
        // True when every field passes. isSaveDisabled negates it.
        return this.hostValidator.check(HostNotEmptyValidator.INSTANCE) && this.hostValidator.check(HostNameValidator.INSTANCE) && this.portValidator.check(PortRangeValidator.INSTANCE);
    }

    /**
     * A null proxy still stores the key; onCreate then reads null, which counts as creating a new
     * proxy.
     */
    public static ProxyEditFragment newInstance(Proxy proxy) {
        Bundle args = new Bundle();
        args.putParcelable("proxy_key", proxy);
        ProxyEditFragment fragment = new ProxyEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ProxyResultListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSaveDisabled() {
        return !areFieldsValid();
    }

    @Override
    public void addTextWatchers() {
        // One watcher is shared by both fields; any change asks the activity to rebuild its
        // options menu.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ProxyEditFragment.this.requireActivity().invalidateOptionsMenu();
            }
        };
        this.hostEdit.addTextChangedListener(textWatcher);
        this.portEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onSaveClicked() {
        // When validation fails nothing else happens, and the fragment stays on screen.
        if (validateForm()) {
            getParentFragmentManager().popBackStack();
            this.listener.onProxyResult(buildProxy());
        }
    }

    @Override
    public int getTitleResId() {
        // An existing proxy gives the edit title, otherwise the new-proxy title.
        return this.proxy != null ? R.string.proxy_edit : R.string.proxy_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or the key, proxy stays null.
        if (getArguments() != null && getArguments().containsKey("proxy_key")) {
            this.proxy = (Proxy) getArguments().getParcelable("proxy_key");
        }
        Activity activity = getActivity();
        // FLAG_SECURE blocks screenshots of this screen
        if (activity != null && AppSettings.getInstance().isScreenshotProtectionEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.proxy_edit_fragment, container, false);
        setupTypeSpinner(mainView);
        this.hostEdit = (MaterialEditText) mainView.findViewById(R.id.editForHostOfProxy);
        this.portEdit = (MaterialEditText) mainView.findViewById(R.id.editForPortOfProxy);
        this.proxyIdentityField = (IdentityEditorLayout) mainView.findViewById(R.id.identity_editor_layout);
        this.proxyIdentityField.bindGroup(getParentFragmentManager(), null);
        this.proxyIdentityField.setIdentityChangedListener(new IdentityChangeListener(this));
        // The fields are filled before the validators are created; both depend on the views found
        // above.
        fillFromProxy();
        createValidators();
        return wrapInBackground(mainView);
    }

    @Override
    public void onDestroy() {
        // Clears window flag 8192 on the activity before super.onDestroy; skipped when no activity
        // is attached.
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(8192);
        }
        super.onDestroy();
    }
}
