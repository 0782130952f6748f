/*
 * Imports DigitalOcean droplets as hosts: the user enters an API token, the fragment validates it,
 * loads the droplets in the background and then opens a group step with the converted hosts. The
 * import button, inflated in addImportAction, reaches startImport through ImportClickListener.
 * startImport hands the token to a loader with id 1, whose result arrives in onLoadFinished. A
 * null result marks the token field with an error, while a list becomes ImportedHost entries
 * tagged with image and region slugs. If screen protection is enabled, the window is marked secure
 * while the fragment lives.
 */
package com.server.auditor.ssh.client.digitalocean.importing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;

import com.myjeeva.digitalocean.pojo.Droplet;
import com.myjeeva.digitalocean.pojo.Network;
import com.myjeeva.digitalocean.pojo.Networks;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.cloud.digitalocean.loader.DigitalOceanHostsLoader;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.iaas.base.ImportedHost;
import com.server.auditor.ssh.client.iaas.base.ui.ImportFragment;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.widget.FieldValidator;
import com.server.auditor.ssh.client.widget.InputValidator;

import java.util.ArrayList;
import java.util.List;

public class DigitalOceanImportFragment extends ImportFragment<Droplet> implements LoaderManager.LoaderCallbacks<List<Droplet>> {
    private MaterialEditText accessTokenInput;
    /**
     * Set as soon as the user presses import, even if validation then fails; onDetach uses it to
     * tell a cancel apart from an attempt.
     */
    private boolean tokenSubmitted = false;
    private FieldValidator tokenValidator;

    @Override
    public androidx.loader.content.Loader<List<Droplet>> onCreateLoader(int id, Bundle args) {
        // Shows progress when the loader is created; onLoadFinished hides it again.
        setProgressVisible(true);
        return new DigitalOceanHostsLoader(getActivity(), args);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<List<Droplet>> loader) {

    }

