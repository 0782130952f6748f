/*
 * Drives the keychain section of the main window under Robolectric through the real screens.
 * Robolectric does not launch the activities that are started, so each generator, chooser or
 * editor intent is taken from a shadow and built with Robolectric.buildActivity. Results are
 * passed back by hand with receiveResult. The list is read by forcing its RecyclerView to lay out
 * and collecting every TextView's text. openKeychain must run first, since it sets the shared
 * controller and window that every other helper reads. Work that finishes later is awaited with
 * waitFor, which sleeps and idles the main looper until a condition holds or about thirty seconds
 * pass. The multi-key test runs inside an AccountServerRule whose accounts it fills with a team.
 */
package com.server.auditor.ssh.client.fragments.identities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import accountserver.AccountServerRule;
import accountserver.Accounts;
import com.google.gson.JsonObject;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.start.MainWindowSectionsTest;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.IdentityDBModel;
import com.server.auditor.ssh.client.database.models.MultiKeyDBModel;
import com.server.auditor.ssh.client.fragments.biometrickeys.EditBiometricSshKeyFragment;
import com.server.auditor.ssh.client.fragments.biometrickeys.PublicKeysEditFragment;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;
import com.server.auditor.ssh.client.keymanager.SshKeyChooserActivity;
import com.server.auditor.ssh.client.keymanager.SshKeyGenActivity;
import com.server.auditor.ssh.client.keymanager.SshKeyManagerChangeActivity;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.valmenex.termius.libtermius.Keygen;
import com.valmenex.termius.libtermius.SshKey;
import com.valmenex.termius.libtermius.wrappers.options.KeygenOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The keychain section of the main window: keys generated, imported from a file, pasted, exported, certified and deleted from its list; an identity's, a biometric key's and a multi key's editors. */
@RunWith(RobolectricTestRunner.class)
public class KeychainTest {
    /**
     * Tests pause and resume the window through this controller after a save, so the list shows
     * the new key before it is read.
     */
    public ActivityController<SshNavigationDrawerActivity> controller;
    public SshNavigationDrawerActivity window;

    @Test
    public void generatedEd25519AndRsaKeysShowInTheKeychain() throws Exception {
        openKeychain();
        // A typeItem of 0 keeps the generator's default type, which the assertions below expect to
        // be ED25519. R.id.rsa_key_type picks RSA from the type popup.
        generate("laptop", 0);
        generate("build", R.id.rsa_key_type);
        controller.pause().resume();

        List<String> texts = listTexts();
        assertTrue(texts.toString(), texts.contains("laptop") && texts.contains("build"));
        List<String> types = new ArrayList<>();
        // Each key's label is paired with its stored type, so the types are checked in the
        // database rather than in the list text.
        for (SshKeyDBModel key : App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted()) {
            types.add(key.getLabel() + " " + key.getKeyType());
        }
        assertTrue(types.toString(), types.contains("laptop ED25519") && types.contains("build RSA"));
    }

