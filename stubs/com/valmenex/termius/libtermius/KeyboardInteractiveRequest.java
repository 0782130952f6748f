package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's keyboard-interactive question (the JNI library can't be
 * had): the server's prompts; the client waits for the answers or a cancel.
 */
public class KeyboardInteractiveRequest {
    private final SshPrompt[] prompts;
    final Answer<String[]> answer = new Answer<>();

    KeyboardInteractiveRequest(SshPrompt[] prompts) {
        this.prompts = prompts;
    }

    public SshPrompt[] getPrompts() {
        return prompts;
    }

    public void resolve(String[] answers) {
        answer.resolve(answers);
    }

    public void cancel() {
        answer.cancel();
    }
}
