/*
 * Binds the welcome_screen_layout tree: a ConstraintLayout root holding a Flow helper, a plain
 * View, three button-like views and a ViewPager2, each exposed as a public final field. The root
 * is also exposed as rootLayout. Both inflate overloads end in bind, which resolves the six child
 * IDs in order and throws NullPointerException naming the first one absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class WelcomeScreenLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow bottomButtonsFlow;

  /**
   * Kept as a plain View, so a view of any class under carousel_ration_view passes the check.
   */
  @NonNull
  public final View carouselRationView;

  /**
   * Typed as AppCompatTextView while the next two fields are MaterialButton; each ID must resolve
   * to its field's class.
   */
  @NonNull
  public final AppCompatTextView loginButton;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final ViewPager2 welcomeCarouselPager;

  /**
   * The same object as rootView, not a separate lookup. It gives public access to the root
   * alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private WelcomeScreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow bottomButtonsFlow, @NonNull View carouselRationView,
      @NonNull AppCompatTextView loginButton, @NonNull MaterialButton nextButton,
      @NonNull MaterialButton skipButton, @NonNull ViewPager2 welcomeCarouselPager,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.bottomButtonsFlow = bottomButtonsFlow;
    this.carouselRationView = carouselRationView;
    this.loginButton = loginButton;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
    this.welcomeCarouselPager = welcomeCarouselPager;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the returned root is detached and its layout
    // attributes get no container-derived parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.welcome_screen_layout, parent, false);
    // Requires a non-null parent when true; the view is added only after inflation finishes.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeScreenLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID just tried. For
    // example, a tree lacking only next_button ends here with that name in the message, and
    // skip_button is never looked up.
    missingId: {
      id = R.id.bottom_buttons_flow;
      Flow bottomButtonsFlow = rootView.findViewById(id);
      if (bottomButtonsFlow == null) {
        break missingId;
      }

      id = R.id.carousel_ration_view;
      View carouselRationView = rootView.findViewById(id);
      if (carouselRationView == null) {
        break missingId;
      }

      id = R.id.login_button;
      AppCompatTextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      MaterialButton skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.welcome_carousel_pager;
      ViewPager2 welcomeCarouselPager = rootView.findViewById(id);
      if (welcomeCarouselPager == null) {
        break missingId;
      }

      // The root is cast once and passed for both rootView and rootLayout, so the two always refer
      // to the same view. A non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;
      return new WelcomeScreenLayoutBinding(root, bottomButtonsFlow,
          carouselRationView, loginButton, nextButton, skipButton, welcomeCarouselPager, root);
    }
    // getResourceName maps the int ID to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
