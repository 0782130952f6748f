/*
 * Collects an AWS access key, secret key, optional bucket name and region, checks them against S3
 * off the main thread, then either opens S3BucketsFragment or hands one bucket connection to the
 * selection listener. Edit fields push text into an activity-scoped AwsCredentialsViewModel, and
 * LiveData observers push values back into the fields through setters that skip identical text,
 * which keeps the loop from repeating. The view model must be fetched in onCreate before
 * onViewCreated and setupImportActionView read it. S3 calls run on a one-thread coroutine scope
 * that onDestroy shuts down, and credentials are stored only while the keep-credentials flag is
 * set.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.server.auditor.ssh.client.aws.S3Endpoint
import com.amazonaws.services.s3.model.Bucket
import com.google.android.material.button.MaterialButton
import com.rengwuxian.materialedittext.MaterialEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.aws.regions.AwsRegionDialog
import com.server.auditor.ssh.client.fragments.base.BaseConnectionFragment
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.BucketSelectionListener
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment
import com.server.auditor.ssh.client.utils.SimpleTextWatcher
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.widget.FieldValidator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.Executors

class AwsBucketsFragment : BaseConnectionFragment() {
    /**
     * Set only through newInstance. It receives the single-bucket connection and is passed on to
     * S3BucketsFragment. Every use goes through ?., so a null listener just skips those steps.
     */
    private var hostsCallback: BucketSelectionListener? = null


    private lateinit var accessKeyValidator: FieldValidator
    private lateinit var secretKeyValidator: FieldValidator

    /**
     * One thread, so at most one blocking S3 request runs at a time. It owns that thread until
     * onDestroy closes it.
     */
    private val ioDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, so later clicks can still
     * launch. onDestroy cancels it.
     */
    private val ioJob = SupervisorJob()
    private val ioScope = CoroutineScope(ioDispatcher + ioJob)
    private lateinit var viewModel: AwsCredentialsViewModel

    /**
     * Calling setText fires the secret-key watcher, which writes the view model, which fires this
     * observer again. Skipping equal text ends that cycle after one round. The switch is refreshed
     * only when the text really changed.
     */
    private fun setSecretKeyText(secretKeyToDisplay: String) {
        if (view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).text.toString() != secretKeyToDisplay) {
            view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).setText(secretKeyToDisplay)
            updateSaveSwitchVisibility()
        }
    }

    /**
     * Same guard as setSecretKeyText, applied to the access-key field.
     */
    private fun setAccessKeyText(accessKeyToDisplay: String) {
        if (view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).text.toString() != accessKeyToDisplay) {
            view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).setText(accessKeyToDisplay)
            updateSaveSwitchVisibility()
        }
    }

    /**
     * An empty region shows the choose_region placeholder, and any other value is shown as given.
     * Each branch writes only when the shown text differs.
     */
    private fun setRegionText(regionToDisplay: String) {
        val defaultRegion = getString(R.string.choose_region)
        if (TextUtils.isEmpty(regionToDisplay) && defaultRegion != view!!.findViewById<TextView>(ViewIds.regionTextView).text.toString()) {
            view!!.findViewById<TextView>(ViewIds.regionTextView).setText(R.string.choose_region)
        }
        if (!TextUtils.isEmpty(regionToDisplay) && view!!.findViewById<TextView>(ViewIds.regionTextView).text.toString() != regionToDisplay) {
            view!!.findViewById<TextView>(ViewIds.regionTextView).text = regionToDisplay
        }
    }

    /**
     * Only skips equal text. There is no switch refresh, because the switch depends on the keys
     * alone.
     */
    private fun setBucketNameText(bucketNameToDisplay: String) {
        if (view!!.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).text.toString() != bucketNameToDisplay) {
            view!!.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).setText(bucketNameToDisplay)
        }
    }

    /**
     * Runs after a network round trip, when the fragment may already be stopped. The STARTED check
     * keeps a transaction from being committed after state is saved, which the fragment manager
     * rejects with an exception. The same listener moves to the new fragment.
     */
    private fun showRegionSelection() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            activity?.supportFragmentManager?.beginTransaction()?.replace(
                    R.id.container,
                    S3BucketsFragment.newInstance(hostsCallback)
            )?.commit()
        }
    }

    /**
     * Does nothing unless the user left keep-credentials on.
     */
    private fun saveAwsS3Credentials(accessKey: String, secretKey: String, specificBucket: String, region: String) {
        if (viewModel.isKeepCredentials) {
            viewModel.keepAwsS3Credentials(accessKey, secretKey, specificBucket, region)
        }
    }

    /**
     * Runs after onViewCreated, so the view and view model both exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupImportActionView()
    }

    /**
     * The container is emptied first, so running this again does not stack a second copy of the
     * action layout. The switch starts from the view model flag, and toggling it writes back.
     */
    private fun setupImportActionView() {
        val inflater = LayoutInflater.from(view!!.findViewById<FrameLayout>(ViewIds.import_action_container).context)
        view!!.findViewById<FrameLayout>(ViewIds.import_action_container).removeAllViews()
        inflater.inflate(
                R.layout.aws_view_buckets_action_layout,
                view?.findViewById<ViewGroup>(ViewIds.import_action_container),
                true
        )

        view!!.findViewById<SwitchCompat>(ViewIds.save_credentials_switch).isChecked = viewModel.isKeepCredentials
        view!!.findViewById<SwitchCompat>(ViewIds.save_credentials_switch).setOnCheckedChangeListener { _, isChecked ->
            viewModel.isKeepCredentials = isChecked
        }
        view!!.findViewById<MaterialButton>(ViewIds.view_buckets_button).setOnClickListener { onNextClicked() }
    }

    /**
     * Reads the view model, not the fields. Example: access key "A" with an empty secret shows the
     * switch, and both keys filled hide it.
     */
    private fun updateSaveSwitchVisibility() {
        val accessKey = viewModel.accessKeyLiveData.value
        val secretKey = viewModel.secretKeyLiveData.value
        if (TextUtils.isEmpty(accessKey) || TextUtils.isEmpty(secretKey)) {
            view!!.findViewById<SwitchCompat>(ViewIds.save_credentials_switch).visibility = View.VISIBLE
        } else {
            view!!.findViewById<SwitchCompat>(ViewIds.save_credentials_switch).visibility = View.GONE
        }
    }

    /**
     * Values come from the view model, which the text watchers keep in step with the fields. If
     * either key is empty, only the required-field errors are shown and no request is made. An
     * empty bucket means listBuckets is used just to test the credentials, followed by the bucket
     * list screen. A named bucket is tested with listObjects and, on success, sent to the
     * listener. Analytics runs on the IO thread, and all view work moves to Main.
     */
    private fun onNextClicked() {
        AnalyticsTracker.getInstance().trackAwsViewBucketsClicked()
        val accessKey = viewModel.accessKeyLiveData.value.orEmpty()
        val secretKey = viewModel.secretKeyLiveData.value.orEmpty()
        val specificBucket = viewModel.specificBucketLiveData.value.orEmpty()
        val region = viewModel.regionLiveData.value.orEmpty()

        if (accessKey.isEmpty() || secretKey.isEmpty()) {
            showRequiredFieldErrors()
        } else {
            view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).error = null
            view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).error = null
            // An empty region falls back to Regions.DEFAULT_REGION. Because awsRegion.name is what
            // gets saved, empty input stores the default region's name rather than an empty
            // string.
            val awsRegion = if (region.isNotEmpty()) Region.getRegion(region) as Region else Region.getRegion(Regions.DEFAULT_REGION)
            val credentials = BasicAWSCredentials(accessKey, secretKey)

            ioScope.launch {
                // The client is built on the IO thread, inside the coroutine, and S3Endpoint.apply
                // is given the new client.
                val client = S3Endpoint.apply(AmazonS3Client(credentials, awsRegion))
                if (specificBucket.isEmpty()) {
                    try {
                        client.listBuckets()
                        withContext(Dispatchers.Main) {
                            saveAwsS3Credentials(accessKey, secretKey, specificBucket, awsRegion.name)
                            showRegionSelection()
                        }
                        AnalyticsTracker.getInstance().trackAwsBucketsLoaded()
                    } catch (e: RuntimeException) {
                        AnalyticsTracker.getInstance().trackAwsBucketsLoadFailed(e.message)
                        withContext(Dispatchers.Main) {
                            timber.log.Timber.e(e)
                            // Error text is set only while RESUMED, since the view may be gone by
                            // the time the request fails.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).error = getString(R.string.aws_s3_access_key_invalid)
                                view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).error = getString(R.string.aws_s3_secret_token_invalid)
                            }
                        }
                    }
                } else {
                    try {
                        client.listObjects(specificBucket)
                        withContext(Dispatchers.Main) {
                            saveAwsS3Credentials(accessKey, secretKey, specificBucket, awsRegion.name)
                            AnalyticsTracker.getInstance().trackAwsBucketsLoaded()
                            // The whole connection, keys plus Bucket and region name, is built
                            // from the same values that were just checked.
                            hostsCallback?.onBucketSelected(HostBucketWrapper(SftpFragment.S3Connection(accessKey, secretKey, Bucket(specificBucket), awsRegion.name)))
                        }
                    } catch (e: RuntimeException) {
                        AnalyticsTracker.getInstance().trackAwsBucketsLoadFailed(e.message)
                        withContext(Dispatchers.Main) {
                            timber.log.Timber.e(e)
                            // Unlike the list-all branch, this also marks the bucket field, since
                            // a bad bucket name fails the same way as bad keys.
                            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).error = getString(R.string.aws_s3_access_key_invalid)
                                view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).error = getString(R.string.aws_s3_secret_token_invalid)
                                view!!.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).error = getString(R.string.aws_s3_specific_bucket_name_invalid)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Called only when a key is empty. Each validator flags its field if it is empty, and a
     * missing region also raises a toast.
     */
    private fun showRequiredFieldErrors() {
        accessKeyValidator.validate(R.string.required_field) { !TextUtils.isEmpty(it) }
        secretKeyValidator.validate(R.string.required_field) { !TextUtils.isEmpty(it) }
        if (TextUtils.isEmpty(viewModel.regionLiveData.value)) {
            Toast.makeText(activity, R.string.incorrect_region, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Opened by tapping the region row in onViewCreated.
     */
    private fun showHelpDialog() {
        AwsRegionDialog(activity).show()
    }

    /**
     * The view model comes from the activity, so values survive this fragment being replaced and
     * are shared with other fragments of that activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.let { viewModel = ViewModelProvider(it)[AwsCredentialsViewModel::class.java] }

        val keyValueStorage = AppSettings.getInstance().getKeyValueStorage()
        // A missing entry falls back to an empty array, which counts as absent. The
        // forget-credentials menu appears only when at least one of the two entries holds bytes.
        val hasFirstStoredEntry =
                keyValueStorage.getByteArray("6150B9DD15CA7CE6C1BE16FFDD83", ByteArray(0)).isNotEmpty()
        val hasSecondStoredEntry =
                keyValueStorage.getByteArray("617F64535997E3A43AE129A5C868", ByteArray(0)).isNotEmpty()
        setHasOptionsMenu(hasFirstStoredEntry || hasSecondStoredEntry)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The inflated layout is passed through the base class's wrapContentView before it is
        // returned.
        return wrapContentView(inflater.inflate(R.layout.aws_import_layout, container, false))
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.aws_import_menu, menu)
    }

    /**
     * Only the forget item is consumed. On confirm it clears the stored credentials, re-evaluates
     * the switch and hides the item, so it cannot be chosen twice.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.forget_aws_credentials) {
            AwsCredentialsHelper.showForgetCredentialsDialog(activity) { dialog, _ ->
                dialog.dismiss()
                viewModel.clearAwsCredentials()
                updateSaveSwitchVisibility()
                item.isVisible = false
            }
            return true
        }
        return false
    }

    /**
     * The job is cancelled before the dispatcher's thread is closed. After that, a request that
     * finishes cannot resume into the withContext(Dispatchers.Main) blocks.
     */
    override fun onDestroy() {
        ioJob.cancel()
        ioDispatcher.close()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<LinearLayout>(ViewIds.regionLayout).setOnClickListener {
            showHelpDialog()
        }
        // Fields are filled before the watchers are attached, so this first fill does not write
        // back into the view model.
        view.findViewById<MaterialEditText>(ViewIds.editForAccessKey).setText(viewModel.accessKeyLiveData.value)
        view.findViewById<MaterialEditText>(ViewIds.editForSecretKey).setText(viewModel.secretKeyLiveData.value)
        view.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).setText(viewModel.specificBucketLiveData.value)
        // Each watcher clears the field's stale error as soon as the user types and stores the raw
        // text, including an empty string.
        view.findViewById<MaterialEditText>(ViewIds.editForAccessKey).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                this@AwsBucketsFragment.view!!.findViewById<MaterialEditText>(ViewIds.editForAccessKey).error = null
                viewModel.accessKeyLiveData.value = s.toString()
            }
        })
        view.findViewById<MaterialEditText>(ViewIds.editForSecretKey).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                this@AwsBucketsFragment.view!!.findViewById<MaterialEditText>(ViewIds.editForSecretKey).error = null
                viewModel.secretKeyLiveData.value = s.toString()
            }
        })
        view.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                this@AwsBucketsFragment.view!!.findViewById<MaterialEditText>(ViewIds.specific_bucket_name).error = null
                viewModel.specificBucketLiveData.value = s.toString()
            }
        })

        // Built here because the fields exist only now. showRequiredFieldErrors needs them, so it
        // must not run before this.
        accessKeyValidator = FieldValidator(view.findViewById<MaterialEditText>(ViewIds.editForAccessKey))
        secretKeyValidator = FieldValidator(view.findViewById<MaterialEditText>(ViewIds.editForSecretKey))


        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Each
        // delivers the current value when attached, and the equality guard in each setter turns
        // that first delivery into a no-op. A null value leaves the field untouched.
        viewModel.accessKeyLiveData.observe(viewLifecycleOwner){
            if (it != null) setAccessKeyText(it)
        }
        viewModel.secretKeyLiveData.observe(viewLifecycleOwner){
            if (it != null) setSecretKeyText(it)
        }
        // The region has no edit field here, so this observer is the only way the region text
        // changes.
        viewModel.regionLiveData.observe(viewLifecycleOwner){
            if (it != null) setRegionText(it)
        }
        // Disabling runs even for null, where TextUtils.isEmpty treats null as empty, so the
        // region stays enabled.
        viewModel.specificBucketLiveData.observe(viewLifecycleOwner){
            if (it != null) setBucketNameText(it)
            // The region can only be picked while no specific bucket is entered
            this@AwsBucketsFragment.view!!.findViewById<TextView>(ViewIds.regionTextView).isEnabled = TextUtils.isEmpty(it)
        }
    }

    companion object {
        /**
         * The listener is set on this instance and not placed in fragment arguments, so it lasts
         * only as long as this object.
         */
        fun newInstance(listener: BucketSelectionListener?) = AwsBucketsFragment().apply { hostsCallback = listener }

        /**
         * These static wrappers give callers outside the class access to private members. Each
         * forwards straight to the matching member with no extra checks.
         */
        @JvmStatic fun onAccessKeyChanged(fragment: AwsBucketsFragment, key: String) = fragment.setAccessKeyText(key)
        @JvmStatic fun invokeSecretKeyChanged(fragment: AwsBucketsFragment, key: String) = fragment.setSecretKeyText(key)
        @JvmStatic fun invokeRegionChanged(fragment: AwsBucketsFragment, region: String) = fragment.setRegionText(region)
        @JvmStatic fun invokeBucketNameChanged(fragment: AwsBucketsFragment, name: String) = fragment.setBucketNameText(name)
        /**
         * Both helpers return true only for text that is neither null nor empty.
         */
        @JvmStatic fun invokeHasText(text: String?) = !TextUtils.isEmpty(text)
        @JvmStatic fun invokeHasTextValue(text: String?) = !TextUtils.isEmpty(text)
        /**
         * Updates only the view model flag. The switch itself is not changed here.
         */
        @JvmStatic fun onKeepCredentialsChanged(fragment: AwsBucketsFragment, button: CompoundButton, checked: Boolean) {
            fragment.viewModel.isKeepCredentials = checked
        }
        /**
         * Repeats the steps of the confirm lambda in onOptionsItemSelected, for callers that
         * already have the dialog and the item.
         */
        @JvmStatic fun invokeForgetConfirmed(fragment: AwsBucketsFragment, item: MenuItem, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            fragment.viewModel.clearAwsCredentials()
            fragment.updateSaveSwitchVisibility()
            item.isVisible = false
        }
        /**
         * Same action as tapping the region row, and the next wrapper is the same as the
         * view-buckets button.
         */
        @JvmStatic fun onHelpClicked(fragment: AwsBucketsFragment, view: View) = fragment.showHelpDialog()
        @JvmStatic fun onViewBucketsClicked(fragment: AwsBucketsFragment, view: View) = fragment.onNextClicked()
    }
}
