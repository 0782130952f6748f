/*
 * Holds the suggestion lists and works out which items are shown, in what order, and with which
 * group separators. setItems loads a source list and a full list. search then rebuilds the shown
 * list: when filtering is on it starts from the source items plus command hints and narrows them
 * by each query word, and when filtering is off it shows the full list. Items added later go to
 * both lists, and the shown list is what the adapter reads by position.
 */
package com.server.auditor.ssh.client.fragments.suggestions;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SeparatorItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItem;
import com.server.auditor.ssh.client.fragments.quickconnect.suggestions.items.SuggestionItemFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/** Manages the list of available suggestions and provides the part that is currently displayed. */
public class SuggestionsManager {
	private static final String[] emptyArgs = new String[0];

    /** Command hint for SSH. */
    private static final SuggestionItem sshHint = SuggestionItemFactory.createCommandHint(
            "ssh [user@]host[:port]",
            R.string.suggestions,
            "ssh "
    );

    /** Command hint for Mosh. */
    private static final SuggestionItem moshHint = SuggestionItemFactory.createCommandHint(
            "mosh [user@]host[:port]",
            R.string.suggestions,
            "mosh "
    );

    /** Command hint for Telnet. */
    private static final SuggestionItem telnetHint = SuggestionItemFactory.createCommandHint(
            "telnet [-l user] host [port]",
            R.string.suggestions,
            "telnet "
    );

	/**
	 * What the adapter reads: suggestions with separator rows inserted between groups.
	 */
	private final List<SuggestionItem> displayedItems = new ArrayList<>();
	/**
	 * Base for filtered searches; it also holds whichever command hints the last query kept.
	 */
	private final List<SuggestionItem> sourceItems = new ArrayList<>();
	/**
	 * Shown whole when filtering is off.
	 */
	private final List<SuggestionItem> allItems = new ArrayList<>();
	/**
	 * Working set that each query word narrows in place.
	 */
	private final List<SuggestionItem> searchResults = new ArrayList<>();
	private String[] lastQuery = null;
	private boolean filtering;

    /** Append the provided item to the end of the currently displayed set, adding a separator if necessary. */
    private void appendDisplayed(SuggestionItem item) {
        // A separator starts the list and comes before each change of group, and an item with
        // group 0 joins the previous group. Groups A, A, B give separator A, A, A, separator B, B.
        if (displayedItems.size() != 0) {
            int groupResId = displayedItems.get(displayedItems.size() - 1).getGroupResId();
            if (groupResId == item.getGroupResId() || item.getGroupResId() == 0) {
                displayedItems.add(item);
                return;
            }
        }
        displayedItems.add(new SeparatorItem(item.getGroupResId(), null));
        displayedItems.add(item);
    }

	/** Filter the current search results by the provided term, or reset them to all items when not filtering. */
	private Collection<SuggestionItem> filterItems(String query) {
		// When filtering is off the query is ignored and all items are returned. When it is on,
		// each call narrows the results of the earlier calls, so successive words act as an AND.
		if (!isFiltering()) {
			searchResults.clear();
			searchResults.addAll(allItems);
		} else {
			List<SuggestionItem> newFiltered = new ArrayList<>();
			for (SuggestionItem each : searchResults) {
				if (each.matches(query)) {
					newFiltered.add(each);
				}
			}
			searchResults.clear();
			searchResults.addAll(newFiltered);
		}

		return searchResults;
	}

	private void updateCommandHints(String[] query) {
        // When none of the hints is present, inserting each at index 0 in reverse order leaves
        // them first in the order ssh, mosh, telnet.
        if (query.length == 0) {
            if (!sourceItems.contains(telnetHint)) {
                sourceItems.add(0, telnetHint);
            }
            if (!sourceItems.contains(moshHint)) {
                sourceItems.add(0, moshHint);
            }
            if (!sourceItems.contains(sshHint)) {
                sourceItems.add(0, sshHint);
            }
        } else {
            // A hint stays only while its command word contains the first query word: sh keeps ssh
            // and mosh and removes telnet.
            if (moshHint.getText().toString().split(" ")[0].contains(query[0])) {
                if (!sourceItems.contains(moshHint)) {
                    sourceItems.add(0, moshHint);
                }
            } else {
                sourceItems.remove(moshHint);
            }

            if (telnetHint.getText().toString().split(" ")[0].contains(query[0])) {
                if (!sourceItems.contains(telnetHint)) {
                    sourceItems.add(0, telnetHint);
                }
            } else {
                sourceItems.remove(telnetHint);
            }

            if (sshHint.getText().toString().split(" ")[0].contains(query[0])) {
                if (!sourceItems.contains(sshHint)) {
                    sourceItems.add(0, sshHint);
                }
            } else {
                sourceItems.remove(sshHint);
            }
        }
    }

	/** Replace the set of currently displayed items. */
	private void setDisplayedItems(Collection<? extends SuggestionItem> newItems) {
		displayedItems.clear();
        for (SuggestionItem each : newItems) {
            appendDisplayed(each);
        }
	}

    private void applyQuery(String[] query) {
		updateCommandHints(query);
        lastQuery = query;
        searchResults.clear();
        searchResults.addAll(sourceItems);
        displayedItems.clear();
    }

    public final void search(String query) {
		Collection<SuggestionItem> merged = new ArrayList<>();

        // Using the English locale keeps lowercasing the same whatever the device locale is.
        String lowerCase = query.toLowerCase(Locale.ENGLISH);
        if (lowerCase.isEmpty()) {
            applyQuery(emptyArgs);
            merged.addAll(filterItems(""));
        } else {
            // A query of only whitespace splits into no words and is handled as an empty filter
            // below. Leading whitespace gives an empty first word, and that keeps all three hints.
            String[] tokens = lowerCase.split("\\s+");
            applyQuery(tokens);

            Collection<SuggestionItem> filtered = tokens.length == 0
                    ? filterItems("") : new ArrayList<SuggestionItem>();
            for (String term : tokens) {
                filtered = filterItems(term);
            }

            merged.addAll(filtered);
        }

        // Set the adapter's displayed items to the currently matched items
		setDisplayedItems(merged);
	}

    void addSourceItem(SuggestionItem item) {
        sourceItems.add(item);
        allItems.add(item);
    }

	public SuggestionItem getItem(int position) {
		return displayedItems.get(position);
	}

	public List<SuggestionItem> getDisplayedItems() {
		return displayedItems;
	}

	public String[] getLastQuery() {
		return lastQuery;
	}

	public int getItemCount() {
		return displayedItems.size();
	}

	/**
	 * Shows the full list straight away without a search; lastQuery and the search results are
	 * left as they were.
	 */
	void setItems(List<SuggestionItem> newSourceItems, List<SuggestionItem> newAllItems) {
		sourceItems.clear();
		sourceItems.addAll(newSourceItems);
		allItems.clear();
		allItems.addAll(newAllItems);
		displayedItems.clear();
		for (SuggestionItem each : allItems) {
			appendDisplayed(each);
		}
	}

	public boolean isFiltering() {
		return filtering;
	}

	void setFiltering(boolean filtering) {
		this.filtering = filtering;
	}
}
