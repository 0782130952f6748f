/*
 * Checks that a host's charset row, bound to a child group, shows the charset its parent group's
 * config holds as the picker's default, and that picking that same charset clears the host's own
 * value. The config and both groups are stored through the API adapters. The row is built on a
 * bare activity whose layout provides the content frame the picker opens into, and the picker is
 * driven by a click on its list.
 */
package com.server.auditor.ssh.client.widget.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.database.models.config.SshRemoteConfigDBModel;
import com.server.auditor.ssh.client.fragments.picker.CharsetSelectorFragment;
import com.server.auditor.ssh.client.models.properties.SshProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.Charset;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CharsetEditorLayoutTest {

    @Test
    public void pickingTheCharsetAParentGroupGivesLeavesTheHostInheritingIt() {
        // The parent group gets KOI8-R through this config; the child group has no config of its
        // own, so KOI8-R is what it inherits.
        SshRemoteConfigDBModel config = new SshRemoteConfigDBModel();
        config.setCharset("KOI8-R");
        long configId = App.getInstance().getSshConfigApiAdapter().postItem(config);
        long parent = App.getInstance().getGroupApiAdapter().postItem(new GroupDBModel("parent", null, configId, null));
        long child = App.getInstance().getGroupApiAdapter().postItem(new GroupDBModel("child", parent, null, null));

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This layout supplies R.id.content_frame, where the picker fragment is looked up after
        // the click.
        activity.setContentView(R.layout.base_fragment_with_bg);
        CharsetEditorLayout row = new CharsetEditorLayout(activity);
        SshProperties properties = new SshProperties();
        // The host's own value starts as UTF-8, unlike the inherited one, so a null at the end
        // shows the pick cleared it.
        properties.setCharset("UTF-8");
        row.setConfig(properties);
        row.bindManagerAndModel(activity.getSupportFragmentManager(), App.getInstance().getGroupDBAdapter().getItemByLocalId(child));

        row.performClick();
        // Runs the queued fragment transaction so the picker is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        CharsetSelectorFragment picker = (CharsetSelectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("KOI8-R", ((TextView) picker.requireView().findViewById(R.id.defaultCharsetTV)).getText().toString());

        ListView list = picker.requireView().findViewById(R.id.listViewWithItems);
        // availableCharsets is a sorted map, so this is KOI8-R's position among the JVM's charset
        // names; it is passed as the clicked row's position and id.
        int koi8r = new ArrayList<>(Charset.availableCharsets().keySet()).indexOf("KOI8-R");
        list.performItemClick(null, koi8r, koi8r);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the inherited charset leaves no value of the host's own.
        assertNull(properties.getCharset());
    }
}
