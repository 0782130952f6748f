/*
 * Menu header shown without an account. It inflates its view binding into itself and forwards
 * calls to two children: the notification bell and a spacer whose height the caller controls. Bell
 * visibility, type and click handling all go through the bell child.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.binding.NoAccountMenuBinding;

public final class NoAccountMenuHeader extends ConstraintLayout {

    public NoAccountMenuHeader(Context context) {
        this(context, null);
    }

    public NoAccountMenuHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoAccountMenuHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated views to this layout at once; every later method reads them
        // through this binding.
        binding = NoAccountMenuBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private NoAccountMenuBinding binding;

    /**
     * Guards the binding that the constructor sets; it throws if reached while the field is still
     * null.
     */
    private NoAccountMenuBinding getBinding() {
        NoAccountMenuBinding binding = this.binding;
        if (binding == null) {
            throw new IllegalStateException();
        }
        return binding;
    }

    public final void setOnBellClickListener(View.OnClickListener listener) {
        getBinding().notificationBell.setOnClickListener(listener);
    }

    public final void hideBell() {
        View bell = getBinding().notificationBell;
        // GONE rather than INVISIBLE, so the bell frees its space in the layout.
        bell.setVisibility(View.GONE);
    }

    public final void showBell() {
        View bell = getBinding().notificationBell;
        bell.setVisibility(View.VISIBLE);
    }

    public final void setBellType(String dotType) {
        getBinding().notificationBell.setBellType(dotType);
    }

    public final void setHeaderHeight(int height) {
        // Mutates the existing params in place, so a layout pass is requested to apply the new height.
        View spacer = getBinding().spacer;
        spacer.getLayoutParams().height = height;
        spacer.requestLayout();
    }

}
