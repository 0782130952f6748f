/*
 * Shows a section header row; bind writes the container's header text into the header_text view,
 * and the row can carry an optional drag listener.
 */
package com.server.auditor.ssh.client.fragments.viewholders;

import android.view.View;
import android.widget.TextView;

import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class HeaderViewHolder extends BindableViewHolder<HeaderContainer> {

    public HeaderViewHolder(final View itemView, final View.OnDragListener dragListener) {
        super(itemView);
        itemView.setOnDragListener(dragListener);
    }

    // Default-argument form: bit 2 of the mask means the drag listener was omitted
    public HeaderViewHolder(View itemView, View.OnDragListener dragListener, int defaultsMask, DefaultConstructorMarker marker) {
        // For example, a defaultsMask of 2 passes null, while a mask of 0 keeps the given
        // listener. The marker parameter only keeps this signature distinct from the two-argument
        // constructor.
        this(itemView, (defaultsMask & 2) != 0 ? null : dragListener);
    }

    @Override
    public void bind(HeaderContainer item, boolean skipAnimation) {
        // The view is looked up again on every bind rather than cached in a field.
        TextView textView = (TextView) itemView.findViewById(ViewIds.header_text);
        textView.setText(item.getHeader());
    }
}
