/*
 * Opens the snippet package editor activity directly with an intent and reads the view of its
 * first fragment. One test stores a package and opens the editor with its id; it expects edit mode
 * with the stored name and no scope selector. The other test opens the editor with no id and
 * expects new-package mode with saving disabled.
 */
package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.SnippetsFlowArgs;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnippetPackagesEditorTest {

    /** Opens the editor as the snippet list does: "actionEditPackage", with the package id in the extras when editing. */
    private View open(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SnippetPackagesActivity.class)
                .setAction("actionEditPackage");
        // Null extras leave the intent without a package id, which is the new-package case.
        if (extras != null) {
            intent.putExtras(extras);
        }
        SnippetPackagesActivity activity = Robolectric.buildActivity(SnippetPackagesActivity.class, intent).setup().get();
        // Runs posted work so the fragment has filled in its views before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getFragments().get(0).requireView();
    }

    @Test
    public void editingAStoredPackageShowsItsName() {
        // The editor loads the package by the database id the adapter returns here.
        long id = App.getInstance().getSnippetPackageDBAdapter().add(new SnippetPackageDBModel("deploy"));

        View view = open(new SnippetsFlowArgs.Builder().setSnippetPackageToEditId(id).build().toBundle());

        assertEquals("Edit package", ((TextView) view.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals("deploy", ((TextView) view.findViewById(R.id.package_name_edit_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.scope_selector_layout).getVisibility());
    }

    @Test
    public void aNewPackageStartsWithSaveDisabled() {
        View view = open(null);

        assertEquals("New package", ((TextView) view.findViewById(R.id.action_bar_title)).getText().toString());
        // Checked straight after opening, before any name is typed.
        assertEquals(false, view.findViewById(R.id.action_bar_save_button).isEnabled());
    }
}
