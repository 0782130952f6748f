/*
 * Bell icon view whose image follows a type string. setBellType maps the string to one of three
 * theme attributes, resolves that attribute in the current theme to a drawable id and shows the
 * result.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.NotificationBellBinding;

public final class NotificationBellView extends ConstraintLayout {

    public NotificationBellView(Context context) {
        this(context, null);
    }

    public NotificationBellView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationBellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as parent, so bellIcon exists before setBellType can run.
        binding = NotificationBellBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private NotificationBellBinding binding;

    private NotificationBellBinding getBinding() {
        NotificationBellBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    /**
     * Any value other than "medium" or "critical", including null, falls through to the plain bell
     * icon, because equals is called on the literals. Every branch also makes the view VISIBLE, so
     * a call undoes an earlier hide.
     */
    public final void setBellType(String bellType) {
        if ("medium".equals(bellType)) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            // resolveRefs is true, so an attribute that points at another reference is followed to
            // the final resource id.
            theme.resolveAttribute(R.attr.notifications_bell_medium_icon, typedValue, true);
            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            setVisibility(VISIBLE);
        } else if ("critical".equals(bellType)) {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.notifications_bell_critical_icon, typedValue, true);
            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            setVisibility(VISIBLE);
        } else {
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = getContext().getTheme();
            theme.resolveAttribute(R.attr.notifications_bell_icon, typedValue, true);
            getBinding().bellIcon.setImageResource(typedValue.resourceId);
            setVisibility(VISIBLE);
        }
    }

}
