package com.server.auditor.ssh.client.fragments.groupeditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.base.BaseFragment;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;

/**
 * Base for editor screens. Subclasses supply the content setup, the save-enabled test and the save
 * action. The bottom bar stays hidden while the view exists.
 */
public abstract class BaseEditorFragment extends BaseFragment {

    public abstract void setupContent();

    public abstract boolean isSaveEnabled();

    protected abstract void save();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the save item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, so subclasses can look up their child views here.
        setupContent();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.editor_menu, menu);
        // The save item's alpha is set once, when the menu is built. A later change in
        // isSaveEnabled shows only after the menu is rebuilt.
        updateSaveIcon(menu.findItem(R.id.save));
        AppThemeUtils.tintMenuIcons(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void updateSaveIcon(MenuItem item) {
        if (isSaveEnabled())
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_50));
        else
            item.getIcon().setAlpha(getResources().getInteger(R.integer.save_item_alpha_100));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the post in onDestroyView, which shows the bar again.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // Returning true consumes the event, so no other handler also reacts to save.
                save();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));
    }

}
