/*
 * Lets the user fill in label, private key, public key, passphrase and certificate for an SSH key,
 * then hands them to SshKeyUpdateHelper.continueCreating. onCreate fills the fields from the
 * intent. Label, key and passphrase fields are checked when they lose focus, and all four are
 * checked again on save. Saving stops for a dialog when an encrypted key doesn't open with the
 * given passphrase. Otherwise a missing public key is worked out from the private one before
 * saving. The static is…Valid checks are also called by the shared validator singletons and by
 * KeyFileParser.
 */
package com.server.auditor.ssh.client.keymanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.database.models.SshCertificateDBModel;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.widget.InputValidators.FieldValidator;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.terminal.utils.log.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Adds, edits or imports an SSH key. The action says which: "new" (a pasted key), "edit" (extras
 * "ssh_key_extra" and "idOfKeyOfDataBase"), "import" (a key read by the key chooser, in
 * "ssh_key_extra") or VIEW (a key file opened from another app).
 */
public class SshKeyManagerChangeActivity extends AppCompatActivity {

    /**
     * Holds "new" when the intent has no action, otherwise the intent action as given. It is
     * passed on unchanged on save.
     */
    private String action;
    /**
     * Stays -1 unless the action is "edit"; edit also falls back to -1 when the id extra is
     * absent.
     */
    private long keyId = -1;
    private EditText labelEdit;
    private EditText privateKeyEdit;
    private EditText publicKeyEdit;
    private EditText passphraseEdit;
    private EditText certificateEdit;
    /**
     * Registered in onCreate, because the result API requires registration before the activity
     * starts.
     */
    private ActivityResultLauncher<Intent> keyFileLauncher;

