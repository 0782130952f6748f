/*
 * Quick connect screen that turns a typed command such as "ssh user@host -p 2222" or "telnet -l
 * user host 23" into a connection and starts a terminal session. Each text change filters the
 * child SuggestionsFragment, re-parses the text into parsedUri and enables the connect button only
 * when a host was found. Enter, the done action or the button then builds an ActiveConnection from
 * parsedUri and hands it to TerminalConnectionManager. The ConnectionListener hears the allocated
 * history id, and through a SessionConnectedEvent on the EventBus it hears the chosen connection;
 * registration spans onCreate to onDestroy.
 */
package com.server.auditor.ssh.client.fragments.quickconnect;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.valmenex.termius.libtermius.wrappers.TerminalConnectionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.callbacks.HistoryPositionCallback;
import com.server.auditor.ssh.client.credentials.events.SessionConnectedEvent;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.common.BaseFabFragment;
import com.server.auditor.ssh.client.fragments.common.LayoutUtil;
import com.server.auditor.ssh.client.fragments.suggestions.SuggestionsFragment;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Identity;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.models.properties.ConnectionRemoteProperties;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.properties.TelnetProperties;
import com.server.auditor.ssh.client.ssh.terminal.TerminalCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.utils.SshUriUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;

import java.net.URI;

import org.greenrobot.eventbus.Subscribe;

public class QuickConnectFragment extends BaseFabFragment implements TerminalCallbacks {
    /**
     * Recognised only when followed by a space, since withScheme matches each one together with a
     * trailing space.
     */
    private static final String[] SCHEMES = {"ssh", "mosh", "telnet"};
    protected EditText _input;
    private ConnectionListener connectionListener;
    /**
     * Result of the latest parse; null whenever the text yields no host, which blocks both connect
     * paths.
     */
    private URI parsedUri;
    private final SuggestionsFragment suggestionsFragment = new SuggestionsFragment();
    /**
     * Set on the first text change so that suggestion filtering is switched on only once.
     */
    private boolean userEdited = false;

    public interface ConnectionListener {
        void onConnectionChosen(Connection connection);

        void onSessionStarted(int i, Connection connection);
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.connectionListener = listener;
    }

