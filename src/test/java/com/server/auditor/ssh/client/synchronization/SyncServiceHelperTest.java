/*
 * Tests SyncServiceHelper by letting it start SyncIntentService, running that service's handler by
 * hand, and recording each answer it posts to a listener. setUp creates a server account and a
 * helper. The helper's listener appends every code and bundle to two parallel lists, so index 0
 * holds the first answer and index 1 the second. signIn stores an API key, the logged-in flag and
 * sync on, and runStartedService handles the next started service intent synchronously. The tests
 * cover logout, the sync before new crypto, and two error answers.
 */
package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServerRule;
import accountserver.Accounts;

/** Sync, logout and e-mail requests go through the sync service to the local account server. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceHelperTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();
    private Accounts.Account account;
    private SyncServiceHelper helper;
    /**
     * Filled in step with bundles, so codes.get(i) and bundles.get(i) belong to the same answer.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Bundle> bundles = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        account = server.getAccounts().create("user@example.com", "id-1", "c2FsdA==", "0abc");
        helper = new SyncServiceHelper(TermiusApplication.getTermiusAppContext());
        helper.addListener((code, bundle) -> {
            codes.add(code);
            bundles.add(bundle);
        });
    }

    private void signIn(String key) {
        // Only the key string varies between calls, and it decides whether the server accepts the
        // requests.
        new ApiKey("user@example.com", key, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().getKeyValueStorage());
        AppSettings.getInstance().setLoggedIn(true);
        AppSettings.getInstance().setSyncEnabled(true);
    }

    /** Runs the service on the intent the helper started, as Android would. */
    private void runStartedService() {
        Intent intent = Shadows.shadowOf(TermiusApplication.getInstance()).getNextStartedService();
        // Handles the intent on the test thread, then idles the main looper so that the listener's
        // answer arrives before the asserts.
        Robolectric.buildIntentService(SyncIntentService.class, intent).create().get().onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void logoutSignsOutAndAnswersWithTheRequestCode() {
        signIn(account.apiKey);
        // The 42 passed here must come back under logout_dialog in the answer bundle.
        helper.startLogout(true, 42);
        runStartedService();
        assertEquals(Integer.valueOf(204), codes.get(0));
        assertEquals("action_logout", bundles.get(0).getString("bundle_action"));
        assertEquals(42, bundles.get(0).getInt("logout_dialog"));
        assertFalse(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void syncBeforeNewCryptoReachesTheServer() {
        signIn(account.apiKey);
        // Returns true once the service is started. The 7 is echoed back under the key named by
        // the first argument.
        assertTrue(helper.startSyncBeforeNewCrypto("before_new_crypto_sync_request_code", 7));
        runStartedService();
        assertEquals(Integer.valueOf(200), codes.get(0));
        assertEquals("action_full_sync", bundles.get(0).getString("bundle_action"));
        assertEquals(7, bundles.get(0).getInt("before_new_crypto_sync_request_code"));
    }

    @Test
    public void refusedKeyAndNoAccountAreReportedAsErrors() {
        // With no key stored, the full sync is not started.
        assertFalse(helper.startFullSync());
        // A verify-email request with no key still runs the service and answers -1, and it does
        // not ask for a new login.
        helper.requestVerifyEmail();
        runStartedService();
        assertEquals(Integer.valueOf(-1), codes.get(0));
        assertFalse(TermiusApplication.isReLoginRequired());
        // A key the server rejects gives 401, which sets the re-login flag but keeps the stored
        // logged-in state.
        signIn("not-a-key");
        helper.requestVerifyEmail();
        runStartedService();
        assertEquals(Integer.valueOf(401), codes.get(1));
        assertTrue(TermiusApplication.isReLoginRequired());
        assertTrue(AppSettings.getInstance().isLoggedIn());
    }
}
