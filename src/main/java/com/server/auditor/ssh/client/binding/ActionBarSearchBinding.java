/*
 * Holds typed references to the child views of an already inflated search action bar layout. The
 * static bind method looks up each child by resource ID in a fixed order. Only when all seven are
 * found does it call the private constructor, which stores them in final fields, so a finished
 * binding never holds a null child.
 */
package com.server.auditor.ssh.client.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

public final class ActionBarSearchBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout; it is the same object bind received, not a
   * looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView actionBarBackButton;

  @NonNull
  public final ConstraintLayout actionBarContentLayout;

  @NonNull
  public final AppCompatImageView actionBarSearchButton;

  @NonNull
  public final AppCompatImageView actionBarSortButton;

  @NonNull
  public final AppCompatTextView actionBarTitle;

  @NonNull
  public final AppCompatEditText searchField;

  @NonNull
  public final ConstraintLayout titleAndSearchBar;

  private ActionBarSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView actionBarBackButton,
      @NonNull ConstraintLayout actionBarContentLayout,
      @NonNull AppCompatImageView actionBarSearchButton,
      @NonNull AppCompatImageView actionBarSortButton, @NonNull AppCompatTextView actionBarTitle,
      @NonNull AppCompatEditText searchField, @NonNull ConstraintLayout titleAndSearchBar) {
    this.rootView = rootView;
    this.actionBarBackButton = actionBarBackButton;
    this.actionBarContentLayout = actionBarContentLayout;
    this.actionBarSearchButton = actionBarSearchButton;
    this.actionBarSortButton = actionBarSortButton;
    this.actionBarTitle = actionBarTitle;
    this.searchField = searchField;
    this.titleAndSearchBar = titleAndSearchBar;
  }

  /**
   * Fails with a NullPointerException naming the first missing ID. It fails with a
   * ClassCastException if the root or a found child is not of the class its lookup casts to.
   */
  @NonNull
  public static ActionBarSearchBinding bind(@NonNull View rootView) {
    // Every required child view must be present; otherwise the first missing ID is reported.
    int id;
    // id always holds the ID being looked up, so a break out of this labeled block leaves the
    // failing ID in it for the message below. For example, if action_bar_sort_button is absent,
    // the three earlier lookups succeed, the fourth breaks, and the message names
    // action_bar_sort_button.
    missingId: {
      id = R.id.action_bar_back_button;
      AppCompatImageView actionBarBackButton = (AppCompatImageView) rootView.findViewById(id);
      if (actionBarBackButton == null) {
        break missingId;
      }

      id = R.id.action_bar_content_layout;
      ConstraintLayout actionBarContentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (actionBarContentLayout == null) {
        break missingId;
      }

      id = R.id.action_bar_search_button;
      AppCompatImageView actionBarSearchButton = (AppCompatImageView) rootView.findViewById(id);
      if (actionBarSearchButton == null) {
        break missingId;
      }

      id = R.id.action_bar_sort_button;
      AppCompatImageView actionBarSortButton = (AppCompatImageView) rootView.findViewById(id);
      if (actionBarSortButton == null) {
        break missingId;
      }

      id = R.id.action_bar_title;
      AppCompatTextView actionBarTitle = (AppCompatTextView) rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = R.id.search_field;
      AppCompatEditText searchField = (AppCompatEditText) rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.title_and_search_bar;
      ConstraintLayout titleAndSearchBar = (ConstraintLayout) rootView.findViewById(id);
      if (titleAndSearchBar == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the root cast throws
      // ClassCastException if the root view is not a ConstraintLayout.
      return new ActionBarSearchBinding((ConstraintLayout) rootView, actionBarBackButton,
          actionBarContentLayout, actionBarSearchButton, actionBarSortButton, actionBarTitle,
          searchField, titleAndSearchBar);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view by its layout ID rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
