/*
 * A Robolectric test of EC2 import. Before each test, setUp writes a one-instance properties file
 * and points the ec2.instances.file system property at it; tearDown clears the property and
 * deletes the file, so no other test reads it. The test opens the hosts list, submits keys through
 * CloudImportTest's helpers and checks the imported host, its AWS group and the list rows.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import static org.junit.Assert.assertEquals;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;
import com.server.auditor.ssh.client.iaas.base.ui.CloudImportTest;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

/** EC2 import, started from the main window's hosts list, against the EC2 stand-in's local file. */
@RunWith(RobolectricTestRunner.class)
public class AwsImportTest {
    private File instancesFile;

    @Before
    public void setUp() throws Exception {
        instancesFile = File.createTempFile("ec2", ".properties");
        // One entry, keyed by region and instance id, with comma-separated fields; its Name tag is
        // what the test later finds as the host's name.
        Files.write(instancesFile.toPath(),
                "us-west-2.i-1 = t2.micro,us-west-2a,,x86_64,10.0.0.1,web.example.test,Name=web".getBytes());
        System.setProperty("ec2.instances.file", instancesFile.getPath());
    }

    @After
    public void tearDown() {
        System.clearProperty("ec2.instances.file");
        instancesFile.delete();
    }

    @Test
    public void chosenInstancesOfTheRegionBecomeHostsOfTheAwsGroup() throws Exception {
        HostsSectionTest list = new HostsSectionTest();
        SshNavigationDrawerActivity window = (SshNavigationDrawerActivity) list.openHosts().requireActivity();
        // submit fills the access and secret key fields with the two given values, and importAll
        // returns the imported hosts keyed by name.
        Map<String, Host> hosts = CloudImportTest.importAll(window, CloudImportTest.submit(window, 5,
                new int[]{R.id.editForAccessKey, R.id.editForSecretKey}, "AKIDLOCAL", "secret"));

        assertEquals("[web]", hosts.keySet().toString());
        assertEquals("web.example.test", hosts.get("web").getHost());
        assertEquals("AWS", hosts.get("web").getGroup().getTitle());
        // The hosts list then shows a Groups header row and the new AWS group.
        assertEquals("[Groups, AWS]", list.rows().toString());
    }
}
