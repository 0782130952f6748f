package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's agent observer (the JNI library can't be had): told when
 * keys are added (event 0) or the storage is cleared (event 1).
 */
public interface SshAgentStorageObserver {
    void onStateChanged(int eventType);
}
