/*
 * Binds the views of the team trial group-name screen: a toolbar wrapped in its own binding, a
 * subtitle, the group name field and the continue button. inflate creates the tree and hands it to
 * bind. bind checks each of the four ids in turn and throws a NullPointerException naming the
 * first one absent. Otherwise it builds the object with the root cast to LinearLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.server.auditor.ssh.client.R;

/**
 * Binding for R.layout.fragment_create_team_trial_new_group; every view is required.
 */
public final class FragmentCreateTeamTrialNewGroupBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding2 toolbarLayout;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextInputEditText groupNameEditField;

  @NonNull
  public final MaterialButton continueButton;

  private FragmentCreateTeamTrialNewGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding2 toolbarLayout, @NonNull AppCompatTextView subtitle,
      @NonNull TextInputEditText groupNameEditField, @NonNull MaterialButton continueButton) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.subtitle = subtitle;
    this.groupNameEditField = groupNameEditField;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateTeamTrialNewGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding happens below when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_team_trial_new_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTeamTrialNewGroupBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      // Kept as a plain View here; it is wrapped by ActionBarBinding2.bind only in the final
      // constructor call, after all four lookups have passed.
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.group_name_edit_field;
      TextInputEditText groupNameEditField = rootView.findViewById(id);
      if (groupNameEditField == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      // If the root is not a LinearLayout the cast throws ClassCastException rather than the
      // missing-view error.
      return new FragmentCreateTeamTrialNewGroupBinding((LinearLayout) rootView,
          ActionBarBinding2.bind(toolbarLayout), subtitle, groupNameEditField, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
