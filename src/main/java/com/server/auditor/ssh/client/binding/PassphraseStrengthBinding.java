/*
 * Holds direct references to the views of the passphrase_strength layout so callers need not
 * search for them again. inflate builds the layout and hands its root to bind. bind looks up each
 * of the eight child views in a fixed order and then passes them all to the private constructor;
 * if one is absent, it throws an exception that names that view. Every field is set once in the
 * constructor and never changes, so an instance stays tied to the one view tree it was bound to.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.widget.PasswordStrengthBar;

/**
 * Typed references to the passphrase_strength views: strength bar, warning, two suggestions and the breach check.
 */
public final class PassphraseStrengthBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the given root to LinearLayout, so a
   * layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordStrengthBar passStrengthBar;

  @NonNull
  public final AppCompatTextView passwordStrengthWarning;

  @NonNull
  public final AppCompatTextView passwordStrengthSuggestion1;

  @NonNull
  public final AppCompatTextView passwordStrengthSuggestion2;

  @NonNull
  public final AppCompatTextView hibpInfo;

  @NonNull
  public final MaterialButton checkPasswordHibpEvents;

  @NonNull
  public final LinearLayout hibpCheckingProgress;

  @NonNull
  public final AppCompatTextView checkingCompromisedText;

  private PassphraseStrengthBinding(@NonNull LinearLayout rootView, @NonNull PasswordStrengthBar passStrengthBar, @NonNull AppCompatTextView passwordStrengthWarning, @NonNull AppCompatTextView passwordStrengthSuggestion1, @NonNull AppCompatTextView passwordStrengthSuggestion2, @NonNull AppCompatTextView hibpInfo, @NonNull MaterialButton checkPasswordHibpEvents, @NonNull LinearLayout hibpCheckingProgress, @NonNull AppCompatTextView checkingCompromisedText) {
    this.rootView = rootView;
    this.passStrengthBar = passStrengthBar;
    this.passwordStrengthWarning = passwordStrengthWarning;
    this.passwordStrengthSuggestion1 = passwordStrengthSuggestion1;
    this.passwordStrengthSuggestion2 = passwordStrengthSuggestion2;
    this.hibpInfo = hibpInfo;
    this.checkPasswordHibpEvents = checkPasswordHibpEvents;
    this.hibpCheckingProgress = hibpCheckingProgress;
    this.checkingCompromisedText = checkingCompromisedText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static PassphraseStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // is the view bind needs; parent is still passed so the root gets layout params generated by
    // it.
    View root = inflater.inflate(R.layout.passphrase_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassphraseStrengthBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its ID in id before searching and breaks out of this block on
    // null, so the code after the block knows which view was missing; for example, if
    // check_password_hibp_events is absent, the six earlier lookups succeed, id holds
    // R.id.check_password_hibp_events and the exception names that entry.
    missingId: {
      id = R.id.pass_strength_bar;
      PasswordStrengthBar passStrengthBar = rootView.findViewById(id);
      if (passStrengthBar == null) {
        break missingId;
      }

      id = R.id.password_strength_warning;
      AppCompatTextView passwordStrengthWarning = rootView.findViewById(id);
      if (passwordStrengthWarning == null) {
        break missingId;
      }

      id = R.id.password_strength_suggestion1;
      AppCompatTextView passwordStrengthSuggestion1 = rootView.findViewById(id);
      if (passwordStrengthSuggestion1 == null) {
        break missingId;
      }

      id = R.id.password_strength_suggestion2;
      AppCompatTextView passwordStrengthSuggestion2 = rootView.findViewById(id);
      if (passwordStrengthSuggestion2 == null) {
        break missingId;
      }

      id = R.id.hibp_info;
      AppCompatTextView hibpInfo = rootView.findViewById(id);
      if (hibpInfo == null) {
        break missingId;
      }

      id = R.id.check_password_hibp_events;
      MaterialButton checkPasswordHibpEvents = rootView.findViewById(id);
      if (checkPasswordHibpEvents == null) {
        break missingId;
      }

      id = R.id.hibp_checking_progress;
      LinearLayout hibpCheckingProgress = rootView.findViewById(id);
      if (hibpCheckingProgress == null) {
        break missingId;
      }

      id = R.id.checking_compromised_text;
      AppCompatTextView checkingCompromisedText = rootView.findViewById(id);
      if (checkingCompromisedText == null) {
        break missingId;
      }

      return new PassphraseStrengthBinding((LinearLayout) rootView, passStrengthBar, passwordStrengthWarning, passwordStrengthSuggestion1, passwordStrengthSuggestion2, hibpInfo, checkPasswordHibpEvents, hibpCheckingProgress, checkingCompromisedText);
    }
    // Reached only through a break; getResourceName turns the int ID back into its
    // package:type/entry form so the message is readable, and the exception replaces a binding
    // that would otherwise hold a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
