/*
 * Binds a host row by overriding bindItem from SwivelItemViewHolder. It shows the host's header
 * text, an icon that OsIconProvider picks by the host's OS model type and resolves against the
 * row's context, and a footer line built by ConnectionTitleFormatter. The footer view is hidden
 * whenever formatting yields nothing.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HostItemViewHolder extends SwivelItemViewHolder<HostContainer>
{
  /**
   * Companion with no fields or methods; its DefaultConstructorMarker constructor only delegates
   * to the private one.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * One formatter per holder, reused on every bind.
   */
  private ConnectionTitleFormatter footerFormatter
    = new ConnectionTitleFormatter();

  public HostItemViewHolder(View view, ActionModeCallbackListener callback)
  {
    super(view, callback);
  }

  @Override
  protected void bindItem(HostContainer item, boolean isActive)
  {
    Context context = this.itemView.getContext();
    Host host = item.getHost();
    CharSequence headerText = host.getHeaderText();
    // The header text is copied into a new SpannableStringBuilder, so the view gets its own copy.
    SpannableStringBuilder builder = new SpannableStringBuilder(headerText);
    ((AppCompatTextView) this.itemView.findViewById(ViewIds.header_text)).setText(builder);
    ((AppCompatImageView) this.itemView.findViewById(ViewIds.imageView)).setImageDrawable(
        OsIconProvider.forOsType(host.getOsModelType()).getIcon(context));
    View view = this.itemView;
    // format receives the host and an empty string; its result is also what decides below whether
    // the footer is hidden.
    SpannableStringBuilder formatted
      = this.footerFormatter.format(host, "");
    ((AppCompatTextView) view.findViewById(ViewIds.footer_text)).setText(formatted);
    // TextUtils.isEmpty is true for both null and zero length. GONE means an empty footer takes
    // no space.
    if (TextUtils.isEmpty(formatted)) {
      ((AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text)).setVisibility(View.GONE);
    } else {
      ((AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text)).setVisibility(View.VISIBLE);
    }
  }

  public static final class Companion
  {
    private Companion() {}

    public Companion(
        DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
