/*
 * Fragment with swipeable tabs for choosing where to connect. The tabs are local storage, the host
 * list and, when the S3 setting is on, S3 buckets. Each tab gets one of three listeners passed to
 * newInstance. The tabs are built again each time the view is created and are linked to a
 * TabLayout that lives in the host activity, not in this fragment's layout. While the fragment is
 * resumed, a page listener lets only the selected tab add to the options menu, and reports to
 * analytics when the last tab is chosen.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsBucketsListFragment;
import com.server.auditor.ssh.client.iaas.aws.fragments.LocalStoragePicker;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class HostPickerTabsFragment extends Fragment implements ConnectionCallbacks {

    /**
     * Kept in the same order as tabFragments; index i of each list describes the same tab.
     */
    private final ArrayList<String> tabTitles = new ArrayList<>();
    private final List<Fragment> tabFragments = new ArrayList<>();

    private ViewPager viewPager;
    private HostPickerPagerAdapter pagerAdapter;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private HostListFragment.BucketSelectionListener bucketListener;
    private HostListFragment.HostSelectionListener hostListener;
    private HostListFragment.HostAcceptListener hostCallback;

    @Override
    public int getTitleResId() {
        return R.string.choose_host;
    }

    /**
     * The arguments Bundle stays empty. The three listeners are kept in fields and passed to the
     * tab fragments when the view is built.
     */
    public static HostPickerTabsFragment newInstance(HostListFragment.HostAcceptListener hostCallback, HostListFragment.HostSelectionListener hostListener, HostListFragment.BucketSelectionListener bucketListener) {
        Bundle args = new Bundle();
        HostPickerTabsFragment fragment = new HostPickerTabsFragment();
        fragment.setArguments(args);
        fragment.hostListener = hostListener;
        fragment.bucketListener = bucketListener;
        fragment.hostCallback = hostCallback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View pagerView = inflater.inflate(R.layout.view_pager_host_picker_fragment, container, false);
        viewPager = pagerView.findViewById(R.id.view_pager);
        // Both lists are cleared first so that building the view again does not add a second copy
        // of each tab.
        tabFragments.clear();
        tabTitles.clear();

        tabFragments.add(LocalStoragePicker.newInstance(hostCallback));
        tabFragments.add(HostListFragment.newInstance(hostListener));

        tabTitles.add("Local");
        tabTitles.add("Hosts");

        // The S3 tab is added last, so the tab count is 2 or 3 depending on this setting.
        if (AppSettings.getInstance().isS3BucketsEnabled()) {
            tabFragments.add(AwsBucketsListFragment.factory.newInstance(bucketListener));
            tabTitles.add("S3 Buckets");
        }

        // The adapter uses the child fragment manager because the tab fragments are nested inside
        // this fragment.
        pagerAdapter = new HostPickerPagerAdapter(getChildFragmentManager(), tabFragments, tabTitles.toArray(new String[0]));
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is found in the activity, so the activity's layout must contain
        // R.id.tabLayout or this lookup returns null.
        TabLayout tabLayout = requireActivity().findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        setHasOptionsMenu(true);

        return pagerView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Takes off the listener that onResume added, so page events are only handled while the
        // fragment is resumed.
        viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        requireActivity().findViewById(R.id.tabLayout).setVisibility(View.VISIBLE);
        // A new listener is made on each resume and kept in the field so onPause can remove that
        // same instance.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last index depends on the tab count: with S3 off it is 1 (Hosts), with S3 on
                // it is 2 (S3 Buckets).
                if (position == tabTitles.size() - 1) {
                    AnalyticsTracker.getInstance().reportLastTabSelected();
                }
                updateOptionsMenu(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    // Only the selected tab contributes to the options menu.
    private void updateOptionsMenu(int selectedTab) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            // With three tabs and tab 1 selected, tabs 0 and 2 get false and tab 1 gets true.
            pagerAdapter.getItem(i).setHasOptionsMenu(i == selectedTab);
        }
        Activity activity = getActivity();
        if (activity != null) {
            // The activity is asked to rebuild its menu so the new flags take effect, but only
            // while this fragment is attached to one.
            activity.invalidateOptionsMenu();
        }
    }

    private static class HostPickerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final String[] titles;

        public HostPickerPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> tabFragments, String[] toArray) {
            super(supportFragmentManager);
            fragments = tabFragments;
            titles = toArray;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // If there are more fragments than titles, the extra pages get an empty title rather
            // than an index error.
            if (position < titles.length) {
                return titles[position];
            }

            return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Hands back the instance stored in the shared list, so the adapter and
            // updateOptionsMenu work on the same objects.
            return fragments.get(position);
        }
    }
}
