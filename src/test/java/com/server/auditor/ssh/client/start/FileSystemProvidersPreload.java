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
        FileSystemProvider.installedProviders();
    }
}
