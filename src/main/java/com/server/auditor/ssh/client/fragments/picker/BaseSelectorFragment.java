/*
 * Base for full-screen pickers that show a list and report the item tapped. A subclass supplies
 * the adapter. The base inflates the manager dialog layout and fills a ListView backed by the
 * shared items list. On a tap, it passes the item to the selection callback and pops the back
 * stack. showSelector pushes the picker into the content frame, and the bottom bar stays hidden
 * while the picker's view exists.
 */
package com.server.auditor.ssh.client.fragments.picker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.base.BaseWrapperFragment;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSelectorFragment<T> extends BaseWrapperFragment implements ConnectionCallbacks {
    private BaseAdapter adapter;
    private ViewGroup additionalPanel;
    private ListView listView;
    private TextView emptyView;

    /**
     * The list is final and changed in place, so an adapter built over it, as the charset picker's
     * is, sees every update.
     */
    protected final List<T> items = new ArrayList();
    protected ItemSelectedCallback<T> selectionCallback;

    public BaseSelectorFragment() {
    }

    protected ViewGroup showAdditionalPanel() {
        additionalPanel.setVisibility(View.VISIBLE);
        return additionalPanel;
    }

    protected ListView getListView() {
        return listView;
    }

    protected abstract BaseAdapter createAdapter();

    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        // Items may be set before the view exists; in that case no adapter is notified yet, and
        // the list is read when the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectionCallback(com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment.ItemSelectedCallback<T> callback) {
        selectionCallback = callback;
    }

    public void showSelector(FragmentManager fragmentManager) {
        // Replaces whatever is in the content frame and adds the change to the back stack, so the
        // pop in closeSelector returns to the previous screen.
        fragmentManager.beginTransaction().replace(R.id.content_frame, this).addToBackStack(null).commit();
    }

    public void closeSelector(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    private ListView initListView(View ui) {
        ListView listView = (ListView) ui.findViewById(R.id.listViewWithItems);
        emptyView = (TextView) ui.findViewById(R.id.emptyView);
        listView.setDividerHeight(0);
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class's view is discarded, and the picker builds its own view from the manager
        // dialog layout.
        super.onCreateView(inflater, container, savedInstanceState);
        View ui = View.inflate(getActivity(), R.layout.manager_dialog, null);
        additionalPanel = (ViewGroup) ui.findViewById(R.id.additional_panel_frame);
        listView = initListView(ui);
        adapter = createAdapter();

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                T selectedItem = (T) adapter.getItem(i);
                // selectionCallback must be set before any tap, because it is called without a
                // null check.
                selectionCallback.onItemSelected(selectedItem);
                closeSelector(getFragmentManager());
            }
        });

        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));

        // The inflated layout passes through wrapContent from the base wrapper before it is
        // returned.
        return wrapContent(ui);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));
    }

    public interface ItemSelectedCallback<T> {
        void onItemSelected(T itemSelected);
    }
}
