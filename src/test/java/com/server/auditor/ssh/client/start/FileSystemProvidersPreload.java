package com.server.auditor.ssh.client.start;

import java.nio.file.spi.FileSystemProvider;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Loads the JVM's file-system providers once, outside Robolectric's sandbox. Robolectric's native runtime
 * asks for them from inside the sandbox, where sshd-sftp's provider would load its security registrars
 * through the sandbox class loader and fail with a ClassCastException.
 */
public class FileSystemProvidersPreload extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // sshd keeps its own EdDSA provider in each class loader (this one's and each sandbox's) instead of
        // registering it by name: a named one is of whichever loader registered it first, and its Ed25519 keys
        // are of classes another loader's sshd can't decode ("Cannot retrieve decoder for key=EdDSA").
        System.setProperty("org.apache.sshd.security.provider.EdDSA.useNamed", "false");
        FileSystemProvider.installedProviders();
    }
}
