package com.server.auditor.ssh.client.welcome.slides;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Side-panel pages (each one a fragment) in list order; a page's tab shows its title.
 */
public class SlidesPagerAdapter extends FragmentStatePagerAdapter {
    private final List<SessionLifecycleListener> pages = new ArrayList<>();

    public SlidesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(List<? extends SessionLifecycleListener> fragments) {
        pages.clear();
        pages.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int title = pages.get(position).getTitleResId();
        // Titles are asked for before the pages are attached, so they come from the app's resources.
        return title != 0 ? TermiusApplication.getTermiusAppContext().getString(title) : null;
    }
}
