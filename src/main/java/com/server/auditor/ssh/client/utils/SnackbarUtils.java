/*
 * Builds Material snackbars in three color styles: a red background, white text with
 * accent-colored action text, and an accent background. Overloads that take a string resource id
 * look up the text and delegate to the CharSequence overloads. The static methods of the outer
 * class forward to the shared Companion instance, so Java callers need no Companion reference.
 * Every builder checks its arguments with Kotlin Intrinsics, which throw an exception naming the
 * parameter when one is null.
 */
package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.server.auditor.ssh.client.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SnackbarUtils {

    public static final class Companion {

        private Companion() {

        }

        /**
         * This overload only delegates to the private constructor; the marker argument is unused,
         * and Companion is built with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Resolves textResId through context.getText, which keeps any styling in the resource,
         * then reuses the CharSequence overload, so both paths produce the same colors.
         */
        public final Snackbar createRedSnackbar(final Context context,
                                                final View view,
                                                int textResId,
                                                int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");

            CharSequence text = context.getText(textResId);
            // Checks the framework return value, which Java sees as possibly null, before it is
            // passed on as non-null text.
            Intrinsics.checkNotNullExpressionValue(text, "context.getText(resId)");

            return createRedSnackbar(context, view, text, duration);
        }

        /**
         * Colors are resolved from the context's resources on each call. The snackbar is returned
         * without being shown, so the caller must call show() and may still change it first.
         */
        public final Snackbar createRedSnackbar(final Context context,
                                                final View view,
                                                final CharSequence text,
                                                int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");

            // The background tint replaces the default snackbar background with the red palette
            // color, and the text is set to white.
            Snackbar snackbar = Snackbar
                    .make(view, text, duration)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.palette_white))
                    .setBackgroundTint(androidx.core.content.ContextCompat.getColor(context, R.color.palette_red_light));
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, length)\u2026color.palette_red_light))");
            return snackbar;
        }

        public final Snackbar createAccentSnackbar(final Context context,
                                                   final View view,
                                                   int textResId,
                                                   int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");

            CharSequence text = context.getText(textResId);
            Intrinsics.checkNotNullExpressionValue(text, "context.getText(resId)");

            return createAccentSnackbar(context, view, text, duration);
        }

        public final Snackbar createAccentSnackbar(final Context context,
                                                   final View view,
                                                   final CharSequence text,
                                                   int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");

            // Unlike the red style, this one leaves the background at the default. The accent
            // color from the theme attribute applies only to action button text, so it is visible
            // only if the caller adds an action.
            Snackbar snackbar = Snackbar
                    .make(view, text, duration)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.palette_white))
                    .setActionTextColor(AppThemeUtils.resolveThemeAttrData(context, R.attr.accentUIColor));
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, length)\u2026IColor)\n                )");
            return snackbar;
        }

        /**
         * This style has only a CharSequence overload, so callers with a resource id must resolve
         * the text themselves.
         */
        public final Snackbar createAccentTextSnackbar(final Context context,
                                                       final View view,
                                                       final CharSequence text,
                                                       int duration) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(text, "text");

            // Here the theme's colorAccent becomes the whole background, with white text on top.
            Snackbar snackbar = Snackbar
                    .make(view, text, duration)
                    .setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.palette_white))
                    .setBackgroundTint(AppThemeUtils.resolveThemeAttrData(context, R.attr.colorAccent));
            Intrinsics.checkNotNullExpressionValue(snackbar, "make(view, text, length)\u2026ext, R.attr.colorAccent))");
            return snackbar;
        }
    }

    public static final Companion Companion = new Companion(null);

    /**
     * These static forwarders match the Companion signatures, so callers can use
     * SnackbarUtils.createRedSnackbar(...) directly.
     */
    public static Snackbar createRedSnackbar(Context context, View view, int textResId, int duration) {
        return Companion.createRedSnackbar(context, view, textResId, duration);
    }

    public static Snackbar createRedSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.createRedSnackbar(context, view, text, duration);
    }

    public static Snackbar createAccentSnackbar(Context context, View view, int textResId, int duration) {
        return Companion.createAccentSnackbar(context, view, textResId, duration);
    }

    public static Snackbar createAccentSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.createAccentSnackbar(context, view, text, duration);
    }

    public static Snackbar createAccentTextSnackbar(Context context, View view, CharSequence text, int duration) {
        return Companion.createAccentTextSnackbar(context, view, text, duration);
    }
}
