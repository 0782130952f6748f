/*
 * Feeds Ec2InstancesLoader a temporary properties file named by the system property
 * "ec2.instances.file". The file has one line per instance, keyed by region and instance id, with
 * comma-separated fields. load builds a Bundle with the access key, secret key and space-separated
 * regions, then calls loadInBackground synchronously. Instances come back grouped in the order the
 * regions are named. An unknown region, an empty region name or a missing file makes the whole
 * load return null.
 */
package com.server.auditor.ssh.client.aws.regions.ec2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;


import com.amazonaws.services.ec2.model.Instance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Ec2InstancesLoaderTest {
    private File instancesFile;

    @Before
    public void setUp() throws Exception {
        instancesFile = File.createTempFile("ec2", ".properties");
        // In the returned instances, the second field is read as the availability zone and the
        // sixth as the public DNS name. Fields left empty stay blank.
        Files.write(instancesFile.toPath(), String.join("\n",
                "us-east-1.i-1 = t2.micro,us-east-1a,,x86_64,10.0.0.1,web.example.test,Name=web",
                "eu-west-1.i-2 = t3.small,eu-west-1b,windows,x86_64,10.0.0.2,,Name=db",
                "eu-west-1.i-3 = t3.small,eu-west-1b,,arm64,10.0.0.3,,").getBytes());
        System.setProperty("ec2.instances.file", instancesFile.getPath());
    }

    @After
    public void tearDown() {
        // Clearing the property stops later tests from reading a file that is deleted next.
        System.clearProperty("ec2.instances.file");
        instancesFile.delete();
    }

    private List<Instance> load(String regions) {
        Bundle args = new Bundle();
        args.putString("access_key", "AKIDLOCAL");
        args.putString("secret_key", "secret");
        args.putString("regions", regions);
        return new Ec2InstancesLoader(RuntimeEnvironment.getApplication(), args).loadInBackground();
    }

    @Test
    public void gathersTheInstancesOfEveryNamedRegion() {
        List<Instance> instances = load("us-east-1 eu-west-1");
        assertEquals(3, instances.size());
        assertEquals("web.example.test", instances.get(0).getPublicDnsName());
        assertEquals("eu-west-1b", instances.get(1).getPlacement().getAvailabilityZone());
        // ap-south-1 has no lines, yet it adds nothing rather than failing, unlike the unknown
        // region tested below.
        assertEquals(2, load("eu-west-1 ap-south-1").size());
    }

    @Test
    public void anUnknownRegionOrAFailingRequestGivesNull() {
        assertNull(load("us-east-1 nowhere-1"));
        // The doubled space yields an empty region name between the two, which also makes the load
        // return null.
        assertNull(load("us-east-1  eu-west-1"));
        // Points the property at a file that does not exist, so reading the instances fails.
        System.setProperty("ec2.instances.file", new File(instancesFile.getPath() + ".missing").getPath());
        assertNull(load("us-east-1"));
    }
}
