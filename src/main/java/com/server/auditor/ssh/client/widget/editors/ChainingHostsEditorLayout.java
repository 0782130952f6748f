/*
 * Shows the SSH chaining hosts row of a host or group editor and opens the chain editor on click.
 * A connection check made once at construction picks the route. With it, clicks launch
 * EntityEditor through the ActivityResultLauncher given by setActivityLauncher. Without it, clicks
 * push a ChainingHostsEditFragment into content_frame with the FragmentManager from
 * setFragmentManager, and that fragment's save listener writes back into chainingHost. The same
 * flag decides whether setEditedHost looks up an inherited chain or just shows the default hint.
 * Premium checks on AppSettings choose between working click handlers and the premium look, and
 * setEnabled applies that choice again.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.ChainHostEditArgs;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.chaining.ChainingHostsEditFragment;
import com.server.auditor.ssh.client.interactors.chaining.ChainingHostsPresenter;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.navigation.EntityEditor;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;
import com.server.auditor.ssh.client.repositories.HostDBRepository;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.ConnectionChecker;

public class ChainingHostsEditorLayout
        extends ConstraintLayout
        implements ChainingHostsPresenter.ChainingHostsView {

    private Context context;

    private ConstraintLayout rootLayout;
    private AppCompatTextView chainingHostsTextView;
    private ImageButton chainingHostsButton;

    private LinearLayout inheritedTitleLayout;
    private AppCompatTextView inheritedTitle;

    private FragmentManager fragmentManager;
    private Host editedHost;
    private ChainingHost chainingHost;
    private String hostTitle = "";
    /**
     * Fixed for the life of the view; every later branch on it uses this one result.
     */
    private final boolean openInEntityEditor = new ConnectionChecker().check();
    private ActivityResultLauncher<Intent> activityLauncher = null;
    /**
     * Only the value "host" adds the edited host's id to the editor arguments; setTargetType
     * ignores null.
     */
    private String targetType = "host";

    ChainingHostsPresenter presenter;

    public ChainingHostsEditorLayout(@NonNull Context context) {
        super(context);

        presenter = new ChainingHostsPresenter(App.getInstance().getHostDBRepository(),
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getChainHostsDBAdapter(), this);
        this.context = context;
        initView();
    }

    public ChainingHostsEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        presenter = new ChainingHostsPresenter(App.getInstance().getHostDBRepository(),
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getChainHostsDBAdapter(), this);
        this.context = context;
        initView();
    }

    public ChainingHostsEditorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        presenter = new ChainingHostsPresenter(App.getInstance().getHostDBRepository(),
                App.getInstance().getGroupDBAdapter(),
                App.getInstance().getChainHostsDBAdapter(), this);
        this.context = context;
        initView();
    }

    private void initView() {
        rootLayout = (ConstraintLayout) LayoutInflater
                .from(context)
                .inflate(R.layout.chaining_hosts_editor_item_layout, this);
        chainingHostsTextView = rootLayout.findViewById(R.id.ssh_chaining_hosts_text_view);
        chainingHostsButton = rootLayout.findViewById(R.id.ssh_chaining_hosts_button);
        inheritedTitleLayout = rootLayout.findViewById(R.id.inherited_title_chain_layout);
        inheritedTitle = rootLayout.findViewById(R.id.inherited_chain_title);

        initClickListeners();
    }

    public void setTargetType(String targetType) {
        if (targetType != null) {
            this.targetType = targetType;
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    private void onButtonClick(View view) {
        openChainingEditor();
    }

    private void onLayoutClick(View view) {
        openChainingEditor();
    }

    private void onChainClick(View view) {
        openChainingEditor();
    }

    public void setChainingHostValue(ChainingHost chainingHost) {
        this.chainingHost = chainingHost;
    }

    public void setHostLabel(String hostName) {
        hostTitle = hostName;
    }

    /**
     * Unlike setChainingHostValue, which only stores the chain, this also updates the text and the
     * inherited row.
     */
    public void setChainingHost(ChainingHost newChainingHost, Long parentHostId, boolean isRemote) {
        this.chainingHost = newChainingHost;
        applyChainingHost(newChainingHost, parentHostId, isRemote);
    }

    public void setEditedHost(Host host) {
        this.editedHost = host;
        if (openInEntityEditor) {
            // The id comes from the host's SSH properties. A null host resolves to -1, so nothing
            // is looked up and the row keeps its current text.
            Long groupId = resolveDbId(editedHost);
            if (groupId == null || groupId == -1L) {
                return;
            }

            applyInheritedHost(loadChainHost(groupId));
        } else {
            // The fragment route does no inherited lookup: the hint falls back to the default
            // field title.
            setInheritedChainingHostLabel(context.getResources().getString(R.string.chaining_hosts_field_title));
            hideInheritedChain();
        }
    }

    private ChainingHost loadChainHost(Long groupId) {
        return App.getInstance().getHostDBRepository().getChainHostAppModelByConfigId(groupId);
    }

    private Long resolveDbId(Host host) {
        return host != null ? host.getSafeSshProperties().getDbId() : Long.valueOf(-1L);
    }

    private void initClickListeners() {
        TextView premiumTitle = rootLayout.findViewById(R.id.premium_title);

        // Premium needs both checks; then the row and the button both open the chain editor.
        if (AppSettings.getInstance().isPremiumAccount() && AppSettings.getInstance().isPremiumSubscriptionActive()) {
            premiumTitle.setVisibility(View.GONE);
            rootLayout.setOnClickListener(this::onLayoutClick);
            chainingHostsButton.setOnClickListener(this::onButtonClick);
            chainingHostsButton.setEnabled(true);
        } else {
            premiumTitle.setVisibility(View.VISIBLE);
            int defaultColor = 0;
            TypedArray typedArray = chainingHostsTextView.getContext().obtainStyledAttributes(new int[]{R.attr.clickableLayoutDescriptionColor});
            defaultColor = typedArray.getInt(0, defaultColor);
            // Recycled right after the color is read, since the array is only needed for that one
            // value.
            typedArray.recycle();
            chainingHostsTextView.setHintTextColor(defaultColor);
            chainingHostsButton.setBackgroundResource(R.drawable.circle_btn_inactive);
            // Without premium access both clicks lead to the onboarding screen
            chainingHostsButton.setOnClickListener(ChainingHostsClickListener.INSTANCE);
            rootLayout.setOnClickListener(ChainingHostsPremiumClickListener.INSTANCE);
            chainingHostsButton.setEnabled(false);
        }
    }

    static void openPremiumOnboarding(View view) {
        OnboardingActivity.start((Activity) view.getContext(), 102);
    }

    /**
     * In the editor route nothing happens until setActivityLauncher has been called. In the
     * fragment route an empty hostTitle stops the click, a missing chain is replaced by an empty
     * ChainingHost, and fragmentManager must already be set.
     */
    private void openChainingEditor() {
        if (openInEntityEditor) {
            launchEntityEditor();
        } else {
            if (TextUtils.isEmpty(hostTitle)) {
                return;
            }
            if (chainingHost == null) {
                chainingHost = new ChainingHost();
            }
            ChainingHostsEditFragment chainingHostsEditFragment =
                    ChainingHostsEditFragment.newInstance(hostTitle, chainingHost, editedHost);
            // The fragment's save result only replaces the stored chain; the row's text is not
            // refreshed here.
            chainingHostsEditFragment.setSaveListener(this::storeChainingHost);
            fragmentManager.beginTransaction()
                    .replace(R.id.content_frame, chainingHostsEditFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    private void showInheritedChain(String inheritedChainName, String parentGroupTitle) {
        setInheritedChainingHostLabel(inheritedChainName);
        inheritedTitle.setText(parentGroupTitle);
        inheritedTitleLayout.setVisibility(View.VISIBLE);
    }

    private void setInheritedChainingHostLabel(String text) {
        chainingHostsTextView.setHint(text);
    }

    private void launchEntityEditor() {
        if (activityLauncher != null) {
            Intent entityEditor = new Intent(context, EntityEditor.class);
            entityEditor.setAction("editChainHostsAction");

            ChainHostEditArgs.Builder bundleBuilder = new ChainHostEditArgs.Builder();
            // The host id is sent only for a host target with a known host; for other targets the
            // editor gets only the title, the chain and the type.
            if ("host".equals(targetType) && editedHost != null) {
                bundleBuilder.setHostId(editedHost.getId());
            }
            bundleBuilder.setFinishChainHostNameKey(hostTitle);
            bundleBuilder.setChainingHost(chainingHost);
            bundleBuilder.setChainingTypeKey(targetType);
            entityEditor.putExtras(bundleBuilder.build().toBundle());
            activityLauncher.launch(entityEditor);
        }
    }

    private void applyInheritedHost(@Nullable ChainingHost inheritedChainingHost) {
        if (inheritedChainingHost == null) {
            // When no chain is stored for this config, the presenter's inherited lookup by host id
            // fills only the hint. A chain of its own hides the inherited row instead.
            inheritedChainingHost = presenter.findInheritedChainingHost(editedHost.getId(), false);
            if (inheritedChainingHost != null) {
                setInheritedChainingHostLabel(inheritedChainingHost.getHeader());
            }
        } else {
            hideInheritedChain();
        }
    }

    private void applyChainingHost(ChainingHost newChainingHost, Long parentGroupId, boolean hasParent) {
        // The inherited display needs the flag set and a parent id that is neither null nor -1. A
        // missing group gives an empty title, and a group without a chain falls back to
        // updateChainingHostText. In the other branch newChainingHost must be non-null: its header
        // becomes the text and the chain is kept as the view's tag.
        if (hasParent && parentGroupId != null && parentGroupId != -1L) {
            GroupDBModel parentHost = App.getInstance().getGroupDBAdapter().getItemByLocalId(parentGroupId);
            String groupTitle = parentHost == null ? "" : parentHost.getTitle();
            ChainingHost inheritedChainingHost = presenter.findGroupChainingHost(parentGroupId);
            if (inheritedChainingHost != null) {
                showInheritedChain(inheritedChainingHost.getHeader(), groupTitle);
            } else {
                updateChainingHostText();
            }
        } else {
            chainingHostsTextView.setText(newChainingHost.getHeader());
            chainingHostsTextView.setTag(newChainingHost);
            hideInheritedChain();
        }
    }

    private void storeChainingHost(ChainingHost chainingHost) {
        this.chainingHost = chainingHost;
    }

    private void hideInheritedChain() {
        inheritedTitleLayout.setVisibility(View.GONE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // initClickListeners also sets the button's enabled state, but the line below then
            // sets it to the argument, so the argument wins.
            initClickListeners();
        } else {
            // Disabling removes both click handlers, whatever the premium state.
            rootLayout.setOnClickListener(null);
            chainingHostsButton.setOnClickListener(null);
        }
        chainingHostsTextView.setEnabled(enabled);
        chainingHostsButton.setEnabled(enabled);
    }

    public void setHost(String newValue) {
        hostTitle = newValue;
    }

    public void updateChainingHostText() {
        hideInheritedChain();
        // An absent or empty chain shows the default title as hint; only a chain with hosts puts
        // its header into the text.
        if (chainingHost == null || chainingHost.getHostList().isEmpty()) {
            chainingHostsTextView.setHint(context.getResources().getString(R.string.chaining_hosts_field_title));
        } else {
            chainingHostsTextView.setText(chainingHost.getHeader());
        }
    }

    public void showHostHint(String message) {
        // The text is cleared first so that the hint can show.
        chainingHostsTextView.setText("");
        chainingHostsTextView.setHint(message);
    }

    /**
     * Applies the premium look and the editor handlers without checking AppSettings, and the
     * button's enabled state follows the text view's. Does nothing if any of the three views is
     * missing.
     */
    public void restoreClickListeners() {
        TextView premiumTitle = rootLayout.findViewById(R.id.premium_title);
        boolean isChainHostNotNull = premiumTitle != null && chainingHostsButton != null && rootLayout != null;
        if (isChainHostNotNull) {
            premiumTitle.setVisibility(View.GONE);
            chainingHostsButton.setBackgroundResource(AppThemeUtils.resolveThemeAttrResourceId(context, R.attr.circleButtonBackground));
            rootLayout.setOnClickListener(this::onChainClick);
            chainingHostsButton.setOnClickListener(this::onButtonClick);
            chainingHostsButton.setEnabled(chainingHostsTextView.isEnabled());
        }
    }

    /**
     * The row asks the presenter without notifications, so these are not called for it.
     */
    @Override
    public void onChainFound(ChainingHost chainingHost) {
    }

    @Override
    public void onChainDidNotSet() {
    }

    public void setActivityLauncher(ActivityResultLauncher<Intent> launcher) {
        activityLauncher = launcher;
    }

}
