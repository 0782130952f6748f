/*
 * An image view that mirrors a checked flag in its activated state and flips around the Y axis
 * when the flag changes.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A row's icon that turns over to a check mark while the row is selected.
 */
public class SwivelCheckView extends AppCompatImageView {
    private boolean checked;

    public SwivelCheckView(Context context) {
        super(context);
    }

    public SwivelCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwivelCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    /**
     * Activated is set even when the value is unchanged; only a change with animate true spins it,
     * e.g. false to true starts at 180 degrees and turns back to 0 over 150 ms.
     */
    public void setChecked(boolean checked, boolean animate) {
        boolean changed = this.checked != checked;
        this.checked = checked;
        setActivated(checked);
        if (changed && animate) {
            setRotationY(180f);
            animate().rotationY(0f).setDuration(150L).start();
        }
    }
}
