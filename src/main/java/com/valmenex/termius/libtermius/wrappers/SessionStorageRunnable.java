/*
 * Wraps a call to stopSessionService so that whatever thread or handler runs it stops the service.
 */
package com.valmenex.termius.libtermius.wrappers;

public final class SessionStorageRunnable implements Runnable {
    public final SessionStorageService service;

    public SessionStorageRunnable(SessionStorageService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.stopSessionService();
    }
}
