package com.valmenex.terminal.transport.mosh;

/**
 * The mosh client side of a terminal session. Mosh is not available here: only the event the
 * session helper posts when a mosh session pauses or resumes is defined.
 */
public final class MoshClientSessionTransport {
    private MoshClientSessionTransport() {
    }

    /**
     * Posted when a mosh session pauses (the network is gone) or resumes.
     */
    public static class OnPauseResumeMoshEvent {
    }
}
