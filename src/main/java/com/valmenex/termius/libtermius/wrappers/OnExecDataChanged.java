package com.valmenex.termius.libtermius.wrappers;

/**
 * Receives the outcome of an exec command: its output (stream type 0 standard output, 1 error
 * output) or an error.
 */
public interface OnExecDataChanged {
    void onExecData(int streamType, char[] output);

    void onError(int code, int state, String message);
}
