/*
 * Shows a static licenses screen: it supplies the licenses title resource and inflates
 * fragment_licenses, with no setup, state or callbacks of its own.
 */
package com.server.auditor.ssh.client.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment;
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks;

public class LicensesFragment extends BaseConnectionFragment implements ConnectionCallbacks {

    @Override
    public int getTitleResId() {
        return R.string.licenses_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container;
        // attaching it here as well would give the view a parent twice.
        View view = inflater.inflate(R.layout.fragment_licenses, container, false);
        return view;
    }
}
