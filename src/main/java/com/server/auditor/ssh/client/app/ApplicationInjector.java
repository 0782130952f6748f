package com.server.auditor.ssh.client.app;

/**
 * Entry point through which the root component injects the application.
 */
public interface ApplicationInjector {
    void inject(TermiusApplication termiusApplication);
}
