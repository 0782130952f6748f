package com.server.auditor.ssh.client.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app-wide event bus: every accessor returns the one default bus.
 */
public final class EventBusProvider {
    private EventBusProvider() {
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static EventBus getBus() {
        return getInstance();
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    public static EventBus get() {
        return getInstance();
    }
}
