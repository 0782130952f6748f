/*
 * Hosts the shortcuts fragment in a bare activity and restores the default shortcut groups through
 * the options menu and its confirm dialog. It then compares the stored groups with the defaults
 * and with the first row on screen. open must run first, because it sets the shared activity that
 * firstGroupsKey reads.
 */
package com.server.auditor.ssh.client.fragments.shortcuts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The shortcut groups screen of the settings: its groups, restoring the defaults. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsFragmentTest {

    private static AppCompatActivity activity;

    private static ShortcutsFragment open() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ShortcutsFragment fragment = new ShortcutsFragment();
        // commitNow attaches the fragment at once, so its view exists when open returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static String firstGroupsKey(int key) {
        RecyclerView list = activity.findViewById(R.id.shortcuts_recycler);
        layOut(list);
        // The key argument is the id of a key view inside the first row; the row must be laid out,
        // or the view holder lookup returns null.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(key)).getText().toString();
    }

    /** Lays the list out twice: the key grid takes its columns from the first layout. */
    private static void layOut(RecyclerView list) {
        // An exact 1000-pixel spec, so the list and its key grid get a real width rather than the
        // zero of an unspecified measure.
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        for (int pass = 0; pass < 2; pass++) {
            list.measure(size, size);
            list.layout(0, 0, 1000, 1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void restoringTheDefaultsListsTheDefaultGroups() {
        ShortcutsFragment fragment = open();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.restore_default));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ShortcutsTrainDBModel> groups = App.getInstance().getShortcutsTrainDBAdapter().getItemList(null);
        // One list row per stored group.
        assertEquals(((RecyclerView) activity.findViewById(R.id.shortcuts_recycler)).getAdapter().getItemCount(), groups.size());
        List<String> seeded = Arrays.asList(KeyGroups.defaultKeys);
        // The last stored group holds the last four default keys: with ten defaults, entries 6 to
        // 9.
        assertEquals(seeded.subList(seeded.size() - 4, seeded.size()), Arrays.asList(groups.get(groups.size() - 1).getShortcuts()));
        // The first row's key1 view shows the first shortcut of the first stored group.
        assertEquals(groups.get(0).getShortcuts()[0], firstGroupsKey(R.id.key1));
    }
}