    /**
     * For example "ssh" becomes "ssh ".
     */
    private String withTrailingSpace(String proto) {
        StringBuilder sb = new StringBuilder();
        sb.append(proto);
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Skipped when there is no view or the fragment is not visible.
     */
    private void hideKeyboard() {
        if (getView() != null && isVisible()) {
            ((InputMethodManager) getActivity().getSystemService("input_method")).hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * A suggestion that carries a connection connects at once; one without only fills the input,
     * and a long press always just fills it. The child fragment goes into suggestion_container.
     */
    private void setupSuggestions() {
        this.suggestionsFragment.setRefreshPending(isSuggestionsDisabled());
        this.suggestionsFragment.setSelectionListener(new SuggestionsFragment.SuggestionSelectionListener() {
            @Override
            public void onSuggestionSelected(SuggestionItem suggestion) {
                if (suggestion.getConnection() == null) {
                    updateInput(suggestion.getText());
                } else {
                    connect(suggestion.getConnection());
                }
            }

            @Override
            public void onSuggestionLongPressed(SuggestionItem suggestion) {
                updateInput(suggestion.getText());
            }

            // setText fires the text watchers, so the new text is filtered and parsed; the caret
            // is moved to the end before focusing.
            private void updateInput(CharSequence cs) {
                QuickConnectFragment.this._input.setText(cs);
                QuickConnectFragment.this._input.setSelection(QuickConnectFragment.this._input.getText().length());
                QuickConnectFragment.this._input.requestFocus();
            }
        });
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.suggestion_container, this.suggestionsFragment);
        transaction.commit();
    }

    protected void notifyVisibility(boolean visible) {
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(visible));
    }

    @Override
    public boolean handleKey(int keyCode) {
        return false;
    }

    /**
     * Clearing the input fires the watchers, which reset parsedUri and disable the button. Callers
     * pass buildConnection(parsedUri) as an argument, so it is evaluated before this method runs.
     */
    private void connect(final Connection connection) {
        hideKeyboard();
        this._input.setText(null);
        TerminalConnectionManager.startTerminalSession(getActivity(), connection, new HistoryPositionCallback() {
            @Override
            public void onSessionAllocated(int historyId) {
                // The listener may be unset, and then the history id is dropped.
                if (QuickConnectFragment.this.connectionListener != null) {
                    QuickConnectFragment.this.connectionListener.onSessionStarted(historyId, connection);
                }
            }
        });
    }

    private int resolvePort(URI uri) {
        int port;
        if (uri.getScheme().equals("ssh") || uri.getScheme().equals("mosh")) {
            port = 22;
        } else {
            port = 23;
        }
        if (uri.getPort() > 0) {
            return uri.getPort();
        }
        return port;
    }

    private ActiveConnection buildConnection(URI uri) {
        ConnectionRemoteProperties properties;
        int port = resolvePort(uri);
        ActiveConnection c = new ActiveConnection(uri.getHost());
        Identity identity = null;
        if (uri.getUserInfo() != null) {
            identity = new Identity(uri.getUserInfo(), null, null, false);
        }
        if (uri.getScheme().equals("ssh")) {
            properties = new SshProperties();
        } else if (uri.getScheme().equals("mosh")) {
            // Mosh reuses SshProperties with the mosh switch set.
            SshProperties sshprops = new SshProperties();
            sshprops.setUseMosh(Boolean.valueOf(true));
            properties = sshprops;
        } else if (uri.getScheme().equals("telnet")) {
            properties = new TelnetProperties();
        } else {
            properties = null;
        }
        if (properties != null) {
            properties.setPort(port);
            properties.setIdentity(identity);
            c.setConfig(ConnectionType.getConnectionType(uri.getScheme()), properties);
        } else {
            // Unknown scheme: configure both ssh and telnet with the given port or default ports
            SshProperties sshProperties = new SshProperties();
            sshProperties.setUseMosh(Boolean.valueOf(false));
            sshProperties.setPort(uri.getPort() > 0 ? uri.getPort() : 22);
            sshProperties.setIdentity(identity);
            c.setConfig(ConnectionType.ssh, sshProperties);
            TelnetProperties telnetProperties = new TelnetProperties();
            telnetProperties.setPort(uri.getPort() > 0 ? uri.getPort() : 23);
            telnetProperties.setIdentity(identity);
            c.setConfig(ConnectionType.telnet, telnetProperties);
        }
        return c;
    }

    private URI parseUri(String input) {
        try {
            return URI.create(input.replaceFirst(" -p ?", ":").trim());
        } catch (Exception e) {
            return null;
        }
    }

    private String withScheme(String input, String defaultScheme) {
        for (String scheme : SCHEMES) {
            if (input.startsWith(withTrailingSpace(scheme))) {
                return input.replaceFirst("\\s+", "://");
            }
        }
        return String.format("%s://%s", new Object[]{defaultScheme, input});
    }

    /**
     * The "none" scheme is used for text without a prefix, which buildConnection then treats as an
     * unknown scheme. The telnet fallback applies only when the raw text starts with "telnet",
     * since prefixed input never does.
     */
    private URI parseInput(String input) {
        String schemedInput = withScheme(input, "none");
        URI uri = parseUri(schemedInput);
        if ((uri == null || TextUtils.isEmpty(uri.getHost()) || uri.toString().contains(" ") || !SshUriUtils.isValidSshUri(uri)) && schemedInput.startsWith("telnet")) {
            // Fall back to telnet command syntax: telnet [-l user] host [port]
            uri = parseShortForm(input);
        }
        // Returns null unless the final URI has a non-empty host.
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            return uri;
        }
        return null;
    }

