package com.valmenex.termius.libtermius;

import java.util.concurrent.CountDownLatch;

/**
 * Part of the replacement of the native SSH library (the JNI library can't be had): a request the
 * client thread waits on until the app resolves or cancels it.
 */
class Answer<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T value;
    private volatile boolean resolved;

    void resolve(T value) {
        this.value = value;
        this.resolved = true;
        latch.countDown();
    }

    void cancel() {
        latch.countDown();
    }

    /** Waits for the answer; returns false when it was cancelled or the wait was interrupted. */
    boolean await() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
        return resolved;
    }

    T get() {
        return value;
    }
}
