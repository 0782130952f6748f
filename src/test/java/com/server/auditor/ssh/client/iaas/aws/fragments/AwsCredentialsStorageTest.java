/*
 * Checks that AWS credentials kept through one AwsCredentialsViewModel are read back by a fresh
 * instance, so they live in storage rather than in the object. It also checks that after
 * AwsCredentialsHelper.clearStoredCredentials, new instances start with empty strings, not null.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AwsCredentialsStorageTest {
    @Test
    public void forgettingCredentialsRemovesTheKeysTheFormKept() {
        new AwsCredentialsViewModel().keepAwsS3Credentials("AKIDLOCAL", "secret", "photos", "eu-west-1");
        // A separate instance, so the values it shows can only come from storage.
        AwsCredentialsViewModel kept = new AwsCredentialsViewModel();
        assertEquals("AKIDLOCAL", kept.getAccessKeyLiveData().getValue());
        assertEquals("secret", kept.getSecretKeyLiveData().getValue());
        assertEquals("photos", kept.getSpecificBucketLiveData().getValue());

        AwsCredentialsHelper.clearStoredCredentials();

        AwsCredentialsViewModel forgotten = new AwsCredentialsViewModel();
        assertEquals("", forgotten.getAccessKeyLiveData().getValue());
        assertEquals("", forgotten.getSecretKeyLiveData().getValue());
        assertEquals("", forgotten.getSpecificBucketLiveData().getValue());
    }
}
