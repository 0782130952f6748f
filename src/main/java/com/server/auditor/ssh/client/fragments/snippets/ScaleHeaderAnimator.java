/*
 * Animates a view between normal and enlarged size, remembering the last size it animated to so
 * each request is checked against the current state.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;

public final class ScaleHeaderAnimator {
    public static final Companion companion = new Companion();
    private long delay;

    private float scale = 1.0f;
    private String headerText;
    private View view;

    public ScaleHeaderAnimator(View view, long delay) {
        this.view = view;
        this.delay = delay;
        TextView textView = (TextView) this.view.findViewById(R.id.header_text);
        if (textView != null) {
            this.headerText = textView.getText().toString();
        }
    }

    // Toggles the view between normal (1.0) and enlarged (1.2) size around its center.
    public final void animateScale(float newScale) {
        ScaleAnimation scaleAnimation = null;
        // Only 1.0 to 1.2 and 1.2 to 1.0 build an animation; any other request, such as 1.2 while
        // already at 1.2, leaves it null and the stored scale unchanged.
        if (this.scale == 1.0f) {
            float pivot = 0.5f;
            if (newScale == 1.2f) {
                // Type 1 is Animation.RELATIVE_TO_SELF, so each 0.5 pivot is half the view's own
                // size.
                scaleAnimation = new ScaleAnimation(this.scale, 1.2f, this.scale, 1.2f, 1, pivot, 1, 0.5f);
            }
        }
        if (this.scale == 1.2f) {
            float pivot = 0.5f;
            if (newScale == 1.0f) {
                scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, 1, pivot, 1, pivot);
            }
        }
        if (scaleAnimation != null) {
            // Fill-after keeps the end size once the 200 ms run finishes, and the scale is stored
            // only when an animation actually starts.
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setDuration(200L);
            this.scale = newScale;
            this.view.startAnimation(scaleAnimation);
        }
    }

    public final View getView() {
        return this.view;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
