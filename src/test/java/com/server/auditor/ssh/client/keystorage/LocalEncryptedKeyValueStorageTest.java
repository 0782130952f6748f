/*
 * Checks the encrypted key-value storage on top of a repository backed by an app-private
 * SharedPreferences file. A value saved under a name is read back through several getter names. An
 * entry written raw is missed by getBytes but found by readBytes. An empty stored value yields the
 * caller's default.
 */
package com.server.auditor.ssh.client.keystorage;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import com.server.auditor.ssh.client.app.KeyValueRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalEncryptedKeyValueStorageTest {
    /**
     * Passed as the default to every read, so a miss shows up as an empty array.
     */
    private static final byte[] NONE = new byte[0];

    private KeyValueStorage storage() {
        return new LocalEncryptedKeyValueStorage(new KeyValueRepository(
                RuntimeEnvironment.getApplication().getSharedPreferences("test_storage", Context.MODE_PRIVATE)));
    }

    @Test
    public void valuesRoundTripUnderEveryName() {
        KeyValueStorage storage = storage();
        storage.save("token", new byte[]{1, 2, 3});
        // get, load and read are all expected to return the same entry for the same name.
        assertArrayEquals(new byte[]{1, 2, 3}, storage.get("token", NONE));
        assertArrayEquals(new byte[]{1, 2, 3}, storage.load("token", NONE));
        storage.remove("token");
        // After remove, the read falls back to the default.
        assertArrayEquals(NONE, storage.read("token", NONE));
    }

    @Test
    public void rawEntriesKeepTheirKeyAsGiven() {
        KeyValueStorage storage = storage();
        storage.putRaw("api_username", new byte[]{7});
        assertArrayEquals(NONE, storage.getBytes("api_username", NONE));
        // The cast is needed because readBytes is called on the concrete storage class, not
        // through the interface.
        assertArrayEquals(new byte[]{7}, ((LocalEncryptedKeyValueStorage) storage).readBytes("api_username", NONE));
    }

    @Test
    public void anEmptyValueGivesTheDefault() {
        KeyValueStorage storage = storage();
        storage.put("empty", NONE);
        // An empty stored array reads back as the given default, here {9}, so callers can't tell
        // an empty value from an absent one.
        assertArrayEquals(new byte[]{9}, storage.get("empty", new byte[]{9}));
    }
}
