/*
 * Gives typed access to the views of the layout inflated from R.layout.sftp_local_storage_picker,
 * whose root is a ConstraintLayout. inflate builds the tree and passes its root to bind. bind
 * looks up seventeen required views by id in field order, wraps the action bar in an
 * ActionBarBinding, and calls the private constructor only once all of them are found. The first
 * absent view ends bind with an exception naming its resource, so no instance holds a null field.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

public final class SftpLocalStoragePickerBinding {
  /**
   * Returned by getRoot; bind casts the tree's top view to ConstraintLayout for it.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ActionBarBinding actionBar;

  /**
   * Held as a ViewPager because bind casts to that type, so the view under this id must be a
   * ViewPager or bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager bottomBackground;

  /**
   * Held as a plain View, so any view class under this id is accepted; the same applies to
   * firstDivider and secondDivider.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView defaultDirectoryLabel;

  @NonNull
  public final Guideline endActionBarMarginGuide;

  @NonNull
  public final Guideline endMarginGuide;

  @NonNull
  public final View firstDivider;

  /**
   * The last, second-last and third-last picked-tree text views are each required, so bind fails
   * if any one of the three is absent.
   */
  @NonNull
  public final AppCompatTextView openLastPickedTree;

  @NonNull
  public final AppCompatTextView openPrivateDirectory;

  @NonNull
  public final AppCompatTextView openSecondLastPickedTree;

  @NonNull
  public final AppCompatTextView openThirdLastPickedTree;

  @NonNull
  public final MaterialButton pickDirectoryTree;

  @NonNull
  public final AppCompatTextView recentDirectoriesLabel;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Guideline startActionBarMarginGuide;

  @NonNull
  public final Guideline startMarginGuide;

  @NonNull
  public final Guideline topGuideline;

  private SftpLocalStoragePickerBinding(@NonNull ConstraintLayout root,
      @NonNull ActionBarBinding actionBar, @NonNull ViewPager bottomBackground,
      @NonNull View bottomDivider, @NonNull AppCompatTextView defaultDirectoryLabel,
      @NonNull Guideline endActionBarMarginGuide, @NonNull Guideline endMarginGuide,
      @NonNull View firstDivider, @NonNull AppCompatTextView openLastPickedTree,
      @NonNull AppCompatTextView openPrivateDirectory,
      @NonNull AppCompatTextView openSecondLastPickedTree,
      @NonNull AppCompatTextView openThirdLastPickedTree,
      @NonNull MaterialButton pickDirectoryTree, @NonNull AppCompatTextView recentDirectoriesLabel,
      @NonNull View secondDivider, @NonNull Guideline startActionBarMarginGuide,
      @NonNull Guideline startMarginGuide, @NonNull Guideline topGuideline) {
    this.root = root;
    this.actionBar = actionBar;
    this.bottomBackground = bottomBackground;
    this.bottomDivider = bottomDivider;
    this.defaultDirectoryLabel = defaultDirectoryLabel;
    this.endActionBarMarginGuide = endActionBarMarginGuide;
    this.endMarginGuide = endMarginGuide;
    this.firstDivider = firstDivider;
    this.openLastPickedTree = openLastPickedTree;
    this.openPrivateDirectory = openPrivateDirectory;
    this.openSecondLastPickedTree = openSecondLastPickedTree;
    this.openThirdLastPickedTree = openThirdLastPickedTree;
    this.pickDirectoryTree = pickDirectoryTree;
    this.recentDirectoriesLabel = recentDirectoriesLabel;
    this.secondDivider = secondDivider;
    this.startActionBarMarginGuide = startActionBarMarginGuide;
    this.startMarginGuide = startMarginGuide;
    this.topGuideline = topGuideline;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToRoot false so the result is the layout root, with parent used for layout
   * params; when attachToParent is true the root is added by hand, which needs parent to be
   * non-null.
   */
  @NonNull
  public static SftpLocalStoragePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sftp_local_storage_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seventeen checks run in field order; if first_divider and second_divider were both absent,
   * only first_divider is reported, since the block exits before second_divider is looked up.
   */
  @NonNull
  public static SftpLocalStoragePickerBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The found container goes to ActionBarBinding.bind, and that binding, not the raw view, is
      // kept.
      ActionBarBinding binding_actionBar = ActionBarBinding.bind(actionBar);

      id = R.id.bottom_background;
      ViewPager bottomBackground = (ViewPager) rootView.findViewById(id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // No cast here: the View that findViewById returns is stored as is.
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.default_directory_label;
      AppCompatTextView defaultDirectoryLabel = (AppCompatTextView) rootView.findViewById(id);
      if (defaultDirectoryLabel == null) {
        break missingId;
      }

      id = R.id.end_action_bar_margin_guide;
      Guideline endActionBarMarginGuide = (Guideline) rootView.findViewById(id);
      if (endActionBarMarginGuide == null) {
        break missingId;
      }

      id = R.id.end_margin_guide;
      Guideline endMarginGuide = (Guideline) rootView.findViewById(id);
      if (endMarginGuide == null) {
        break missingId;
      }

      id = R.id.first_divider;
      View firstDivider = rootView.findViewById(id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.open_last_picked_tree;
      AppCompatTextView openLastPickedTree = (AppCompatTextView) rootView.findViewById(id);
      if (openLastPickedTree == null) {
        break missingId;
      }

      id = R.id.open_private_directory;
      AppCompatTextView openPrivateDirectory = (AppCompatTextView) rootView.findViewById(id);
      if (openPrivateDirectory == null) {
        break missingId;
      }

      id = R.id.open_second_last_picked_tree;
      AppCompatTextView openSecondLastPickedTree = (AppCompatTextView) rootView.findViewById(id);
      if (openSecondLastPickedTree == null) {
        break missingId;
      }

      id = R.id.open_third_last_picked_tree;
      AppCompatTextView openThirdLastPickedTree = (AppCompatTextView) rootView.findViewById(id);
      if (openThirdLastPickedTree == null) {
        break missingId;
      }

      id = R.id.pick_directory_tree;
      // Typed lookups cast their result, so a view of the wrong class throws ClassCastException
      // here instead of the missing-view exception.
      MaterialButton pickDirectoryTree = (MaterialButton) rootView.findViewById(id);
      if (pickDirectoryTree == null) {
        break missingId;
      }

      id = R.id.recent_directories_label;
      AppCompatTextView recentDirectoriesLabel = (AppCompatTextView) rootView.findViewById(id);
      if (recentDirectoriesLabel == null) {
        break missingId;
      }

      id = R.id.second_divider;
      View secondDivider = rootView.findViewById(id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.start_action_bar_margin_guide;
      Guideline startActionBarMarginGuide = (Guideline) rootView.findViewById(id);
      if (startActionBarMarginGuide == null) {
        break missingId;
      }

      id = R.id.start_margin_guide;
      Guideline startMarginGuide = (Guideline) rootView.findViewById(id);
      if (startMarginGuide == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = (Guideline) rootView.findViewById(id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; rootView is cast to ConstraintLayout only
      // here.
      return new SftpLocalStoragePickerBinding((ConstraintLayout) rootView, binding_actionBar,
          bottomBackground, bottomDivider, defaultDirectoryLabel, endActionBarMarginGuide,
          endMarginGuide, firstDivider, openLastPickedTree, openPrivateDirectory,
          openSecondLastPickedTree, openThirdLastPickedTree, pickDirectoryTree,
          recentDirectoriesLabel, secondDivider, startActionBarMarginGuide, startMarginGuide,
          topGuideline);
    }
    // id still holds the failed lookup; getResourceName renders it as a package:type/entry name so
    // the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
