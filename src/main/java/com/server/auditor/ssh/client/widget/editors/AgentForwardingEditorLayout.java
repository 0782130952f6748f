/*
 * Edits the agent forwarding flag of an SshProperties object through a checkbox, and can show that
 * the value is inherited from another host. Callers first hand over the properties with setConfig,
 * may then apply a parent value with setMergedConfig or undo it with resetToInherited, and finally
 * call saveToProperties to write the box back. Two flags shared with the checkbox listener,
 * valueChanged and ignoreNextChange, decide whether that write happens, and inheritedValue marks a
 * box that only mirrors a parent value. Unless both premium checks pass, the box stays disabled
 * and the config methods return early.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.models.properties.SshProperties;

public class AgentForwardingEditorLayout extends ConstraintLayout {

    /**
     * A change that arrives while ignoreNextChange is false only sets that flag back to true. Only
     * a change that arrives while it is true marks valueChanged and refreshes the inherited row.
     * setChecked with the box's current value fires no event, so in that case the flag stays false
     * until the next change.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The first change after a config was applied comes from the code itself and is skipped
            if (!ignoreNextChange) {
                ignoreNextChange = true;
            } else {
                valueChanged = true;
                setInheritedLayoutVisibility(isChecked);
            }
        }
    };

    private String inheritedText;

    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleText;

    AppCompatTextView titleText;

    private TextView premiumTitle;
    private CheckBox checkBox;

    private SshProperties properties;
    private boolean valueChanged = true;
    private boolean ignoreNextChange = true;
    /**
     * Boxed flag, true only after setMergedConfig has applied a parent's enabled value;
     * resetToInherited clears it.
     */
    private Boolean inheritedValue = false;

    public AgentForwardingEditorLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public AgentForwardingEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AgentForwardingEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void hideInheritedLayout() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    private void initViews(Context context) {
        ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.agent_forwarding_editor_item_layout, this);

        inheritedTitleLayout = constraintLayout.findViewById(R.id.inherited_title_af_layout);
        inheritedTitleText = constraintLayout.findViewById(R.id.inherited_af_title);

        titleText = constraintLayout.findViewById(R.id.title_agent_forwarding);
        premiumTitle = constraintLayout.findViewById(R.id.premium_title);
        checkBox = constraintLayout.findViewById(R.id.checkbox_use_agent_forwarding);
        checkBox.setSaveEnabled(true);
        checkBox.setOnCheckedChangeListener(checkedChangeListener);

        updatePremiumState();
    }

    private void updatePremiumState() {
        // Premium means both isPremiumAccount and isPremiumSubscriptionActive. Otherwise the
        // premium label shows, the title hint takes the theme's clickableLayoutDescriptionColor
        // and the box is disabled.
        if (AppSettings.getInstance().isPremiumAccount() && AppSettings.getInstance().isPremiumSubscriptionActive()) {
            premiumTitle.setVisibility(View.GONE);
        } else {
            premiumTitle.setVisibility(View.VISIBLE);
            int defaultColor = 0;
            TypedArray typedArray = titleText.getContext().obtainStyledAttributes(new int[]{R.attr.clickableLayoutDescriptionColor});
            defaultColor = typedArray.getInt(0, defaultColor);
            titleText.setHintTextColor(defaultColor);
            checkBox.setEnabled(false);
        }
    }

    private void showInheritedLayout(String text) {
        inheritedTitleText.setText(text);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void setInheritedLayoutVisibility(final boolean isChecked) {
        // The inherited row shows only when a parent value was applied, the box is now checked and
        // a host name was recorded; unchecking the box hides the row.
        if (inheritedValue && isChecked && inheritedText != null) {
            showInheritedLayout(inheritedText);
        } else {
            hideInheritedLayout();
        }
    }

    /**
     * Must run before setMergedConfig, resetToInherited and saveToProperties, which all read
     * properties. It stores the properties even without premium, but then leaves the box
     * unchanged.
     */
    public void setConfig(SshProperties sshProperties) {
        valueChanged = true;
        ignoreNextChange = false;
        properties = sshProperties;
        if (!AppSettings.getInstance().isPremiumAccount() || !AppSettings.getInstance().isPremiumSubscriptionActive()) return;

        checkBox.setChecked(properties.isUseAgentForwarding());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        checkBox.setEnabled(enabled);
        titleText.setEnabled(enabled);
        premiumTitle.setEnabled(enabled);
        // Called last, so that without premium the box is disabled again even when enabled is
        // true.
        updatePremiumState();
    }

    public void setMergedConfig(SshProperties inheritableProperties, String hostName) {
        valueChanged = false;
        ignoreNextChange = false;
        if (!AppSettings.getInstance().isPremiumAccount() || !AppSettings.getInstance().isPremiumSubscriptionActive()) return;

        // Only a parent that enables forwarding while the host itself does not is shown as
        // inherited; in any other case the box keeps the host's own value.
        if (!properties.isUseAgentForwarding() && inheritableProperties.isUseAgentForwarding()) {

            inheritedText = hostName;
            inheritedValue = inheritableProperties.isUseAgentForwarding();
            checkBox.setChecked(inheritableProperties.isUseAgentForwarding());
            showInheritedLayout(hostName);
        }
    }

    public void resetToInherited() {
        valueChanged = true;
        ignoreNextChange = false;
        inheritedValue = false;
        if (!AppSettings.getInstance().isPremiumAccount() || !AppSettings.getInstance().isPremiumSubscriptionActive()) return;

        // Restores the host's own value, which may fire the listener, and then hides the inherited
        // row whatever the listener did.
        checkBox.setChecked(properties.isUseAgentForwarding());
        hideInheritedLayout();
    }

    /**
     * Enables the box without checking AppSettings.
     */
    public void showPremiumOptions() {
        premiumTitle.setVisibility(View.GONE);
        checkBox.setEnabled(true);
    }

    public void saveToProperties() {
        // Nothing is written when valueChanged is false and either a skip is still pending or the
        // box only shows an inherited value. setMergedConfig leaves one of these states.
        if (valueChanged || (ignoreNextChange && !inheritedValue)) {
            properties.setUseAgentForwarding(checkBox.isChecked());
        }
    }
}
