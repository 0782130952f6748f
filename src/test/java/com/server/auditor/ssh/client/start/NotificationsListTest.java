package com.server.auditor.ssh.client.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.navigation.notifications.newcrypto.NewCryptoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;
import java.util.Map;

import accountserver.AccountServerRule;
import accountserver.Accounts;

/** The bell's list shows the account's messages from the cloud; a message's row starts its action. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsListTest {
    @Rule
    public final AccountServerRule server = new AccountServerRule();

    @Test
    public void encryptionMoveMessageOpensItsScreen() throws Exception {
        Accounts.Account account = server.signIn();
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("id", 7);
        message.put("createdAt", "2026-12-01T10:00:00Z");
        message.put("title", "Move to the new encryption");
        message.put("body", "Your data gets a stronger key.");
        message.put("action", "termius-message://migrate-to-new-crypto");
        account.inAppMessages.add(message);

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
