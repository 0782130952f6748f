/*
 * Maps the login layout onto typed fields: two edit texts, two buttons, several text views, and
 * nested bindings for the bottom buttons and the toolbar. inflate produces the view tree and
 * passes it to bind. bind resolves every child in a fixed order and builds the binding only if all
 * are present. A missing view, or an exception from a nested bind, stops the process, so a caller
 * never gets a partly filled binding.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the login views of the sign-in screen.
 */
public final class LoginBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the view with id bottom_buttons. Its two buttons are reached as
   * bottomButtons.primaryButton and bottomButtons.secondaryButton.
   */
  @NonNull
  public final LoginBottomButtonsBinding bottomButtons;

  @NonNull
  public final AppCompatEditText editTextLogin;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final MaterialButton extraButton;

  @NonNull
  public final AppCompatTextView firstSeparator;

  @NonNull
  public final AppCompatTextView hiddenLink;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final AppCompatTextView secondSeparator;

  /**
   * Nested binding over the view with id toolbar, created by ActionBarBinding.bind.
   */
  @NonNull
  public final ActionBarBinding toolbar;

  @NonNull
  public final AppCompatTextView welcomeTitle;

  private LoginBinding(@NonNull LinearLayout rootView, @NonNull LoginBottomButtonsBinding bottomButtons, @NonNull AppCompatEditText editTextLogin, @NonNull AppCompatEditText editTextPassword, @NonNull MaterialButton extraButton, @NonNull AppCompatTextView firstSeparator, @NonNull AppCompatTextView hiddenLink, @NonNull MaterialButton nextButton, @NonNull AppCompatTextView secondSeparator, @NonNull ActionBarBinding toolbar, @NonNull AppCompatTextView welcomeTitle) {
    this.rootView = rootView;
    this.bottomButtons = bottomButtons;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
    this.extraButton = extraButton;
    this.firstSeparator = firstSeparator;
    this.hiddenLink = hiddenLink;
    this.nextButton = nextButton;
    this.secondSeparator = secondSeparator;
    this.toolbar = toolbar;
    this.welcomeTitle = welcomeTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. When attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_buttons;
      View bottomButtons_ = rootView.findViewById(id);
      if (bottomButtons_ == null) {
        break missingId;
      }
      // Delegating here means a missing primary or secondary button throws from
      // LoginBottomButtonsBinding.bind, naming that child's id, before any later field of this
      // layout is looked up.
      LoginBottomButtonsBinding bottomButtons = LoginBottomButtonsBinding.bind(bottomButtons_);

      id = R.id.edit_text_login;
      AppCompatEditText editTextLogin = rootView.findViewById(id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      AppCompatEditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.extra_button;
      MaterialButton extraButton = rootView.findViewById(id);
      if (extraButton == null) {
        break missingId;
      }

      id = R.id.first_separator;
      AppCompatTextView firstSeparator = rootView.findViewById(id);
      if (firstSeparator == null) {
        break missingId;
      }

      id = R.id.hidden_link;
      AppCompatTextView hiddenLink = rootView.findViewById(id);
      if (hiddenLink == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.second_separator;
      AppCompatTextView secondSeparator = rootView.findViewById(id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar_ = rootView.findViewById(id);
      if (toolbar_ == null) {
        break missingId;
      }
      ActionBarBinding toolbar = ActionBarBinding.bind(toolbar_);

      id = R.id.welcome_title;
      AppCompatTextView welcomeTitle = rootView.findViewById(id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the layout root to be a
      // LinearLayout.
      return new LoginBinding((LinearLayout) rootView, bottomButtons, editTextLogin, editTextPassword, extraButton, firstSeparator, hiddenLink, nextButton, secondSeparator, toolbar, welcomeTitle);
    }
    // id holds the last id tried, which is the one whose lookup returned null. For example, with
    // hidden_link absent the message names hidden_link even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
