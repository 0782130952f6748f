/*
 * Binds the package-sharing layout so callers work with typed fields. inflate builds
 * share_packages with no parent and passes it to bind. bind looks up the two subtitles, the
 * packages list, the two buttons and the title in a fixed order, and throws a NullPointerException
 * naming the first missing id. Otherwise it builds the object around the root cast to
 * LinearLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the share_packages views: texts, the packages list and the two buttons.
 */
public final class FragmentSharePackagesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstSubtitle;

  @NonNull
  public final RecyclerView packagesList;

  @NonNull
  public final TextView secondSubtitle;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView title;

  private FragmentSharePackagesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstSubtitle, @NonNull RecyclerView packagesList,
      @NonNull TextView secondSubtitle, @NonNull MaterialButton secondaryButton,
      @NonNull MaterialButton shareButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.firstSubtitle = firstSubtitle;
    this.packagesList = packagesList;
    this.secondSubtitle = secondSubtitle;
    this.secondaryButton = secondaryButton;
    this.shareButton = shareButton;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params until the caller adds it
    // somewhere.
    return bind(inflater.inflate(R.layout.share_packages, null, false));
  }

  @NonNull
  public static FragmentSharePackagesBinding bind(@NonNull View rootView) {
    // Holds the id currently searched for; after a break it still names the missing view.
    int id;
    // Lookup order decides which id is reported: if both packages_list and title are absent, the
    // message names packages_list, the earlier one.
    missingId: {
      id = R.id.first_subtitle;
      TextView firstSubtitle = rootView.findViewById(id);
      if (firstSubtitle == null) {
        break missingId;
      }

      id = R.id.packages_list;
      RecyclerView packagesList = rootView.findViewById(id);
      if (packagesList == null) {
        break missingId;
      }

      id = R.id.second_subtitle;
      TextView secondSubtitle = rootView.findViewById(id);
      if (secondSubtitle == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      MaterialButton secondaryButton = rootView.findViewById(id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view error.
      return new FragmentSharePackagesBinding((LinearLayout) rootView, firstSubtitle, packagesList,
          secondSubtitle, secondaryButton, shareButton, title);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
