package com.valmenex.termius.libtermius;

/**
 * Replacement of the native SSH library's keyboard-interactive prompt (the JNI library can't be
 * had).
 */
public class SshPrompt {
    private final String text;
    private final boolean echo;

    public SshPrompt(String text, boolean echo) {
        this.text = text;
        this.echo = echo;
    }

    public String getText() {
        return text;
    }

    public boolean isEcho() {
        return echo;
    }
}
