/*
 * Picker that lists services found through Android's network service discovery and lets the user
 * choose one. Discovery starts on every resume and stops on every pause, and each start uses a new
 * listener. The listener's callbacks are posted onto the swipe-refresh view as runnables. These
 * runnables show the spinner, hide it, or add a found service to the list on that view's thread.
 * Pull-to-refresh clears the list and restarts discovery.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.IdentityModel;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.NsdServiceModel;
import com.server.auditor.ssh.client.fragments.nsd.ServiceDiscoverer;
import com.server.auditor.ssh.client.spinner.adapter.DiscoveredServicesAdapter;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DiscoverySelectorFragment extends BaseSelectorFragment<IdentityModel> {

    /**
     * Created once in onCreate and reused for every start and stop.
     */
    private ServiceDiscoverer serviceHelper;
    /**
     * A new listener is made for each discovery run and dropped when that run is stopped.
     */
    private NsdManager.DiscoveryListener discoveryListener;

    private MultiSwipeRefreshLayout swipeRefresh;
    private DiscoveredServicesAdapter servicesAdapter;

    @Override
    public int getTitleResId() {
        return R.string.select_bonjour;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceHelper = new ServiceDiscoverer(getContext());
    }

    @Override
    protected BaseAdapter createAdapter() {
        servicesAdapter = new DiscoveredServicesAdapter(getContext());
        // The adapter starts with the shared items list, and each later change to the list is
        // handed to it again explicitly.
        servicesAdapter.setServices(items);
        return servicesAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
            swipeRefresh.setSwipeableChildren(R.id.listViewWithItems);
            SwipeRefreshLayoutKt.applyRefreshColors(swipeRefresh);
            swipeRefresh.setSwipeableChildren(R.id.listViewWithItems);
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            // Pull-to-refresh starts disabled; only the discovery-stopped handling turns it on.
            swipeRefresh.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops discovery so it does not keep running while the picker is hidden, and
        // onResume starts a new run.
        stopDiscovery();
    }

    @Override
    public void onResume() {
        super.onResume();
        startDiscovery();
    }

    private void startDiscovery() {
        discoveryListener = createDiscoveryListener();
        serviceHelper.startDiscovery(discoveryListener);
    }

    private void stopDiscovery() {
        serviceHelper.stopDiscovery();
        discoveryListener = null;
    }

    private NsdManager.DiscoveryListener createDiscoveryListener() {
        return new NsdDiscoveryListener();
    }

    public class NsdDiscoveryListener implements NsdManager.DiscoveryListener {

        @Override
        public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        }

        @Override
        public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        }

        @Override
        public void onDiscoveryStarted(String serviceType) {
            if (swipeRefresh != null) {
                // Posting moves the spinner change onto the view's message queue; when there is no
                // view yet, the event is dropped.
                swipeRefresh.post(new DiscoveryStartedRunnable(this));
            }
        }

        @Override
        public void onDiscoveryStopped(String serviceType) {
            if (swipeRefresh != null) {
                swipeRefresh.post(new DiscoveryStoppedRunnable(this, serviceType));
            }
        }

        @Override
        public void onServiceFound(NsdServiceInfo serviceInfo) {
            Timber.d("onServiceFound %s", serviceInfo.toString());
            swipeRefresh.post(new ServiceFoundRunnable(this, serviceInfo));
        }

        private void showRefreshing() {
            // Refresh is disabled while the spinner shows, so a pull cannot restart a run already
            // in progress, and the check skips a repeated start.
            if (swipeRefresh != null && !swipeRefresh.isRefreshing()) {
                swipeRefresh.setEnabled(false);
                swipeRefresh.setRefreshing(true);
            }
        }

        private void hideRefreshing(String serviceType) {
            if (swipeRefresh != null && TextUtils.isEmpty(serviceType)) {
                swipeRefresh.setRefreshing(false);
                swipeRefresh.setEnabled(true);
            }
        }

        private void addDiscoveredService(NsdServiceInfo serviceInfo) {
            // isAdded keeps a runnable that arrives after the fragment has left its activity from
            // touching the list.
            if (isAdded()) {
                IdentityModel serviceModel = new NsdServiceModel(serviceInfo, 0);
                // A new list is built from the current items plus the found service, then given to
                // both the adapter and setItems, which also notifies the adapter; a service
                // reported twice appears twice.
                List<IdentityModel> list = new ArrayList(items);
                list.add(serviceModel);
                servicesAdapter.setServices(list);

                setItems(list);
            }
        }

        @Override
        public void onServiceLost(NsdServiceInfo serviceInfo) {
            // Lost services are only logged, so the list keeps them until the next refresh.
            Timber.d("onServiceLost %s", serviceInfo.toString());
        }

        /**
         * The posted runnables call these handle methods, which pass straight through to the
         * private helpers.
         */
        public void handleServiceFound(NsdServiceInfo serviceInfo) {
            addDiscoveredService(serviceInfo);
        }

        public void handleDiscoveryStopped(String serviceType) {
            hideRefreshing(serviceType);
        }

        public void handleDiscoveryStarted() {
            showRefreshing();
        }
    }

    public void refreshServices() {
        restartDiscovery();
    }

    private void restartDiscovery() {
        // The old run is stopped before the list is cleared, and then a new listener starts the
        // next run.
        stopDiscovery();
        List<IdentityModel> emptyList = new ArrayList<>();
        // Both the adapter and the shared items get the empty list, so the view clears before new
        // results arrive.
        servicesAdapter.setServices(emptyList);
        setItems(emptyList);
        startDiscovery();
    }
}
