/*
 * Binds the snippet package editor screen. It holds a save toolbar wrapped in
 * ActionBarSaveBinding, the package name input, and two scope areas: one holds a spinner and the
 * other a state icon with a label. Both inflate overloads lead to bind, which looks up seven ids
 * in a fixed order and builds the nested toolbar binding as soon as its view is found. It throws a
 * NullPointerException with the name of the first absent id. The root is cast to LinearLayout, the
 * type getRoot returns.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import com.server.auditor.ssh.client.R;

/**
 * Final with a private constructor, so instances come only from bind after every required view has
 * been found.
 */
public final class SnippetPackagesEditorLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarSaveBinding toolbarLayout;

  @NonNull
  public final AppCompatEditText packageNameEditText;

  @NonNull
  public final LinearLayout scopeSelectorLayout;

  @NonNull
  public final AppCompatSpinner scopeSpinner;

  @NonNull
  public final LinearLayout scopeStateLayout;

  @NonNull
  public final AppCompatImageView scopeStateIcon;

  @NonNull
  public final AppCompatTextView scopeStateLabel;

  private SnippetPackagesEditorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarSaveBinding toolbarLayout, @NonNull AppCompatEditText packageNameEditText,
      @NonNull LinearLayout scopeSelectorLayout, @NonNull AppCompatSpinner scopeSpinner,
      @NonNull LinearLayout scopeStateLayout, @NonNull AppCompatImageView scopeStateIcon,
      @NonNull AppCompatTextView scopeStateLabel) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.packageNameEditText = packageNameEditText;
    this.scopeSelectorLayout = scopeSelectorLayout;
    this.scopeSpinner = scopeSpinner;
    this.scopeStateLayout = scopeStateLayout;
    this.scopeStateIcon = scopeStateIcon;
    this.scopeStateLabel = scopeStateLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnippetPackagesEditorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnippetPackagesEditorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root is the layout's own top view rather than parent. addView then
    // attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.snippet_packages_editor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnippetPackagesEditorLayoutBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if scope_state_icon is missing, the five
    // lookups before it succeed, id is R.id.scope_state_icon at the break and the message ends
    // with that resource name.
    int id;
    missingId: {
      id = R.id.toolbar_layout;
      View toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups, so any failure inside
      // ActionBarSaveBinding.bind happens before the later ids are checked.
      ActionBarSaveBinding binding_toolbarLayout = ActionBarSaveBinding.bind(toolbarLayout);

      id = R.id.package_name_edit_text;
      AppCompatEditText packageNameEditText = rootView.findViewById(id);
      if (packageNameEditText == null) {
        break missingId;
      }

      id = R.id.scope_selector_layout;
      LinearLayout scopeSelectorLayout = rootView.findViewById(id);
      if (scopeSelectorLayout == null) {
        break missingId;
      }

      id = R.id.scope_spinner;
      AppCompatSpinner scopeSpinner = rootView.findViewById(id);
      if (scopeSpinner == null) {
        break missingId;
      }

      id = R.id.scope_state_layout;
      LinearLayout scopeStateLayout = rootView.findViewById(id);
      if (scopeStateLayout == null) {
        break missingId;
      }

      id = R.id.scope_state_icon;
      AppCompatImageView scopeStateIcon = rootView.findViewById(id);
      if (scopeStateIcon == null) {
        break missingId;
      }

      id = R.id.scope_state_label;
      AppCompatTextView scopeStateLabel = rootView.findViewById(id);
      if (scopeStateLabel == null) {
        break missingId;
      }

      return new SnippetPackagesEditorLayoutBinding((LinearLayout) rootView, binding_toolbarLayout,
          packageNameEditText, scopeSelectorLayout, scopeSpinner, scopeStateLayout, scopeStateIcon,
          scopeStateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
