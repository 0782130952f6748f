package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's agent-use question (the JNI library can't be had): the
 * server asks to sign with a forwarded key; the agent waits for accept() or cancel().
 */
public class SshAgentPromptRequest {
    final Answer<Boolean> answer = new Answer<>();

    public void accept() {
        answer.resolve(Boolean.TRUE);
    }

    public void cancel() {
        answer.cancel();
    }
}
