package com.server.auditor.ssh.client.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

/**
 * Plays a provider row's checkmark on a click; the adapter reports the provider when it ends.
 */
final class ProviderClickListener implements View.OnClickListener {
    private final AnimatedVectorDrawableCompat animatedCheckmark;
    private final AppCompatImageView imageView;

    ProviderClickListener(AnimatedVectorDrawableCompat animatedCheckmark, AppCompatImageView imageView) {
        this.animatedCheckmark = animatedCheckmark;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        ProviderAdapter.playAnimation(animatedCheckmark, imageView, view);
    }
}
