/*
 * Stateless singleton task that posts a new SftpOpenedEvent on the shared event bus each time it
 * runs. CommandsFragment queues it on its pager on the first resume.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import com.server.auditor.ssh.client.ssh.terminal.SftpOpenedEvent;
import com.server.auditor.ssh.client.utils.EventBusProvider;

public final class ScrollOnResumeRunnable implements Runnable {
    public static final ScrollOnResumeRunnable INSTANCE = new ScrollOnResumeRunnable();

    private ScrollOnResumeRunnable() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventBusProvider.getBus().post(new SftpOpenedEvent());
    }
}
