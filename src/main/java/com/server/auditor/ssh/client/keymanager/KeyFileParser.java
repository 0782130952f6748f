package com.server.auditor.ssh.client.keymanager;

import com.server.auditor.ssh.client.database.models.SshKeyDBModel;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads a private key file picked by the user into a key model named after the file; the key
 * editor works out its public part when the key is saved.
 */
public class KeyFileParser {

    public SshKeyDBModel parseKey(String path, String fileName) throws IOException {
        String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        if (!SshKeyManagerChangeActivity.isPrivateKeyValid(text)) {
            throw new IOException("Not a private key: " + fileName);
        }
        return new SshKeyDBModel(fileName, null, text, null);
    }
}
