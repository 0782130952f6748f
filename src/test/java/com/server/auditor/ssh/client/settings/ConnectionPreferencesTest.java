/*
 * Checks the keep-alive interval row of the session settings category under Robolectric. Each test
 * builds a bare activity, inflates the app's preference XML and attaches a ConnectionPreferences
 * controller to the session category. It then types a value into the row's edit dialog and presses
 * OK. The stored interval is read back through KeepAliveSettings over AppSettings' preferences, so
 * the checks follow the value from the dialog to what sessions read. An accepted value closes the
 * dialog and updates the summary; a rejected one leaves both the dialog and the stored value as
 * they were.
 */
package com.server.auditor.ssh.client.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.connection.keepalive.KeepAliveSettings;
import com.server.auditor.ssh.client.settings.categories.ConnectionPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ConnectionPreferencesTest {

    /** The session category of the settings screen, run by its controller as the settings screen does. */
    private static Preference keepAliveInterval() {
        // setup() takes the activity through create, start and resume, so it can host the
        // preference dialogs.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceManager manager = new PreferenceManager(activity);
        PreferenceScreen screen = manager.inflateFromResource(activity, R.xml.preferences, null);
        PreferenceCategory session = screen.findPreference(activity.getString(R.string.settings_key_category_session));
        // The controller is built only to wire its listeners and summaries onto the category's
        // rows; the reference itself is dropped.
        new ConnectionPreferences(activity, session);
        return session.findPreference(activity.getString(R.string.settings_key_keep_alive_interval));
    }

    /**
     * Clicks the row, fills the dialog's edit text, presses the positive button and drains the
     * main looper so posted work has run. It returns the dialog so the caller can check whether it
     * closed.
     */
    private static AlertDialog enter(Preference preference, String value) {
        preference.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextPreference)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int sessionKeepAliveInterval() {
        // Reads through KeepAliveSettings over the app singleton's preferences, the same store the
        // sessions' setting comes from.
        return new KeepAliveSettings(AppSettings.getInstance().getPreferences()).getInterval();
    }

    @Test
    public void theKeepAliveIntervalEnteredIsWhatSessionsUse() {
        Preference interval = keepAliveInterval();

        AlertDialog dialog = enter(interval, "30");

        assertEquals(30, sessionKeepAliveInterval());
        assertEquals("30 seconds", interval.getSummary().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void anIntervalOutOfRangeKeepsTheDialogOpenAndTheSetting() {
        Preference interval = keepAliveInterval();

        // 0 is a value the row rejects, so pressing OK must not dismiss the dialog.
        AlertDialog dialog = enter(interval, "0");

        assertTrue(dialog.isShowing());
        // 60 is what fresh test preferences yield, so an unchanged 60 shows that nothing was
        // written.
        assertEquals(60, sessionKeepAliveInterval());
    }
}
