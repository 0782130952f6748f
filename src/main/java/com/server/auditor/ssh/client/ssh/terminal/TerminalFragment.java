/*
 * Builds the terminal view for the session whose id is stored in the fragment arguments. The
 * session and its connection are looked up in SessionManager each time and not kept. onCreateView
 * adds the selection controller and scroller only when the session exists, and adds the input
 * modifiers and completion only when the host is TerminalActivity. The selection listener copies
 * through an action mode and pastes by writing clipboard text into the session, and the selection
 * callbacks redraw and scroll the view. Completion options are read from the completion and
 * snippet tables on each request.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.CompletionDBModel;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyTextView;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.valmenex.terminal.view.TerminalView;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import app.terminal.core.cell.CellUtils;
import app.terminal.core.theme.TerminalFont;
import app.terminal.selection.SelectionCallbacks;
import app.terminal.selection.TextSelectionController;
import com.valmenex.terminal.view.TerminalSelectionListener;
import terminal.core.lib.session.TerminalSessionHandle;
import terminal.core.lib.settings.TerminalSettings;
import terminal.emulator.core.completion.CompletionController;
import terminal.emulator.core.completion.CompletionOption;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One terminal tab: the terminal view of one live session, known by its session id. Text the
 * user selects on it (a long press) is copied to the clipboard by the Copy action; a long press
 * past the text pastes the clipboard. With autocomplete on (a Pro feature, switched by the
 * additional keyboard's AUTOCOMPLETE key), what is typed is offered saved commands and snippets.
 */
public class TerminalFragment extends Fragment {
    /**
     * newInstance is the only place that stores this key; requireArguments throws for a fragment
     * created without arguments.
     */
    private static final String ARG_SESSION_ID = "session_id";
    /**
     * This size is converted with scaledDensity, so 12 sp at a scaledDensity of 2.0 gives 24 px.
     */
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
        // Fragment arguments are restored when the system re-creates the fragment, so the tab
        // finds its session again.
        return requireArguments().getInt(ARG_SESSION_ID);
    }

    public ActiveConnection getConnection() {
        // The connection is looked up on every call rather than cached.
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
        // The id is set even when the session is missing; such a view gets no selection, scroller,
        // input modifier or completion.
        terminalView.setTerminalSessionId(getSessionPosition());
        if (session != null) {
            terminalView.setSelectionController(createSelectionController(terminalView, session));
            terminalView.setScroller(root.findViewById(R.id.terminal_scroller));
            // The modifier keys and the completion callback need the terminal activity, so a
            // different host leaves them out.
            if (getActivity() instanceof TerminalActivity) {
                TerminalActivity activity = (TerminalActivity) getActivity();
                terminalView.setInputModifier(typed -> activity.moreKeyboardManager.applyModifiers(typed));
                CompletionController completion = session.getCompletionController();
                // The autocomplete check runs on every request, so switching it takes effect
                // without rebuilding the view. When it is off the list is empty.
                completion.setOptionsSource(input -> isAutocompleteOn() ? completionOptions(input) : Collections.emptyList());
                completion.setCompletionResultListener(new CompletionCallback(activity, this));
            }
        }
        return root;
    }

    /** The saved commands that go on from the typed text, then the snippets whose title or script begins with it. */
    private static List<CompletionOption> completionOptions(String input) {
        List<CompletionOption> options = new ArrayList<>();
        // Matching saved commands are chosen by the adapter's query; each option carries the
        // command id and no snippet id.
        for (CompletionDBModel command : App.getInstance().getCompletionDBAdapter().getItemsStartingWith(input)) {
            options.add(new CompletionOption(command.getCommand(), command.getIdInDatabase(), null));
        }
        // Snippets are filtered here, case-sensitively, over every snippet not deleted. Input "ls"
        // matches a snippet titled "ls logs" or one whose script starts "ls -la", and empty input
        // matches every snippet. Each option shows the title and carries the snippet id.
        for (SnippetDBModel snippet : App.getInstance().getSnippetDBAdapter().getItemListWhichNotDeleted()) {
            if (snippet.getTitle().startsWith(input) || snippet.getExpression().startsWith(input)) {
                options.add(new CompletionOption(snippet.getTitle(), null, snippet.getIdInDatabase()));
            }
        }
        return options;
    }

    private static boolean isAutocompleteOn() {
        // Both conditions are required: a Pro account, and a stored state equal to the ordinal of
        // KeyStyle.Pressed, which ties the setting to the enum's declared order.
        return AppSettings.getInstance().isPro() && AppSettings.getInstance().getPreferences()
                .getInt("key_autocomplete_state", 0) == KeyTextView.KeyStyle.Pressed.ordinal();
    }

    private TextSelectionController createSelectionController(TerminalView terminalView, TerminalSessionHandle session) {
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The one-element array lets the listener below reach the controller that is being created
        // in the same statement.
        TextSelectionController[] controller = new TextSelectionController[1];
        controller[0] = new TextSelectionController(requireContext(), session.getEmulator().getColorScheme(),
                new TerminalSelectionListener() {
                    @Override
                    public void onCopyRequested(View view) {
                        // The selection stays for its handles to be dragged until Copy takes it.
                        view.startActionMode(new ActionMode.Callback() {
                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                // Copy is the only action offered.
                                menu.add(Menu.NONE, android.R.id.copy, Menu.NONE, android.R.string.copy);
                                return true;
                            }

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                // Returning false leaves the menu as created.
                                return false;
                            }

                            @Override
                            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                StringBuilder text = new StringBuilder();
                                controller[0].getSelectedText(text);
                                clipboard.setPrimaryClip(ClipData.newPlainText("terminal",
                                        text.toString().replace(String.valueOf(CellUtils.WIDE_CHAR_TAIL), "")));
                                // Finishing the mode triggers onDestroyActionMode, which redraws
                                // the view.
                                mode.finish();
                                return true;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {
                                terminalView.invalidate();
                            }
                        });
                    }

                    @Override
                    public void onPasteRequested(View view) {
                        ClipData clip = clipboard.getPrimaryClip();
                        // Nothing is pasted from an empty clipboard. Only the first item is used,
                        // and coerceToText also turns a non-text item such as a URI into text.
                        if (clip != null && clip.getItemCount() > 0) {
                            session.write(clip.getItemAt(0).coerceToText(view.getContext()).toString());
                        }
                    }

                    @Override
                    public void onSelectionChanged() {
                    }

                    @Override
                    public void onSelectionEnded() {
                    }
                });
        controller[0].setCallbacks(new SelectionCallbacks() {
            @Override
            public void onCancel() {
                terminalView.invalidate();
            }

            @Override
            public void onDragStateChanged(boolean enabled) {
            }

            @Override
            public void onScroll(int lines, boolean up) {
                // The line count is passed to scrollHistory as it is.
                terminalView.scrollHistory(lines);
            }
        });
        // The controller is given the view's font, so touch positions map to terminal cells.
        controller[0].setMetrics(terminalView.getTerminalSettings().getFont());
        return controller[0];
    }
}
