/*
 * Lets the user choose an SSH key type, size, passphrase and rounds, then generates and stores the
 * key off the main thread. The nested ViewModel holds the choices as LiveData. Observers
 * registered in onCreate redraw the views from it, while popup handlers and text watchers write
 * back into it. The generate menu item validates the title, asks before reusing an existing title,
 * then goes through generateKeyOrWarn, startKeyGeneration and launchKeyGeneration. Whether the
 * progress dialog is showing decides how a failed generation ends, and onStart, onStop and
 * onDestroy manage that dialog, the coroutine scope and the worker thread.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.textfield.TextInputLayout
import com.rengwuxian.materialedittext.MaterialEditText
import com.valmenex.terminal.transport.ssh.keys.SshKeyType as KeysType
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.SshBaseFragmentActivity
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.pincode.PinCodeHelper
import com.server.auditor.ssh.client.pincode.PinScreenActivity
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.PopupMenuHelper
import com.server.auditor.ssh.client.utils.SimpleTextWatcher
import com.server.auditor.ssh.client.utils.ToolbarTinter
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.dialogs.DialogHelper
import com.server.auditor.ssh.client.widget.SyncWarningBottomSheet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors

class SshKeyGenActivity : SshBaseFragmentActivity() {
    /**
     * Obtained through ViewModelProvider, so the chosen type, size and rounds survive
     * configuration changes; init sets the defaults ED25519, 256 and 100 before any observer
     * attaches.
     */
    class SshKeyGenViewModel : ViewModel() {
        /**
         * Written only in startKeyGeneration, from the passphrase field, just before the key is
         * generated; nothing in the UI reads it back.
         */
        var passphrase: String? = null
        var keyType = MutableLiveData<KeysType>()
        var keySize = MutableLiveData<Int>()
        var rounds = MutableLiveData<Int>()

        init {
            keyType.value = KeysType.ED25519
            keySize.value = 256
            rounds.value = 100
        }
    }
    private lateinit var sshKeyGenViewModel: SshKeyGenViewModel
    private lateinit var popupMenuHelper: PopupMenuHelper
    private lateinit var progressDialog: ProgressDialog
    /**
     * Parent of every coroutine this screen launches; a failing child does not cancel its
     * siblings, and onDestroy cancels this job to stop them all.
     */
    private val supervisorJob = SupervisorJob()
    private val coroutineScope = CoroutineScope(Dispatchers.Main + supervisorJob)
    /**
     * Single worker thread, so generateAndSave calls run one after another; it is closed in
     * onDestroy to release the thread.
     */
    private val ioDispatcher = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    /**
     * Holds the most recent generation job; isKeyGenerationRunning reads it to block a second
     * concurrent run.
     */
    private var keyGenJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the passphrase screen out of screenshots and the recent-apps preview
        // when the setting is on.
        if (AppSettings.getInstance().isScreenSecured) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        inflateContentLayout(R.layout.ssh_key_gen_layout)
        sshKeyGenViewModel = ViewModelProvider(this).get(SshKeyGenViewModel::class.java)
        setupToolbar()
        setupPassphraseAndRoundsListeners()
        setupKeyTypeSelector()

        progressDialog = ProgressDialog(this)

        // Starts unchecked on every creation; its state is later passed to SshKeyCreator as
        // isBiometric.
        findViewById<CheckBox>(ViewIds.check_box_save_passphrase).isChecked = false

        // Runs on every key type change and once immediately on attach with the current value; it
        // first resets the size row to visible and rounds to hidden, then each branch adjusts them
        // and rebinds the size row's click to the matching size popup.
        sshKeyGenViewModel.keyType.observe(this, Observer {
            findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout).visibility = View.VISIBLE
            findViewById<TextInputLayout>(ViewIds.ed_keygen_rounds_layout).visibility = View.GONE
            when (it) {
                KeysType.RSA -> {
                    findViewById<TextView>(ViewIds.ssh_key_type_value).text = KeysType.RSA.toString()
                    findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout).setOnClickListener {
                        showRsaKeySizePopup()
                    }
                }
                KeysType.DSA -> {
                    findViewById<TextView>(ViewIds.ssh_key_type_value).text = KeysType.DSA.toString()
                    findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout)
                        .setOnClickListener { showDsaKeySizePopup() }
                }
                KeysType.ECDSA -> {
                    findViewById<TextView>(ViewIds.ssh_key_type_value)
                        .text = KeysType.ECDSA.toString()
                    findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout)
                        .setOnClickListener { showEcdsaKeySizePopup() }
                }
                // ED25519 has a fixed size, so the size row is hidden and its click cleared;
                // rounds are shown only when a passphrase is entered, matching the rule in the
                // passphrase watcher.
                KeysType.ED25519 -> {
                    findViewById<TextView>(ViewIds.ssh_key_type_value)
                        .text = KeysType.ED25519.toString()
                    findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout)
                        .setOnClickListener(null)

                    findViewById<RelativeLayout>(ViewIds.ssh_key_size_layout).visibility = View.GONE
                    if (TextUtils.isEmpty(findViewById<MaterialEditText>(ViewIds.generate_passphrase).text)) {
                        findViewById<TextInputLayout>(ViewIds.ed_keygen_rounds_layout).visibility =
                            View.GONE
                    } else {
                        findViewById<TextInputLayout>(ViewIds.ed_keygen_rounds_layout).visibility =
                            View.VISIBLE
                    }
                }
                else -> {
                    // Unknown types are still displayed by name, and the mismatch is logged
                    // instead of thrown.
                    findViewById<TextView>(ViewIds.ssh_key_type_value).text = it.toString()
                    ErrorLogger.instance.logException(IllegalArgumentException(
                        KEY_TYPE_IS_NOT_MATCH
                    ))
                }
            }
            findViewById<TextView>(ViewIds.ssh_key_size_value).text = sshKeyGenViewModel.keySize.toString()
        })

        // Shows the numeric size each time a type or size popup handler sets it.
        sshKeyGenViewModel.keySize.observe(this, Observer {
            findViewById<TextView>(ViewIds.ssh_key_size_value).text = it.toString()
        })
    }

    private fun setupKeyTypeSelector() {
        popupMenuHelper = PopupMenuHelper(this@SshKeyGenActivity)
        findViewById<RelativeLayout>(ViewIds.ssh_key_type_layout)
            .setOnClickListener { showKeyTypePopup() }
    }

    private fun startKeyGeneration() {
        // The passphrase is read from the field only at this moment, so edits made while the job
        // runs do not affect it.
        sshKeyGenViewModel.passphrase = findViewById<MaterialEditText>(ViewIds.generate_passphrase).text.toString()
        // The fallbacks apply only if a LiveData value were null; init sets all three, so normally
        // an untouched screen generates ED25519, 256, 100.
        keyGenJob = launchKeyGeneration(
            findViewById<MaterialEditText>(ViewIds.title_gen_key).text.toString(),
            sshKeyGenViewModel.passphrase,
            sshKeyGenViewModel.keySize.value ?: 4096,
            sshKeyGenViewModel.keyType.value ?: KeysType.RSA,
            sshKeyGenViewModel.rounds.value ?: 100,
            findViewById<CheckBox>(ViewIds.check_box_save_passphrase).isChecked
        )
    }

    private fun setupPassphraseAndRoundsListeners() {
        findViewById<MaterialEditText>(ViewIds.generate_passphrase).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // Empty passphrase disables the save-passphrase checkbox; rounds appear only for
                // ED25519 with a passphrase, so RSA with a passphrase still hides them.
                val isPassphraseNotEmpty = !TextUtils.isEmpty(s)
                findViewById<CheckBox>(ViewIds.check_box_save_passphrase).isEnabled = isPassphraseNotEmpty
                findViewById<TextInputLayout>(ViewIds.ed_keygen_rounds_layout).visibility =
                        if (!isPassphraseNotEmpty || sshKeyGenViewModel.keyType.value != KeysType.ED25519) View.GONE
                        else View.VISIBLE
            }
        })

        // Read once when the listeners are set up; a PIN enabled while this screen is open is not
        // seen here.
        val isPinProtectionSet = PinCodeHelper().isPinProtectionEnabled(AppSettings.getInstance().keyValueStorage)
        findViewById<ToggleButton>(ViewIds.pass_lock_button).setOnClickListener {
            val pinLockButton = it as ToggleButton

            // A checked toggle means "reveal". With a PIN set, the toggle is put back to unchecked
            // and the PIN screen is started, and onActivityResult re-checks it on success; without
            // a PIN, the passphrase is shown at once.
            if (pinLockButton.isChecked) {
                if (isPinProtectionSet) {
                    val pinIntent = Intent(this, PinScreenActivity::class.java)
                    pinIntent.action = "pin_screen_action_confirm_4"
                    pinLockButton.isChecked = false
                    startActivityForResult(pinIntent, REQUEST_CODE_ALLOW_PASS_DECODE_CHANGED)
                } else {
                    if (AppSettings.getInstance().themeMode == THEME_BLUE_MODE) {
                        findViewById<ToggleButton>(ViewIds.pass_lock_button)
                            .setBackgroundResource(R.drawable.btn_pass_unlock_blue)
                    } else {
                        findViewById<ToggleButton>(ViewIds.pass_lock_button)
                            .setBackgroundResource(R.drawable.btn_pass_unlock_green)
                    }

                    findViewById<MaterialEditText>(ViewIds.generate_passphrase).transformationMethod = null
                }
            } else {
                // Unchecking masks the passphrase again and restores the lock drawable for the
                // current theme.
                if (AppSettings.getInstance().themeMode == THEME_BLUE_MODE) {
                    findViewById<ToggleButton>(ViewIds.pass_lock_button)
                        .setBackgroundResource(R.drawable.btn_pass_lock_blue)
                } else {
                    findViewById<ToggleButton>(ViewIds.pass_lock_button)
                        .setBackgroundResource(R.drawable.btn_pass_lock_green)
                }

                findViewById<MaterialEditText>(ViewIds.generate_passphrase)
                    .transformationMethod = PasswordTransformationMethod()
            }
        }

        findViewById<MaterialEditText>(ViewIds.ed_keygen_rounds_text).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Only non-empty digit strings are accepted; toIntOrNull returns null on
                    // overflow, for example "99999999999", so rounds keep their last valid value.
                    if (TextUtils.isDigitsOnly(s) && s.isNotEmpty()) {
                        val rounds = s.toString().toIntOrNull()
                        // Skipping equal values stops the rounds observer from writing the same
                        // text back and re-triggering this watcher.
                        if (rounds != null && (sshKeyGenViewModel.rounds.value == null || sshKeyGenViewModel.rounds.value != rounds)) {
                            sshKeyGenViewModel.rounds.value = rounds
                        }

                    }
                }
            }

        })

        // Writes back only when the text differs, so the initial 100 fills an empty field, but a
        // value the user just typed is not set again and looped through the watcher.
        sshKeyGenViewModel.rounds.observe(this, Observer {
            val roundsString = it.toString()
            if (findViewById<MaterialEditText>(ViewIds.ed_keygen_rounds_text).text.toString() != roundsString) {
                findViewById<MaterialEditText>(ViewIds.ed_keygen_rounds_text).setText(roundsString)
            }
        })
    }

    /**
     * Called from onCreateOptionsMenu once the generate item exists; it applies the alpha right
     * away and then on every title edit.
     */
    private fun setupTitleWatcher(generateMenuItem: MenuItem) {
        updateSaveIconAlpha(generateMenuItem)
        findViewById<MaterialEditText>(ViewIds.title_gen_key).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateSaveIconAlpha(generateMenuItem)
            }
        })
    }

    // The generate action is dimmed while the key title is empty
    private fun updateSaveIconAlpha(item: MenuItem?) {
        if (!TextUtils.isEmpty(findViewById<MaterialEditText>(ViewIds.title_gen_key).text)) {
            item!!.icon!!.alpha = resources.getInteger(R.integer.save_item_alpha_100)
        } else {
            item!!.icon!!.alpha = resources.getInteger(R.integer.save_item_alpha_50)
        }
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setTitle(R.string.key_generator)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        ToolbarTinter.tintToolbarViews(toolbar, AppThemeUtils.resolveThemeAttrData(this, R.attr.toolbarElementColor))
    }

    override fun onStart() {
        super.onStart()
        // onStop dismissed the dialog; it is shown again only while the job is still active, which
        // the failure branch depends on.
        if (isKeyGenerationRunning) {
            progressDialog.show()
        }
    }

    override fun onStop() {
        super.onStop()
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }

    override fun onDestroy() {
        // Cancelling first means the generation coroutine does not resume on the main thread after
        // withContext returns; closing the dispatcher then frees its thread.
        supervisorJob.cancel()
        ioDispatcher.close()
        super.onDestroy()
    }

    /**
     * Confirming the discard dialog continues with generation even though a key with this title
     * already exists.
     */
    private fun createDiscardListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> generateKeyOrWarn() }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful PIN confirmation reveals the passphrase; any other result leaves the
        // toggle unchecked, as the click handler set it.
        if (requestCode == REQUEST_CODE_ALLOW_PASS_DECODE_CHANGED && resultCode == Activity.RESULT_OK) {
            findViewById<ToggleButton>(ViewIds.pass_lock_button).isChecked = true
            if (AppSettings.getInstance().themeMode == THEME_BLUE_MODE) {
                findViewById<ToggleButton>(ViewIds.pass_lock_button)
                    .setBackgroundResource(R.drawable.btn_pass_unlock_blue)
            } else {
                findViewById<ToggleButton>(ViewIds.pass_lock_button)
                    .setBackgroundResource(R.drawable.btn_pass_unlock_green)
            }

            findViewById<MaterialEditText>(ViewIds.generate_passphrase).transformationMethod = null
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The unsynced item is inflated before the generate menu, so the last item, the one passed
        // to setupTitleWatcher, comes from generate_key_menu.
        if (AppSettings.getInstance().hasUnsyncedData()) {
            menuInflater.inflate(R.menu.unsynced_menu, menu)
        }
        menuInflater.inflate(R.menu.generate_key_menu, menu)
        setupTitleWatcher(menu!!.getItem(menu.size() - 1))
        AppThemeUtils.tintMenuIcons(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.generate -> {
                // An empty title stops here with a field error; an existing title goes through the
                // discard dialog; otherwise generation starts directly.
                if (validateTitle()) {
                    val sshKeyDBAdapter = App.getInstance().sshKeyDBAdapter!!
                    if (sshKeyDBAdapter.isSshKeyExists(
                            findViewById<MaterialEditText>(ViewIds.title_gen_key).text.toString()
                        )
                    ) {
                        DialogHelper.showDiscardDialog(this, createDiscardListener())
                    } else {
                        generateKeyOrWarn()
                    }
                }
            }
            R.id.unsynced_data -> {
                // ITEM_TYPE_STRING fills the placeholder in the unsynced message.
                val needSyncMessage =
                    String.format(getString(R.string.unsynced_title), ITEM_TYPE_STRING)
                val bottomSheetDialogFragment =
                    SyncWarningBottomSheet(needSyncMessage, item)
                bottomSheetDialogFragment.show(
                    supportFragmentManager,
                    "UnsyncedBottomSheetDialogTag"
                )
                // After the sheet opens, the icon switches to the attention drawable and is dimmed
                // to the 50 percent alpha.
                item.setIcon(R.drawable.ic_unsynced_attention)
                item.icon!!.alpha = resources.getInteger(R.integer.save_item_alpha_50)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun showRsaKeySizePopup() {
        popupMenuHelper.show(
            R.menu.rsa_key_size_popup_menu,
            findViewById<TextView>(ViewIds.ssh_key_size_label)
        ) { item -> handleRsaKeySizeItem(item) }
    }

    private fun showDsaKeySizePopup() {
        popupMenuHelper.show(
            R.menu.dsa_key_size_popup_menu,
            findViewById<TextView>(ViewIds.ssh_key_size_label)
        ) { item -> handleDsaKeySizeItem(item) }
    }

    private fun showEcdsaKeySizePopup() {
        popupMenuHelper.show(
            R.menu.ecdsa_key_size_popup_menu,
            findViewById<TextView>(ViewIds.ssh_key_size_label)
        ) { item -> handleEcdsaKeySizeItem(item) }
    }

    private fun showKeyTypePopup() {
        popupMenuHelper.show(
            R.menu.key_type_popup_menu,
            findViewById<TextView>(ViewIds.ssh_key_type_label)
        ) { item -> handleKeyTypeItem(item) }
    }

    /**
     * Prevents a second launch from overwriting keyGenJob while the first is still active; the
     * user gets a toast instead.
     */
    private fun generateKeyOrWarn() {
        if (isKeyGenerationRunning) {
            Toast.makeText(this, getString(R.string.toast_alreay_generate), Toast.LENGTH_LONG)
                .show()
        } else {
            startKeyGeneration()
        }
    }

    /**
     * False before any launch, when keyGenJob is null, and after the job completes or is
     * cancelled.
     */
    private val isKeyGenerationRunning: Boolean
        get() = keyGenJob?.isActive ?: false

    /**
     * Each type also resets the size to its default: RSA 4096, ECDSA 521, DSA 4096, ED25519 256.
     * The return value true marks the click as handled.
     */
    private fun handleKeyTypeItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.rsa_key_type -> {
                sshKeyGenViewModel.keyType.value = KeysType.RSA
                sshKeyGenViewModel.keySize.value = 4096
            }
            R.id.ecdsa_key_type -> {
                sshKeyGenViewModel.keyType.value = KeysType.ECDSA
                sshKeyGenViewModel.keySize.value = 521
            }
            R.id.dsa_key_type -> {
                sshKeyGenViewModel.keyType.value = KeysType.DSA
                sshKeyGenViewModel.keySize.value = 4096
            }
            R.id.ed25519_key_type -> {
                sshKeyGenViewModel.keyType.value = KeysType.ED25519
                sshKeyGenViewModel.keySize.value = 256
            }
        }
        return true
    }

    /**
     * Ids not listed leave the current size unchanged; the DSA and ECDSA handlers below follow the
     * same rule.
     */
    private fun handleRsaKeySizeItem(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.rsa_key_size_1024 -> sshKeyGenViewModel.keySize.value = 1024
            R.id.rsa_key_size_2048 -> sshKeyGenViewModel.keySize.value = 2048
            R.id.rsa_key_size_4096 -> sshKeyGenViewModel.keySize.value = 4096
        }
        return true
    }

    private fun handleDsaKeySizeItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.dsa_key_size_1024 -> sshKeyGenViewModel.keySize.value = 1024
            R.id.dsa_key_size_2048 -> sshKeyGenViewModel.keySize.value = 2048
            R.id.dsa_key_size_4096 -> sshKeyGenViewModel.keySize.value = 4096
        }
        return true
    }

    private fun handleEcdsaKeySizeItem(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.ecdsa_key_size_256 -> sshKeyGenViewModel.keySize.value = 256
            R.id.ecdsa_key_size_384 -> sshKeyGenViewModel.keySize.value = 384
            R.id.ecdsa_key_size_521 -> sshKeyGenViewModel.keySize.value = 521
        }
        return true
    }

    private fun validateTitle(): Boolean {
        // Sets the required-field error on the enclosing layout, or clears a previous error once
        // the title is filled.
        return if (findViewById<MaterialEditText>(ViewIds.title_gen_key).text.isNullOrEmpty()) {
            findViewById<TextInputLayout>(ViewIds.title_gen_key_layout).error = getString(R.string.required_field)
            false
        } else {
            findViewById<TextInputLayout>(ViewIds.title_gen_key_layout).error = null
            true
        }
    }

    /**
     * Splits stored keys by whether they have a biometric alias; for example, 3 keys with one
     * alias report 1 biometric and 2 plain. It runs after a successful save, so the new key is
     * counted.
     */
    private fun reportKeyCounts() {
        val hostsCount = App.getInstance().hostDBAdapter.itemsCountWhichNotDeleted
        val identitiesCount = App.getInstance().identityDBAdapter.visibleItemsCountWhichNotDeleted
        var plainKeysCount = 0
        var biometricKeysCount = 0
        val keyCount = App.getInstance().sshKeyDBAdapter.itemListWhichNotDeleted

        for (key in keyCount) {
            if (key.biometricAlias != null) {
                ++biometricKeysCount
            } else {
                ++plainKeysCount
            }
        }

        AnalyticsTracker.getInstance().trackKeysCounts(
            biometricKeysCount,
            identitiesCount,
            plainKeysCount,
            hostsCount,
            AnalyticsEvents.StorageType.LOCAL,
            AnalyticsEvents.ImportSource.GENERATED,
            AnalyticsEvents.ItemType.SSH_KEY
        )
    }

    /**
     * Returns the launched Job, which startKeyGeneration stores in keyGenJob.
     */
    private fun launchKeyGeneration(
        title: String,
        passphrase: String?,
        keySize: Int,
        keyType: KeysType,
        rounds: Int,
        isBiometric: Boolean
    ) = coroutineScope.launch {
        // Shown on the main thread before switching, so it is visible while the worker thread
        // runs.
        showProgressDialog()
        // generateAndSave runs on the single worker thread and returns whether the key was created
        // and saved.
        val isGenerationSuccessFull = withContext(ioDispatcher) {
            SshKeyCreator(
                title,
                passphrase,
                keySize,
                keyType,
                rounds,
                isBiometric
            ).generateAndSave()
        }
        // The key is already saved here whatever the dialog state. On success, result, finish
        // and broadcast happen even if onStop dismissed the dialog; on failure they happen only
        // while the progress dialog shows.
        if (isGenerationSuccessFull) {
            reportKeyCounts()
            if (isProgressDialogShowing) {
                progressDialog.cancel()
            }
            setResult(Activity.RESULT_OK)
            finish()
            // The broadcast still goes out after finish(), because finish() only schedules closing
            // and does not stop this coroutine.
            LocalBroadcastManager.getInstance(this@SshKeyGenActivity)
                .sendBroadcast(Intent(REFRESH_SSH_KEYS_ACTION))
        } else {
            if (isProgressDialogShowing) {
                progressDialog.cancel()
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            // The failure toast is shown whether or not the screen was finished.
            Toast.makeText(
                this@SshKeyGenActivity,
                R.string.key_generation_has_been_failed,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun showProgressDialog() {
        progressDialog.setTitle(resources.getString(R.string.title_progressdialog_key_gen))
        progressDialog.setMessage(resources.getString(R.string.progressdialog_key_gen))
        // Not cancelable by back or outside touch: dismissing the dialog would make the failure
        // branch skip setResult and finish.
        progressDialog.setCancelable(false)
        progressDialog.setCanceledOnTouchOutside(false)
        progressDialog.show()
    }

    private val isProgressDialogShowing: Boolean
        get() = progressDialog.isShowing

    companion object {
        private const val KEY_TYPE_IS_NOT_MATCH = "Key type has unexpected value"
        /**
         * Matched in onActivityResult to recognise the PIN confirmation started by the lock
         * toggle.
         */
        private const val REQUEST_CODE_ALLOW_PASS_DECODE_CHANGED = 100
        /**
         * A themeMode equal to this value selects the blue lock drawables; any other value selects
         * green.
         */
        private const val THEME_BLUE_MODE = 0
        private const val ITEM_TYPE_STRING = "key"
        /**
         * Action of the local broadcast sent after a successful save.
         */
        private const val REFRESH_SSH_KEYS_ACTION = "com.valmenex.gloria.SA_REFRESH_SSH_KEYS"
    }

}