    private URI parseShortForm(String input) {
        try {
            String[] parts = input.split("\\s+");
            if (parts.length == 2) {
                return SshUriUtils.createTelnetUri(parts[1], null, 23);
            }
            if (parts.length == 3) {
                return SshUriUtils.createTelnetUri(parts[1], null, Integer.parseInt(parts[2]));
            }
            if (parts.length == 4 && parts[1].trim().equals("-l")) {
                return SshUriUtils.createTelnetUri(parts[3], parts[2], 23);
            }
            // Any other part count, or a missing "-l" in the five-part form, yields null.
            if (parts.length != 5 || !parts[1].trim().equals("-l")) {
                return null;
            }
            return SshUriUtils.createTelnetUri(parts[3], parts[2], Integer.parseInt(parts[4]));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The content view is placed inside content_frame of the inflated background layout.
     */
    @Override
    protected View wrapInBackground(View view) {
        View container = View.inflate(getActivity(), R.layout.base_fragment_with_bg, null);
        ViewGroup contentLayout = (ViewGroup) container.findViewById(R.id.content_frame);
        contentLayout.addView(view);
        // The without_bg argument drops the margin and background and stretches the content to
        // full width.
        if (getArguments() == null || !getArguments().getBoolean("without_bg")) {
            LayoutUtil.applyContentMargin(container, contentLayout, R.dimen.layout_util_no_top_margin);
            LayoutUtil.applyBackground(container);
        } else {
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayout.setLayoutParams(layoutParams);
        }
        return container;
    }

    /**
     * The view argument is the connect button, whose enabled state follows the parse result. The
     * method assigns _input, which setupViews then uses.
     */
    private EditText setupEditText(LinearLayout layout, View view) {
        this._input = (EditText) layout.findViewById(R.id.quick_connect_edit_text);
        this._input.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService("input_method");
        CompletionInfo[] completionInfos = {new CompletionInfo(1, 0, "ssh"), new CompletionInfo(2, 0, "telnet"), new CompletionInfo(3, 0, "mosh")};
        // Offers ssh, telnet and mosh as input method completions for the field.
        imm.displayCompletions(this._input, completionInfos);
        this._input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Connects only when a parse succeeded. Returning true otherwise marks the action
                // as handled, while returning false after connecting lets the default editor
                // handling run.
                if (((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) && QuickConnectFragment.this.parsedUri != null) {
                    QuickConnectFragment.this.connect(QuickConnectFragment.this.buildConnection(QuickConnectFragment.this.parsedUri));
                    return false;
                }
                return true;
            }
        });
        this._input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!QuickConnectFragment.this.userEdited) {
                    QuickConnectFragment.this.userEdited = true;
                    QuickConnectFragment.this.suggestionsFragment.setFilterEnabled(true);
                }
                // Every change filters the suggestions with the full current text.
                QuickConnectFragment.this.suggestionsFragment.filterSuggestions(s.toString());
                QuickConnectFragment quickConnectFragment = QuickConnectFragment.this;
                boolean parsed = false;
                // Re-parsed on each change, so clearing the text through connect resets parsedUri
                // to null.
                quickConnectFragment.parsedUri = quickConnectFragment.parseInput(s.toString());
                if (view != null) {
                    if (QuickConnectFragment.this.parsedUri != null) {
                        parsed = true;
                    }
                    view.setEnabled(parsed);
                }
            }
        });
        return this._input;
    }

    /**
     * setupEditText must run before the colour watcher is added, since it assigns _input. The
     * button colour follows whether any text exists, while its enabled state follows the parse
     * result, so "x" turns it blue yet leaves it disabled.
     */
    private void setupViews(View v) {
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.quickConnectLinearLayout);
        final Button connectButton = (Button) v.findViewById(R.id.buttonConnect);
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (QuickConnectFragment.this.parsedUri != null) {
                    QuickConnectFragment.this.connect(QuickConnectFragment.this.buildConnection(QuickConnectFragment.this.parsedUri));
                }
            }
        });
        setupEditText(layout, connectButton);
        this._input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    connectButton.setTextColor(QuickConnectFragment.this.getActivity().getResources().getColor(R.color.palette_blue));
                } else {
                    connectButton.setTextColor(QuickConnectFragment.this.getActivity().getResources().getColor(R.color.palette_black_4));
                }
            }
        });
    }

    @Override
    public int getTitleResId() {
        return R.string.quick_connect_title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusProvider.getInstance().register(this);
        // The toolbar lives in the activity and may be absent; when it is found, its views are
        // tinted with the theme's toolbarElementColor.
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.toolbarElementColor));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mainView = inflater.inflate(R.layout.quick_connect, container, false);
        setupSuggestions();
        setupViews(mainView);
        // Hides the bottom bar while this view exists; onDestroyView shows it again.
        notifyVisibility(false);
        return wrapInBackground(mainView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus registration made in onCreate.
        EventBusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        notifyVisibility(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldShowKeyboard()) {
            // Posting defers the keyboard request until the input view runs its message queue.
            this._input.post(new ShowKeyboardTask(this));
        }
    }

    /**
     * The work is moved to the UI thread, and the listener is checked only when the runnable runs.
     */
    @Subscribe
    public void onSessionCreated(final SessionConnectedEvent e) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickConnectFragment.this.connectionListener != null) {
                    QuickConnectFragment.this.connectionListener.onConnectionChosen(e.connection);
                }
            }
        });
    }

    /**
     * Hook for subclasses; this class always shows the keyboard on resume.
     */
    protected boolean shouldShowKeyboard() {
        return true;
    }

    @Override
    public void onFragmentPause() {
        // Pause and resume are forwarded to the suggestions as session close and resume.
        this.suggestionsFragment.onSessionClosed();
    }

    private void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService("input_method")).toggleSoftInput(2, 1);
    }

    /**
     * Only toggles the soft keyboard; focus itself is requested in setupEditText and updateInput.
     */
    public void requestInputFocus() {
        showKeyboard();
    }

    /**
     * Hook for subclasses; its value is passed to SuggestionsFragment.setRefreshPending in
     * setupSuggestions.
     */
    protected boolean isSuggestionsDisabled() {
        return false;
    }

    @Override
    public void onFragmentResume() {
        this.suggestionsFragment.onSessionResumed();
    }
}
