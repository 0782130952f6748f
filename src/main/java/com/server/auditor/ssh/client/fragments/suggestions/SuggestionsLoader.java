/*
 * Loads quick-connect suggestions on a background thread. It collects the saved, non-deleted hosts
 * that the repository can rebuild and sorts them by name. It sorts the connection history newest
 * first, then hands both lists to FrequentHostsSelector and RecentSuggestions to build the two
 * lists of the result. Each start of the loader forces a fresh load rather than reusing an earlier
 * result.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;
import com.server.auditor.ssh.client.database.models.HostDBModel;
import com.server.auditor.ssh.client.fragments.history.HistoryItemUtils;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the quick-connect suggestions: every saved host and used host to search in, and the recent
 * and frequent connections shown while nothing is typed.
 */
public class SuggestionsLoader extends AsyncTaskLoader<SuggestionsLoader.LoadResult> {

    public SuggestionsLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public LoadResult loadInBackground() {
        App app = App.getInstance();
        List<Host> hosts = new ArrayList<>();
        for (HostDBModel model : app.getHostDBAdapter().getItemListWhichNotDeleted()) {
            // Rows whose host the repository cannot rebuild come back null and are skipped, so
            // hosts may hold fewer entries than the adapter returned.
            Host host = app.getHostDBRepository().getHost(model.getIdInDatabase());
            if (host != null) {
                hosts.add(host);
            }
        }
        Collections.sort(hosts, new HostNameComparator());

        // Newest first.
        List<UsedHost> usedHosts = HistoryItemUtils.toUsedHosts(app.getLastConnectionDBAdapter().getItemListWhichNotDeleted());
        // Comparing the right entry's time with the left's gives descending order; for example,
        // times 200 and 100 put the 200 entry first.
        Collections.sort(usedHosts, (left, right) -> Long.compare(
                DateUtils2.parseDateOrZero(right.getCreatedAt()), DateUtils2.parseDateOrZero(left.getCreatedAt())));

        FrequentHostsSelector frequentHosts = new FrequentHostsSelector(hosts, usedHosts);
        // RecentSuggestions needs the frequent hosts chosen above, so the selector must be built
        // first.
        RecentSuggestions recent = new RecentSuggestions(hosts, usedHosts, frequentHosts.getFrequentHosts());
        // The selector's items become the search source, and the recent items become the list
        // shown while nothing is typed.
        return new LoadResult(frequentHosts.getItems(), recent.getItems());
    }

    public static class LoadResult {
        private final List<SuggestionItem> sourceItems;
        private final List<SuggestionItem> allItems;

        LoadResult(List<SuggestionItem> sourceItems, List<SuggestionItem> allItems) {
            this.sourceItems = sourceItems;
            this.allItems = allItems;
        }

        /** What a search looks in. */
        public List<SuggestionItem> getSourceItems() {
            return sourceItems;
        }

        /** What is shown while nothing is typed. */
        public List<SuggestionItem> getAllItems() {
            return allItems;
        }
    }
}