    /**
     * Null, empty and whitespace-only labels fail, since "  " trims to an empty string.
     */
    public static boolean isLabelValid(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** A key text the key library can't read is no key; an encrypted one is read once its passphrase is given. */
    public static boolean isPrivateKeyValid(String value) {
        // && binds tighter than ||, so a PuTTY key passes on that check alone, without the
        // "PRIVATE KEY" marker. Any other text needs the marker, and must also be encrypted or
        // yield a public key with no passphrase. Null fails before any library call.
        return value != null && (value.contains("PRIVATE KEY")
                && (Keygen.checkPrivateKeyEncrypted(value) || Keygen.generatePublicFromPrivate(value, null) != null)
                || Keygen.checkPrivateKeyIsPuttyKey(value));
    }

    /** An empty public key is allowed: it is worked out from the private key on save. */
    public static boolean isPublicKeyValid(String value) {
        // Only the prefix is checked. "ssh-…", "ecdsa-…" and "sk-…" pass whatever follows, and
        // TextUtils.isEmpty lets null through as well as "".
        return TextUtils.isEmpty(value) || value.startsWith("ssh-") || value.startsWith("ecdsa-") || value.startsWith("sk-");
    }

    public static boolean isPassphraseValid(String value) {
        // Null and empty pass; any newline fails, so the passphrase must be one line.
        return value == null || value.indexOf('\n') < 0;
    }

    /**
     * Needs RESULT_OK and a Uri in the result. The text goes into the private key field without
     * validation. If reading fails, readText returns null and the field is left as it was.
     */
    public static void handleActivityResult(SshKeyManagerChangeActivity activity, ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null && result.getData().getData() != null) {
            String text = activity.readText(result.getData().getData());
            if (text != null) {
                activity.privateKeyEdit.setText(text);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ssh_key_manager_change);
        labelEdit = findViewById(R.id.key_label_edit);
        privateKeyEdit = findViewById(R.id.key_private_edit);
        publicKeyEdit = findViewById(R.id.key_public_edit);
        passphraseEdit = findViewById(R.id.key_passphrase_edit);
        certificateEdit = findViewById(R.id.key_certificate_edit);
        // The certificate field gets no listener; validate has no branch for it, so it is never
        // checked.
        FocusChangeListener focusListener = new FocusChangeListener(this);
        labelEdit.setOnFocusChangeListener(focusListener);
        privateKeyEdit.setOnFocusChangeListener(focusListener);
        publicKeyEdit.setOnFocusChangeListener(focusListener);
        passphraseEdit.setOnFocusChangeListener(focusListener);

        keyFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new KeyManagerResultCallback(this));
        findViewById(R.id.key_file_button).setOnClickListener(v -> keyFileLauncher.launch(
                new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*")));

        Intent intent = getIntent();
        action = intent.getAction() == null ? "new" : intent.getAction();
        // Only "edit" gets the edit title; every other action shows the new key title.
        setTitle("edit".equals(action) ? R.string.edit_ssh_key_title : R.string.new_ssh_key_title);
        // A missing extra leaves all fields empty. A present one also fills in the stored
        // passphrase.
        SshKeyDBModel key = intent.getParcelableExtra("ssh_key_extra");
        if (key != null) {
            labelEdit.setText(key.getLabel());
            privateKeyEdit.setText(key.getPrivateKey());
            publicKeyEdit.setText(key.getPublicKey());
            passphraseEdit.setText(key.getPassphrase());
        }
        if ("edit".equals(action)) {
            // The id travels as an int extra and is widened to long. It is used to load
            // certificates here and is passed on at save.
            keyId = intent.getIntExtra("idOfKeyOfDataBase", -1);
            List<SshCertificateDBModel> certificates = App.getInstance().getSshCertificateDBAdapter().getCertificatesBySshKeyId(keyId);
            // Only the first linked certificate is shown, and only that one is in the field at
            // save time.
            if (!certificates.isEmpty()) {
                certificateEdit.setText(certificates.get(0).getMaterial());
            }
        } else if (Intent.ACTION_VIEW.equals(action) && intent.getData() != null) {
            // If reading fails, readText returns null, and EditText shows null text as empty.
            privateKeyEdit.setText(readText(intent.getData()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.save) {
            return super.onOptionsItemSelected(item);
        }
        onSaveClick();
        return true;
    }

    public void onFieldFocusChange(View view, boolean hasFocus) {
        // Checks only when focus leaves a field, so errors appear after the user moves on.
        if (!hasFocus) {
            validate(view.getId());
        }
    }

    /**
     * Any id other than label, private key or public key falls through to the passphrase check.
     * Returns whether the field passed, with the given message id handed to FieldValidator.
     */
    private boolean validate(int fieldId) {
        if (fieldId == R.id.key_label_edit) {
            return new FieldValidator(labelEdit).validate(R.string.ssh_key_label_error, KeyLabelValidator.instance);
        } else if (fieldId == R.id.key_private_edit) {
            return new FieldValidator(privateKeyEdit).validate(R.string.ssh_key_private_error, PrivateKeyValidator.instance);
        } else if (fieldId == R.id.key_public_edit) {
            return new FieldValidator(publicKeyEdit).validate(R.string.ssh_key_public_error, PublicKeyValidator.instance);
        }
        return new FieldValidator(passphraseEdit).validate(R.string.ssh_key_passphrase_error, KeyPassphraseValidator.instance);
    }

    private void onSaveClick() {
        boolean valid = validate(R.id.key_label_edit);
        // &= does not short-circuit, so all four fields are checked and each can show its own
        // error, not just the first bad one.
        valid &= validate(R.id.key_private_edit);
        valid &= validate(R.id.key_public_edit);
        valid &= validate(R.id.key_passphrase_edit);
        if (!valid) {
            return;
        }
        String title = labelEdit.getText().toString().trim();
        String privateKey = privateKeyEdit.getText().toString().trim();
        // The passphrase is not trimmed, so leading or trailing spaces stay part of it; the other
        // values are trimmed.
        String passphrase = passphraseEdit.getText().toString();
        String publicKey = publicKeyEdit.getText().toString().trim();
        String certificate = certificateEdit.getText().toString().trim();
        boolean encrypted = Keygen.checkPrivateKeyEncrypted(privateKey);
        // An encrypted key that doesn't open with the passphrase goes to a dialog. OK saves the
        // values as typed, with no public key worked out, so it may stay empty.
        if (encrypted && !Keygen.checkPrivateKeyEncryptedWithPassword(privateKey, passphrase)) {
            DialogInterface.OnClickListener listener = new ConfirmDialogClickListener(this, title, publicKey, privateKey, passphrase, certificate);
            new AlertDialog.Builder(this)
                    .setMessage(R.string.ssh_key_passphrase_mismatch)
                    .setPositiveButton(R.string.ok, listener)
                    .setNegativeButton(R.string.cancel, listener)
                    .show();
            return;
        }
        // Runs only when no public key was typed. PuTTY keys go through the PuTTY converter and
        // others through generatePublicFromPrivate. The passphrase is passed only for an encrypted
        // key, otherwise null.
        if (publicKey.isEmpty()) {
            try {
                publicKey = Keygen.checkPrivateKeyIsPuttyKey(privateKey)
                        ? Keygen.generateSshKeyFromPuttyKey(privateKey, encrypted ? passphrase : null, true).getPublicKey()
                        : Keygen.generatePublicFromPrivate(privateKey, encrypted ? passphrase : null);
            } catch (Exception e) {
                // The failure is logged and saving goes on without a computed public key.
                ErrorLogger.instance.logException(e);
            }
        }
        save(title, publicKey, privateKey, passphrase, certificate);
    }

    public void onConfirmationClick(String title, String publicKey, String privateKey, String passphrase, String certificate,
                                    DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the positive button saves; any other button just closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            save(title, publicKey, privateKey, passphrase, certificate);
        }
    }

    private void save(String title, String publicKey, String privateKey, String passphrase, String certificate) {
        // Passes action and keyId along with the field values, with null in the slot between
        // passphrase and certificate.
        new SshKeyUpdateHelper().continueCreating(this, action, keyId, title, publicKey, privateKey, passphrase, null, certificate);
    }

    private String readText(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the stream in 8192-byte chunks until read returns -1. A null stream skips the
            // loop and yields "".
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the whole file as UTF-8 in one step, so multi-byte characters split across
            // chunks stay intact.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // Any failure, such as an unopenable Uri, is logged and gives null.
            ErrorLogger.instance.logException(e);
            return null;
        }
    }
}
