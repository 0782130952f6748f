/*
 * Binds one quick import instruction row, an icon plus its text, under a ConstraintLayout root.
 * inflate creates the row and passes it to bind. bind looks up the icon and then the text, and
 * throws a NullPointerException naming the first absent id.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

/**
 * Binding for one numbered step of the quick import instructions.
 */
public final class QuickImportInstructionBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView instructionIcon;

  @NonNull
  public final AppCompatTextView instructionText;

  private QuickImportInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView instructionIcon, @NonNull AppCompatTextView instructionText) {
    this.rootView = rootView;
    this.instructionIcon = instructionIcon;
    this.instructionText = instructionText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickImportInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the row itself, not parent. addView then attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.quick_import_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickImportInstructionBinding bind(@NonNull View rootView) {
    // Nested ifs stand in for a labeled block. id is reassigned before the text lookup, so falling
    // through to the error names the icon when the icon is missing, and the text when only the
    // text is missing.
    int id = R.id.instruction_icon;
    AppCompatImageView instructionIcon = rootView.findViewById(id);
    if (instructionIcon != null) {
      id = R.id.instruction_text;
      AppCompatTextView instructionText = rootView.findViewById(id);
      if (instructionText != null) {
        return new QuickImportInstructionBinding((ConstraintLayout) rootView, instructionIcon, instructionText);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
