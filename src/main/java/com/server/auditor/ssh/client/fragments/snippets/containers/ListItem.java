/*
 * Abstract base for snippets container list rows, each holding an integer kind fixed at
 * construction and read by getKind; TipContainer uses kind 0, and the public constructor ignores
 * its marker argument.
 */
package com.server.auditor.ssh.client.fragments.snippets.containers;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ListItem {
    public static final Companion Companion = new Companion(null);
    private final int kind;

    private ListItem(int kind) {
        this.kind = kind;
    }

    public ListItem(int kind, DefaultConstructorMarker defaultConstructorMarker) {
        this(kind);
    }

    public final int getKind() {
        return this.kind;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
