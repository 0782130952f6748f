/*
 * Shows and hides a loading overlay for an SFTP connection inside the host picker container, and
 * turns clicks and session events into a cancel request. show adds the fragment and dismiss
 * removes it, each executing the transaction at once; the showing flag records which of the two
 * ran last. onCreateView reads the Cancelable, Uri and ConnectionId arguments, sets the caption
 * and fade-in, and subscribes to the event bus until onDestroyView. A terminal session connecting
 * dismisses the overlay, while a disconnect of the file-system session with this connection id
 * calls the cancel callback.
 */
package com.server.auditor.ssh.client.sftp.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import terminal.core.lib.session.base.type.SessionType;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.credentials.events.SessionConnectedEvent;
import com.server.auditor.ssh.client.credentials.events.SessionDisconnectedEvent;
import com.server.auditor.ssh.client.fragments.containers.BaseFragment;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import org.greenrobot.eventbus.Subscribe;

public class LoadingFragment extends BaseFragment {

    public interface CancelCallback {
        void onCancel();
    }

    /**
     * Set true in show before the add and false at the start of dismiss; onStart removes any
     * instance that starts while it is false, such as one the FragmentManager re-creates with
     * default fields.
     */
    private boolean showing;
    private boolean cancelable;
    /**
     * Stays 0 when there are no arguments; compared against the ids in disconnect events.
     */
    private long connectionId;

    private CancelCallback cancelListener;
    private Animation animation;

    /**
     * Clicks cancel only when the Cancelable argument was true and a callback is set; otherwise
     * they have no effect.
     */
    private void cancelIfCancelable(View v) {
        if (cancelable && cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public void onLoadingClick(View v) {
        cancelIfCancelable(v);
    }

    public LoadingFragment() {

    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Both guards are needed: showing stops a second call before the add completes, isAdded stops
     * one on an already attached instance. If the transaction throws, the exception is printed and
     * showing stays true, so later show calls return early until dismiss runs.
     */
    public void show(FragmentManager fragmentManager) {
        if (showing) {
            return;
        }

        if (isAdded()) {
            return;
        }
        try {
            showing = true;
            FragmentTransaction fTrans = fragmentManager.beginTransaction();
            fTrans.add(R.id.host_picker_container, this);
            fTrans.commitAllowingStateLoss();
            // Runs the add now, so isAdded is already true when show returns.
            fragmentManager.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        // Cleared even when nothing is removed, so a later onStart still removes this instance.
        showing = false;
        FragmentManager fragmentManager = getFragmentManager();
        if (isAdded() && fragmentManager != null) {
            animation.cancel();
            FragmentTransaction fTrans = fragmentManager.beginTransaction();
            fTrans.remove(this);
            fTrans.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);


        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View view = inflater.inflate(R.layout.sftp_loading_layout, null);
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_in);
        String uri = null;
        TextView textViewCancel = view.findViewById(R.id.textViewCancel);
        // Example: Cancelable=true and Uri set pick the cancelable caption; with no arguments
        // cancelable stays false and no caption is set.
        if (getArguments() != null) {
            cancelable = getArguments().getBoolean("Cancelable");
            uri = getArguments().getString("Uri");
            connectionId = getArguments().getLong("ConnectionId");
            if (cancelable) {
                textViewCancel.setText(getString(R.string.sftp_connect_to_cancelable, uri));
            } else {
                textViewCancel.setText(getString(R.string.sftp_connect_to, uri));
            }
        }
        // The caption is made visible only when a Uri argument exists.
        if (uri != null) {
            textViewCancel.setVisibility(View.VISIBLE);
        } else {
            // Without a target to show, delay the fade-in by 500 ms
            animation.setStartOffset(500);
        }
        view.setAnimation(animation);
        view.setOnClickListener(new LoadingClickListener(this));
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBusProvider.getInstance().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBusProvider.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onSessionConnected(SessionConnectedEvent event) {
        // Any terminal connection dismisses the overlay; the connection id is not checked here.
        if (event.sessionType == SessionType.Terminal) {
            dismiss();
        }
    }

    @Subscribe
    public void onSessionDisconnected(SessionDisconnectedEvent event) {
        // Unlike a click, this path ignores the cancelable flag; both ids are compared as Long
        // values, e.g. sessionId 7 matches connectionId 7.
        if (event.sessionType == SessionType.FileSystem
                && Long.valueOf(event.sessionId).equals(connectionId) && cancelListener != null) {
                    cancelListener.onCancel();
        }
    }

    @Override
    public void onStart() {
        if (!showing) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
        super.onStart();
    }
}
