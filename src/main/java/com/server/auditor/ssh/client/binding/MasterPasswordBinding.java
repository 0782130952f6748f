/*
 * Wraps the master_password layout: a nested action bar binding, email and master password fields,
 * a description text and four buttons. inflate either builds the tree with no parent or takes a
 * parent, then hands the root to bind. bind resolves each child in declaration order and
 * constructs the binding only when all nine are present. Once a binding exists, none of its fields
 * are null.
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
 * Typed references to the master_password views of the re-login screen.
 */
public final class MasterPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included view with id action_bar, produced by
   * AuthActionBarBinding.bind.
   */
  @NonNull
  public final AuthActionBarBinding actionBar;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatEditText emailField;

  @NonNull
  public final MaterialButton forgotPasswordButton;

  @NonNull
  public final MaterialButton logoutButton;

  /**
   * Looked up by its own id from the root, separately from masterPasswordInputLayout.
   */
  @NonNull
  public final TextInputEditText masterPasswordEditText;

  @NonNull
  public final TextInputLayout masterPasswordInputLayout;

  @NonNull
  public final MaterialButton signInWithEnterprise;

  private MasterPasswordBinding(@NonNull LinearLayout rootView, @NonNull AuthActionBarBinding actionBar, @NonNull MaterialButton continueButton, @NonNull AppCompatTextView descriptionText, @NonNull AppCompatEditText emailField, @NonNull MaterialButton forgotPasswordButton, @NonNull MaterialButton logoutButton, @NonNull TextInputEditText masterPasswordEditText, @NonNull TextInputLayout masterPasswordInputLayout, @NonNull MaterialButton signInWithEnterprise) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.continueButton = continueButton;
    this.descriptionText = descriptionText;
    this.emailField = emailField;
    this.forgotPasswordButton = forgotPasswordButton;
    this.logoutButton = logoutButton;
    this.masterPasswordEditText = masterPasswordEditText;
    this.masterPasswordInputLayout = masterPasswordInputLayout;
    this.signInWithEnterprise = signInWithEnterprise;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload. With no parent, the root gets no layout params from a container and is
   * not attached.
   */
  @NonNull
  public static MasterPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MasterPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.master_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // Calling the nested bind before the remaining lookups means any exception from
      // AuthActionBarBinding.bind surfaces before any check on this layout's other views.
      AuthActionBarBinding binding_actionBar = AuthActionBarBinding.bind(actionBar);

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.description_text;
      AppCompatTextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.email_field;
      AppCompatEditText emailField = rootView.findViewById(id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.forgot_password_button;
      MaterialButton forgotPasswordButton = rootView.findViewById(id);
      if (forgotPasswordButton == null) {
        break missingId;
      }

      id = R.id.logout_button;
      MaterialButton logoutButton = rootView.findViewById(id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.master_password_edit_text;
      TextInputEditText masterPasswordEditText = rootView.findViewById(id);
      if (masterPasswordEditText == null) {
        break missingId;
      }

      id = R.id.master_password_input_layout;
      TextInputLayout masterPasswordInputLayout = rootView.findViewById(id);
      if (masterPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.sign_in_with_enterprise;
      MaterialButton signInWithEnterprise = rootView.findViewById(id);
      if (signInWithEnterprise == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new MasterPasswordBinding((LinearLayout) rootView, binding_actionBar, continueButton, descriptionText, emailField, forgotPasswordButton, logoutButton, masterPasswordEditText, masterPasswordInputLayout, signInWithEnterprise);
    }
    // Example: if email_field is missing, id was last set to R.id.email_field, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
