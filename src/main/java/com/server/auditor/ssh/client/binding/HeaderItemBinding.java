/*
 * Wraps the header_item layout so callers reach its text view through a typed field instead of
 * repeated lookups. inflate builds the view tree and hands it to bind, which resolves the child
 * and fails fast if it is absent.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the header_item views: the clickable row and its text.
 */
public final class HeaderItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  private HeaderItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView headerText) {
    this.rootView = rootView;
    this.headerText = headerText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params. Attaching is
    // then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderItemBinding bind(@NonNull View rootView) {
    int id = R.id.header_text;
    AppCompatTextView headerText = rootView.findViewById(id);
    if (headerText == null) {
      // getResourceName turns the numeric id into its package:type/entry name, so the exception
      // says which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the header_item root is a LinearLayout; any other root type throws
    // ClassCastException.
    return new HeaderItemBinding((LinearLayout) rootView, headerText);
  }
}
