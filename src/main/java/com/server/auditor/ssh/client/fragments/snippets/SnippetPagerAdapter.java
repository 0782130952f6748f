/*
 * Pager adapter over a list of fragments supplied by its owner, titling page 0 "Hosts" and every
 * other page "Terminals".
 */
package com.server.auditor.ssh.client.fragments.snippets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class SnippetPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>(2);

    SnippetPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return "Hosts";
        }
        return "Terminals";
    }

    /**
     * Replaces the whole list without calling notifyDataSetChanged; SnippetPagerFragment fills it
     * before setAdapter.
     */
    void setFragments(Collection<Fragment> collection) {
        this.fragments.clear();
        this.fragments.addAll(collection);
    }
}
