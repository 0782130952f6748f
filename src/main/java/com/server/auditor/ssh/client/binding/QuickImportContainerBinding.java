/*
 * Gives typed access to the header text, icon and two guidelines of the quick import container
 * layout. inflate builds the tree from quick_import_container and passes the root to bind. bind
 * checks four required ids in a fixed order and throws, naming the first one missing.
 * contentLayout is not a child lookup but the root itself, so it and getRoot refer to the same
 * view.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.server.auditor.ssh.client.R;

public final class QuickImportContainerBinding {
  private final ConstraintLayout rootLayout;

  public final Guideline beginGuideline;

  /**
   * Same view that getRoot returns. bind assigns it from rootView without a lookup, so this is
   * never null.
   */
  public final ConstraintLayout contentLayout;

  public final Guideline endGuideline;

  public final AppCompatTextView headerText;

  public final AppCompatImageView icon;

  private QuickImportContainerBinding(ConstraintLayout rootLayout, Guideline beginGuideline,
      ConstraintLayout contentLayout, Guideline endGuideline, AppCompatTextView headerText,
      AppCompatImageView icon) {
    this.rootLayout = rootLayout;
    this.beginGuideline = beginGuideline;
    this.contentLayout = contentLayout;
    this.endGuideline = endGuideline;
    this.headerText = headerText;
    this.icon = icon;
  }

  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * parent supplies layout params to the inflater. The root is added to parent only when
   * attachToParent is true, which then requires a non-null parent.
   */
  public static QuickImportContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_import_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * begin_guideline is checked first and icon last. If both header_text and icon are absent, the
   * exception names header_text.
   */
  public static QuickImportContainerBinding bind(View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.begin_guideline;
      Guideline beginGuideline = (Guideline) rootView.findViewById(id);
      if (beginGuideline == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, after
      // begin_guideline was found but before the other ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.end_guideline;
      Guideline endGuideline = (Guideline) rootView.findViewById(id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.header_text;
      AppCompatTextView headerText = (AppCompatTextView) rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      return new QuickImportContainerBinding((ConstraintLayout) rootView, beginGuideline,
          contentLayout, endGuideline, headerText, icon);
    }
    // Only reached on a break, with id still holding the missing id. getResourceName expands it
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
