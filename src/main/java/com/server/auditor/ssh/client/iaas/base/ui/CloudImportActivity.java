package com.server.auditor.ssh.client.iaas.base.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.R;

/**
 * Hosts a cloud import (AWS EC2 or DigitalOcean): the form named by the intent, then the host
 * chooser in the same content_frame, with the progress view the form shows while it loads. The
 * intent's extras are the form's arguments. It finishes with RESULT_OK and a "message" extra once
 * hosts were imported.
 */
public class CloudImportActivity extends AppCompatActivity {
    private static final String EXTRA_FORM = "import_form";

    public static Intent newIntent(Context context, Class<? extends Fragment> form) {
        return new Intent(context, CloudImportActivity.class).putExtra(EXTRA_FORM, form.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_import_activity);
        if (savedInstanceState == null) {
            Fragment form = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FORM));
            form.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, form).commit();
        }
    }
}
