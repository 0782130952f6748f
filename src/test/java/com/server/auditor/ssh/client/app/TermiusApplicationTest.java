/*
 * Checks that the runner builds the application class, that it registers itself as the static app
 * context, and how AppSettings derives account and feature state. Several tests write raw
 * preference keys directly to AppSettings' preferences, so these key strings must match the ones
 * AppSettings reads. Each check reads the derived value straight after a write. The last test
 * opens the "key_value_storage" preferences directly. It checks that values written with
 * LocalEncryptedKeyValueStorage stay readable through freshly created settings.
 */
package com.server.auditor.ssh.client.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.server.auditor.ssh.client.keystorage.LocalEncryptedKeyValueStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class TermiusApplicationTest {

    @Test
    public void applicationStartsWithReadableSettings() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof TermiusApplication);
        assertSame(application, TermiusApplication.getTermiusAppContext());
        AppSettings settings = AppSettings.getInstance();
        assertFalse(settings.isLoggedIn());
        assertFalse(settings.isProModeActive());
        // A freshly started application requires the lock before any user state is set.
        assertTrue(TermiusApplication.isLockRequired());
    }

    @Test
    public void accountStateFollowsTheStoredPreferences() {
        AppSettings settings = AppSettings.getInstance();
        settings.setLoggedIn(true);
        settings.setSyncEnabled(true);
        // Sync is allowed only while both the login flag and the sync flag are on. Clearing the
        // login alone turns it off.
        assertTrue(settings.isSyncAllowed());
        settings.setLoggedIn(false);
        assertFalse(settings.isSyncAllowed());

        // With no team, shared items are editable. A team member who is not the owner loses that
        // right, and setting the owner flag restores it.
        assertTrue(settings.canEditSharedItems());
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).apply();
        assertFalse(settings.canEditSharedItems());
        settings.getPreferences().edit().putBoolean("key_is_team_owner", true).apply();
        assertTrue(settings.canEditSharedItems());
    }

    @Test
    public void teamNameIsKeptInTheKeyValueStorage() {
        AppSettings settings = AppSettings.getInstance();
        byte[] name = "ops".getBytes(StandardCharsets.UTF_8);
        // setTeamName returns the settings, so calls chain. A null owner or name reads back as an
        // empty array rather than null.
        settings.setTeamName(name).setTeamOwner(null);
        assertArrayEquals(name, settings.getTeamInfoLazy());
        assertEquals(0, settings.getTeamOwner().length);
        settings.setTeamName(null);
        assertEquals(0, settings.getTeamName().length);
    }

    @Test
    public void premiumFeaturesFollowThePlanAndTeamFeaturesTheTeam() {
        AppSettings settings = AppSettings.getInstance();
        // On the free account neither feature is available. Having a team enables sharing but
        // locks the team, and pro mode then enables chaining and unlocks the team.
        assertFalse(settings.isChainingAvailable());
        assertFalse(settings.isSharingAvailable());
        settings.getPreferences().edit().putBoolean("key_account_has_team", true).apply();
        assertTrue(settings.isSharingAvailable());
        assertTrue(settings.isTeamLocked());
        settings.setProMode(true);
        assertTrue(settings.isChainingAvailable());
        assertFalse(settings.isTeamLocked());
    }

    @Test
    public void theAppLockStorageSelectorKeepsAnEarlierInstallsValuesReadable() {
        Context context = RuntimeEnvironment.getApplication();
        KeyValueRepository repository = new KeyValueRepository(context.getSharedPreferences("key_value_storage", Context.MODE_PRIVATE));
        // A fresh install's storage is the one the selector picked and recorded (plain, as the host has no Android key store).
        assertEquals(0, repository.getInt("applock_storage_api_int", -1));

        // Clearing the storage removes the selector's record. The value written next then stands
        // for an earlier install's data, which a new AppSettings must still read back.
        repository.edit().clear().commit();
        byte[] name = "ops".getBytes(StandardCharsets.UTF_8);
        new LocalEncryptedKeyValueStorage(repository).put("team_name", name);
        assertArrayEquals(name, AppSettings.create(context).getTeamName());
    }
}
