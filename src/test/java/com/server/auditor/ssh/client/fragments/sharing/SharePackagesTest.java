/*
 * Drives the main window's snippets section as a team owner. A long-click selects a package or a
 * snippet, the share action starts the sharing screen, and that screen is built from the started
 * intent and its share button pressed. Each test then reads the stored rows to check what became
 * shared. The helper row waits for a list to load and finds the row with an exact text, and
 * hasText searches a row's views for that text.
 */
package com.server.auditor.ssh.client.fragments.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A team owner shares a snippet package, or a snippet, from the snippets section's selection menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1200dp")
public class SharePackagesTest {

    @Test
    public void aPackageSharedFromTheSnippetsListIsSharedWithItsSnippets() throws InterruptedException {
        // The account's team state as the sign-in stores it for a team owner.
        AppSettings.getInstance().getPreferences().edit()
                .putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", true).apply();
        App app = App.getInstance();
        long deploy = app.getSnippetPackageDBAdapter().add(new SnippetPackageDBModel("Deploy"));
        SnippetDBModel restart = new SnippetDBModel("restart", "systemctl restart app");
        restart.setPackageId(deploy);
        long snippet = app.getSnippetDBAdapter().add(restart);

        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        // Forgets activities started while the window set up, so the next started activity read
        // below is the one the share action starts.
        shadowOf(window).clearNextStartedActivities();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
        ShadowLooper.idleMainLooper();
        // The long-click on the row's clickable layout starts selection, and the share item is
        // then looked up from the whole decor view rather than the content.
        row(window.findViewById(R.id.recycler_view), "Deploy").findViewById(R.id.clickable_layout).performLongClick();
        ShadowLooper.idleMainLooper();
        window.getWindow().getDecorView().findViewById(R.id.share).performClick();

        Intent intent = shadowOf(window).getNextStartedActivity();
        assertEquals("packageSharingFeature", intent.getAction());
        // Robolectric only records started activities, so the sharing screen is built here from
        // the same intent; its action chose the package-sharing flow.
        FragmentNavigationContainerActivity screen = Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // Called only to wait until the packages list shows Deploy; it fails the test if the row
        // never appears.
        row(screen.findViewById(R.id.packages_list), "Deploy");
        screen.findViewById(R.id.share_button).performClick();
        ShadowLooper.idleMainLooper();

        // Both the package and the snippet inside it end up shared, though only the package was
        // selected.
        assertTrue(app.getSnippetPackageDBAdapter().getItemByLocalId(deploy).isShared());
        assertTrue(app.getSnippetDBAdapter().getItemByLocalId(snippet).isShared());
    }

    @Test
    public void aSnippetSharedFromTheSnippetsListIsShared() throws InterruptedException {
        AppSettings.getInstance().getPreferences().edit()
                .putBoolean("key_account_has_team", true).putBoolean("key_is_team_owner", true).apply();
        App app = App.getInstance();
        long snippet = app.getSnippetDBAdapter().add(new SnippetDBModel("uptime", "uptime -p"));
        // A second snippet that is not selected, to show that sharing stays limited to the
        // selection.
        long other = app.getSnippetDBAdapter().add(new SnippetDBModel("disk", "df -h"));

        SshNavigationDrawerActivity window = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup().get();
        shadowOf(window).clearNextStartedActivities();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.snippets_section);
        ShadowLooper.idleMainLooper();
        row(window.findViewById(R.id.recycler_view), "uptime").findViewById(R.id.clickable_layout).performLongClick();
        ShadowLooper.idleMainLooper();
        window.getWindow().getDecorView().findViewById(R.id.share).performClick();

        Intent intent = shadowOf(window).getNextStartedActivity();
        assertEquals("snippetSharingFeature", intent.getAction());
        FragmentNavigationContainerActivity screen = Robolectric.buildActivity(FragmentNavigationContainerActivity.class, intent).setup().get();
        row(screen.findViewById(R.id.snippets_list), "uptime");
        screen.findViewById(R.id.share_button).performClick();
        // Polls up to 100 times, about 5 s with the sleeps, until the snippet reads as shared; if
        // it never does, the assertion below reports the failure.
        for (int attempt = 0; attempt < 100 && !app.getSnippetDBAdapter().getItemByLocalId(snippet).isShared(); attempt++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        assertTrue(app.getSnippetDBAdapter().getItemByLocalId(snippet).isShared());
        assertFalse(app.getSnippetDBAdapter().getItemByLocalId(other).isShared());
    }

    /** The list's row that shows the given text, once the list has loaded it. */
    private static View row(RecyclerView list, String text) throws InterruptedException {
        // Each attempt drains the main looper and lays the list out at 1000 by 4000 pixels so the
        // adapter's rows become child views, then scans the children; after 100 attempts 50 ms
        // apart the text counts as missing.
        for (int attempt = 0; attempt < 100; attempt++) {
            ShadowLooper.idleMainLooper();
            list.measure(0, 0);
            list.layout(0, 0, 1000, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (hasText(list.getChildAt(i), text)) {
                    return list.getChildAt(i);
                }
            }
            Thread.sleep(50);
        }
        // Fails with the missing text in the message instead of returning null.
        throw new AssertionError("no row " + text);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // An exact match: a row reading Deploy 2 would not match Deploy.
            return text.contentEquals(((TextView) view).getText());
        }
        // Container views are searched depth first, and the first match ends the search.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
