/*
 * Custom ConstraintLayout that lets the user attach, detach or inherit a startup snippet for a
 * connection's properties. The constructors inflate the views and wire the click handling; it is
 * fully interactive only for logged-in premium users, and enableSnippetSelection can switch it on
 * later. Callers must call setConfig and setManagerAndGroup before any click or setStartupSnippet
 * call. openSnippetChooser pushes a SnippetChooserFragment whose SnippetSelectedCallback comes
 * back through onSnippetSelected and applySnippet, which store the pick and pop the chooser off
 * the back stack. Detaching clears the snippet and, when a group is known, shows the group's
 * snippet as a grey hint.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.snippets.SnippetChooserFragment;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.models.properties.ConnectionProperties;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.animation.FlipAnimation;
import com.server.auditor.ssh.client.utils.properties.SshPropertiesHelper;

public class SnippetEditorLayout extends ConstraintLayout {

    /**
     * This context is kept for inflation in initViews and for the theme lookup in
     * enableSnippetSelection.
     */
    private final Context context;
    /**
     * inflate with a non-null root attaches the views to that root and returns it, so this field
     * refers to this view itself.
     */
    private ConstraintLayout layout = null;
    private ConstraintLayout snippetLayout = null;
    /**
     * This is the container that runs the flip animation between the attach and detach buttons.
     */
    private RelativeLayout flipLayout = null;
    private TextView fieldLabel = null;
    private AppCompatTextView snippetTextView = null;
    private ImageButton attachButton = null;
    private ImageButton detachButton = null;
    /**
     * Null until setManagerAndGroup runs. openSnippetChooser and applySnippet both use it without
     * a check.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until setConfig runs. setStartupSnippet writes the chosen snippet here whenever merged
     * is false.
     */
    private ConnectionProperties connectionProperties;
    private TextView premiumTitle = null;
    /**
     * An optional parent group. When it is non-null, detaching falls back to the group's startup
     * snippet, and its title labels an inherited value.
     */
    private GroupDBModel group;
    private LinearLayout inheritedTitleLayout;
    private TextView inheritedTitle;

    /**
     * Each constructor calls initViews, so every view field is bound before any public method can
     * run.
     */
    public SnippetEditorLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SnippetEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        layout = (ConstraintLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.snippet_editor_item_layout, this);
        inheritedTitleLayout = layout.findViewById(R.id.inherited_title_snippet_layout);
        inheritedTitle = layout.findViewById(R.id.inherited_snippet_title);
        snippetLayout = layout.findViewById(R.id.ssh_snippet_layout);
        fieldLabel = layout.findViewById(R.id.snippet_field_label);
        snippetTextView = layout.findViewById(R.id.ssh_snippet_text_view);
        premiumTitle = layout.findViewById(R.id.premium_title);
        flipLayout = layout.findViewById(R.id.ssh_flip_animation_snippet_layout);
        attachButton = layout.findViewById(R.id.ssh_attach_snippet_button);
        detachButton = layout.findViewById(R.id.ssh_detach_snippet_button);

        // Full wiring needs both a login and premium. In the other branch only the attach button
        // gets a listener, and that listener opens onboarding instead of the chooser.
        if (AppSettings.getInstance().isLoggedIn() && AppSettings.getInstance().isPremium()) {
            premiumTitle.setVisibility(GONE);
            // One listener is shared by the three views and tells them apart by view id.
            SnippetClickListener listener = new SnippetClickListener();
            snippetLayout.setOnClickListener(listener);
            attachButton.setOnClickListener(listener);
            detachButton.setOnClickListener(listener);
        } else {
            premiumTitle.setVisibility(VISIBLE);
            // Reads a colour from the current theme. getInt(0, 0) returns 0 if the attribute is
            // missing, and recycle hands the TypedArray back to the framework.
            TypedArray a = fieldLabel.getContext()
                    .obtainStyledAttributes(new int[] {R.attr.clickableLayoutDescriptionColor});
            fieldLabel.setHintTextColor(a.getInt(0, 0));
            a.recycle();
            attachButton.setBackgroundResource(R.drawable.circle_btn_inactive);
            // The row and the detach button get no listener in this branch, so tapping them does
            // nothing.
            attachButton.setOnClickListener(SnippetPremiumClickListener.INSTANCE);
        }
    }

    /**
     * Switches a layout built in the non-premium branch to the premium wiring without inflating
     * again, and restores the attach button's themed background.
     */
    public void enableSnippetSelection() {
        premiumTitle.setVisibility(GONE);
        attachButton.setBackgroundResource(AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.circleButtonBackground));
        SnippetClickListener listener = new SnippetClickListener();
        snippetLayout.setOnClickListener(listener);
        attachButton.setOnClickListener(listener);
        detachButton.setOnClickListener(listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        attachButton.setEnabled(enabled);
        detachButton.setEnabled(enabled);
        fieldLabel.setEnabled(enabled);
        snippetLayout.setEnabled(enabled);
        snippetTextView.setEnabled(enabled);
    }

    private class SnippetClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Ids other than these three are ignored.
            switch (v.getId()) {
                case R.id.ssh_snippet_layout:
                case R.id.ssh_attach_snippet_button:
                    openSnippetChooser();
                    break;
                case R.id.ssh_detach_snippet_button:
                    // Clears the stored snippet with an animation: merged is false, so null is
                    // written into connectionProperties and the buttons flip back to attach.
                    setStartupSnippet(null, false, true, "");
                    if (group != null) {
                        // When a group exists, the group's snippet is then shown as an inherited
                        // hint in place of the cleared value.
                        inheritStartupSnippet();
                    }
                    break;
            }
        }
    }

    protected void openSnippetChooser() {
        SnippetChooserFragment snippetChooser = new SnippetChooserFragment();
        // The chooser gets an empty argument Bundle.
        snippetChooser.setArguments(new Bundle());
        snippetChooser.setItemSelectedCallback(new SnippetSelectedCallback(this));

        // The chooser is added to the back stack, so the popBackStack call in applySnippet (or the
        // Back button) returns to this editor.
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, snippetChooser)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Keeps the reference, not a copy, so later edits made through setStartupSnippet land directly
     * in the caller's properties object.
     */
    public <T extends ConnectionProperties> void setConfig(T config) {
        this.connectionProperties = config;
    }

    /**
     * Has two modes. With merged true and a non-null item, only the hint and the inherited title
     * change; text, tag, config and buttons stay as they are. Otherwise the hint is cleared, the
     * config is written unless merged is true, and the text and buttons follow the item. Example:
     * (null, false, true, "") stores null, empties the text and runs the reversed flip.
     */
    public void setStartupSnippet(SnippetItem snippetItem, boolean merged, boolean animate, String inheritedTitle) {
        if (merged && snippetItem != null) {
            snippetTextView.setHint(snippetItem.getTitle());
            // An empty inheritedTitle leaves the inherited-title row in whatever state it was
            // already in.
            if (!TextUtils.isEmpty(inheritedTitle)) {
                showInheritedTitle(inheritedTitle);
            }
        } else {
            snippetTextView.setHint("");
            hideInheritedTitle();
            if (!merged) {
                connectionProperties.setStartupSnippet(snippetItem);
            }
            if (snippetItem != null) {
                snippetTextView.setText(snippetItem.getTitle());
                snippetTextView.setTag(snippetItem);
            } else {
                snippetTextView.setText("");
            }
            updateButtons(snippetItem, animate);
        }
    }

    /**
     * With animate set, a FlipAnimation runs from attach to detach, reversed for a null item.
     * Without animate, only the non-null case changes anything, by showing the detach button.
     */
    private void updateButtons(SnippetItem item, boolean animate) {
        if (animate) {
            FlipAnimation flipAnimation = new FlipAnimation(attachButton, detachButton);
            if (item == null) {
                flipAnimation.reverse();
            }
            flipLayout.startAnimation(flipAnimation);
        } else {
            if (item != null) {
                attachButton.setVisibility(GONE);
                detachButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Shows a group's snippet only when the connection has no startup snippet of its own. The
     * inherited label is the group title, or an empty string when there is no group.
     */
    public void setMergeStartupSnippet(SnippetItem mergeSnippet) {
        if (connectionProperties.getStartupSnippet() == null
                && (connectionProperties == null || connectionProperties.getStartupSnippet() == null)) {
            setStartupSnippet(mergeSnippet, true, false,
                    group != null ? group.getTitle() : "");
        }
    }

    /**
     * Entry point used by SnippetSelectedCallback when the user picks a snippet in the chooser.
     */
    public void onSnippetSelected(SnippetItem snippet) {
        applySnippet(snippet);
    }

    /**
     * Must be called before openSnippetChooser or a chooser selection, because both use
     * fragmentManager.
     */
    public void setManagerAndGroup(FragmentManager supportFragmentManager, GroupDBModel group) {
        this.fragmentManager = supportFragmentManager;
        this.group = group;
    }

    /**
     * Stores the pick with the flip animation, then pops the chooser fragment that
     * openSnippetChooser pushed.
     */
    private void applySnippet(SnippetItem snippet) {
        setStartupSnippet(snippet, false, true, "");
        fragmentManager.popBackStack();
    }

    /**
     * Looks up the group's SSH properties by its database id. It requires group to be non-null,
     * which the detach branch checks before calling.
     */
    private void inheritStartupSnippet() {
        setMergeStartupSnippet(SshPropertiesHelper.getSshProperties(group.getIdInDatabase()).getStartupSnippet());
    }

    private void showInheritedTitle(String title) {
        inheritedTitle.setText(title);
        inheritedTitleLayout.setVisibility(VISIBLE);
    }

    /**
     * Only the row is hidden; the previous title text stays in inheritedTitle until the next
     * showInheritedTitle call.
     */
    private void hideInheritedTitle() {
        inheritedTitleLayout.setVisibility(GONE);
    }
}
