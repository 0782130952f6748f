/*
 * Tests two rows of the terminal settings category: the scrollback size, an edit-text dialog, and
 * the bell settings, a multi-choice list dialog. row builds a bare activity, inflates the
 * preference XML, attaches TerminalPreferences with the activity's fragment manager and returns
 * the row for a key. Each test clicks its row, works the dialog, idles the main looper, then
 * checks the value in AppSettings' preferences and the row's summary.
 */
package com.server.auditor.ssh.client.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.server.auditor.ssh.client.settings.categories.TerminalPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The terminal category of the settings screen, run by its controller as the settings screen does. */
@RunWith(RobolectricTestRunner.class)
public class TerminalPreferencesTest {

    private static Preference row(int keyId) {
        // A fresh activity on each call, so the tests share no window or dialog.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PreferenceScreen screen = new PreferenceManager(activity).inflateFromResource(activity, R.xml.preferences, null);
        PreferenceCategory terminal = screen.findPreference(activity.getString(R.string.settings_key_category_terminal));
        // The controller is built only for the listeners and summaries it puts on the category's
        // rows.
        new TerminalPreferences(activity, activity.getSupportFragmentManager(), terminal);
        return terminal.findPreference(activity.getString(keyId));
    }

    @Test
    public void theScrollbackEnteredIsSavedForTheTerminal() {
        Preference scrollback = row(R.string.settings_key_back_buffer_size);
        scrollback.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextPreference)).setText("5000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the save and the summary refresh, which are posted, run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The size is stored as the string "5000" under "sizeBackBuffer", and the summary adds the
        // word "lines".
        assertEquals("5000", AppSettings.getInstance().getPreferences().getString("sizeBackBuffer", null));
        assertEquals("5000 lines", scrollback.getSummary().toString());
    }

    @Test
    public void theBellDialogSavesItsSwitchesAndSummarisesThem() {
        Preference bell = row(R.string.settings_key_bell_settings);
        bell.performClick();
        // The list shows its rows (and takes their stored checks) when the dialog is drawn, before the user taps one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Position 2 toggles the switch whose result the next assertion reads as bell_sound.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The read defaults to true, so false proves an explicit off was saved.
        assertFalse(AppSettings.getInstance().getPreferences().getBoolean("bell_sound", true));
        // After the change, the summary is exactly the vibration label.
        assertEquals(bell.getContext().getString(R.string.settings_bell_vibration), bell.getSummary().toString());
    }
}
