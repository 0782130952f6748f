package com.server.auditor.ssh.client.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SnippetPackagesEditorTest {

    private View open(long packageId) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SnippetPackagesEditor editor = new SnippetPackagesEditor();
        Bundle args = new Bundle();
        args.putLong("snippetPackageToEditId", packageId);
        editor.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, editor).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return editor.requireView();
    }

    @Test
    public void editingAStoredPackageShowsItsName() {
        long id = App.getInstance().getSnippetPackageDBAdapter().add(new SnippetPackageDBModel("deploy"));

        View view = open(id);

        assertEquals("Edit package", ((TextView) view.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals("deploy", ((TextView) view.findViewById(R.id.package_name_edit_text)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.scope_selector_layout).getVisibility());
    }

    @Test
    public void aNewPackageStartsWithSaveDisabled() {
        View view = open(-1);

        assertEquals("New package", ((TextView) view.findViewById(R.id.action_bar_title)).getText().toString());
        assertEquals(false, view.findViewById(R.id.action_bar_save_button).isEnabled());
    }
}
