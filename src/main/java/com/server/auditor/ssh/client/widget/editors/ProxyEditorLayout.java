/*
 * Shows a proxy as its type, host and optional port. A tap opens ProxyEditFragment with the stored
 * proxy or, when the app settings report no premium, the plans screen. A ProxyResultCallback bound
 * to this layout is the fragment's listener, and onProxyChanged stores the result in the
 * SshProperties given by setConfig and shows it as text. setMergeProxy shows the group's proxy
 * only as a hint while the host has none, labelled with the title of the group from
 * setManagerAndGroup.
 */
package com.server.auditor.ssh.client.widget.editors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.proxyedit.ProxyEditFragment;
import com.server.auditor.ssh.client.models.properties.SshProperties;
import com.server.auditor.ssh.client.models.proxy.Proxy;
import com.server.auditor.ssh.client.onboarding.OnboardingActivity;

/**
 * The proxy row of the SSH section; a tap opens the proxy editor, whose result is stored in the
 * section's settings. A proxy from the group shows as hint while the host has none.
 */
public class ProxyEditorLayout extends LinearLayout {
    private TextView proxyTextView;
    private FragmentManager fragmentManager;
    private GroupDBModel group;
    private SshProperties properties;

    public ProxyEditorLayout(Context context) {
        super(context);
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ProxyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.proxy_editor_item_layout, this);
        proxyTextView = findViewById(R.id.proxy_text_view);
        // The premium check is read once, when the views are built. enableProxySelection can
        // switch the click handler later.
        if (AppSettings.getInstance().isPremium()) {
            enableProxySelection();
        } else {
            setOnClickListener(ProxyPremiumClickListener.INSTANCE);
        }
    }

    /**
     * Proxies come with a paid plan; without one a tap opens the plans screen.
     */
    public static void openPlansScreen(View view) {
        OnboardingActivity.start((Activity) view.getContext(), 100);
    }

    public void setManagerAndGroup(FragmentManager fragmentManager, GroupDBModel group) {
        this.fragmentManager = fragmentManager;
        this.group = group;
    }

    public void setConfig(SshProperties properties) {
        this.properties = properties;
    }

    public void enableProxySelection() {
        // This replaces whatever click listener was set before, including the one that opens the
        // plans screen.
        setOnClickListener(view -> openProxyEditor());
    }

    private void openProxyEditor() {
        // When the row is disabled or has no fragment manager, the tap does nothing.
        if (!isEnabled() || fragmentManager == null) {
            return;
        }
        ProxyEditFragment fragment = ProxyEditFragment.newInstance(properties != null ? properties.getProxy() : null);
        fragment.setListener(new ProxyResultCallback(this));
        // Unlike the group picker, the editor is replaced here. Its back stack entry brings the
        // editor back when the user goes back.
        fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    public void onProxyChanged(Proxy proxy) {
        // Not merged, so the proxy is stored, null included, and the empty title goes unused.
        setProxy(proxy, false, true, "");
    }

    /**
     * A merged proxy only shows as hint with the group's title; otherwise the proxy is stored.
     */
    public void setProxy(Proxy proxy, boolean merged, boolean animate, String inheritedTitle) {
        if (merged) {
            // Example: a proxy of type T with host h and port 8080, inherited from group G, gives
            // the hint "T h:8080 (G)".
            String hint = proxy == null ? getContext().getString(R.string.no_proxy) : describe(proxy);
            proxyTextView.setHint(TextUtils.isEmpty(inheritedTitle) ? hint : hint + " (" + inheritedTitle + ")");
            // Returns before touching properties, so a merged proxy is never stored on the host.
            return;
        }
        if (properties != null) {
            properties.setProxy(proxy);
        }
        // A null proxy clears the text, which lets any merged hint show again.
        proxyTextView.setText(proxy == null ? "" : describe(proxy));
    }

    public void setMergeProxy(Proxy groupProxy) {
        // Nothing happens when the host has its own proxy or the group has none.
        if ((properties == null || properties.getProxy() == null) && groupProxy != null) {
            setProxy(groupProxy, true, false, group != null ? group.getTitle() : "");
        }
    }

    private static String describe(Proxy proxy) {
        String host = TextUtils.isEmpty(proxy.getHost()) ? "" : proxy.getHost();
        // A missing host gives an empty host part, and a null port drops the ":port" suffix,
        // leaving the type followed by a space.
        return proxy.getType() + " " + host + (proxy.getPort() != null ? ":" + proxy.getPort() : "");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        proxyTextView.setEnabled(enabled);
    }
}
