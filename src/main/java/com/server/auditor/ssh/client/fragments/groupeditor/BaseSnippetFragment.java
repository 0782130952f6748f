/*
 * Gives small host-settings editors a shared save flow. onCreate turns the options menu on, and
 * onViewCreated lets the subclass attach its text watchers. The menu is inflated with the save
 * icon's alpha picked by isSaveDisabled, and tapping save calls onSaveClicked. The alpha is read
 * only while the menu is being built, so a changed form state shows only after the menu is
 * rebuilt.
 */
package com.server.auditor.ssh.client.fragments.groupeditor;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.common.BaseFabFragment;

/**
 * Base of the small editors opened from a host's settings (proxy, environment variable): a save
 * item that is dimmed while the form can't be saved.
 */
public abstract class BaseSnippetFragment extends BaseFabFragment {

    public abstract boolean isSaveDisabled();

    public abstract void addTextWatchers();

    protected abstract void onSaveClicked();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base's onViewCreated, so configureFab has already run and the form's
        // views exist.
        addTextWatchers();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.editor_menu, menu);
        MenuItem save = menu.findItem(R.id.save);
        // mutate keeps the changed alpha on this icon instead of on a drawable state shared with
        // other users of the same resource. Example: a disabled form gets the save_item_alpha_50
        // value.
        save.getIcon().mutate().setAlpha(getResources().getInteger(
                isSaveDisabled() ? R.integer.save_item_alpha_50 : R.integer.save_item_alpha_100));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            onSaveClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
