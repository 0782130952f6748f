/*
 * Binds the free_success layout: a Lottie confetti animation, a button and a learn-more text.
 * inflate creates the tree and passes it to bind, which checks the three ids in turn and throws a
 * NullPointerException naming the first one absent. The root is kept as a plain View without a
 * cast, so the layout's top element can be of any type.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the free_success views: confetti, continue button and the learn-more text.
 */
public final class FreeSuccessBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final MaterialButton explicitRetry;

  @NonNull
  public final TextView learnMore;

  private FreeSuccessBinding(@NonNull View rootView, @NonNull LottieAnimationView confettiAnimation,
      @NonNull MaterialButton explicitRetry, @NonNull TextView learnMore) {
    this.rootView = rootView;
    this.confettiAnimation = confettiAnimation;
    this.explicitRetry = explicitRetry;
    this.learnMore = learnMore;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.free_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The first missing lookup breaks out of this block with id still set to that view's id, so
    // the check order decides which one is reported.
    missingId: {
      id = R.id.confetti_animation;
      LottieAnimationView confettiAnimation = rootView.findViewById(id);
      if (confettiAnimation == null) {
        break missingId;
      }

      id = R.id.explicit_retry;
      MaterialButton explicitRetry = rootView.findViewById(id);
      if (explicitRetry == null) {
        break missingId;
      }

      id = R.id.learn_more;
      TextView learnMore = rootView.findViewById(id);
      if (learnMore == null) {
        break missingId;
      }

      return new FreeSuccessBinding(rootView, confettiAnimation, explicitRetry, learnMore);
    }
    // The id left from the failed lookup is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
