/*
 * A RelativeLayout that holds its own checked flag, exposes it to drawable selectors as
 * state_checked, and tells one optional listener when the flag really changes.
 */
package com.server.auditor.ssh.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable{

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableRelativeLayout layout, boolean isChecked);
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private OnCheckedChangeListener listener;
    private boolean checked = false;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so state_checked can be merged into the array without running
        // past its end.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean isChecked) {
        setChecked(isChecked, false);
    }


    /**
     * Returns early when nothing changes, so the listener never fires for a repeated value.
     * suppressEvent true updates the look without notifying; setChecked(boolean) and toggle always
     * notify.
     */
    public void setChecked(boolean isChecked, boolean suppressEvent) {
        if (checked == isChecked) {
            return;
        }
        checked = isChecked;
        // Makes the view call onCreateDrawableState again, which is how the new flag reaches
        // backgrounds and selectors.
        refreshDrawableState();

        if (!suppressEvent && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    /**
     * Keeps a single listener; a later call replaces it and null removes it.
     */
    public void setOnCheckedListener(OnCheckedChangeListener l) {
        listener = l;
    }

    @Override
    public void toggle() {
        setChecked(!checked);

    }
}
