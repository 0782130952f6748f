package com.server.auditor.ssh.client.start;

import java.nio.file.spi.FileSystemProvider;
import java.security.Provider;
import java.security.Security;
import java.util.HashSet;
import java.util.Set;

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
        Set<String> before = new HashSet<>();
        for (Provider provider : Security.getProviders()) {
            before.add(provider.getName());
        }
        FileSystemProvider.installedProviders();
        // The security providers sshd registered on the way (BC, EdDSA) are of this class loader: they are
        // removed, so that sshd in the sandbox registers its own, whose Ed25519 key classes its decoders know.
        for (Provider provider : Security.getProviders()) {
            if (!before.contains(provider.getName())) {
                Security.removeProvider(provider.getName());
            }
        }
    }
}
