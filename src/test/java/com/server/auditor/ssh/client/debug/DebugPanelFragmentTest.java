/*
 * Drives DebugPanelFragment inside a bare AppCompatActivity and checks what its controls do to the
 * insensitive key-value settings and to the connection flow dialog it opens. After each action the
 * tests run queued main-looper work with idle() or idleFor() before reading the result.
 */
package com.server.auditor.ssh.client.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.widget.ConnectionProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelFragmentTest {

    /** Opens the panel as the About settings do: a new DebugPanelFragment in the window's content. */
    private View open() {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // added to its content view.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DebugPanelFragment fragment = new DebugPanelFragment();
        // commitNow adds the fragment at once; idle() then runs whatever it posted before its view
        // is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The same repository the panel writes to, read back by the assertions.
     */
    private static KeyValueRepository settings() {
        return AppSettings.getInstance().getInsensitiveKeyValueRepository();
    }

    @Test
    public void theDataSharedFlagIsSetFromTheCheckBoxAndRemovedByItsButton() {
        View view = open();
        CheckBox sharedFlag = view.findViewById(R.id.shared_flag_check_box);
        assertFalse(sharedFlag.isChecked());

        sharedFlag.setChecked(true);
        idle();
        assertTrue(settings().getBoolean("was_data_shared", false));

        view.findViewById(R.id.remove_was_shared_flag_button).performClick();
        idle();
        assertFalse(sharedFlag.isChecked());
        // Unchecking echoes false back, which is not written over a removed key.
        assertFalse(settings().contains("was_data_shared"));
    }

    @Test
    public void theAddToSnippetsHintIsShownAgainAfterItsReset() {
        // The hint flag is stored before the panel opens, so the reset has something to remove.
        settings().edit().putBoolean("was_add_to_snippets_hint_presented", true).apply();
        View view = open();

        view.findViewById(R.id.reset_add_to_snippets_presented_button).performClick();
        idle();

        assertFalse(settings().contains("was_add_to_snippets_hint_presented"));
    }

    @Test
    public void theConnectionFlowPrototypeFillsItsProgressAStepAtATimeAndColoursTheOutcome() {
        // The activity is recovered from the panel's view, and the start button is looked up
        // through the activity.
        AppCompatActivity activity = (AppCompatActivity) androidx.fragment.app.FragmentManager.findFragment(open()).requireActivity();
        activity.findViewById(R.id.start_connection_flow_progress_button).performClick();
        idle();
        // The dialog is found under its class name as tag.
        View dialog = ((ConnectionFlowDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(ConnectionFlowDialog.class.getName())).requireView();
        ConnectionProgressView progress = dialog.findViewById(R.id.connection_flow_progress);

        dialog.findViewById(R.id.connection_flow_button_1).performClick();
        dialog.findViewById(R.id.connection_flow_button_3).performClick();
        dialog.findViewById(R.id.connection_flow_button_5).performClick();
        // idleFor advances the looper clock by one second so delayed progress updates run; after
        // buttons 1, 3 and 5 the bar shows two steps, 2 * max / STEP_COUNT, multiplied first so
        // integer division rounds only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(2 * progress.getMax() / ConnectionProgressView.STEP_COUNT, progress.getProgress());

        // Button 9 leaves the progress where it was and tints the bar with rgb(0xEB, 0x57, 0x57).
        dialog.findViewById(R.id.connection_flow_button_9).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2 * progress.getMax() / ConnectionProgressView.STEP_COUNT, progress.getProgress());
        assertEquals(android.graphics.Color.rgb(0xEB, 0x57, 0x57), progress.getProgressTintList().getDefaultColor());

        // Button 8 then fills the bar to its maximum.
        dialog.findViewById(R.id.connection_flow_button_8).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(progress.getMax(), progress.getProgress());
    }
}
