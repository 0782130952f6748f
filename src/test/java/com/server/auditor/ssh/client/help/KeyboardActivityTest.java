/*
 * One Robolectric test drives the keyboard test end to end. It opens it through HelpFragmentTest's
 * helpers, builds KeyboardActivity from the intent the help screen started, and sends a Ctrl+C
 * key-down. It then names an application and taps send. The test checks that the share intent's
 * text holds the key code, the "Ctrl + " visualization and the application name, and that the
 * activity is finishing.
 */
package com.server.auditor.ssh.client.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.server.auditor.ssh.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The keyboard test, opened from the help screen, records the keys pressed and shares its report. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardActivityTest {

    @Test
    public void keysPressedAreRecordedAndTheReportIsShared() {
        FragmentActivity help = HelpFragmentTest.openHelpAndTap(R.id.help_keyboard_test);
        // Intents for other screens are skipped by matching the component's class name; the null
        // check skips implicit intents, which have no component.
        KeyboardActivity test = Robolectric.buildActivity(KeyboardActivity.class,
                HelpFragmentTest.nextStarted(help, intent -> intent.getComponent() != null && KeyboardActivity.class.getName().equals(intent.getComponent().getClassName()))).setup().get();

        EditText pressed = test.findViewById(R.id.editTextPressedKeys);
        // The pressed-keys field is focused first, and the test expects it to show the key's
        // visualization.
        pressed.requestFocus();
        // A key-down for C with only the Ctrl meta state; down and event times of 0 are enough
        // here.
        test.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_C, 0, KeyEvent.META_CTRL_ON));
        assertTrue(pressed.getText().toString(), pressed.getText().toString().startsWith("Ctrl + "));
        ((EditText) test.findViewById(R.id.editTextApplication)).setText("vim");
        // The shadow's clickMenuItem sends the send item to the activity's options handler.
        shadowOf(test).clickMenuItem(R.id.send);

        Intent share = shadowOf(test).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String report = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("Key Code: " + KeyEvent.KEYCODE_C) && report.contains("Visualization - Ctrl + ")
                && report.contains("Application: vim"));
        // After sharing, the activity finishes itself.
        assertTrue(test.isFinishing());
    }
}
