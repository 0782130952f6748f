/*
 * Edits the ordered list of hosts that a connection to a target host is chained through. The
 * arguments set in newInstance are read in onCreate, which copies any existing chain into hostList
 * and gives that list to the adapter. onCreateView then builds the picker, the list and the labels
 * in initViews. A host picked in the picker is only stored as pendingHost and is inserted at the
 * front of the chain the next time initViews runs. Saving writes hostList into the chain object,
 * reports it to the listener if one is set, and pops the back stack.
 */
package com.server.auditor.ssh.client.fragments.chaining;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.chaining.adapter.ChainingHostsEditAdapter;
import com.server.auditor.ssh.client.fragments.groupeditor.BaseEditorFragment;
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.ChainingHostPicker;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

import java.util.ArrayList;
import java.util.List;

public class ChainingHostsEditFragment extends BaseEditorFragment implements ConnectionCallbacks
{
    private Host pendingHost;
    private Host editedHost;
    private String hostName;
    private ChainingHost chainingHost;
    private ChainingHostsEditAdapter adapter;
    private List<Host> hostList;
    private OnChainSaveListener saveListener;
    private TextView connectionLabel;
    private Button clearAllButton;
    
    public ChainingHostsEditFragment() {
        this.hostList = new ArrayList<Host>();
    }
    
