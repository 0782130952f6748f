package com.server.auditor.ssh.client.iaas.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.digitalocean.importing.DigitalOceanImportFragment;
import com.server.auditor.ssh.client.iaas.aws.fragments.AwsImportFragment;

/**
 * Hosts a cloud import (AWS EC2 or DigitalOcean): the form, then the host chooser in the same
 * content_frame, with the progress view the import shows while it loads. It finishes with
 * RESULT_OK and a "message" extra once hosts were imported.
 */
public class CloudImportActivity extends AppCompatActivity {
    public static final String EXTRA_SOURCE = "import_source";
    public static final String SOURCE_AWS = "aws";
    public static final String SOURCE_DIGITAL_OCEAN = "digital_ocean";

    public static Intent newIntent(Context context, String source) {
        return new Intent(context, CloudImportActivity.class).putExtra(EXTRA_SOURCE, source);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_import_activity);
        if (savedInstanceState == null) {
            Fragment form = SOURCE_DIGITAL_OCEAN.equals(getIntent().getStringExtra(EXTRA_SOURCE))
                    ? new DigitalOceanImportFragment() : AwsImportFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, form).commit();
        }
    }
}
