package com.server.auditor.ssh.client.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import accountserver.AccountServer;
import accountserver.Accounts;

/** The bell's list shows the account's messages from the cloud; a message's row starts its action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
    private AccountServer server;

    @After
    public void tearDown() {
        System.clearProperty("sync.api.url");
        server.close();
    }

    @Test
    public void encryptionMoveMessageOpensItsScreen() throws Exception {
        server = AccountServer.start("127.0.0.1");
        System.setProperty("sync.api.url", server.restUrl());
        Accounts.Account account = server.accounts.create("user@example.com", "id-1", "c2FsdA==", "0abc");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", 7);
        message.put("createdAt", "2026-12-01T10:00:00Z");
        message.put("title", "Move to the new encryption");
        message.put("body", "Your data gets a stronger key.");
        message.put("action", "termius-message://migrate-to-new-crypto");
        account.inAppMessages.add(message);
        new ApiKey("user@example.com", account.apiKey, "c2FsdA==", "aG1hYw==").saveApiKey(AppSettings.getInstance().getKeyValueStorage());
        AppSettings.getInstance().setLoggedIn(true);

        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        window.onSecondDrawerViewClick(null);
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            list = window.findViewById(R.id.notifications_list);
            if (list != null) {
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
            }
        }
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(window).getNextStartedActivity();
        assertEquals(NewCryptoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("action_id", -1));
    }
}
