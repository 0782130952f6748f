/*
 * Inflates the same chaining hosts row layout as ChainingHostsEditorLayout into itself, but binds
 * no views and sets no listeners, so the row only shows what the layout defines. The shorter
 * constructors pass a null attribute set and a zero default style to the full one.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChainingHostsForGroupEditorLayout extends ConstraintLayout {

    public ChainingHostsForGroupEditorLayout(@NotNull Context context) {
        this(context, null);
    }

    public ChainingHostsForGroupEditorLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChainingHostsForGroupEditorLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.chaining_hosts_editor_item_layout, this);
    }
}
