/*
 * Collects an AWS access key, secret key and region, loads EC2 instances with a loader and turns
 * them into hosts offered for import. The keys and region live in an activity-scoped
 * AwsCredentialsViewModel: text watchers copy edits into its LiveData and observers copy LiveData
 * changes back into the fields, with equality checks stopping the echo. startImport validates,
 * optionally keeps the credentials, and starts loader 1 with them in a Bundle; onLoadFinished
 * destroys that loader and either marks the keys as wrong or pushes ImportResultFragment.
 * viewModel is assigned in onCreate, so every other method that reads it relies on onCreate having
 * run first.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.amazonaws.services.ec2.model.Instance;
import com.amazonaws.services.ec2.model.Tag;
import com.valmenex.terminal.utils.log.ErrorLogger;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.aws.regions.AwsRegionDialog;
import com.server.auditor.ssh.client.aws.regions.ec2.Ec2InstancesLoader;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.iaas.base.ImportedHost;
import com.server.auditor.ssh.client.iaas.base.ui.ImportFragment;
import com.server.auditor.ssh.client.keystorage.KeyValueStorage;
import com.server.auditor.ssh.client.utils.SimpleTextWatcher;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.widget.FieldValidator;

import java.util.ArrayList;
import java.util.List;

import logging.log.Logger;

public class AwsImportFragment extends ImportFragment<Instance> implements LoaderManager.LoaderCallbacks<List<Instance>> {
    private MaterialEditText accessKeyEdit;
    /**
     * Marks accessKeyEdit with the required-field error when showValidationErrors finds the access
     * key empty.
     */
    private FieldValidator accessKeyInputValidator;
    private MaterialEditText secretKeyEdit;
    private FieldValidator secretKeyInputValidator;
    private TextView regionTextView;
    /**
     * Assigned in addImportButton only when the action container is found;
     * updateKeepCredentialsVisibility reads it right after.
     */
    private SwitchCompat keepCredentialsSwitch;
    /**
     * Obtained from the activity's ViewModelProvider, so fragments of the same activity share one
     * instance with the same keys, region and keep flag.
     */
    private AwsCredentialsViewModel viewModel;
    /**
     * Default used until a region value arrives; updateRegion then overwrites it with the
     * received value.
     */
    private String region = "us-east-1";
    /**
     * Set at the top of startImport, even when validation then fails; onDetach reports a user
     * cancel only while this is still false.
     */
    private boolean submitted = false;

    /**
     * Hands the result screen the group name, tag text and tag count as arguments plus the
     * converted hosts, group and tags, then replaces the content frame and adds the step to the
     * back stack so Back returns to this form.
     */
    private void showImportResult(List<Instance> instances) {
        Bundle resultArgs = new Bundle();
        resultArgs.putString("group_chosen_label", defaultGroupName);
        resultArgs.putString("tags_chosen_label", this.defaultTags);
        resultArgs.putInt("count_of_tags", editModel.tags.size());
        ImportResultFragment resultFragment = new ImportResultFragment();
        resultFragment.setArguments(resultArgs);
        resultFragment.setInstances(buildHostItems(instances));
        resultFragment.setGroup(editModel.group);
        resultFragment.setTags(editModel.tags);
        // A missing activity or action bar shows up as NullPointerException; it is logged and the
        // transaction below still runs.
        try {
            getActivity().getActionBar().setTitle(resultFragment.getTitleRes());
        } catch (NullPointerException exc) {
            ErrorLogger.instance.logException(exc);
        }
        FragmentTransaction trans = getParentFragmentManager().beginTransaction();
        trans.replace(R.id.content_frame, resultFragment);
        trans.addToBackStack(null);
        trans.commit();
    }

    /**
     * setText runs only when the text differs: it fires the watcher, which sets the LiveData again
     * and notifies this observer, so without the check every change would loop. The log masks a
     * non-empty key as *** and writes nothing for an empty one.
     */
    private void updateAccessKeyField(String access) {
        Logger.log("onChange access=%s", TextUtils.isEmpty(access) ? "" : "***");
        if (!accessKeyEdit.getText().toString().equals(access)) {
            accessKeyEdit.setText(access);
        }
    }

    /**
     * Same guarded write as updateAccessKeyField, for the secret key field and its LiveData.
     */
    private void updateSecretKeyField(String secret) {
        Logger.log("onChange secret=%s", TextUtils.isEmpty(secret) ? "" : "***");
        if (!secretKeyEdit.getText().toString().equals(secret)) {
            secretKeyEdit.setText(secret);
        }
    }

    /**
     * Enabling restores a fixed editable input type, focusability and a redraw; disabling sets
     * TYPE_NULL and drops focusability so the field takes no keyboard input.
     */
    private void setAccessKeyEnabled(boolean enabled) {
        if (enabled) {
            accessKeyEdit.setEnabled(true);
            accessKeyEdit.setInputType(655360);
            accessKeyEdit.setFocusable(true);
            accessKeyEdit.postInvalidate();
            return;
        }
        accessKeyEdit.setEnabled(false);
        accessKeyEdit.setInputType(InputType.TYPE_NULL);
        accessKeyEdit.setFocusable(false);
    }

    /**
     * Removes existing children before inflating into the container, so repeated calls leave one
     * action row; the switch starts from the view model's keep flag and both listeners call back
     * into this fragment.
     */
    private void addImportButton() {
        ViewGroup containerView = (ViewGroup) requireView().findViewById(R.id.import_action_container);
        if (containerView != null) {
            LayoutInflater inflater = LayoutInflater.from(containerView.getContext());
            containerView.removeAllViews();
            ViewGroup buttonContainer = (ViewGroup) inflater.inflate(R.layout.aws_import_action_layout, containerView, true);
            keepCredentialsSwitch = (SwitchCompat) buttonContainer.findViewById(R.id.save_credentials_switch);
            keepCredentialsSwitch.setChecked(viewModel.isKeepCredentials());
            keepCredentialsSwitch.setOnCheckedChangeListener(new KeepCredentialsListener(this));
            buttonContainer.findViewById(R.id.import_button).setOnClickListener(new ImportButtonClickListener(this));
        }
    }

    /**
     * Mirror of setAccessKeyEnabled for the secret key field.
     */
    private void setSecretKeyEnabled(boolean enabled) {
        if (enabled) {
            secretKeyEdit.setEnabled(true);
            secretKeyEdit.setInputType(655360);
            secretKeyEdit.setFocusable(true);
            secretKeyEdit.postInvalidate();
            return;
        }
        secretKeyEdit.setEnabled(false);
        secretKeyEdit.setInputType(InputType.TYPE_NULL);
        secretKeyEdit.setFocusable(false);
    }

    /**
     * Reads the LiveData values, not the field text. The switch is visible when either key is null
     * or empty and hidden when both are set; for example access AK with an empty secret leaves it
     * visible.
     */
    private void updateKeepCredentialsVisibility() {
        String accessKey = (String) viewModel.getAccessKeyLiveData().getValue();
        String secretKey = (String) viewModel.getSecretKeyLiveData().getValue();
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            keepCredentialsSwitch.setVisibility(View.VISIBLE);
        } else {
            keepCredentialsSwitch.setVisibility(View.GONE);
        }
    }

    /**
     * Static bridge so a separate observer object can push a new secret value into the field.
     */
    public static void onSecretKeyChanged(AwsImportFragment fragment, String secret) {
        fragment.updateSecretKeyField(secret);
    }

    private void onRegionLayoutClicked(View view) {
        showRegionDialog();
    }

    /**
     * Updates both the displayed label and the region field that startImport sends to the loader.
     */
    private void updateRegion(String region) {
        Logger.log("onChange region=%s", region);
        String chooseRegionLabel = getString(R.string.choose_region);
        // A non-empty region is written unless already shown; an empty region while the view shows
        // any text other than the choose-region label switches it to that label.
        if (!TextUtils.isEmpty(region) || chooseRegionLabel.equals(regionTextView.getText().toString())) {
            if (!regionTextView.getText().toString().equals(region)) {
                regionTextView.setText(region);
            }
        } else {
            regionTextView.setText(R.string.choose_region);
        }
        // region takes the received value, never the choose-region label.
        this.region = region;
    }

    /**
     * Static bridge used by AccessKeyObserver to push a new access key into the field.
     */
    public static void onAccessKeyChanged(AwsImportFragment fragment, String access) {
        fragment.updateAccessKeyField(access);
    }

    /**
     * Predicates behind AccessKeyValidator and SecretKeyValidator; TextUtils.isEmpty makes both
     * null and an empty string fail.
     */
    static boolean isAccessKeyNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    static boolean isSecretKeyNotEmpty(String value) {
        return !TextUtils.isEmpty(value);
    }

    /**
     * Reached from the switch through KeepCredentialsListener; only the flag is stored, and
     * startImport reads it to decide whether to keep the keys.
     */
    private void saveKeepCredentials(CompoundButton buttonView, boolean isChecked) {
        viewModel.setKeepCredentials(isChecked);
    }

    private void onImportRequested(View view) {
        startImport();
    }

    /**
     * The manage_credentials flag decides both whether onCreate enables the options menu and
     * whether onPrepareOptionsMenu shows the forget-credentials item.
     */
    public static AwsImportFragment newInstance(boolean fromHamburgerMenu) {
        Bundle args = new Bundle();
        args.putBoolean("manage_credentials", fromHamburgerMenu);
        AwsImportFragment fragment = new AwsImportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showRegionDialog() {
        new AwsRegionDialog(getActivity()).show();
    }

    /**
     * Each validator shows the required-field error on its field when its predicate rejects the
     * current value; the region has no input field, so an empty region is reported with a long
     * toast.
     */
    private void showValidationErrors() {
        accessKeyInputValidator.validate(R.string.required_field, AccessKeyValidator.INSTANCE);
        secretKeyInputValidator.validate(R.string.required_field, SecretKeyValidator.INSTANCE);
        if (TextUtils.isEmpty(region)) {
            Toast.makeText(getActivity(), R.string.incorrect_region, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loader 1 is destroyed first so the next startImport builds a new loader with fresh
     * arguments, since initLoader on a live id reuses the existing loader and ignores new args.
     * Progress is hidden for both outcomes.
     */
    @Override
    public void onLoadFinished(Loader<List<Instance>> loader, final List<Instance> instances) {
        LoaderManager.getInstance(this).destroyLoader(1);
        setProgressVisible(false);
        // A null list is taken as rejected credentials: both fields get the same error, a tracking
        // event is sent, and nothing is imported.
        if (instances == null) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvents.ImportEvent.INCORRECT_CREDENTIALS);
            accessKeyEdit.setError(getString(R.string.error_wrong_access_secret));
            secretKeyEdit.setError(getString(R.string.error_wrong_access_secret));
            return;
        }
        // The handler uses the calling thread's looper; posting defers tracking and the fragment
        // transaction until this loader callback has returned, and the runnable removes itself
        // once done.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.getInstance().trackHostsLoaded(instances.size());
                AwsImportFragment.this.showImportResult(instances);
                handler.removeCallbacks(this);
            }
        });
    }

    /**
     * Converts each instance to an ImportedHost in input order; an empty list gives an empty
     * result.
     */
    protected List<ImportedHost> buildHostItems(List<Instance> instances) {
        String shortName;
        List<ImportedHost> hosts = new ArrayList();
        for (Instance instance : instances) {
            List<String> detailList = new ArrayList();
            String type = instance.getInstanceType();
            String zone = instance.getPlacement().getAvailabilityZone();
            String platform = instance.getPlatform();
            String architecture = instance.getArchitecture();
            // Details keep only the non-empty values, in the order type, zone, platform,
            // architecture; for example type t2.micro and zone us-east-1a with no platform or
            // architecture gives [t2.micro, us-east-1a].
            if (!TextUtils.isEmpty(type)) {
                detailList.add(type);
            }
            if (!TextUtils.isEmpty(zone)) {
                detailList.add(zone);
            }
            if (!TextUtils.isEmpty(platform)) {
                detailList.add(platform);
            }
            if (!TextUtils.isEmpty(architecture)) {
                detailList.add(architecture);
            }
            // The public DNS name wins when present; otherwise the private IP address is used,
            // even if it is empty.
            String host = instance.getPrivateIpAddress();
            if (!TextUtils.isEmpty(instance.getPublicDnsName())) {
                host = instance.getPublicDnsName();
            }
            // Reset per instance so one instance's tag value never carries over to the next.
            shortName = "";
            for (Tag tag : instance.getTags()) {
                if ("Name".equals(tag.getKey())) {
                    shortName = tag.getValue();
                    break;
                }
            }
            // Without a non-empty Name tag value, the first tag's value is used; tags env=prod and
            // team=ops give short name prod, and no tags leave it empty.
            if (TextUtils.isEmpty(shortName) && !instance.getTags().isEmpty()) {
                shortName = ((Tag) instance.getTags().get(0)).getValue();
            }
            // zone is passed again as the last argument, separate from the details list.
            hosts.add(new ImportedHost(shortName, host, detailList, zone));
        }
        return hosts;
    }

    /**
     * Clearing the fields also fires both text watchers, which write empty strings into the
     * LiveData.
     */
    @Override
    public void onLoaderReset(Loader<List<Instance>> loader) {
        accessKeyEdit.setText(null);
        secretKeyEdit.setText(null);
    }

    /**
     * Progress shows before loading and onLoadFinished hides it; args is the Bundle from
     * startImport holding access_key, secret_key and regions.
     */
    @Override
    public Loader<List<Instance>> onCreateLoader(int id, Bundle args) {
        setProgressVisible(true);
        return new Ec2InstancesLoader(getActivity(), args);
    }

    /**
     * Fields are filled from the LiveData before their watchers are added, so the initial setText
     * does not write back into the view model.
     */
    @Override
    protected void inflateContent(LayoutInflater inflater, View v) {
        ViewGroup container = (ViewGroup) v.findViewById(R.id.container);
        inflater.inflate(R.layout.aws_import_layout, container, true);
        accessKeyEdit = (MaterialEditText) container.findViewById(R.id.editForAccessKey);
        secretKeyEdit = (MaterialEditText) container.findViewById(R.id.editForSecretKey);
        accessKeyInputValidator = new FieldValidator(accessKeyEdit);
        secretKeyInputValidator = new FieldValidator(secretKeyEdit);
        v.findViewById(R.id.regionLayout).setOnClickListener(new OnClickDelegate(this));
        regionTextView = (TextView) v.findViewById(R.id.regionTextView);
        accessKeyEdit.setText((CharSequence) viewModel.getAccessKeyLiveData().getValue());
        accessKeyEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any edit clears an error left by onLoadFinished or the validators before storing
                // the new text.
                accessKeyEdit.setError(null);
                viewModel.getAccessKeyLiveData().setValue(s.toString());
            }
        });
        secretKeyEdit.setText((CharSequence) viewModel.getSecretKeyLiveData().getValue());
        secretKeyEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                secretKeyEdit.setError(null);
                viewModel.getSecretKeyLiveData().setValue(s.toString());
            }
        });
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and do
        // not pile up when it is recreated.
        viewModel.getAccessKeyLiveData().observe(getViewLifecycleOwner(), new AccessKeyObserver(this));
        viewModel.getSecretKeyLiveData().observe(getViewLifecycleOwner(), new SecretKeyObserver(this));
        viewModel.getRegionLiveData().observe(getViewLifecycleOwner(), new RegionObserver(this));
        // Each field stays editable only while its stored byte array is empty; a non-empty stored
        // value locks that field.
        KeyValueStorage valueStorage = AppSettings.getInstance().getKeyValueStorage();
        setAccessKeyEnabled(valueStorage.getByteArray("613537C447A8182B3109229DB0C8", new byte[0]).length == 0);
        setSecretKeyEnabled(valueStorage.getByteArray("61CEEB4A59130A82D768BC147474", new byte[0]).length == 0);
    }

    @Override
    public int getTitleRes() {
        return R.string.import_aws_hosts;
    }

    public void onRegionLayoutClick(View v) {
        onRegionLayoutClicked(v);
    }

    /**
     * viewModel must be set here before any view code reads it. The import group is named from the
     * aws string resource, and FLAG_SECURE is applied only when secure screen is enabled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(getActivity()).get(AwsCredentialsViewModel.class);
        editModel.group = new GroupDBModel(TermiusApplication.getInstance().getString(R.string.aws));
        setHasOptionsMenu(getArguments().getBoolean("manage_credentials", false));
        Activity activity = getActivity();
        if (activity != null && AppSettings.getInstance().isSecureScreenEnabled()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.aws_import_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Clears FLAG_SECURE whether or not onCreate set it.
     */
    @Override
    public void onDestroy() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (!submitted) {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsEvents.ImportEvent.USER_CANCELED);
        }
    }

    /**
     * The superclass result is returned for every item. Picking forget calls clearAwsCredentials
     * and then finishes the activity if the fragment is still attached.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isProcessed = super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.forget_aws_credentials) {
            viewModel.clearAwsCredentials();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        return isProcessed;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Visible only when the argument is present and true; a missing argument hides the item.
        menu.findItem(R.id.forget_aws_credentials).setVisible(getArguments().containsKey("manage_credentials") && getArguments().getBoolean("manage_credentials", false));
    }

    /**
     * addImportButton must run first because updateKeepCredentialsVisibility uses the switch it
     * assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addImportButton();
        updateKeepCredentialsVisibility();
    }

    public void onRegionChanged(String region) {
        updateRegion(region);
    }

    public void onKeepCredentialsChanged(CompoundButton compoundButton, boolean isChecked) {
        saveKeepCredentials(compoundButton, isChecked);
    }

    public void onImportButtonClick(View view) {
        onImportRequested(view);
    }

    /**
     * Null LiveData values become empty strings so the emptiness check and the Bundle always see
     * strings.
     */
    protected void startImport() {
        submitted = true;
        String access = (String) viewModel.getAccessKeyLiveData().getValue();
        if (access == null) {
            access = "";
        }
        String secret = (String) viewModel.getSecretKeyLiveData().getValue();
        if (secret == null) {
            secret = "";
        }
        // Either key empty stops here with field errors, before anything is kept or loaded.
        if (TextUtils.isEmpty(access) || TextUtils.isEmpty(secret)) {
            showValidationErrors();
            return;
        }
        // Keeping happens before the load, so the keys are kept even if AWS then rejects them.
        if (viewModel.isKeepCredentials()) {
            viewModel.keepAwsEc2Credentials(access, secret, region);
        }
        Bundle args = new Bundle();
        args.putString("access_key", access);
        args.putString("secret_key", secret);
        // The single selected region goes under the regions key.
        args.putString("regions", region);
        // forceLoad starts the load at once; id 1 must match the id destroyed in onLoadFinished.
        LoaderManager.getInstance(this).initLoader(1, args, this).forceLoad();
    }
}
