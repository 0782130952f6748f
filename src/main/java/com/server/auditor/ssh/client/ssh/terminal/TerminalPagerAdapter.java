/*
 * Backs the terminal tab pager with one fragment per live session. update rebuilds two parallel
 * lists from the session manager, so index i of sessionIds is the session shown by fragment i, and
 * every lookup here depends on that pairing. Titles are read fresh from the active connection each
 * time they are asked for.
 */
package com.server.auditor.ssh.client.ssh.terminal;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.server.auditor.ssh.client.models.ActiveConnection;
import com.valmenex.termius.libtermius.wrappers.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The terminal tabs: one page per live terminal session, in session order, titled with the
 * connection's alias or host.
 */
public class TerminalPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Parallel to fragments, in the order the session manager reports its ids.
     */
    private final List<Integer> sessionIds = new ArrayList<>();
    private final List<TerminalFragment> fragments = new ArrayList<>();

    public TerminalPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible tab's fragment is resumed; the others stay at most started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /** Takes the sessions that are live now; returns false when there are none. */
    public boolean update() {
        sessionIds.clear();
        fragments.clear();
        // Ids whose session can no longer be fetched are skipped, so every tab stands for a
        // session that exists at update time.
        for (Integer id : SessionManager.getInstance().getTerminalSessionIds()) {
            if (SessionManager.getInstance().getTerminalSession(id) != null) {
                sessionIds.add(id);
                fragments.add(TerminalFragment.newInstance(id));
            }
        }
        notifyDataSetChanged();
        return !sessionIds.isEmpty();
    }

    public int getPositionOfSession(int sessionId) {
        // -1 when the session has no tab.
        return sessionIds.indexOf(sessionId);
    }

    public TerminalFragment getTerminalFragment(int position) {
        // Null for any position outside the list, including -1 from getPositionOfSession.
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Every page is reported as gone, so after update the pager drops its old pages and asks
        // getItem for the new fragments.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public String getPageTitle(int position) {
        // Position must be within the current session list.
        ActiveConnection connection = SessionManager.getInstance().getActiveConnection(sessionIds.get(position));
        if (connection == null) {
            return "";
        }
        return connection.getAlias() != null && !connection.getAlias().isEmpty() ? connection.getAlias()
                : connection.getHost();
    }
}
