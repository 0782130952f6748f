/*
 * Gives typed access to the eight child views of the create_biometric_ssh_key layout, whose root
 * must be a ConstraintLayout. inflate builds the tree from that layout and passes its root to
 * bind. bind checks each child id in field order and then either calls the private constructor or
 * throws a NullPointerException naming the first id that was not found.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.server.auditor.ssh.client.R;

public final class CreateBiometricSshKeyBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView biometricKeyCreateNote;

    @NonNull
    public final AppCompatTextView errorNotEnrolledBiometric;

    @NonNull
    public final TextInputEditText keyTitleEdit;

    @NonNull
    public final TextInputLayout keyTitleLayout;

    @NonNull
    public final AppCompatTextView sshKeySizeLabel;

    @NonNull
    public final AppCompatTextView sshKeySizeValue;

    @NonNull
    public final AppCompatTextView sshKeyTypeLabel;

    @NonNull
    public final AppCompatTextView sshKeyTypeValue;

    /**
     * Receives only views that bind has already found, so no field is null after construction.
     */
    private CreateBiometricSshKeyBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView biometricKeyCreateNote,
            @NonNull AppCompatTextView errorNotEnrolledBiometric,
            @NonNull TextInputEditText keyTitleEdit,
            @NonNull TextInputLayout keyTitleLayout,
            @NonNull AppCompatTextView sshKeySizeLabel,
            @NonNull AppCompatTextView sshKeySizeValue,
            @NonNull AppCompatTextView sshKeyTypeLabel,
            @NonNull AppCompatTextView sshKeyTypeValue) {
        this.rootView = rootView;
        this.biometricKeyCreateNote = biometricKeyCreateNote;
        this.errorNotEnrolledBiometric = errorNotEnrolledBiometric;
        this.keyTitleEdit = keyTitleEdit;
        this.keyTitleLayout = keyTitleLayout;
        this.sshKeySizeLabel = sshKeySizeLabel;
        this.sshKeySizeValue = sshKeySizeValue;
        this.sshKeyTypeLabel = sshKeyTypeLabel;
        this.sshKeyTypeValue = sshKeyTypeValue;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so layout params for the root are not derived from any container and
     * nothing is attached.
     */
    @NonNull
    public static CreateBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateBiometricSshKeyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself; with true
        // it would return the parent, and bind would search from the wrong view.
        View root = inflater.inflate(R.layout.create_biometric_ssh_key, parent, false);
        // Needs a non-null parent whenever attachToParent is true, since parent is dereferenced
        // here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateBiometricSshKeyBinding bind(@NonNull View rootView) {
        int id;
        // Any break in this block skips the constructor call and reaches the throw with id naming
        // the failed lookup.
        missingId: {
            id = R.id.biometric_key_create_note;
            AppCompatTextView biometricKeyCreateNote = (AppCompatTextView) rootView.findViewById(id);
            if (biometricKeyCreateNote == null) {
                break missingId;
            }

            id = R.id.error_not_enrolled_biometric;
            AppCompatTextView errorNotEnrolledBiometric = (AppCompatTextView) rootView.findViewById(id);
            if (errorNotEnrolledBiometric == null) {
                break missingId;
            }

            id = R.id.key_title_edit;
            // The edit field and its surrounding input layout are found by separate ids, each
            // searched from the root, so finding one says nothing about the other and each has its
            // own null check.
            TextInputEditText keyTitleEdit = (TextInputEditText) rootView.findViewById(id);
            if (keyTitleEdit == null) {
                break missingId;
            }

            id = R.id.key_title_layout;
            TextInputLayout keyTitleLayout = (TextInputLayout) rootView.findViewById(id);
            if (keyTitleLayout == null) {
                break missingId;
            }

            id = R.id.ssh_key_size_label;
            AppCompatTextView sshKeySizeLabel = (AppCompatTextView) rootView.findViewById(id);
            if (sshKeySizeLabel == null) {
                break missingId;
            }

            id = R.id.ssh_key_size_value;
            // A view under this id that is not an AppCompatTextView fails the cast with
            // ClassCastException, not with the missing-id error.
            AppCompatTextView sshKeySizeValue = (AppCompatTextView) rootView.findViewById(id);
            if (sshKeySizeValue == null) {
                break missingId;
            }

            id = R.id.ssh_key_type_label;
            AppCompatTextView sshKeyTypeLabel = (AppCompatTextView) rootView.findViewById(id);
            if (sshKeyTypeLabel == null) {
                break missingId;
            }

            id = R.id.ssh_key_type_value;
            AppCompatTextView sshKeyTypeValue = (AppCompatTextView) rootView.findViewById(id);
            if (sshKeyTypeValue == null) {
                break missingId;
            }

            // The root cast happens only here, after all eight lookups succeeded, so a root that
            // is not a ConstraintLayout surfaces as a ClassCastException at the last step.
            return new CreateBiometricSshKeyBinding((ConstraintLayout) rootView, biometricKeyCreateNote,
                    errorNotEnrolledBiometric, keyTitleEdit, keyTitleLayout, sshKeySizeLabel,
                    sshKeySizeValue, sshKeyTypeLabel, sshKeyTypeValue);
        }
        // getResourceName yields package:id/entry, for example one ending in
        // :id/ssh_key_type_value if the last check failed, and the message appends it to the fixed
        // prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
