package com.server.auditor.ssh.client.utils;

import android.app.Activity;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.SearchView;

import com.server.auditor.ssh.client.R;

/**
 * The search item of a list screen's toolbar: its search field and the listeners the screen
 * filters with.
 */
public class SearchViewController {

    private final Activity activity;
    private final MenuItemImpl searchItem;

    public SearchViewController(Activity activity, MenuItemImpl searchItem) {
        this.activity = activity;
        this.searchItem = searchItem;
    }

    /**
     * The field takes the toolbar's whole width and the keyboard shows a search key.
     */
    public void setupSearchView() {
        SearchView searchView = getSearchView();
        searchView.setQueryHint(activity.getString(R.string.menu_search));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    public void setOnActionExpandListener(MenuItem.OnActionExpandListener listener) {
        searchItem.setOnActionExpandListener(listener);
    }

    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        getSearchView().setOnQueryTextListener(listener);
    }

    private SearchView getSearchView() {
        return (SearchView) searchItem.getActionView();
    }
}
