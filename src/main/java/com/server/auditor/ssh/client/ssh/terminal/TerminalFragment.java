package com.server.auditor.ssh.client.ssh.terminal;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import app.terminal.core.theme.TerminalFont;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.settings.TerminalSettings;

/**
 * One terminal tab: the terminal view of one live session, known by its session id.
 */
public class TerminalFragment extends Fragment {
    private static final String ARG_SESSION_ID = "session_id";
    private static final float FONT_SIZE_SP = 12f;

    public static TerminalFragment newInstance(int sessionId) {
        TerminalFragment fragment = new TerminalFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_SESSION_ID, sessionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The id of the session this tab shows. */
    public int getSessionPosition() {
        return requireArguments().getInt(ARG_SESSION_ID);
    }

    public ActiveConnection getConnection() {
        return SessionManager.getInstance().getActiveConnection(getSessionPosition());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.terminal_fragment, container, false);
        TerminalView terminalView = root.findViewById(ViewIds.terminalView);
        // The session's own settings (the host's or the app's font size) win over the fixed default.
        TerminalSessionHandle session = SessionManager.getInstance().getTerminalSession(getSessionPosition());
        TerminalSettings settings = session != null ? session.getEmulator().getSettings() : null;
        float textSize = FONT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        terminalView.setTerminalSettings(settings != null ? settings
                : new TerminalSettings(new TerminalFont(Typeface.MONOSPACE, textSize)));
        terminalView.setTerminalSessionId(getSessionPosition());
        return root;
    }
}
