package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.ViewGroup;

/**
 * Turns on the path's show and hide animations once its views are laid out.
 */
public final class PathViewInitRunnable implements Runnable {
    private final GroupPathView pathView;
    private final ViewGroup container;

    public PathViewInitRunnable(GroupPathView pathView, ViewGroup container) {
        this.pathView = pathView;
        this.container = container;
    }

    @Override
    public void run() {
        pathView.enableAnimations(container);
    }
}
