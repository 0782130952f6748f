/*
 * Applies one or more character styles to the first occurrence of a substring inside a
 * SpannableStringBuilder. It changes the builder in place and returns that same builder.
 */
package com.server.auditor.ssh.client.utils;

import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SpanUtils {

    public static final class Companion {

        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final SpannableStringBuilder applySpans(final SpannableStringBuilder spannableStringBuilder,
                                                       final String target,
                                                       final CharacterStyle... what) {

            int start;
            int end;
            Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
            Intrinsics.checkNotNullParameter(target, "target");
            Intrinsics.checkNotNullParameter(what, "what");
            // The search is case-sensitive and starts at index 0; for "Hello world" and target
            // "world", start is 6 and end is 11.
            start = StringsKt.indexOf(spannableStringBuilder, target, 0, false);
            end = start + target.length();
            // When the target is absent, start is -1 and nothing is styled. Later occurrences of
            // the target are never styled, even when it is present.
            if (start > -1) {
                for (CharacterStyle next : what) {
                    spannableStringBuilder.setSpan(next, start, end, 33);
                }
            }

            return spannableStringBuilder;
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * Static entry point for Java callers, forwarding to the Companion instance.
     */
    public static SpannableStringBuilder applySpans(SpannableStringBuilder spannableStringBuilder, String target, CharacterStyle... what) {
        return Companion.applySpans(spannableStringBuilder, target, what);
    }
}
