/*
 * Mirrors a checkbox into the backspaceType field of a HostEditState, whether the box changes
 * through a tap on the row or through setBackspaceType. setHostEditModel must be called before the
 * box can change, because every change writes to the model.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.groupeditor.HostEditState;

/**
 * Checkbox row that holds the backspaceType of the HostEditState model. Tapping anywhere
 * on the row toggles the box.
 */
public class BackspaceTypeEditorLayout extends LinearLayout {

    private final Context context;
    private LinearLayout layout;
    private CheckBox checkBox;
    private AppCompatTextView label;
    private HostEditState hostEditModel;

    public BackspaceTypeEditorLayout(Context context) {
        super(context);

        this.context = context;
        initViews();
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BackspaceTypeEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.backspace_type_editor_item_layout, this);

        layout = view.findViewById(R.id.backspace_type_layout);
        checkBox = view.findViewById(R.id.backspace_type_value);
        label = view.findViewById(R.id.backspace_type_label);

        // Each check change goes back into setBackspaceType. The nested setChecked there passes
        // the same value, which fires no further event, so the loop ends after one pass.
        checkBox.setOnCheckedChangeListener(this::onCheckedChange);
        layout.setOnClickListener(getLayoutClickListener());
    }

    private void onLayoutClick(View view) {
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void onCheckedChange(CompoundButton button, boolean isChecked) {
        setBackspaceType(isChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The row, the box and the label are enabled or disabled together, so a disabled row
        // ignores taps on either target.
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        layout.setEnabled(enabled);
        label.setEnabled(enabled);
    }

    private View.OnClickListener getLayoutClickListener() {
        return view -> onLayoutClick(view);
    }

    public void setBackspaceType(Boolean isChecked) {
        checkBox.setChecked(isChecked != null && isChecked);
        // Null shows as unchecked but is stored as null. For example, null on a checked box first
        // unchecks it, and that event writes false; this line then overwrites the false with null.
        hostEditModel.backspaceType = isChecked;
    }

    public void setHostEditModel(HostEditState hostEditModel) {
        this.hostEditModel = hostEditModel;
    }
}
