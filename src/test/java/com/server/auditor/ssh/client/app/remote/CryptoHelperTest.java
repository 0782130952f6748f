/*
 * Builds CryptoHelper over AppSettings' key-value storage and checks that getApiKey returns null
 * before any key is saved. After ApiKey.saveApiKey writes to that same storage, it returns all
 * four saved fields. The helper exists before the save, so its first null result is not kept for
 * later calls.
 */
package com.server.auditor.ssh.client.app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The API key a login stores is the one later requests read back. */
@RunWith(RobolectricTestRunner.class)
public class CryptoHelperTest {

    @Test
    public void storedApiKeyIsReadBackAndAbsentBeforeLogin() {
        AppSettings settings = AppSettings.getInstance();
        CryptoHelper helper = new CryptoHelper(settings.getKeyValueStorage(), settings);
        assertNull(helper.getApiKey());

        new ApiKey("user@example.com", "device-key", "c2FsdA==", "aG1hYw==").saveApiKey(settings.getKeyValueStorage());
        ApiKey stored = helper.getApiKey();
        assertEquals("user@example.com", stored.getUsername());
        assertEquals("device-key", stored.getKey());
        assertEquals("c2FsdA==", stored.getBase64Salt());
        assertEquals("aG1hYw==", stored.getBase64HMacSalt());
    }
}
