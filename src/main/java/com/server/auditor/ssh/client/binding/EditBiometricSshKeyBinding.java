/*
 * Binds the edit_biometric_ssh_key layout by inflating it or accepting an existing view, then
 * resolving five required children into public final fields: a button, a text input with its
 * layout, and two text views. The one-argument inflate forwards to the three-argument one with no
 * parent. That one inflates and then calls bind, which checks each ID in turn and throws
 * NullPointerException naming the first that is absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class EditBiometricSshKeyBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton copyPublicKeyButton;

  @NonNull
  public final TextInputEditText keyTitleEdit;

  @NonNull
  public final TextInputLayout keyTitleLayout;

  @NonNull
  public final AppCompatTextView sshPublicKeyLabel;

  @NonNull
  public final AppCompatTextView sshPublicKeyValue;

  private EditBiometricSshKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton copyPublicKeyButton, @NonNull TextInputEditText keyTitleEdit,
      @NonNull TextInputLayout keyTitleLayout, @NonNull AppCompatTextView sshPublicKeyLabel,
      @NonNull AppCompatTextView sshPublicKeyValue) {
    this.rootView = rootView;
    this.copyPublicKeyButton = copyPublicKeyButton;
    this.keyTitleEdit = keyTitleEdit;
    this.keyTitleLayout = keyTitleLayout;
    this.sshPublicKeyLabel = sshPublicKeyLabel;
    this.sshPublicKeyValue = sshPublicKeyValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root's layout attributes are not turned
    // into layout parameters by a container, and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_biometric_ssh_key, parent, false);
    // When this flag is true, parent must be non-null. The view is added only after inflation, so
    // bind runs on the same full tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBiometricSshKeyBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block to the code after it, where id still
    // holds the ID just tried. Reaching the return means all five views were found.
    missingId: {
      id = R.id.copy_public_key_button;
      MaterialButton copyPublicKeyButton = rootView.findViewById(id);
      if (copyPublicKeyButton == null) {
        break missingId;
      }

      id = R.id.key_title_edit;
      TextInputEditText keyTitleEdit = rootView.findViewById(id);
      if (keyTitleEdit == null) {
        break missingId;
      }

      id = R.id.key_title_layout;
      TextInputLayout keyTitleLayout = rootView.findViewById(id);
      if (keyTitleLayout == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_label;
      AppCompatTextView sshPublicKeyLabel = rootView.findViewById(id);
      if (sshPublicKeyLabel == null) {
        break missingId;
      }

      id = R.id.ssh_public_key_value;
      AppCompatTextView sshPublicKeyValue = rootView.findViewById(id);
      if (sshPublicKeyValue == null) {
        break missingId;
      }

      // The root is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // even when all five children exist.
      return new EditBiometricSshKeyBinding((ConstraintLayout) rootView, copyPublicKeyButton,
          keyTitleEdit, keyTitleLayout, sshPublicKeyLabel, sshPublicKeyValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
