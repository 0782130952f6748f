/*
 * Exports a stored key to a file Uri and checks both the callback and the file contents. The
 * exporter runs on the unconfined dispatcher with the application's content resolver. Each test
 * idles the main looper so that a result posted there reaches the callback. The callback appends
 * one word per call to a shared list.
 */
package com.server.auditor.ssh.client.keymanager.export;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.valmenex.terminal.utils.log.ErrorLogger;
import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

@RunWith(RobolectricTestRunner.class)
public class SshKeyFileExporterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled in call order. Comparing the whole list's string form also catches a second,
     * unexpected callback.
     */
    private final List<String> results = new ArrayList<>();

    private final SshKeyFileExporter.ExportCallback callback = new SshKeyFileExporter.ExportCallback() {
        @Override
        public void onSuccess() {
            results.add("success");
        }

        @Override
        public void onError() {
            results.add("error");
        }
    };

    private SshKeyFileExporter exporter() {
        // With the unconfined dispatcher, the export coroutine starts at once on the calling
        // thread and runs until its first suspension.
        return new SshKeyFileExporter(Dispatchers.getUnconfined(),
                RuntimeEnvironment.getApplication().getContentResolver(), ErrorLogger.instance);
    }

    @Test
    public void writesOnlyThePublicKeyToTheChosenDocument() throws Exception {
        File target = folder.newFile("id.pub");
        // The fourth constructor argument holds the public key text. Only that text should reach
        // the file, none of the other fields.
        SshKeyDBModel key = new SshKeyDBModel("work", "secret", "PRIVATE", "ssh-ed25519 AAAAC3Nza test");

        exporter().exportToFile(key, Uri.fromFile(target), callback);
        // Idling runs anything the exporter posted to the main thread, such as the callback,
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[success]", results.toString());
        assertEquals("ssh-ed25519 AAAAC3Nza test",
                new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void reportsAnErrorWhenTheDocumentCannotBeOpened() {
        // The parent directories don't exist, so the file can't be opened for writing and the
        // error callback must fire instead.
        File missing = new File(folder.getRoot(), "no/such/dir/id.pub");

        exporter().exportToFile(new SshKeyDBModel("k", null, "P", "ssh-rsa AAAA"), Uri.fromFile(missing), callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[error]", results.toString());
    }
}
