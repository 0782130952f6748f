/*
 * Hosts the snippet run fragment as the activity's content and picks its form from the launching
 * intent's extras. If a session id list is present, the session form is used. Otherwise the host
 * form receives the extension flag, which is false when absent, and the host id list.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.server.auditor.ssh.client.fragments.closerun.SnippetRunFragment;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;

/**
 * Runs a snippet through the run screen: on the open sessions when their ids are given, otherwise
 * on the chosen hosts (with the extension step when asked for).
 */
public class SnippetProcessingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After re-creation the fragment manager restores the
        // fragment, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            final Intent intent = getIntent();
            final SnippetItem snippet = intent.getParcelableExtra("snippet_processing_snippet_item");
            final ArrayList<Integer> sessions = intent.getIntegerArrayListExtra("snippet_processing_session_ids_list");
            final Fragment fragment = sessions != null
                    ? SnippetRunFragment.newInstance(snippet, sessions)
                    : SnippetRunFragment.newInstanceWithExtension(
                            snippet,
                            intent.getBooleanExtra("snippet_processing_add_extension", false),
                            intent.getIntegerArrayListExtra("snippet_processing_host_ids_list"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
