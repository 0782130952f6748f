package com.server.auditor.ssh.client.utils;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

/**
 * Readies the search view of a list screen's search menu item and hands its expand and query
 * events to the screen.
 */
public class SearchViewController {
    private final MenuItemImpl menuItem;

    /** The item's action view is the search view its menu declares. */
    public SearchViewController(Activity activity, MenuItemImpl menuItem) {
        this.menuItem = menuItem;
    }

    private SearchView getSearchView() {
        return (SearchView) menuItem.getActionView();
    }

    public void setupSearchView() {
        SearchView searchView = getSearchView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
    }

    public void setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        menuItem.setOnActionExpandListener(listener);
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        getSearchView().setOnQueryTextListener(listener);
    }
}
