/*
 * Stores three key groups with different order values through the adapter, reads them back sorted
 * by order, then clears the table.
 */
package com.server.auditor.ssh.client.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.adapters.ShortcutsTrainDBAdapter;
import com.server.auditor.ssh.client.database.models.ShortcutsTrainDBModel;
import com.server.auditor.ssh.client.ssh.terminal.bottompanel.additionalkeyboard.KeyGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The extra keyboard's key groups come back in their order, and a group is stored as one row. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutsTrainDBAdapterTest {

    @Test
    public void keyGroupsAreListedInTheirOrder() {
        ShortcutsTrainDBAdapter adapter = App.getInstance().getShortcutsTrainDBAdapter();
        adapter.add(new ShortcutsTrainDBModel(new String[]{"ESC", "TAB", "CTRL", "ALT"}, 100));
        adapter.add(new ShortcutsTrainDBModel(new String[]{"ls", "cd", "pwd", "top"}, 0));
        // getMinOrder is 0 here, the smaller of 100 and 0, so this group gets -100 and sorts
        // first.
        adapter.add(new ShortcutsTrainDBModel(new String[]{"", "", "", ""}, adapter.getMinOrder() - 100));

        // With a null argument the whole table is listed, ascending by order: -100, 0, 100, which
        // puts the ls group at index 1.
        List<ShortcutsTrainDBModel> rows = adapter.getItemList(null);
        assertEquals(3, rows.size());
        KeyGroup second = new KeyGroup(rows.get(1));
        assertArrayEquals(new String[]{"ls", "cd", "pwd", "top"}, second.getKeys());
        assertEquals(-100.0, rows.get(0).getOrder(), 0);

        // remove(null) deletes every row.
        adapter.remove(null);
        assertEquals(0, adapter.getItemCount());
    }
}
