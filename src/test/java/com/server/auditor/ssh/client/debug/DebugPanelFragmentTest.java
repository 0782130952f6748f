package com.server.auditor.ssh.client.debug;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugPanelFragmentTest {

    /** Opens the panel as the About settings do: a new DebugPanelFragment in the window's content. */
    private View open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DebugPanelFragment fragment = new DebugPanelFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        settings().edit().putBoolean("was_add_to_snippets_hint_presented", true).apply();
        View view = open();

        view.findViewById(R.id.reset_add_to_snippets_presented_button).performClick();
        idle();

        assertFalse(settings().contains("was_add_to_snippets_hint_presented"));
    }
}
