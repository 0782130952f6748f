/*
 * With one saved host, the test creates a widget and reads two things: the empty-view text and the
 * row count from the factory the list service hands out. It reads them on the free plan, then
 * again after pro mode is turned on and the refresh action is broadcast. onDataSetChanged must run
 * before each count, because it is what reloads the rows.
 */
package com.server.auditor.ssh.client.screenwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsSectionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home-screen widget: locked with its message on the free plan, listing the hosts on a paid one. */
@RunWith(RobolectricTestRunner.class)
public class SaListWidgetProviderTest {

    @Test
    public void theWidgetListsTheHostsOnlyOnAPaidPlan() {
        HostsSectionTest.addHost("db.example", "db", null);
        Context context = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creates an instance of the provider's widget with this layout and lets the provider fill
        // it; the returned id is used to read its views.
        int widget = widgets.createWidget(SaListWidgetProvider.class, R.layout.home_screen_widget);
        assertEquals(context.getString(R.string.lock_widget_list_text), emptyText(widgets, widget));
        RemoteViewsService.RemoteViewsFactory rows =
                Robolectric.setupService(SaListRemoteViewsService.class).onGetViewFactory(new Intent());
        rows.onDataSetChanged();
        // On the free plan the factory loads no rows, even though a host exists.
        assertEquals(0, rows.getCount());

        AppSettings.getInstance().setProMode(true);
        // The test idles the main looper so this broadcast is delivered before the widget is read
        // again. The widget's text changing afterwards shows that the provider redrew it on this
        // action.
        context.sendBroadcast(new Intent("action_send_connections"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        rows.onDataSetChanged();

        assertEquals(context.getString(R.string.empty_widget_list), emptyText(widgets, widget));
        assertEquals(1, rows.getCount());
        // Applies the first row's RemoteViews into a throwaway parent to read its header, which
        // shows the alias "db" rather than the address.
        TextView title = rows.getViewAt(0).apply(context, new FrameLayout(context)).findViewById(R.id.header_text);
        assertEquals("db", title.getText().toString());
    }

    /**
     * Reads the text of the empty-view TextView from the widget's current views.
     */
    private static String emptyText(ShadowAppWidgetManager widgets, int widget) {
        return ((TextView) widgets.getViewFor(widget).findViewById(R.id.tvEmptyView)).getText().toString();
    }
}
