/*
 * Supplies the fragments of a view pager from a list that setFragments replaces as a whole, and
 * gives each page a title. A page that is an SftpFileSystemFragment with a manager, a connection
 * and an alias is titled with that alias. Every other page gets the host-selection string from the
 * application context.
 */
package com.server.auditor.ssh.client.welcome.slides;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.sftp.BaseSftpManager;
import com.server.auditor.ssh.client.sftp.fragments.SftpFileSystemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the SFTP screen on phones, one pane each, in list order. A pane's tab shows the alias
 * of the connection it is on, or the host-selection title while it has none.
 */
public class PaneListPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * setFragments clears this list and copies the given elements into it, so later changes to the
     * caller's list show only after the next call.
     */
    private final List<Fragment> fragments = new ArrayList<>(2);

    public PaneListPagerAdapter(FragmentManager fragmentManager) {
        // Only the visible fragment is moved to the resumed state; the others stop at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<Fragment> panes) {
        fragments.clear();
        fragments.addAll(panes);
        // Without this call the pager keeps using the old count and pages.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Fragment pane = fragments.get(position);
        BaseSftpManager manager = pane instanceof SftpFileSystemFragment
                ? ((SftpFileSystemFragment) pane).getSftpManager() : null;
        // A null at any point in this chain falls back to the generic title.
        if (manager != null && manager.getSshConnection() != null && manager.getSshConnection().getAlias() != null) {
            return manager.getSshConnection().getAlias();
        }
        return TermiusApplication.getTermiusAppContext().getString(R.string.sftp_host_select_title);
    }
}
