/*
 * Forwards the import button's click to DigitalOceanImportFragment.onImportClick, which validates
 * the token and starts loading droplets.
 */
package com.server.auditor.ssh.client.digitalocean.importing;

import android.view.View;

public final class ImportClickListener implements View.OnClickListener {

    private final DigitalOceanImportFragment fragment;

    public ImportClickListener(DigitalOceanImportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onImportClick(view);
    }
}
