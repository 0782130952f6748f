package com.server.auditor.ssh.client.models.viewholders;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a spinner card row, kept as the row's tag.
 */
public abstract class SpinnerItem extends HostModel {
    public TextView headerText;
    public TextView footerText;
    public TextView additionalClickableInfo;
    public ImageView iconImage;
}
