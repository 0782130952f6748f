package com.server.auditor.ssh.client.fragments.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.TagDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TagManagerFragmentTest {

    @Test
    public void newTagIsStoredAndListedAndAnEmptyNameKeepsTheDialogOpen() {
        List<TagDBModel> selected = new ArrayList<>();
        TagManagerFragment fragment = new TagManagerFragment();
        fragment.configure(new TagManagerFragment.TagListener() {
            @Override
            public void onTagsSelected(List<TagDBModel> tags) {
                selected.addAll(tags);
            }

            @Override
            public void onTagEdited(TagDBModel tag) {
            }

            @Override
            public void onTagDeleted(TagDBModel tag) {
            }
        }, new ArrayList<>());
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        fragment.requireView().findViewById(R.id.tags_fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextDialog);
        name.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNotNull(name.getError());

        name.setText("prod");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("prod", App.getInstance().getTagDBAdapter().getItemListWhichNotDeleted().get(0).getTitle());

        RecyclerView list = fragment.requireView().findViewById(R.id.tags_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertTrue(selected.get(0).isSelected());
    }
}
