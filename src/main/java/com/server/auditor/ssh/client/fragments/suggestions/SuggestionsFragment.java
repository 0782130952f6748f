/*
 * Shows quick-connect suggestions in a grid, loads them through a loader and keeps them in a
 * SuggestionsManager that the adapter reads from. Each finished load replaces the manager's items,
 * adding a local discovery item when discovery is enabled, and may start a DNS-SD search whose
 * found services join the list as they arrive. Typed filters go to the manager, and clicks and
 * long presses go to an outside selection listener. Reloads run on resume, or wait while the
 * refresh-pending flag is set and then run when the session resumes.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import android.net.nsd.NsdServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.AdaptiveGridController;
import com.server.auditor.ssh.client.fragments.containers.MultiSwipeRefreshLayout;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.adapter.SuggestionsAdapter;
import com.server.auditor.ssh.client.fragments.nsd.ServiceDiscoverer;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.discovery.ServiceDiscoveryListener;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItemFactory;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.widget.SwipeRefreshLayoutKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import logging.log.Logger;

public class SuggestionsFragment extends Fragment implements SessionLifecycleListener,
		LoaderManager.LoaderCallbacks<SuggestionsLoader.LoadResult> {
	private MultiSwipeRefreshLayout swipeRefresh;
	private SuggestionsAdapter adapter;
	private View emptyView;
	private TextView emptyTitle;
	private RecyclerView recyclerView;
	private final AdaptiveGridController recyclerHelper = new AdaptiveGridController();
	private boolean refreshPending = false;
	private String query = "";
	private final SuggestionsManager suggestionsManager = new SuggestionsManager();
    private ServiceDiscoverer discoverer;
	/**
	 * Null until setFilterEnabled is called; only a non-null value is pushed to the manager when
	 * the adapter is set up.
	 */
	private Boolean filterEnabled;
	private SuggestionSelectionListener selectionListener;

	/**
	 * The discovery item goes only into the full item list, not the source list that filtered
	 * searches start from. A previous discoverer is stopped before it is replaced, so it does not
	 * keep searching.
	 */
	private void addDiscoveryItem(Collection<SuggestionItem> items) {
        if (AppSettings.getInstance().isDiscoveryEnabled()) {
            items.add(SuggestionItemFactory.createDiscoveryItem(
                            getString(R.string.discover_local_hosts),
                            R.drawable.ic_circled_wifi_tethering,
							R.string.utilities,
                            "Start Bonjour (DNS-SD) search"
                    )
            );

            if (discoverer != null) {
                discoverer.stopDiscovery();
            }
            discoverer = new ServiceDiscoverer(getActivity());
        }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mView = inflater.inflate(
                R.layout.suggestions_layout,
                container,
                false
        );

        // The adapter must exist before the recycler view is set up, because that step attaches
        // it, and the grid controller needs the recycler view.
        setUpAdapter();
        setUpSwipeRefresh(mView);
		setUpRecyclerView(mView);
        recyclerHelper.attach(getActivity(), recyclerView);

        return mView;
    }

	private void setUpAdapter() {
		adapter = new SuggestionsAdapter(suggestionsManager, createAdapterListener());

		if (filterEnabled != null) {
			suggestionsManager.setFiltering(filterEnabled);
		}
	}

	private SuggestionsAdapter.AdapterListener createAdapterListener() {
		return new SuggestionsAdapter.AdapterListener() {
			@Override
			public void onItemClick(SuggestionItem item) {
				// onSuggestionClicked runs only when a listener is set. It handles the discovery
				// item itself and returns false for it, so only other items reach the listener.
				if (selectionListener != null && onSuggestionClicked(item)) {
					selectionListener.onSuggestionSelected(item);
				}
			}

			@Override
			public boolean onItemLongClick(SuggestionItem item) {
				if (selectionListener != null) {
					// Items in the utilities group are not forwarded, but the long press is still
					// reported as handled whenever a listener is set.
					if (item.getGroupResId() != R.string.utilities) {
						selectionListener.onSuggestionLongPressed(item);
					}

					return true;
				}

				return false;
			}
		};
	}

    private void setUpRecyclerView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.suggestion_recycler_view);
		recyclerView.setAdapter(adapter);
		int horizontalSpace = getResources().getDimensionPixelSize(R.dimen.horizontal_space_grid);
		int verticalSpace = getResources().getDimensionPixelSize(R.dimen.vertical_space_grid);
		recyclerView.addItemDecoration(new SpacingItemDecoration(horizontalSpace, verticalSpace));

        // Only the empty view's title is kept; it shows the loading and no-results texts.
        view.findViewById(R.id.grid_empty_hint).setVisibility(View.GONE);
        view.findViewById(R.id.grid_empty_image).setVisibility(View.GONE);
		emptyView = view.findViewById(R.id.grid_empty_view);
		emptyTitle = (TextView) view.findViewById(R.id.grid_empty_title);
    }

	private void setUpSwipeRefresh(View v) {
		swipeRefresh = (MultiSwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout_list_view);
		SwipeRefreshLayoutKt.applyRefreshColors(swipeRefresh);
		swipeRefresh.setEnabled(AppSettings.getInstance().isDiscoveryEnabled());
		swipeRefresh.setEnabled(false);
	}

	private void initLoader() {
        // With LoaderManager, a later initLoader call with the same id reuses the existing loader
        // instead of creating a new one.
        getLoaderManager().initLoader(33, null, this);
    }

    public void setSelectionListener(SuggestionSelectionListener listener) {
		this.selectionListener = listener;
	}

	protected void reloadSuggestions() {
        initLoader();
        // The flag is cleared after the load starts, so a later onResume reloads again, while
        // onSessionResumed reloads only if someone has set the flag since.
        refreshPending = false;
    }

    public boolean isRefreshPending() {
        return refreshPending;
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner and any running search so discovery does not go on while the fragment
        // is paused.
        swipeRefresh.setRefreshing(false);
        if (discoverer != null) {
            discoverer.stopDiscovery();
        }
    }

	@Override
	public void onResume() {
		super.onResume();
        emptyTitle.setText(R.string.progressdialog_loading);
		if (!isRefreshPending()) {
            reloadSuggestions();
		}
	}

	public void filterSuggestions(String filter) {
        // Filters are ignored while the fragment is not visible, and query is not updated then.
        if (!isVisible()) {
            return;
        }

        // Only a non-empty filter turns filtering on. An empty one leaves the mode unchanged, so
        // clearing the text after typing keeps filtering enabled.
        if (!TextUtils.isEmpty(filter)) {
			emptyTitle.setText(R.string.empty_text_search);
			suggestionsManager.setFiltering(true);
		}

        // Saved so services found later by discovery can re-run the same search.
        query = filter;

        suggestionsManager.search(filter);
        adapter.refresh();

        if (suggestionsManager.getDisplayedItems().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
	}

    private boolean onSuggestionClicked(SuggestionItem item) {
        // The discovery item is matched by id. A tap starts the spinner and a load whose
        // completion starts the search; a tap while the spinner is running only shows a toast.
        // Returning false keeps this click from reaching the selection listener.
        if ("Start Bonjour (DNS-SD) search".equals(item.getId())) {
            if (!swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(true);
                initLoader();
            } else {
				Toast.makeText(getActivity(),
						R.string.discovering_in_process_toast,
						Toast.LENGTH_SHORT).show();
            }
        } else {
            return true;
        }

        return false;
    }

	@Override
	public Loader<SuggestionsLoader.LoadResult> onCreateLoader(int id, Bundle args) {
		return new SuggestionsLoader(getActivity());
	}

    @Override
    public void onLoadFinished(Loader<SuggestionsLoader.LoadResult> loader, SuggestionsLoader.LoadResult result) {
        // Hidden here; only filterSuggestions shows it again.
        emptyView.setVisibility(View.GONE);

        if (getActivity() != null) {
            View progressView = getActivity().findViewById(R.id.quick_connect_initial_progress_view);
            if (progressView != null) {
				progressView.setVisibility(View.GONE);
            }
        }

		// The count is read before updateItems replaces the list. Discovery therefore starts only
		// if items were already shown from an earlier load, such as the one started by tapping the
		// discovery item. On the first load the count is 0 and the adapter is only refreshed.
		int itemCount = suggestionsManager.getItemCount();
        updateItems(result.getSourceItems(), result.getAllItems());

        if (AppSettings.getInstance().isDiscoveryEnabled() && itemCount > 0) {
            startBonjourDiscovery();
        } else {
            adapter.refresh();
        }
    }

    private void startBonjourDiscovery() {
        // Stays null until addDiscoveryItem has run with discovery enabled.
        if (discoverer == null) {
            return;
        }

        for (int i = 0; i < suggestionsManager.getDisplayedItems().size(); i++) {
            SuggestionItem item = suggestionsManager.getDisplayedItems().get(i);
            if (!item.isTitleSet() && "Start Bonjour (DNS-SD) search".equals(item.getId())) {
                item.setTitle(getString(R.string.discovering_local_hosts));
                adapter.refresh();
                break;
            }
        }

        // Stopping first keeps a search from an earlier run from overlapping the new one.
        discoverer.stopDiscovery();
        discoverer.startDiscovery(new ServiceDiscoveryListener() {
			@Override
			public void onDiscoveryStarted(String serviceType) {
				Logger.log("onDiscoveryStarted() called with: serviceType = [%s]", serviceType);
			}

			@Override
			public void onServiceFound(final NsdServiceInfo serviceInfo) {
                Logger.log("onServiceFound %s", serviceInfo.toString());
                // Posting through a view runs the list update on the main thread, because the
                // discovery callbacks arrive from another thread.
                emptyTitle.post(() -> addDiscoveredService(serviceInfo));
			}

			@Override
			public void onServiceLost(NsdServiceInfo serviceInfo) {
				Logger.log("onServiceLost() called with: serviceInfo = [%s]", serviceInfo);
			}

			@Override
			public void onDiscoveryStopped(String serviceType) {
				Logger.log("onDiscoveryStopped() called with: serviceType = [%s]", serviceType);
				// A normal stop and a failed start both clear the spinner and restore the
				// discovery item's title.
				swipeRefresh.post(() -> finishDiscoveryUi());
			}

			@Override
			public void onStartDiscoveryFailed(String serviceType, int errorCode) {
				Logger.log("onStartDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]",
						serviceType, errorCode);
				swipeRefresh.post(() -> finishDiscoveryUi());
			}

			@Override
			public void onStopDiscoveryFailed(String serviceType, int errorCode) {
				Logger.log("onStopDiscoveryFailed() called with: serviceType = [%s], errorCode = [%d]",
						serviceType, errorCode);
			}

            private void addDiscoveredService(NsdServiceInfo serviceInfo) {
                suggestionsManager.addSourceItem(
                        SuggestionItemFactory.createServiceItem(serviceInfo, R.string.local_hosts)
                );
                // The new item goes into both the source and the full lists, and the saved query
                // is re-run so the displayed list takes it in under the current filtering mode.
                suggestionsManager.search(query);
                adapter.refresh();
            }

            private void finishDiscoveryUi() {
                swipeRefresh.setRefreshing(false);
				// getString needs the activity, so if the fragment is detached only the spinner is
				// reset.
				if (getActivity() == null) {
					return;
				}

				for (int i = 0; i < suggestionsManager.getDisplayedItems().size(); i++) {
					SuggestionItem item = suggestionsManager.getDisplayedItems().get(i);
					if (!item.isTitleSet() && "Start Bonjour (DNS-SD) search".equals(item.getId())) {
						item.setTitle(getString(R.string.discover_local_hosts));
						break;
					}
				}

				adapter.refresh();
            }
        });
    }

    private void updateItems(List<SuggestionItem> sourceItems, List<SuggestionItem> allItems) {
        // Copies are passed so that appending the discovery item does not change the loader's
        // result lists.
        List<SuggestionItem> newSourceItems = new ArrayList<>(sourceItems);
        List<SuggestionItem> newAllItems = new ArrayList<>(allItems);
        addDiscoveryItem(newAllItems);
        suggestionsManager.setItems(newSourceItems, newAllItems);
        adapter.refresh();
    }

    @Override
	public void onLoaderReset(Loader<SuggestionsLoader.LoadResult> loader) {
    }

	@Override
	public void onSessionClosed() {
	}

	@Override
	public void onSessionResumed() {
		// Reloads deferred through setRefreshPending run here instead of in onResume.
		if(isRefreshPending()) {
			reloadSuggestions();
		}
	}

	@Override
	public boolean onItemSelected(int fromPosition) {
		return false;
	}

	public void setFilterEnabled(boolean enabled) {
		filterEnabled = enabled;
	}

	@Override
	public int getSearchMode() {
		return 0;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the attach in onCreateView, once per created view.
		recyclerHelper.detach();
		super.onDestroyView();
	}

	public interface SuggestionSelectionListener {
		void onSuggestionSelected(SuggestionItem item);

		void onSuggestionLongPressed(SuggestionItem item);
	}
}