    private void initViews(final View view) {
        final ChainingHostPicker chainingHostPicker = new ChainingHostPicker(this.getActivity(), this.getFragmentManager(), R.id.content_frame, new ChainingHostPickListener(this));
        chainingHostPicker.inflateInto((ViewGroup)view.findViewById(R.id.host_picker_root));
        final LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.expandable_layout);
        // Transition type 4 is LayoutTransition.CHANGING, so children that move or resize because
        // a sibling changed animate over 200 ms with a linear curve.
        linearLayout.getLayoutTransition().enableTransitionType(4);
        linearLayout.getLayoutTransition().setDuration(200L);
        linearLayout.getLayoutTransition().setInterpolator(4, new LinearInterpolator());
        // A picked host is applied here rather than when it is chosen. It goes to index 0, so the
        // newest pick becomes the first entry of the chain, and clearing the field stops it being
        // added again on the next rebuild.
        if (this.pendingHost != null) {
            this.hostList.add(0, this.pendingHost);
            this.adapter.addHost(this.pendingHost);
            this.pendingHost = null;
        }
        (this.connectionLabel = (TextView)view.findViewById(R.id.connectionToTextView)).setText(String.format(this.getString(R.string.chaining_connection_to), this.hostName));
        this.refreshHosts(chainingHostPicker);
        final RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.hostsRecyclerView);
        // A FadeInAnimator with 500 ms for add, remove, move and change gives every edit to the
        // chain the same fade.
        recyclerView.setItemAnimator(new jp.wasabeef.recyclerview.animators.FadeInAnimator());
        recyclerView.getItemAnimator().setAddDuration(500L);
        recyclerView.getItemAnimator().setRemoveDuration(500L);
        recyclerView.getItemAnimator().setMoveDuration(500L);
        recyclerView.getItemAnimator().setChangeDuration(500L);
        // This layout manager never scrolls vertically itself.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(this.adapter);
        ((TextView)view.findViewById(R.id.finalHostTextView)).setText(this.hostName);
        this.clearAllButton = (Button)view.findViewById(R.id.clearAllButton);
        // INVISIBLE keeps the button's space in the layout while the chain is empty.
        if (this.hostList.size() > 0) {
            this.clearAllButton.setVisibility(View.VISIBLE);
        }
        else {
            this.clearAllButton.setVisibility(View.INVISIBLE);
        }
        this.clearAllButton.setOnClickListener(new ChainingClearClickListener(this, chainingHostPicker));
    }
    
    private void setPendingHost(final Host pendingHost) {
        this.pendingHost = pendingHost;
    }
    
    /**
     * Clears both the backing list and the adapter before refreshing the picker. After that, the
     * picker offers the edited host again because it is no longer in the chain.
     */
    private void clearHosts(final ChainingHostPicker obj, final View view) {
        this.hostList.clear();
        this.adapter.clearHosts();
        this.refreshHosts(obj);
        this.clearAllButton.setVisibility(View.INVISIBLE);
    }
    
    /**
     * These bundle keys must match the ones read in onCreate. Any argument may be null, and a null
     * chain makes onCreate start from an empty list.
     */
    public static ChainingHostsEditFragment newInstance(final String hostName, final ChainingHost chainingHost, final Host host) {
        final ChainingHostsEditFragment chainingHostsEditFragment = new ChainingHostsEditFragment();
        final Bundle arguments = new Bundle();
        arguments.putString("bundle_host_key", hostName);
        arguments.putParcelable("bundle_chaining_hosts_key", chainingHost);
        arguments.putParcelable("bundle_edited_host", host);
        chainingHostsEditFragment.setArguments(arguments);
        return chainingHostsEditFragment;
    }
    
    // The edited host (if not already chained) is offered first, followed by the current chain;
    // the label names the first hop, or the target host when the chain is empty.
    private void refreshHosts(final ChainingHostPicker obj) {
        final ArrayList<Host> list = new ArrayList<Host>();
        // Example: editing host E with chain [A] gives the picker the list [E, A]; with chain [E,
        // A] it also gives [E, A], because E is already present.
        if (this.editedHost != null && !this.hostList.contains(this.editedHost)) {
            list.add(this.editedHost);
        }
        list.addAll(this.hostList);
        obj.setHosts(list);
        if (this.connectionLabel != null) {
            this.connectionLabel.setText(String.format(this.getString(R.string.chaining_connection_to), this.hostList.isEmpty() ? this.hostName : this.hostList.get(0).getHeaderText()));
        }
    }
    
    @Override
    public boolean isSaveEnabled() {
        // Save is always offered, even for an empty chain, which then saves as an empty host list.
        return true;
    }
    
    @Override
    public void setupContent() {
    }
    
    @Override
    protected void save() {
        // When a listener is set, the chain object is created if it is absent, filled with
        // hostList and reported. With no listener, only an existing chain object is updated by the
        // block below and no new one is made.
        if (this.saveListener != null) {
            if (this.chainingHost != null) {
                this.chainingHost.setHostList(this.hostList);
            }
            else {
                this.chainingHost = new ChainingHost(null, this.hostList);
            }
            this.saveListener.onChainSaved(this.chainingHost);
        }
        if (this.chainingHost != null) {
            this.chainingHost.setHostList(this.hostList);
        }
        // The editor closes by popping the back stack whether or not anything was reported.
        this.getFragmentManager().popBackStack();
    }
    
    @Override
    public int getTitleResId() {
        return R.string.edit_chain;
    }
    
    public void onHostPicked(final Host pendingHost) {
        this.setPendingHost(pendingHost);
    }
    
    public void onClearAllClick(final ChainingHostPicker chainingHostPicker, final View view) {
        this.clearHosts(chainingHostPicker, view);
    }
    
    public void setSaveListener(final OnChainSaveListener saveListener) {
        this.saveListener = saveListener;
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Each key is read only if it is present, so a missing key leaves its field null, or
        // leaves hostList empty in the case of the chain.
        if (this.getArguments() != null) {
            if (this.getArguments().containsKey("bundle_host_key")) {
                this.hostName = this.getArguments().getString("bundle_host_key");
            }
            if (this.getArguments().containsKey("bundle_chaining_hosts_key")) {
                this.chainingHost = (ChainingHost)this.getArguments().getParcelable("bundle_chaining_hosts_key");
            }
            if (this.getArguments().containsKey("bundle_edited_host")) {
                this.editedHost = (Host)this.getArguments().getParcelable("bundle_edited_host");
            }
        }
        if (this.chainingHost != null) {
            this.hostList.addAll(this.chainingHost.getHostList());
        }
        // initViews relies on this adapter already existing, both to add a pending host and to
        // bind it to the RecyclerView, so it must be created before the view is built.
        this.adapter = new ChainingHostsEditAdapter(this.getContext());
        this.adapter.setHosts(this.hostList);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // The layout is inflated without attaching it to the parent, and initViews must finish
        // before the view is wrapped and returned.
        final View inflate = layoutInflater.inflate(R.layout.chaining_hosts_edit_fragment, viewGroup, false);
        this.initViews(inflate);
        return this.wrapContent(inflate);
    }
    
    /**
     * Callback that receives the saved chain; it is only called if it was set through
     * setSaveListener before save runs.
     */
    public interface OnChainSaveListener
    {
        void onChainSaved(final ChainingHost chainingHost);
    }
}
