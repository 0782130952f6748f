/*
 * Binds the sign-up screen. Its views are the login and password fields with their note, a
 * passphrase strength section, the login, email, continue-without-account, sign-in and terms
 * buttons, an SSO section and an explanation block. inflate creates the tree and hands it to bind,
 * which looks up seventeen children in a fixed order and builds the object only when all are
 * present. Three of them, the toolbar, the passphrase strength section and the why-create-account
 * block, are wrapped in their own bindings as soon as they are found. The first absent id ends the
 * lookup with a NullPointerException naming it.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the views of the sign-up screen.
 */
public final class FragmentRegistrationBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AuthActionBarBinding toolbar;

  @NonNull
  public final LinearLayout registrationContainer;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatEditText editTextLogin;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final AppCompatTextView passwordRequirementNote;

  @NonNull
  public final PassphraseStrengthBinding passphraseStrengthSection;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final AppCompatTextView orHint;

  @NonNull
  public final LinearLayout ssoButtonsSection;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final LinearLayout welcomeFlowExperimentBLayout;

  @NonNull
  public final MaterialButton continueWithoutAccountButton;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton termsButton;

  @NonNull
  public final WhyCreateAccountBinding whyCreateAccountLayout;

  /**
   * Reached only from bind, after every lookup has succeeded, so none of the eighteen arguments is
   * null.
   */
  private FragmentRegistrationBinding(@NonNull LinearLayout rootView, @NonNull AuthActionBarBinding toolbar, @NonNull LinearLayout registrationContainer, @NonNull AppCompatTextView subtitle, @NonNull AppCompatEditText editTextLogin, @NonNull TextInputLayout passwordInputLayout, @NonNull TextInputEditText editTextPassword, @NonNull AppCompatTextView passwordRequirementNote, @NonNull PassphraseStrengthBinding passphraseStrengthSection, @NonNull MaterialButton loginButton, @NonNull AppCompatTextView orHint, @NonNull LinearLayout ssoButtonsSection, @NonNull MaterialButton emailButton, @NonNull LinearLayout welcomeFlowExperimentBLayout, @NonNull MaterialButton continueWithoutAccountButton, @NonNull MaterialButton signInButton, @NonNull MaterialButton termsButton, @NonNull WhyCreateAccountBinding whyCreateAccountLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.registrationContainer = registrationContainer;
    this.subtitle = subtitle;
    this.editTextLogin = editTextLogin;
    this.passwordInputLayout = passwordInputLayout;
    this.editTextPassword = editTextPassword;
    this.passwordRequirementNote = passwordRequirementNote;
    this.passphraseStrengthSection = passphraseStrengthSection;
    this.loginButton = loginButton;
    this.orHint = orHint;
    this.ssoButtonsSection = ssoButtonsSection;
    this.emailButton = emailButton;
    this.welcomeFlowExperimentBLayout = welcomeFlowExperimentBLayout;
    this.continueWithoutAccountButton = continueWithoutAccountButton;
    this.signInButton = signInButton;
    this.termsButton = termsButton;
    this.whyCreateAccountLayout = whyCreateAccountLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can name the view that was missing.
    int id;
    // Lookups run in the order written, and when several views are absent only the first in this
    // sequence is reported. For example, if both or_hint and terms_button are gone, the message
    // names or_hint.
    missingId: {
      id = R.id.toolbar;
      View toolbar_ = rootView.findViewById(id);
      if (toolbar_ == null) {
        break missingId;
      }
      // Wrapped right away, before the other sixteen lookups, so this nested bind runs even if a
      // later view is missing.
      AuthActionBarBinding toolbar = AuthActionBarBinding.bind(toolbar_);

      id = R.id.registration_container;
      LinearLayout registrationContainer = rootView.findViewById(id);
      if (registrationContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.edit_text_login;
      AppCompatEditText editTextLogin = rootView.findViewById(id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.password_input_layout;
      TextInputLayout passwordInputLayout = rootView.findViewById(id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.edit_text_password;
      TextInputEditText editTextPassword = rootView.findViewById(id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.password_requirement_note;
      AppCompatTextView passwordRequirementNote = rootView.findViewById(id);
      if (passwordRequirementNote == null) {
        break missingId;
      }

      id = R.id.passphrase_strength_section;
      View passphraseStrengthSection_ = rootView.findViewById(id);
      if (passphraseStrengthSection_ == null) {
        break missingId;
      }
      // Wrapped immediately like the toolbar, so it is bound before login_button and the rest are
      // checked.
      PassphraseStrengthBinding passphraseStrengthSection = PassphraseStrengthBinding.bind(passphraseStrengthSection_);

      id = R.id.login_button;
      MaterialButton loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.or_hint;
      AppCompatTextView orHint = rootView.findViewById(id);
      if (orHint == null) {
        break missingId;
      }

      id = R.id.sso_buttons_section;
      LinearLayout ssoButtonsSection = rootView.findViewById(id);
      if (ssoButtonsSection == null) {
        break missingId;
      }

      id = R.id.email_button;
      MaterialButton emailButton = rootView.findViewById(id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.welcome_flow_experiment_b_layout;
      LinearLayout welcomeFlowExperimentBLayout = rootView.findViewById(id);
      if (welcomeFlowExperimentBLayout == null) {
        break missingId;
      }

      id = R.id.continue_without_account_button;
      MaterialButton continueWithoutAccountButton = rootView.findViewById(id);
      if (continueWithoutAccountButton == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      MaterialButton signInButton = rootView.findViewById(id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.terms_button;
      MaterialButton termsButton = rootView.findViewById(id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.why_create_account_layout;
      View whyCreateAccountLayout_ = rootView.findViewById(id);
      if (whyCreateAccountLayout_ == null) {
        break missingId;
      }
      // This is the last lookup; once it is wrapped, every required view exists and the object can
      // be built.
      WhyCreateAccountBinding whyCreateAccountLayout = WhyCreateAccountBinding.bind(whyCreateAccountLayout_);

      // The cast to LinearLayout throws ClassCastException, not the missing-view error, if the
      // root is another type.
      return new FragmentRegistrationBinding((LinearLayout) rootView, toolbar, registrationContainer, subtitle, editTextLogin, passwordInputLayout, editTextPassword, passwordRequirementNote, passphraseStrengthSection, loginButton, orHint, ssoButtonsSection, emailButton, welcomeFlowExperimentBLayout, continueWithoutAccountButton, signInButton, termsButton, whyCreateAccountLayout);
    }
    // getResourceName turns the numeric id left from the failed lookup into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
