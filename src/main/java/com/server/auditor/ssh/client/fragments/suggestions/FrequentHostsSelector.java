/*
 * Builds the suggestion list from saved hosts plus any used hosts that no item already covers, and
 * separately ranks hosts to pick up to three with the highest use counts. The constructor does all
 * the work once, so both results reflect the lists passed in and the getters only hand them back.
 * Ranking sorts a copy, so the caller's name-ordered list keeps its order.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostAddressComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItemFactory;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.UsedHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Determines and provides the most frequently used hosts.
 **/
class FrequentHostsSelector {
    private final List<SuggestionItem> items = new ArrayList<>();
    private final List<Host> frequentHosts;

    FrequentHostsSelector(List<Host> sortedByNameHosts, List<UsedHost> usedHosts) {
        this.frequentHosts = selectFrequentHosts(sortedByNameHosts);

        items.clear();
        items.addAll(SuggestionItemFactory.createHostItems(sortedByNameHosts, R.string.suggestions));

        for (UsedHost each : usedHosts) {
            // A used host is added only when it is not equal to the used host carried by any item
            // already in the list, so one that already has an item is not added twice.
            if (!containsItemFor(items, each)) {
                items.add(SuggestionItemFactory.createUsedHostItem(each, R.string.suggestions));
            }
        }
    }

    private boolean containsItemFor(List<SuggestionItem> list, UsedHost usedHost) {
        for (SuggestionItem item : list) {
            if (usedHost.equals(item.getUsedHost())) {
                return true;
            }
        }
        return false;
    }

    private List<Host> selectFrequentHosts(List<Host> sortedByNameHosts) {
        final HostNameComparator nameComparator = new HostNameComparator();
        final HostAddressComparator addressComparator = new HostAddressComparator();
        final List<Host> sortedHosts = new ArrayList<>(sortedByNameHosts.size());
        sortedHosts.addAll(sortedByNameHosts);
        Collections.sort(sortedHosts, new Comparator<Host>() {
            @Override
            public int compare(Host a, Host b) {
                // The arguments are swapped so that higher counts sort first: with a at 2 and b at
                // 5 the result is positive and b comes ahead. Equal counts fall back to the
                // address comparator, also reversed, and then to ascending name order.
                int result = Integer.valueOf(b.getUseCounter()).compareTo(a.getUseCounter());
                if (result == 0) {
                    result = addressComparator.compare(b, a);
                }
                if (result == 0) {
                    result = nameComparator.compare(a, b);
                }
                return result;
            }
        });

        final List<Host> frequencyHosts = new ArrayList<>();
        for (Host each : sortedHosts) {
            // Hosts with a counter of 0 or less are skipped, so fewer than three hosts, or none,
            // may be returned. With counters 5, 0, 2, 1, 4 the result holds the hosts counted 5, 4
            // and 2.
            if (each.getUseCounter() > 0) {
                frequencyHosts.add(each);
                if (frequencyHosts.size() >= 3) {
                    break;
                }
            }
        }
        return frequencyHosts;
    }

    List<Host> getFrequentHosts() {
        return frequentHosts;
    }

    public List<SuggestionItem> getItems() {
        return items;
    }
}