    @Test
    public void aKeyFileIsImportedAndAMalformedOneRefused() throws Exception {
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(3);
        options.setCurve("nistp384");
        options.setIncludePublicKey(true);
        File good = new File(RuntimeEnvironment.getApplication().getFilesDir(), "id_ecdsa");
        // A generated private key is written to a file named id_ecdsa. The import is expected to
        // take the label from the file name and store the type ECDSA.
        Files.write(good.toPath(), Keygen.generateSshKey(options).getPrivateKey().getBytes(StandardCharsets.UTF_8));
        File bad = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
        // A text file that is no key, which the chooser must refuse.
        Files.write(bad.toPath(), "not a key".getBytes(StandardCharsets.UTF_8));
        openKeychain();

        fabButton(R.string.keychain_import_key).performClick();
        Intent chooserIntent = shadowOf(window).getNextStartedActivity();
        // The import button starts SshKeyChooserActivity, and the test builds it from that started
        // intent.
        SshKeyChooserActivity chooser = Robolectric.buildActivity(SshKeyChooserActivity.class, chooserIntent).setup().get();
        // systemPicker finds the document request the chooser started, and receiveResult answers
        // it with the bad file's Uri, as the picker would.
        shadowOf(chooser).receiveResult(systemPicker(chooser), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bad)));
        idle();
        // The refused file leaves the chooser open with an invalid-key toast, so the same chooser
        // can then be given the good file.
        assertEquals(chooser.getString(R.string.error_invalid_key), ShadowToast.getTextOfLatestToast());
        shadowOf(chooser).receiveResult(systemPicker(chooser), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(good)));
        idle();
        assertTrue(chooser.isFinishing());

        // The chooser's result code and intent go back to the window, matched to the intent that
        // started the chooser. The window then starts the key editor, which the test saves
        // unchanged.
        shadowOf(window).receiveResult(chooserIntent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
        SshKeyManagerChangeActivity editor = Robolectric.buildActivity(SshKeyManagerChangeActivity.class,
                shadowOf(window).getNextStartedActivity()).setup().get();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(editor::isFinishing);
        SshKeyDBModel key = App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().get(0);
        assertEquals("id_ecdsa", key.getLabel());
        assertEquals("ECDSA", key.getKeyType());
    }

    @Test
    public void aPastedKeyIsSavedWithItsPublicKeyAndCertificateListedAndItsCertificateRemovedInItsEditorAndADamagedOneRefused() throws Exception {
        KeygenOptions options = new KeygenOptions();
        options.setKeyType(3);
        options.setCurve("nistp384");
        options.setIncludePublicKey(true);
        SshKey pasted = Keygen.generateSshKey(options);
        // The certificate line is kept as given; later the editor must show it back unchanged.
        String certificate = "ecdsa-sha2-nistp384-cert-v01@openssh.com AAAAKGVjZHNhLXNoYTItbmlzdHAzODQtY2VydC12MDFAb3BlbnNzaC5jb20= laptop";
        openKeychain();

        fabButton(R.string.keychain_paste_key).performClick();
        // Paste starts the editor for a result, so the intent comes from
        // getNextStartedActivityForResult.
        SshKeyManagerChangeActivity editor = Robolectric.buildActivity(SshKeyManagerChangeActivity.class,
                shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) editor.findViewById(R.id.key_label_edit)).setText("laptop");
        // A key whose body is cut short is refused as a text that is no key.
        String[] lines = pasted.getPrivateKey().trim().split("\n");
        EditText privateKeyEdit = editor.findViewById(R.id.key_private_edit);
        // Only the first two lines and the last one are kept, so the key's body is cut short.
        privateKeyEdit.setText(lines[0] + "\n" + lines[1] + "\n" + lines[lines.length - 1]);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // String.valueOf turns a null error into "null", so a missing error fails the comparison
        // instead of throwing.
        assertEquals(editor.getString(R.string.ssh_key_private_error), String.valueOf(privateKeyEdit.getError()));
        assertFalse(editor.isFinishing());

        // The full key together with the certificate is accepted.
        privateKeyEdit.setText(pasted.getPrivateKey());
        ((EditText) editor.findViewById(R.id.key_certificate_edit)).setText(certificate);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(editor::isFinishing);
        controller.pause().resume();

        // The row shows the label and a type line that notes the certificate.
        assertTrue(listTexts().toString(), listTexts().containsAll(Arrays.asList("laptop", "Type ECDSA with certificate")));
        SshKeyDBModel key = App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().get(0);
        // Only the private key was pasted, so the stored public key must have been derived from it
        // to equal the generator's.
        assertEquals(pasted.getPublicKey(), key.getPublicKey());
        assertEquals("ECDSA", key.getKeyType());

        // The edit action of the selection bar opens the saved key's editor.
        runOnRow("laptop", R.id.edit);
        SshKeyManagerChangeActivity edit = Robolectric.buildActivity(SshKeyManagerChangeActivity.class,
                shadowOf(window).getNextStartedActivity()).setup().get();
        EditText certificateEdit = edit.findViewById(R.id.key_certificate_edit);
        assertEquals(certificate, certificateEdit.getText().toString());
        // An empty certificate field removes the certificate on save: the type line loses its
        // note, and no undeleted certificate is left in the database.
        certificateEdit.setText("");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(edit::isFinishing);
        controller.pause().resume();
        assertTrue(listTexts().toString(), listTexts().contains("Type ECDSA"));
        assertEquals(0, App.getInstance().getSshCertificateDBAdapter().getItemsCountWhichNotDeleted());
    }

    /** A PuTTY key file's text, as the editor takes it from a paste or a picked file (ECDSA P-256, unencrypted). */
    private static final String PUTTY_KEY = "PuTTY-User-Key-File-2: ecdsa-sha2-nistp256\nEncryption: none\nComment: pk\nPublic-Lines: 3\n"
            + "AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBKk9X1xKCWxK\n"
            + "gIwSaMS5vS41TsbGZAFdWnFsvGl4KLsyuVV0kqo59FTCUU/Lv3rvBv1BLXWGni7+\n"
            + "CjOqfpuze6s=\nPrivate-Lines: 1\nAAAAICdv0cV3umV6ODXWQqa75hJELycVPa3BCMOPd1vWedAJ\n"
            + "Private-MAC: 434a3fcd6d37c3ff3257136bae62f74f531097ab\n";

    @Test
    public void aPastedPuttyKeyIsSavedWithItsPublicKeyAndType() throws Exception {
        openKeychain();

        fabButton(R.string.keychain_paste_key).performClick();
        SshKeyManagerChangeActivity editor = Robolectric.buildActivity(SshKeyManagerChangeActivity.class,
                shadowOf(window).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) editor.findViewById(R.id.key_label_edit)).setText("putty");
        ((EditText) editor.findViewById(R.id.key_private_edit)).setText(PUTTY_KEY);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitFor(editor::isFinishing);

        SshKeyDBModel key = App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().get(0);
        // The expected value is the header's algorithm name followed by the three Public-Lines
        // joined without breaks. trim ignores whitespace at either end of the stored value.
        assertEquals("ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTYAAAAIbmlzdHAyNTYAAABBBKk9X1xKCWxKgIwSaMS5vS41TsbGZAFdWnFsvGl4KLsyuVV0kqo59FTCUU/Lv3rvBv1BLXWGni7+CjOqfpuze6s=",
                key.getPublicKey().trim());
        assertEquals("ECDSA", key.getKeyType());
    }

    @Test
    public void aKeyDeletedFromTheListIsGone() throws Exception {
        // The key is added to the database before the window opens, so the list shows it from the
        // start.
        App.getInstance().getSshKeyDBAdapter().add(new SshKeyDBModel("old laptop", null, null, "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIOld"));
        openKeychain();

        runOnRow("old laptop", R.id.delete);

        assertTrue(App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().isEmpty());
        // The label no longer appears anywhere in the list's texts.
        assertTrue(!listTexts().contains("old laptop"));
    }

    @Test
    public void aKeyExportedToAFileOrByMailCarriesOnlyItsPublicKey() throws Exception {
        // The key has a private part, so the export checks below show that neither the file nor
        // the mail includes it.
        App.getInstance().getSshKeyDBAdapter().add(new SshKeyDBModel("laptop", null, "PRIVATE", "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAILap laptop"));
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "laptop.pub");
        openKeychain();

        runOnRow("laptop", R.id.export_to_file);
        // Export to a file asks the system to create a document, suggesting the label plus ".pub"
        // as its name.
        Intent create = shadowOf(window).getNextStartedActivityForResult().intent;
        assertEquals("laptop.pub", create.getStringExtra(Intent.EXTRA_TITLE));
        // The test answers with a Uri in the app's files directory. The write completes later, so
        // waitFor polls the file's length.
        shadowOf(window).receiveResult(create, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        waitFor(() -> target.length() > 0);
        assertEquals("ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAILap laptop", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));

        runOnRow("laptop", R.id.export_via_email);
        // Mail export starts a chooser whose EXTRA_INTENT carries the ACTION_SEND intent that
        // holds the key text.
        Intent mail = shadowOf(window).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAILap laptop", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aBiometricKeyOpensInItsEditorThatCopiesItsPublicKeyAndRenamesItAndIsDeletedFromItsIdentity() throws Exception {
        String publicKey = "ecdsa-sha2-nistp256 AAAAE2VjZHNhLXNoYTItbmlzdHAyNTY= phone";
        long keyId = App.getInstance().getSshKeyDBAdapter().add(new SshKeyDBModel("phone", null, null, publicKey, "ECDSA", "hw_1", null));
        // The identity refers to the key by keyId, and the assertion at the end checks that
        // reference as its biometric key id.
        long identityId = App.getInstance().getIdentityDBAdapter().add(new IdentityDBModel("root", null, "deploy", null, keyId, true));
        openKeychain();

        // Tapping the row replaces the keychain list in the content frame with the biometric-key
        // editor, whose toolbar title the test checks.
        row("phone").performClick();
        idle();
        EditBiometricSshKeyFragment editor = (EditBiometricSshKeyFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(window.getString(R.string.edit_biometric_ssh_key_screen_title), ((Toolbar) window.findViewById(R.id.toolbar)).getTitle().toString());
        // The public key shows in the editor only after loading, so the test waits for it before
        // copying.
        waitFor(() -> publicKey.equals(((TextView) editor.requireView().findViewById(R.id.ssh_public_key_value)).getText().toString()));
        editor.requireView().findViewById(R.id.copy_public_key_button).performClick();
        ClipboardManager clipboard = window.getSystemService(ClipboardManager.class);
        waitFor(clipboard::hasPrimaryClip);
        assertEquals(publicKey, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((EditText) editor.requireView().findViewById(R.id.key_title_edit)).setText("old phone");
        // Saving the new title returns the content frame to the keychain list.
        shadowOf(window).clickMenuItem(R.id.save_key);
        waitFor(() -> window.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof IdentitiesFragment);
        assertEquals("old phone", App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().get(0).getLabel());

        runOnRow("old phone", R.id.delete);
        assertTrue(App.getInstance().getSshKeyDBAdapter().getItemListWhichNotDeleted().isEmpty());
        // Deleting the key clears the identity's reference to it while the identity itself stays,
        // since getItemByLocalId must still find it.
        assertNull(App.getInstance().getIdentityDBAdapter().getItemByLocalId(identityId).getBiometricKeyId());
    }

    @Test
    public void anIdentityTappedInTheListOpensInItsEditorThatSavesTheChange() throws Exception {
        long id = App.getInstance().getIdentityDBAdapter().add(new IdentityDBModel("root", "secret", "deploy", true));
        openKeychain();

        // The identity's row is found by its title, "deploy", and the editor's username field
        // holds "root".
        row("deploy").performClick();
        idle();
        View editor = window.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        assertEquals("root", ((EditText) editor.findViewById(R.id.username_edit_text)).getText().toString());
        ((EditText) editor.findViewById(R.id.username_edit_text)).setText("admin");
        shadowOf(window).clickMenuItem(R.id.save);
        idle();
        assertEquals("admin", App.getInstance().getIdentityDBAdapter().getItemByLocalId(id).getUsername());
        // After the save the keychain list is shown again with the identity.
        assertTrue(listTexts().contains("deploy"));
    }

    @Test
    public void aMultiKeyOpensWithTheTeamsDeviceKeysAndItsUsernameChangeIsSaved() throws Exception {
        // try-with-resources closes the server when the test ends, also when an assertion fails.
        try (AccountServerRule server = new AccountServerRule().start()) {
            Accounts.Account owner = server.signIn("owner@example.com");
            owner.plan = "Team";
            // The owner's profile gets a pending invitation for dev and, below, a public key. dev
            // is then created with its own device.
            owner.profile.put("team/invitations/dev@example.com", new JsonObject());
            signedInOn(owner, "Pixel");
            JsonObject ownerKey = new JsonObject();
            ownerKey.addProperty("public_key", "ssh-ed25519 AAAAC3NzaC1lZDI1NTE5AAAAIOwner owner");
            owner.profile.put("account/public-key/", ownerKey);
            signedInOn(server.getAccounts().create("dev@example.com", "id-2", "c2FsdA==", "0abc"), "Laptop");
            // The team name "Ops" is what gives the multi key's row its title, "Ops multikey".
            AppSettings.getInstance().setTeamName("Ops".getBytes(StandardCharsets.UTF_8));
            long multiKeyId = App.getInstance().getMultiKeyDBAdapter().add(new MultiKeyDBModel("deploy"));
            openKeychain();

            row("Ops multikey").performClick();
            idle();
            PublicKeysEditFragment editor = (PublicKeysEditFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            RecyclerView keys = editor.requireView().findViewById(R.id.keys_recycler);
            // The keys list becomes visible only once the team data has loaded.
            waitFor(() -> keys.getVisibility() == View.VISIBLE);
            keys.measure(0, 0);
            keys.layout(0, 0, 1000, 2000);
            List<String> texts = new ArrayList<>();
            collectTexts(keys, texts);
            // Each member contributes four texts in order. The owner's last text is its device's
            // login date, while the invited member's last text reads Pending.
            assertEquals(Arrays.asList("owner@example.com (me)", "1", "Pixel", "Mar 05, 2026", "dev@example.com", "1", "Laptop", "Pending"), texts);

            ((EditText) editor.requireView().findViewById(R.id.username_input_field)).setText("deployer");
            shadowOf(window).clickMenuItem(R.id.save);
            waitFor(() -> window.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof IdentitiesFragment);
            MultiKeyDBModel saved = App.getInstance().getMultiKeyDBAdapter().getItemByLocalId(multiKeyId);
            assertEquals("deployer", saved.getUsername());
            // Saving stores the new username and sets the status to 1.
            assertEquals(1, saved.getStatus());
        }
    }

    /** The account signed in on a device that has the name, on 5 March 2026. */
    private static void signedInOn(Accounts.Account account, String deviceName) {
        // Each call appends one device to the account; every device gets id 1 and is told apart by
        // name.
        Map<String, Object> device = new HashMap<>();
        device.put("id", 1);
        device.put("name", deviceName);
        device.put("last_login", "2026-03-05T10:00:00Z");
        account.devices.add(device);
    }

    /** The main window started with its session service bound, the keychain chosen in its bottom navigation. */
    public IdentitiesFragment openKeychain() {
        MainWindowSectionsTest.bindSessionService();
        // setup runs create, start and resume, so the window is live before its bottom navigation
        // is switched.
        controller = Robolectric.buildActivity(SshNavigationDrawerActivity.class).setup();
        window = controller.get();
        ((BottomNavigationView) window.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.keychain_section);
        idle();
        // The app lock's screen, started over the process's first window, is not this test's.
        shadowOf(window).clearNextStartedActivities();
        // Returned for callers that want the list fragment; the tests in this class ignore it.
        return (IdentitiesFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** A long press selects the row; then the selection bar's action runs. */
    public void runOnRow(String text, int action) {
        // row returns the whole list item, and a long press on it selects the item and opens the
        // selection bar.
        row(text).performLongClick();
        ((IdentitiesFragment) window.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                .actionModeHelper.getActionMode().getMenu().performIdentifierAction(action, 0);
        idle();
    }

    /** The generate button of the keychain's floating menu, then the generator as it opens: titled, of a type, generated. */
    public void generate(String title, int typeItem) throws Exception {
        fabButton(R.string.keychain_generate_key).performClick();
        SshKeyGenActivity generator = Robolectric.buildActivity(SshKeyGenActivity.class,
                shadowOf(window).getNextStartedActivity()).setup().get();
        // A typeItem of 0 keeps the default type and skips the popup.
        if (typeItem != 0) {
            generator.findViewById(ViewIds.ssh_key_type_layout).performClick();
            ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            for (int i = 0; i < types.getAdapter().getCount(); i++) {
                // The type popup lists menu items; the one whose id matches is clicked by
                // position, as a user's tap would be.
                if (((MenuItem) types.getAdapter().getItem(i)).getItemId() == typeItem) {
                    types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
                }
            }
        }
        ((EditText) generator.findViewById(R.id.title_gen_key)).setText(title);
        generator.onOptionsItemSelected(new RoboMenuItem(R.id.generate));
        // The generator finishes only after the key is made, so the test waits for that.
        waitFor(generator::isFinishing);
    }

    /** The system's document picker as the chooser asks for it (the app lock's screen may come first). */
    private static Intent systemPicker(Activity chooser) {
        Intent started = shadowOf(chooser).getNextStartedActivity();
        // Skips other started intents, such as the app lock's screen. If no chooser intent was
        // started, the next call returns null and getAction throws.
        while (!Intent.ACTION_CHOOSER.equals(started.getAction())) {
            started = shadowOf(chooser).getNextStartedActivity();
        }
        return started;
    }

    public View fabButton(int label) {
        // The shared helper finds the button in the window's add menu by its label.
        return MainWindowSectionsTest.addMenuItem(window, label);
    }

    private RecyclerView laidOutList() {
        // Idling first lets pending data reach the adapter. The forced layout of 1000 by 2000
        // pixels then attaches the rows as children.
        idle();
        RecyclerView list = window.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private List<String> listTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(laidOutList(), texts);
        return texts;
    }

    public View row(String text) {
        RecyclerView list = laidOutList();
        // A row matches when the text appears in any of its TextViews, not only its title, for
        // example an identity's "deploy".
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collectTexts(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void collectTexts(View view, List<String> texts) {
        // The walk is depth-first, with a parent's text before its children's. Buttons are
        // TextViews too, so their labels are collected as well.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    public static void idle() {
        // Runs the main-looper tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 1500 rounds of a 20 ms sleep plus idle, about thirty seconds. The
        // real sleep gives background threads time, and idle runs their main-thread callbacks.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked once more, so one that became true in the last round still
        // passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}
