/*
 * Drives the key generation screen through Robolectric. A title is typed, the generate menu action
 * is invoked, and the main looper is pumped until the activity finishes. The first test checks the
 * result code and the saved row. The second stops the screen after generation has started and
 * checks that it still finishes with OK.
 */
package com.server.auditor.ssh.client.keymanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

/**
 * The key generator as the keychain opens it: a titled key of the default type is made and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SshKeyGenActivityTest {

    @Test
    public void generatesTheTitledKeyAndSavesIt() throws Exception {
        SshKeyGenActivity activity = Robolectric.buildActivity(SshKeyGenActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.title_gen_key)).setText("deploy");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.generate));
        // Gives up after 500 rounds of 20 ms, about ten seconds. The assertions below then report
        // a screen that never finished.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            // The sleep lets work on other threads progress. The idle that follows runs whatever
            // that work posted back to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<SshKeyDBModel> keys = App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted();
        assertEquals(1, keys.size());
        assertEquals("deploy", keys.get(0).getLabel());
        // No type was picked on the screen, so this is the type the screen uses by default.
        assertEquals("ED25519", keys.get(0).getKeyType());
    }

    @Test
    public void aKeyMadeWhileTheScreenIsStoppedStillClosesIt() throws Exception {
        ActivityController<SshKeyGenActivity> controller = Robolectric.buildActivity(SshKeyGenActivity.class).setup();
        SshKeyGenActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.title_gen_key)).setText("deploy");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.generate));
        // One idle before pausing lets the generate request start while the screen is still
        // resumed.
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is paused and stopped before any result arrives, as when the user leaves
        // mid-generation.
        controller.pause().stop();
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Only the result code is checked. A screen that stays stopped without finishing fails
        // here once the loop gives up.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
