/*
 * Shows a connection's charset on a button and lets the user pick another from a selector dialog,
 * which opens when the row or the button is tapped. setConfig must supply the ConnectionProperties
 * before setCharset or a tap, and bindManagerAndModel must supply the FragmentManager before a
 * tap. The group model is optional and only changes the default offered to the dialog. A pick in
 * the dialog comes back through setCharset as a non-inherited value, which writes it into the
 * shared properties and updates the label.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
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
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.fragments.picker.CharsetSelectorFragment;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;

public class CharsetEditorLayout extends ConstraintLayout {

    private final Context context;
    private Button settingsButton;
    private AppCompatTextView fieldLabel;
    private View dividerView;
    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitleView;
    private FragmentManager fragmentManager;
    private GroupDBModel groupModel;
    private ConnectionProperties properties;

    public CharsetEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CharsetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }

    /**
     * Inflating with this as parent attaches the layout's children to this view, so the lookups
     * below search its own children. The row and the button share one listener, so a tap on either
     * opens the same dialog.
     */
    private void initViews() {
        ConstraintLayout root = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.charset_editor_item_layout, this);

        inheritedTitleLayout = root.findViewById(R.id.inherited_title_charset_layout);
        inheritedTitleView = root.findViewById(R.id.inherited_charset_title);
        settingsButton = root.findViewById(R.id.charset_settings_button);
        fieldLabel = root.findViewById(R.id.charset_field_label);
        dividerView = root.findViewById(R.id.divider_layout);

        CharsetClickListener charsetClickListener = new CharsetClickListener();
        root.setOnClickListener(charsetClickListener);
        settingsButton.setOnClickListener(charsetClickListener);
    }

    private void showInheritedTitle(String titleText) {
        inheritedTitleView.setText(titleText);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * Gives the default offered in the dialog: the charset merged for the bound group if a group
     * is bound and the result is non-empty, else "UTF-8". With no group bound, properties is not
     * read here.
     */
    protected String getCurrentDefaultCharset() {

        String groupCharset = null;
        if (groupModel != null) {
            groupCharset = properties.getMergedCharset(groupModel.getIdInDatabase());
        }

        if (TextUtils.isEmpty(groupCharset)) {
            groupCharset = "UTF-8";
        }

        return groupCharset;
    }

    /**
     * The inherited title is shown only when isInherited is true, inheritedTitle and charset are
     * non-null, and charset differs from the charset in properties without both being empty. For
     * example, properties "UTF-8" with an inherited "KOI8-R" shows it. An inherited null charset
     * leaves the title's visibility as it was.
     */
    public void setCharset(String charset, boolean isInherited, String inheritedTitle) {

        if (isInherited && inheritedTitle != null) {
            if (charset != null) {
                // These comparisons read properties before the write at the end of the method, so
                // they compare against the value stored before this call.
                if (TextUtils.isEmpty(charset) && TextUtils.isEmpty(properties.getCharset())) {
                    hideInheritedTitle();
                } else if (!TextUtils.equals(charset, properties.getCharset())) {
                    showInheritedTitle(inheritedTitle);
                } else {
                    hideInheritedTitle();
                }
            }
        } else {
            hideInheritedTitle();
        }

        if (!TextUtils.isEmpty(properties.getCharset())) {
            settingsButton.setText(properties.getCharset());
        } else {
            settingsButton.setText("UTF-8");
        }

        // The label ends up showing the passed charset, or "UTF-8" when it is null or empty.
        if (TextUtils.isEmpty(charset)) {
            settingsButton.setText("UTF-8");
        }  else {
            settingsButton.setText(charset);
        }

        // Only the user's own values are stored. Inherited values are displayed but are never
        // written into properties.
        if (!isInherited) {
            properties.setCharset(charset);
        }
    }

    public <T extends ConnectionProperties> void setConfig(T config) {
        properties = config;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
        fieldLabel.setEnabled(enabled);
    }

    public void setUnderlineVisible(boolean isVisible) {
        if (isVisible) {
            dividerView.setVisibility(VISIBLE);
        } else {
            dividerView.setVisibility(GONE);
        }
    }

    public void bindManagerAndModel(FragmentManager fm, GroupDBModel groupModel) {
        this.fragmentManager = fm;
        this.groupModel = groupModel;
    }

    private class CharsetClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            openCharsetDialog();
        }
    }

    /**
     * The selector opens with the stored charset selected and the group default as its fallback.
     * Its callback passes isInherited false, so the chosen value is stored.
     */
    protected void openCharsetDialog() {
        CharsetSelectorFragment fragment = new CharsetSelectorFragment();
        fragment.showCharsets(properties.getCharset(), new BaseSelectorFragment.ItemSelectedCallback<String>() {
            @Override
            public void onItemSelected(String charset) {
                setCharset(charset, false, null);
            }
        });
        fragment.setDefaultCharset(getCurrentDefaultCharset());
        fragment.showSelector(fragmentManager);
    }
}
