/*
 * Shows one known host entry: the host name with its brackets removed and its stored key. It also
 * lists the saved hosts whose address matches that known host. The entry comes only through
 * newInstance, which stores it in the arguments. The view fails if the entry is missing. Tapping a
 * listed host opens it through the navigation activity, and long press and single-click handling
 * are declined. The bottom bar is hidden while the view exists and shown again when the view is
 * destroyed.
 */
package com.server.auditor.ssh.client.fragments.knownhosts;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsAdapter;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.KnownHost;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.EventBusProvider;
import com.server.auditor.ssh.client.utils.KnownHostsUtils;

import java.util.ArrayList;
import java.util.List;

public class KnownHostInfoFragment extends BaseConnectionFragment implements ConnectionCallbacks, ActionModeCallbackListener {

    /**
     * Rebuilt in each onCreateView. Adapter positions index this list directly, because the
     * adapter rows are built from it in the same order.
     */
    private List<Host> hosts = new ArrayList<>();
    protected AdaptiveGridController selectionManager = new AdaptiveGridController();

    /**
     * The entry is stored as a parcelable under "known_host_key", which onCreateView reads back.
     * Creating the fragment without this factory leaves the argument absent.
     */
    public static KnownHostInfoFragment newInstance(KnownHost item) {
        Bundle args = new Bundle();
        args.putParcelable("known_host_key", item);
        KnownHostInfoFragment instance = new KnownHostInfoFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public boolean onSingleItemClick(int position, ItemClickListener itemClickListener) {
        return false;
    }

    @Override
    public void onItemSelected(int position, ItemClickListener itemClickListener) {
        // The position is used on hosts, which matches the adapter's row order. The cast requires
        // the fragment to be hosted by SshNavigationDrawerActivity.
        Host currentHost = hosts.get(position);
        ((SshNavigationDrawerActivity)getActivity()).openHost(currentHost);
    }

    @Override
    public boolean onItemLongPress(int position, Point viewLocation, ItemClickListener itemClickListener) {
        return false;
    }

    @Override
    public int getTitleRes() {
        return R.string.known_hosts_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.known_host_info_fragment, container, false);

        KnownHost currentKnownHost = getArguments().getParcelable("known_host_key");

        // A missing entry fails at once rather than rendering an empty screen.
        if (currentKnownHost == null) {
            throw new IllegalArgumentException("KnownHost may not be null");
        }

        TextView knownHost = (TextView)view.findViewById(R.id.editForTitleOfKnownHost);
        TextView editTextForKnownHost = (TextView)view.findViewById(R.id.editForKnownHostKey);

        // Brackets are stripped for display only. For example, "[example.com]:2222" shows as
        // "example.com:2222".
        knownHost.setText(currentKnownHost.getHost().replace("[", "").replace("]", ""));
        editTextForKnownHost.setText(currentKnownHost.getKey());

        // The bare address is what gets compared against each saved host's host field below.
        String nameOfKnownHost = KnownHostsUtils.addressOf(currentKnownHost.getHost());

        List<Host> hostDatabaseAdapter = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter();

        // Cleared so that recreating the view does not add matches twice.
        hosts.clear();

        for (Host host: hostDatabaseAdapter){
           // Every saved host with an exactly equal address is listed. The hosts section is made
           // visible only when at least one matches, so it stays in whatever state the layout
           // gives it when none match.
           if(nameOfKnownHost.equals(host.getHost())){
               hosts.add(host);
               view.findViewById(R.id.hostsLayout).setVisibility(View.VISIBLE);
           }
        }

        List<HostContainer> resultItems = new ArrayList<>();

        for (Host host : hosts) {
            resultItems.add(new HostContainer(host));
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.known_hosts_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This fragment is passed as the row listener, so taps come back to onItemSelected and
        // friends.
        RecyclerView.Adapter adapter = new HostsAdapter(resultItems, this, null);
        recyclerView.setAdapter(adapter);

        selectionManager.attach(getActivity(), recyclerView);

        // The bottom bar is hidden for the lifetime of this view, and onDestroyView posts the
        // matching show event.
        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(false));

        return wrapContentView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectionManager.detach();

        EventBusProvider.getBus().post(new BottomBarVisibilityEvent(true));
    }
}
