/*
 * Gives typed access to the views of a request-in-progress screen: three images, a ProgressWheel,
 * a title and four guidelines. inflate builds the layout detached, attaches it to the parent when
 * asked, and passes it to bind. bind looks up every child in a fixed order, and all of them are
 * required. The first absent view aborts binding with an exception naming its id. The root
 * ConstraintLayout is held both as the private value for getRoot and as the public rootLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.server.auditor.ssh.client.R;

public final class ProTrialExtensionRequestBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final SimpleDraweeView cloudImageCenter;

  @NonNull
  public final SimpleDraweeView cloudImageLeft;

  @NonNull
  public final SimpleDraweeView cloudImageRight;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ProgressWheel extensionProgress;

  /**
   * The same object as rootView, taken from a cast of the root rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private ProTrialExtensionRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuide, @NonNull SimpleDraweeView cloudImageCenter,
      @NonNull SimpleDraweeView cloudImageLeft, @NonNull SimpleDraweeView cloudImageRight,
      @NonNull Guideline endGuide, @NonNull ProgressWheel extensionProgress,
      @NonNull ConstraintLayout rootLayout, @NonNull Guideline startGuide, @NonNull TextView title,
      @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.cloudImageCenter = cloudImageCenter;
    this.cloudImageLeft = cloudImageLeft;
    this.cloudImageRight = cloudImageRight;
    this.endGuide = endGuide;
    this.extensionProgress = extensionProgress;
    this.rootLayout = rootLayout;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProTrialExtensionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, then added
    // manually; a null parent with attachToParent true makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.pro_trial_extension_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProTrialExtensionRequestBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control breaks out with id still set to that lookup's id. For example,
    // if cloud_image_left is missing, bottom_guide and cloud_image_center are found first, and the
    // message then names cloud_image_left.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = rootView.findViewById(id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.cloud_image_center;
      SimpleDraweeView cloudImageCenter = rootView.findViewById(id);
      if (cloudImageCenter == null) {
        break missingId;
      }

      id = R.id.cloud_image_left;
      SimpleDraweeView cloudImageLeft = rootView.findViewById(id);
      if (cloudImageLeft == null) {
        break missingId;
      }

      id = R.id.cloud_image_right;
      SimpleDraweeView cloudImageRight = rootView.findViewById(id);
      if (cloudImageRight == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = rootView.findViewById(id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.extension_progress;
      ProgressWheel extensionProgress = rootView.findViewById(id);
      if (extensionProgress == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.start_guide;
      Guideline startGuide = rootView.findViewById(id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = rootView.findViewById(id);
      if (topGuide == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so none of the passed views is null.
      return new ProTrialExtensionRequestBinding((ConstraintLayout) rootView, bottomGuide,
          cloudImageCenter, cloudImageLeft, cloudImageRight, endGuide, extensionProgress, rootLayout,
          startGuide, title, topGuide);
    }
    // Turns the int id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
