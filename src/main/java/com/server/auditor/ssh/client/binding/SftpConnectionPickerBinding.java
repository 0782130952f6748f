/*
 * Holds the header of the SFTP connection picker as a nested SftpConnectionPickerHeaderBinding
 * under a LinearLayout root. Both inflate overloads end in bind, which finds the header view by
 * id. If the view is absent, bind fails with a NullPointerException naming that id; otherwise
 * SftpConnectionPickerHeaderBinding.bind wraps it.
 */
package com.server.auditor.ssh.client.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.server.auditor.ssh.client.R;

/**
 * Typed references to the sftp_connection_picker views: the header above the host selection flow.
 */
public final class SftpConnectionPickerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SftpConnectionPickerHeaderBinding header;

  private SftpConnectionPickerBinding(@NonNull LinearLayout rootView, @NonNull SftpConnectionPickerHeaderBinding header) {
    this.rootView = rootView;
    this.header = header;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SftpConnectionPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SftpConnectionPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own top view. The optional addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sftp_connection_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SftpConnectionPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      // Any missing view inside the header is reported by the nested bind with its own message,
      // not by the missingId path here.
      SftpConnectionPickerHeaderBinding binding_header = SftpConnectionPickerHeaderBinding.bind(header);

      return new SftpConnectionPickerBinding((LinearLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
