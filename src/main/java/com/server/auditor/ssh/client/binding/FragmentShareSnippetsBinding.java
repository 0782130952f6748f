/*
 * Binds the snippet-sharing layout: cancel and share buttons, two subtitles, the snippets list and
 * a toolbar title. inflate builds share_snippets with no parent and passes it to bind, which looks
 * up the six children in order and builds the object only when all exist. The first missing id is
 * reported in a NullPointerException, and the root is cast to LinearLayout.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the share_snippets views: texts, the snippets list and the two buttons.
 */
public final class FragmentShareSnippetsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView firstSubtitle;

  @NonNull
  public final TextView secondSubtitle;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final RecyclerView snippetsList;

  @NonNull
  public final TextView toolbarTitle;

  private FragmentShareSnippetsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView firstSubtitle,
      @NonNull TextView secondSubtitle, @NonNull MaterialButton shareButton,
      @NonNull RecyclerView snippetsList, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.firstSubtitle = firstSubtitle;
    this.secondSubtitle = secondSubtitle;
    this.shareButton = shareButton;
    this.snippetsList = snippetsList;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSnippetsBinding inflate(@NonNull LayoutInflater inflater) {
    // Built without a parent, so the root has no container layout params until the caller adds it
    // to one.
    return bind(inflater.inflate(R.layout.share_snippets, null, false));
  }

  @NonNull
  public static FragmentShareSnippetsBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so a break leaves it naming the missing view.
    int id;
    // cancel_button is checked first, so when it is missing along with any other view,
    // cancel_button is the id named in the error.
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.first_subtitle;
      TextView firstSubtitle = rootView.findViewById(id);
      if (firstSubtitle == null) {
        break missingId;
      }

      id = R.id.second_subtitle;
      TextView secondSubtitle = rootView.findViewById(id);
      if (secondSubtitle == null) {
        break missingId;
      }

      id = R.id.share_button;
      MaterialButton shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.snippets_list;
      RecyclerView snippetsList = rootView.findViewById(id);
      if (snippetsList == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException, not the missing-view error, when the root is not
      // a LinearLayout.
      return new FragmentShareSnippetsBinding((LinearLayout) rootView, cancelButton, firstSubtitle,
          secondSubtitle, shareButton, snippetsList, toolbarTitle);
    }
    // getResourceName converts the stored id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
