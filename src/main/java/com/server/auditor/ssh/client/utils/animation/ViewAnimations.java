/*
 * Runs paired view animations for hiding and showing a view: one view slides up or down by a pixel
 * delta while another fades out or is made visible. The collapse and expand variants also animate
 * a third view's layout height by that same delta. Height changes rewrite layout params on every
 * frame. The slide and fade only move or fade what is drawn, so the lasting result comes from the
 * setVisibility calls in the end listeners.
 */
package com.server.auditor.ssh.client.utils.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {

    public static void fadeOutAndHide(final View hiddenView, final View animatedView, int translationDelta,
            long fadeOutDuration) {
        // A negative y delta moves the view up. Fill enabled with fill-after false returns the
        // view to its laid-out position when the animation ends.
        Animation trasnlate = new TranslateAnimation(0, 0, 0, -translationDelta);
        trasnlate.setDuration(fadeOutDuration);
        trasnlate.setFillAfter(false);
        trasnlate.setFillEnabled(true);

        Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(fadeOutDuration);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs only after the fade finishes, so the view keeps its place in layout during
                // the fade and only then stops taking space.
                hiddenView.setVisibility(View.GONE);
            }
        });

        if (animatedView != null) {
            animatedView.setAnimation(trasnlate);
            animatedView.startAnimation(trasnlate);
        }
        hiddenView.setAnimation(fadeOut);
        hiddenView.startAnimation(fadeOut);
    }

    public static void collapseHeight(final View hiddenView, final View animatedView, final View heightChangedView,
            final int shrinkHeight, long fadeOutDuration) {
        // Height is read once, before the animation starts; a view that has not been laid out yet
        // reports 0 here.
        final int startHeight = heightChangedView.getHeight();
        Animation collapseHeight = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Shrinks linearly with interpolated time: startHeight 300 and shrinkHeight 120
                // give 240 at 0.5 and 180 at the end. requestLayout makes the parent re-measure on
                // each frame.
                heightChangedView.getLayoutParams().height = (int) (startHeight - shrinkHeight * interpolatedTime);
                heightChangedView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        collapseHeight.setDuration(fadeOutDuration);
        heightChangedView.startAnimation(collapseHeight);
        // The slide offset equals shrinkHeight, so the animated view moves up by exactly the
        // height that is lost, over the same duration.
        fadeOutAndHide(hiddenView, animatedView, shrinkHeight, fadeOutDuration);
    }

    public static void slideInAndShow(final View hiddenView, final View animatedView, int translationDelta,
            long slideInDuration) {
        Animation trasnlate = new TranslateAnimation(0, 0, 0, translationDelta);
        trasnlate.setDuration(slideInDuration);
        trasnlate.setFillAfter(false);
        trasnlate.setFillEnabled(true);


        // The listener sits on the translation, which starts only when animatedView is non-null,
        // so hiddenView is made visible only through that path.
        trasnlate.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hiddenView.setVisibility(View.VISIBLE);
            }
        });

        if (animatedView != null) {
            animatedView.setAnimation(trasnlate);
            animatedView.startAnimation(trasnlate);
        }
    }

    public static void expandHeight(final View hiddenView, final View animatedView, final View heightChangedView,
            final int expandHeight, long slideInDuration) {

        final int startHeight = heightChangedView.getHeight();
        Animation collapseHeight = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation transformation) {
                // Grows by expandHeight: a view starting at 200 with expandHeight 80 reaches 240
                // halfway and 280 at the end.
                heightChangedView.getLayoutParams().height = (int) (startHeight + expandHeight * interpolatedTime);
                heightChangedView.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        collapseHeight.setDuration(slideInDuration);
        heightChangedView.startAnimation(collapseHeight);
        slideInAndShow(hiddenView, animatedView, expandHeight, slideInDuration);

    }

}
