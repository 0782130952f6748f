/*
 * Hosts the snippet list fragment in a bare activity over one package holding one snippet, plus
 * one snippet outside any package. It checks the list's rows, then opens the package and checks
 * what it lists.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SnippetDBModel;
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnippetListFragmentTest {

    @Test
    public void listsPackagesThenLoseSnippetsAndOpensAPackage() throws Exception {
        App app = App.getInstance();
        long deploy = app.getSnippetPackageDBAdapter().add(new SnippetPackageDBModel("Deploy"));
        SnippetDBModel restart = new SnippetDBModel("restart", "systemctl restart app");
        restart.setPackageId(deploy);
        app.getSnippetDBAdapter().add(restart);
        // This snippet has no package, so it is listed under the Snippets header.
        app.getSnippetDBAdapter().add(new SnippetDBModel("uptime", "uptime"));

        SnippetListFragmentBase fragment = new SnippetListFragmentBase();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.requireView().findViewById(R.id.recycler_view);
        // Two section headers and two items make four adapter items; waitForRows polls up to 100
        // times, 50 ms apart, and never fails by itself.
        waitForRows(list, 4);

        assertEquals(List.of("Packages", "Deploy", "Snippets", "uptime"), rowTitles(list));

        // Child 1 is the Deploy row; clicking it shows only the package's snippets, with no
        // headers.
        list.getChildAt(1).findViewById(R.id.clickable_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("restart"), rowTitles(list));
    }

    private static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // Stops as soon as the adapter holds at least count items, so extra items do not keep it
        // waiting.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> rowTitles(RecyclerView list) {
        // Lays the list out at 1000 by 4000 pixels so the rows are child views before their titles
        // are read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows are read through the same header_text view as item rows.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.header_text)).getText().toString());
        }
        return titles;
    }
}