    @Override
    protected void inflateContent(LayoutInflater inflater, View view) {
        inflater.inflate(R.layout.do_import_layout, (LinearLayout) view.findViewById(R.id.container), true);
        accessTokenInput = (MaterialEditText) view.findViewById(R.id.editForAccessToken);
        accessTokenInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clears a previous wrong-token or required-field error as soon as the user edits
                // the token.
                accessTokenInput.setError(null);
            }
        });
        // Created only after the input view exists, since it validates that field.
        tokenValidator = new FieldValidator(accessTokenInput);
    }

    @Override
    public int getTitleResId() {
        return R.string.import_digital_ocean_hosts;
    }

    private boolean validateToken() {
        // Fails with the required_field message when the token is empty; any non-empty text passes
        // and is sent to the loader.
        return tokenValidator
                .validate(R.string.required_field, new InputValidator<String>() {
                    @Override
                    public boolean isValid(String input) {
                        return  !TextUtils.isEmpty(input);
                    }
                });
    }

    public void onImportClick(View view) {
        onImportButtonClick(view);
    }

    private void onImportButtonClick(View view) {
        startImport();
    }

    protected void startImport() {
        tokenSubmitted = true;

        if (!validateToken()) {
            return;
        }

        String apiToken = accessTokenInput.getText().toString();

        Bundle args = new Bundle();
        args.putString("access_token", apiToken);
        // The token travels to DigitalOceanHostsLoader in the Bundle under "access_token", and
        // forceLoad starts the background load now.
        LoaderManager
                .getInstance(this)
                .initLoader(1, args, this)
                .forceLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupName = TermiusApplication.getAppContext().getString(R.string.digital_ocean);
        // This group is later passed to the group step as the default group for the imported
        // hosts.
        editModel.group = new GroupDBModel(groupName);

        Activity activity = getActivity();
        // FLAG_SECURE keeps the window, and the typed token, out of screenshots and the
        // recent-apps preview.
        if (activity != null && AppSettings.getInstance().isScreenProtectionEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            // Cleared without checking the setting, so the activity does not stay secure after the
            // fragment is gone.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reports a user cancel only when the fragment leaves before import was ever pressed.
        if (!tokenSubmitted)
            AnalyticsTracker.getInstance().reportImportError(AnalyticsEvents.ImportEvent.USER_CANCELED);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addImportAction();
    }

    private void addImportAction() {
        // If the layout has no action container, no import button is added.
        ViewGroup actionsContainer = (ViewGroup) requireView().findViewById(R.id.import_action_container);
        if (actionsContainer != null) {
            LayoutInflater inflater = LayoutInflater.from(actionsContainer.getContext());
            actionsContainer.removeAllViews();
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.aws_import_action_layout, actionsContainer, true);
            // The action layout has a save-credentials switch, which this import hides.
            view.findViewById(R.id.save_credentials_switch).setVisibility(View.GONE);
            view.findViewById(R.id.import_button).setOnClickListener(new ImportClickListener(this));
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<List<Droplet>> loader, final List<Droplet> droplets) {
        // Destroying the loader makes the next startImport create a new one with the current
        // token, because initLoader would otherwise reuse the existing loader and its old
        // arguments.
        LoaderManager
                .getInstance(this)
                .destroyLoader(1);
        setProgressVisible(false);

        // The loader returns null on failure, and that is reported as wrong credentials.
        if (droplets == null) {
            AnalyticsTracker.getInstance().reportImportError(AnalyticsEvents.ImportEvent.INCORRECT_CREDENTIALS);
            accessTokenInput.setHideUnderline(false);
            accessTokenInput.setError(getString(R.string.error_wrong_access_token));
        } else {
            final Handler handler = new Handler();
            // Posting defers the report and the fragment transaction until after the loader
            // callback returns, since the framework disallows committing fragment transactions
            // inside onLoadFinished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AnalyticsTracker.getInstance().reportHostsImported(droplets.size());
                    openGroupStep(droplets);
                    handler.removeCallbacks(this);
                }
            });
        }
    }

    private void openGroupStep(List<Droplet> hosts) {
        Bundle bundle = new Bundle();
        bundle.putString("group_chosen_label", defaultGroupName);
        bundle.putString("tags_chosen_label", defaultTags);
        // The group label, tags label and tag count from the edit model let the group step show
        // the current defaults.
        bundle.putInt("count_of_tags", editModel.tags.size());

        GroupStepFragment groupStepFragment = new GroupStepFragment<>();
        groupStepFragment.setArguments(bundle);

        groupStepFragment.setHosts(buildHosts(hosts));
        groupStepFragment.setDefaultGroup(editModel.group);
        groupStepFragment.setDefaultTags(editModel.tags);

        // getActionBar can return null, so a missing action bar only skips the title change.
        try {
            requireActivity().getActionBar().setTitle(groupStepFragment.getTitle());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, groupStepFragment);
        // Adding the transaction to the back stack lets Back return to the token screen.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    protected List<ImportedHost> buildHosts(List<Droplet> droplets) {
        List<ImportedHost> importedHosts = new ArrayList<>();

        // Example: a droplet with image slug "ubuntu-x64" and an empty region slug gets tags
        // ["ubuntu-x64"], because empty slugs are skipped.
        for (Droplet droplet : droplets) {
            List<String> tags = new ArrayList<>();
            String imageSlug = droplet.getImage().getSlug();
            String regionSlug = droplet.getRegion().getSlug();

            if (!TextUtils.isEmpty(imageSlug)) {
                tags.add(imageSlug);
            }
            if (!TextUtils.isEmpty(regionSlug)) {
                tags.add(regionSlug);
            }

            ImportedHost importedHost = createImportedHost(droplet, tags);

            importedHosts.add(importedHost);
        }

        return importedHosts;
    }

    private ImportedHost createImportedHost(Droplet droplet, List<String> tags) {
        // The host's name is the droplet name, and its address comes from findPublicAddress.
        return new ImportedHost(droplet.getName(), findPublicAddress(droplet.getNetworks()), tags);
    }

    // Prefers the public IPv4 address, otherwise falls back to the first one
    private String findPublicAddress(Networks networks) {
        for (Network network : networks.getVersion4Networks()) {
            if (network.getType().equals("public")) {
                return network.getIpAddress();
            }
        }
        // Assumes the droplet has at least one IPv4 network.
        return ((Network) networks.getVersion4Networks().get(0)).getIpAddress();
    }

}
