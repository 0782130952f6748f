/*
 * Shows a connection's color scheme on a button and opens a font and color settings fragment in
 * content_frame when the row or the button is tapped. Defaults come from the bound group's merged
 * values, or otherwise from the app's key-value settings. They are passed to the fragment together
 * with the current values from properties. The fragment's save callback writes font size and
 * scheme into properties and refreshes the label through setFontSizeAndColor. setConfig and
 * bindManagerAndModel must be called before a tap, and setIsGroupEditor decides which fragment
 * variant is built.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.picker.FontColorSettingsFragment;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

import terminal.theme.ColorSchemes;

public class FontEditorLayout extends ConstraintLayout {

    private Context context;
    private ConstraintLayout rootLayout;
    private AppCompatTextView colorSchemeTitle;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private Button settingsButton;
    private FragmentManager fragmentManager;
    private boolean isHostEditor = false, isGroupEditor = false;
    private KeyValueRepository settings;
    private GroupDBModel groupModel;
    private ConnectionProperties properties;

    public FontEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FontEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private class FontClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            openFontDialog();
        }
    }

    /**
     * Returns the group's merged scheme if a group is bound and the scheme is non-empty. Otherwise
     * it returns the stored "color_scheme_settings" value, which falls back to the default scheme
     * name from ColorSchemes.
     */
    private String getCurrentDefaultColorScheme() {
        String groupFont = null;
        if (groupModel != null) {
            groupFont = properties.getMergedColorScheme(groupModel.getIdInDatabase());
        }
        if (TextUtils.isEmpty(groupFont)) {
            groupFont = settings.getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
        }
        return groupFont;
    }

    /**
     * Worked cases: a merged group size of 12 is returned as is. A size of 0, or no group at all,
     * reads "fontSize" instead, and a stored "abc" fails to parse, so 8 is used.
     */
    private Integer getCurrentDefaultFontSize() {
        Integer groupFontSize = null;
        if (groupModel != null) {
            groupFontSize = properties.getMergeFontSize(groupModel.getIdInDatabase());
        }
        if (groupFontSize == null || groupFontSize <= 0) {
            String key = "fontSize";
            String defaultValue = "8";
            String fontSize = settings.getString(key, defaultValue);
            try {
                groupFontSize = Integer.parseInt(fontSize);
            } catch (NumberFormatException e) {
                groupFontSize = Integer.parseInt(defaultValue);
            }
        }
        return groupFontSize;
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    private void initViews() {
        rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.font_editor_item_layout, this);

        colorSchemeTitle = rootLayout.findViewById(R.id.color_scheme_title);
        inheritedTitleLayout = rootLayout.findViewById(R.id.inherited_title_color_scheme_layout);
        inheritedTitleView = rootLayout.findViewById(R.id.inherited_color_scheme_title);
        settingsButton = rootLayout.findViewById(R.id.font_settings_button);

        FontClickListener fontClickListener = new FontClickListener();
        rootLayout.setOnClickListener(fontClickListener);
        settingsButton.setOnClickListener(fontClickListener);

        // Assigned after the views. It is read only by the two default getters, which run on a tap
        // or a label refresh.
        settings = AppSettings.getInstance().getKeyValueRepository();
    }

    private void openFontDialog() {
        FontColorSettingsFragment.SettingsSaveListener listener = new FontColorSettingsFragment.SettingsSaveListener() {
            @Override
            public void onSettingsSaved(Integer fontSize, String colorSchemeName, FontColorSettingsFragment.FontEntry entry) {
                // properties is updated before the refresh, so the label then shows the saved
                // scheme. Passing isInherited false hides the inherited title.
                properties.setFontSize(fontSize);
                properties.setColorScheme(colorSchemeName);
                setFontSizeAndColor(colorSchemeName, false, null);
            }
        };
        FontColorSettingsFragment fragment;
        // The group editor gets the fragment from its own factory method; other editors use a
        // plain instance.
        if (isGroupEditor) {
            fragment = FontColorSettingsFragment.newInstanceInGroupEditor();
        } else {
            fragment = new FontColorSettingsFragment();
        }
        fragment.setListener(listener);
        fragment.setSelectedColorScheme(properties.getColorScheme());
        fragment.setSelectedFontSize(properties.getFontSize());
        fragment.setSavedColorScheme(getCurrentDefaultColorScheme());
        // The size control is hidden, yet the current and default sizes are still passed to the
        // fragment.
        fragment.setFontSizeHidden(true);
        fragment.setDefaultFontSize(getCurrentDefaultFontSize());
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    private void showInheritedTitle(String text) {
        inheritedTitleView.setText(text);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    public <T extends ConnectionProperties> void setConfig(T config) {
        properties = config;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
        colorSchemeTitle.setEnabled(enabled);
    }

    public void setFontSizeAndColor(String currentColorScheme, boolean isInherited, String inheritedTitle) {
        String savedColorSchemeName = getCurrentDefaultColorScheme();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        // The inherited title is shown when properties has no scheme and one is passed, or when
        // both exist and are equal. It is hidden when both exist and differ. A null
        // currentColorScheme leaves its visibility unchanged.
        if (isInherited && inheritedTitle != null) {
            if (properties.getColorScheme() == null && currentColorScheme != null) {
                showInheritedTitle(inheritedTitle);
            } else if (properties.getColorScheme() != null && currentColorScheme != null) {
                if (TextUtils.equals(currentColorScheme, properties.getColorScheme())) {
                    showInheritedTitle(inheritedTitle);
                } else {
                    hideInheritedTitle();
                }
            }
        } else {
            hideInheritedTitle();
        }

        // The label shows the scheme in properties, else the passed scheme, else the default from
        // getCurrentDefaultColorScheme. For example, with both empty and no group bound, it shows
        // the scheme stored in settings.
        if (TextUtils.isEmpty(properties.getColorScheme())) {
            if (TextUtils.isEmpty(currentColorScheme)) {
                spannableStringBuilder.append(savedColorSchemeName);
            } else {
                spannableStringBuilder.append(currentColorScheme);
            }
        } else {
            spannableStringBuilder.append(properties.getColorScheme());
        }

        settingsButton.setText(spannableStringBuilder);
    }

    public void setIsGroupEditor(boolean isGroupEditor) {
        this.isGroupEditor = isGroupEditor;
    }

    public void setIsHostEditor(boolean isHostEditor) {
        this.isHostEditor = isHostEditor;
    }

    public void bindManagerAndModel(FragmentManager fm, GroupDBModel groupModel) {
        this.fragmentManager = fm;
        this.groupModel = groupModel;
    }
}
