/*
 * Screen for picking the target hosts of a snippet. Callers set the mode, hosts, snippet and
 * selection callback before the view exists; onViewCreated passes them all to a child targets
 * fragment and adds that child to its container. The child reports back through
 * showBottomContainer and onDismiss, which attach and remove the default-set button panel in the
 * action container. In select mode the toolbar shows a back arrow that goes through the activity's
 * back handling; otherwise the toolbar is hidden.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.SnippetHostDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ToolbarTinter;

import java.util.List;

public class HostsPickerFragment extends Fragment implements HostSelectionCallback, ConnectionCallbacks {
    private CreateSnippet.HostsSelectionCallback callback;
    private ViewGroup actionContainer;
    private ViewGroup defaultSetContainer;
    private List<SnippetHostDBModel> hosts;
    /**
     * Defaults to false, which hides the toolbar and passes false to the child's setClearMenu.
     */
    private boolean selectMode = false;
    private SnippetItem snippet;

    @Override
    public void showBottomContainer() {
        // The panel is added only while no view with this id is found under the action container.
        if (this.actionContainer.findViewById(R.id.bottom_snippet_container) == null) {
            this.actionContainer.addView(this.defaultSetContainer);
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.choose_target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.snippet_default_hosts_picker, container, false);
    }

    private void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // A layout without a toolbar skips all of this; otherwise select mode sets the
        // choose-target title, a back arrow wired to onBackClick and the theme's toolbar element
        // colour, and any other mode hides the toolbar.
        if (toolbar != null) {
            if (this.selectMode) {
                toolbar.setTitle(getString(R.string.choose_target));
                toolbar.setNavigationIcon(R.drawable.ic_action_back_white_theme);
                toolbar.setNavigationOnClickListener(new BackClickListener(this));
                ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(getActivity(), R.attr.toolbarElementColor));
                return;
            }
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        // Clearing every child takes the default-set panel off, so a later showBottomContainer
        // finds no matching view and can add it again.
        this.actionContainer.removeAllViews();
        if (this.actionContainer.getChildCount() > 0) {
            this.actionContainer.removeView(this.defaultSetContainer);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar(view);
        this.actionContainer = (ViewGroup) view.findViewById(R.id.snippet_action_container);
        // Inflated with attachToRoot false so it stays detached until showBottomContainer adds it;
        // its save button is still handed to the child below.
        this.defaultSetContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.button_set_default_hosts_layout, this.actionContainer, false);
        SnippetTargetsFragment terminalsFragment = new SnippetTargetsFragment();
        // Only values set through the setters before this point reach the child; a setter called
        // after onViewCreated does not update it.
        terminalsFragment.setClearMenu(this.selectMode);
        terminalsFragment.setDisplayMode(ContainerViewMode.DisplayMode.PortForwarding);
        terminalsFragment.setSnippetHosts(this.hosts);
        SnippetItem snippetItem = this.snippet;
        if (snippetItem != null) {
            terminalsFragment.setSnippet(snippetItem);
        }
        terminalsFragment.setSelectionCallback(this);
        terminalsFragment.setHostsCallback(this.callback);
        terminalsFragment.setTargetsButton((Button) this.defaultSetContainer.findViewById(R.id.default_save_button));
        // commit is asynchronous, so the child is attached on a later pass of the main thread
        // rather than before this method returns.
        getChildFragmentManager().beginTransaction().add(R.id.snippet_host_picker_container, terminalsFragment).commit();
    }

    public void onBackClick(View view) {
        goBack(view);
    }

    private void goBack(View view) {
        // requireActivity throws IllegalStateException when the fragment is not attached; the view
        // argument is not used.
        requireActivity().onBackPressed();
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCallback(CreateSnippet.HostsSelectionCallback callback) {
        this.callback = callback;
    }

    public void setHosts(List<SnippetHostDBModel> hosts) {
        this.hosts = hosts;
    }

    public void setSnippet(SnippetItem snippet) {
        this.snippet = snippet;
    }
}
