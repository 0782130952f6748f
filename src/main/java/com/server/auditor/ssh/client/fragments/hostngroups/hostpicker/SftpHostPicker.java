/*
 * Holds an SFTP host picker's icon and name views and a reused HostListFragment in a given
 * container. inflateInto must run first: it inflates the layout and finds the icon and name views.
 * The other view methods check for those views and throw UninitializedPropertyAccessException if
 * they are missing. A pick from the list goes through SftpPickerSelectionRelay into
 * handleHostSelected, then selectHost. selectHost pops the list, tells the caller's listener,
 * stores the host and redraws the icon. The name text changes only through setHostName.
 */
package com.server.auditor.ssh.client.fragments.hostngroups.hostpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.ConnectionType;

import kotlin.jvm.internal.Intrinsics;

public final class SftpHostPicker {
    private AppCompatTextView hostNameText;

    private ImageView hostIcon;

    private Host host;

    private final Context context;
    private final FragmentManager fragmentManager;
    private final int containerId;
    private final ContainerViewMode.DisplayMode selectionMode;
    private final HostListFragment.HostSelectionListener listener;
    private final HostListFragment hostList = new HostListFragment();
    private View mainView;

    public SftpHostPicker(Context applicationContext, FragmentManager fragmentManager, int hostPickerContainer, ContainerViewMode.DisplayMode fullHostSelection, HostListFragment.HostSelectionListener onHostChosenListener) {
        // Each of these four arguments throws right away if it is null. containerId is a primitive
        // and needs no check.
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(fullHostSelection, "selectionMode");
        Intrinsics.checkNotNullParameter(onHostChosenListener, "onHostChosenListener");
        this.context = applicationContext;
        this.fragmentManager = fragmentManager;
        this.containerId = hostPickerContainer;
        this.selectionMode = fullHostSelection;
        this.listener = onHostChosenListener;
        this.hostList.setDisplayMode(selectionMode);
        this.hostList.openGroup(null);
        // The relay calls the static handleHostSelected with this instance, since selectHost is
        // private.
        this.hostList.setListener(new SftpPickerSelectionRelay(this));
    }

    private boolean isHostListShown() {
        return fragmentManager.findFragmentById(containerId) instanceof HostListFragment;
    }

    /**
     * Uses hostIcon directly without the check used elsewhere, so it relies on inflateInto having
     * run. A null host leaves the icon as it is.
     */
    private void updateHostIcon() {
        Host selected = host;
        if (selected != null) {
            // Id 0 marks a host that is not saved. A saved host gets its OS icon; an unsaved host
            // of type none gets the active host icon; any other unsaved host gets the new-host
            // icon.
            if (selected.getId() != 0L) {
                hostIcon.setVisibility(View.VISIBLE);
                hostIcon.setImageDrawable(OsIconProvider.forOsType(selected.getOsModelType()).getDrawable(getContext()));

            } else if (selected.getType() == ConnectionType.none) {
                hostIcon.setImageResource(R.drawable.ic_host_active);

            } else {
                hostIcon.setImageResource(R.drawable.ic_new_circled_android_active);
            }
        }
    }

    public void inflateInto(ViewGroup viewGroup) {
        View inflatedView = LayoutInflater.from(context).inflate(R.layout.sftp_host_picker, viewGroup);
        // Throws if inflate returns null, so mainView is never assigned null here.
        Intrinsics.checkNotNullExpressionValue(inflatedView, "from(context).inflate(R.\u2026p_host_picker, viewGroup)");
        mainView = inflatedView;

        View view2 = mainView;
        // mainView was just assigned a value checked as non-null, so this check passes here. The
        // same pattern repeats below before the name view is looked up.
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            view2 = null;
        }
        View view = view2.findViewById(R.id.host_icon);
        Intrinsics.checkNotNullExpressionValue(view, "mainView.findViewById(R.id.host_icon)");
        // The cast throws ClassCastException if the layout's host_icon view is not an ImageView.
        // Likewise, sftp_host_name must be an AppCompatTextView.
        hostIcon = (ImageView) view;

        View v = mainView;
        if (v == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mainView");
            v = null;
        }
        View hostNameView = v.findViewById(R.id.sftp_host_name);
        Intrinsics.checkNotNullExpressionValue(hostNameView, "mainView.findViewById(R.id.sftp_host_name)");
        hostNameText = (AppCompatTextView) hostNameView;
    }

    public void setHostName(String hostName) {
        AppCompatTextView textView = hostNameText;
        // Throws if inflateInto has not run yet.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sftpHostName");
            textView = null;
        }
        textView.setText(hostName);
    }

    public void setHostIcon(Drawable icon) {
        ImageView imageView = hostIcon;
        // Throws if inflateInto has not run yet. The icon is made visible as well, so it shows
        // even if it was hidden before.
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hostIcon");
            imageView = null;
        }

        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(icon);
    }

    public boolean hideHostList() {
        // Only a HostListFragment in the container counts; in that case the last back-stack entry
        // is popped and true is returned.
        if (!isHostListShown()) {
            return false;
        }

        fragmentManager.popBackStack();

        return true;
    }

    /**
     * Instance state is passed in as a parameter. The listener is told before the host is stored,
     * so it cannot read the new host back from this picker.
     */
    private static void selectHost(SftpHostPicker sftpHostPicker, Host h) {
        Intrinsics.checkNotNullParameter(sftpHostPicker, "this$0");
        sftpHostPicker.hideHostList();
        sftpHostPicker.getListener().onHostSelected(h);
        sftpHostPicker.host = h;
        sftpHostPicker.updateHostIcon();
    }

    public HostListFragment.HostSelectionListener getListener() {
        return listener;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Public entry point the relay uses to reach the private selectHost.
     */
    public static void handleHostSelected(SftpHostPicker sftpHostPicker, Host host) {
        selectHost(sftpHostPicker, host);
    }
}
