/*
 * Opens the key editor with the action "new", fills the label, private key and passphrase fields,
 * and presses save. It then checks that rejected input stores nothing. A real key comes from the
 * key generator, so the editor gets past the format checks and fails on the passphrase instead.
 * That attempt shows a dialog, whose negative button is clicked before the key table is read.
 */
package com.server.auditor.ssh.client.keymanager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;
import com.valmenex.termius.libtermius.SshKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The key editor as the keychain opens it to paste a new key: what it refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SshKeyManagerChangeActivityTest {

    /**
     * Builds a key on the nistp384 curve with its public half included. Encoding, password and
     * rounds are set together, and only when a password is given. A null password leaves the
     * generator's own defaults for all three.
     */
    private static SshKey ecdsaKey(String password) throws Exception {
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(3);
        options.setCurve("nistp384");
        options.setIncludePublicKey(true);
        if (password != null) {
            options.setEncoding(2);
            options.setPassword(password);
            options.setRounds(4);
        }
        return Keygen.generateSshKey(options);
    }

    /**
     * Fields are filled after setup and save is invoked from the options menu. Each call therefore
     * runs the whole save path once on freshly typed values.
     */
    private static SshKeyManagerChangeActivity open(String label, String privateKey, String passphrase) {
        SshKeyManagerChangeActivity activity = Robolectric.buildActivity(SshKeyManagerChangeActivity.class,
                new Intent().setAction("new")).setup().get();
        ((EditText) activity.findViewById(R.id.key_label_edit)).setText(label);
        ((EditText) activity.findViewById(R.id.key_private_edit)).setText(privateKey);
        ((EditText) activity.findViewById(R.id.key_passphrase_edit)).setText(passphrase);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        return activity;
    }

    @Test
    public void invalidFieldsAndAWrongPassphraseSaveNothing() throws Exception {
        // A blank label and text that is not a key should each put an error on its own field. The
        // empty passphrase plays no part in this attempt.
        SshKeyManagerChangeActivity activity = open(" ", "not a key", "");
        assertNotNull(((EditText) activity.findViewById(R.id.key_label_edit)).getError());
        assertNotNull(((EditText) activity.findViewById(R.id.key_private_edit)).getError());

        // The key text is well formed, so this attempt reaches the passphrase check instead of the
        // field errors.
        open("server", ecdsaKey("right").getPrivateKey(), "wrong");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the negative button and then idling lets the dialog's handling finish before
        // the table is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither attempt may have left a key behind.
        assertTrue(App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().isEmpty());
    }
}
