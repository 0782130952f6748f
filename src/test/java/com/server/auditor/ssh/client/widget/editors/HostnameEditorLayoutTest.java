package com.server.auditor.ssh.client.widget.editors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.picker.DiscoverySelectorFragment;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.IdentityModel;
import com.server.auditor.ssh.client.fragments.suggestions.local.models.NsdServiceModel;
import com.server.auditor.ssh.client.models.connections.Connection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostnameEditorLayoutTest {

    @Test
    public void aServiceFoundOnTheLocalNetworkFillsTheEditorWithItsAddressNameAndPort() throws Exception {
        // Searching the local network is a paid feature; the test stands for a paid account.
        AppSettings.getInstance().setProMode(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setContentView(R.layout.base_fragment_with_bg);
        HostnameEditorLayout row = new HostnameEditorLayout(activity);
        row.setFragmentManager(activity.getSupportFragmentManager());
        List<Connection> picked = new ArrayList<>();
        row.setOnUriParsed(picked::add);

        row.findViewById(R.id.search_local_hosts_image_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DiscoverySelectorFragment picker = (DiscoverySelectorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        NsdServiceInfo service = new NsdServiceInfo();
        service.setServiceName("nas");
        service.setHost(InetAddress.getByName("127.0.0.1"));
        service.setPort(2222);
        picker.setItems(Collections.<IdentityModel>singletonList(new NsdServiceModel(service, 0)));
        ListView list = picker.requireView().findViewById(R.id.listViewWithItems);
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("127.0.0.1", picked.get(0).getHost());
        assertEquals("nas", picked.get(0).getAlias());
        assertEquals(Integer.valueOf(2222), picked.get(0).getSafeSshProperties().getPort());
    }
}
