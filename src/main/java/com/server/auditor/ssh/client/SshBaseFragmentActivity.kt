/*
 * Provides a base activity that sets up a shared content container, sends key presses through an
 * overridable hotkey hook, shows a hotkey help dialog, and posts session events on the event bus
 * as the activity starts and stops. onCreate must run first, because it fills the key-value
 * repository that postClosingTimeout, showHotkeysHint and onStop read. onStart posts a
 * SessionStartEvent. onStop posts a SessionTimeoutEvent and broadcasts a connections intent when
 * the app is in the background or the screen is on. The companion holds the static dialog
 * callbacks and the background test that these paths share.
 */
package com.server.auditor.ssh.client

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.KeyValueRepository
import com.server.auditor.ssh.client.credentials.events.SessionStartEvent
import com.server.auditor.ssh.client.credentials.events.SessionTimeoutEvent
import com.server.auditor.ssh.client.fragments.helpers.CallbackHelper
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import com.server.auditor.ssh.client.utils.EventBusProvider

abstract class SshBaseFragmentActivity : TransparentStatusBarActivity() {

    /**
     * Set in onCreate. Any use before that throws, because it is a lateinit property.
     */
    protected lateinit var insensitiveKeyValueRepository: KeyValueRepository

    private fun setBackgroundWhite(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.palette_white))
    }

    protected fun attachToContent(parentView: View, contentView: ViewGroup) {
        CallbackHelper.setWindowStyle(parentView, contentView)
    }

    /**
     * The hotkey hook sees each key event first. When it returns true, the event is consumed and
     * the default dispatch never sees it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (handleHotkeyEvent(event)) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Subclasses override this to claim key events. The base version claims none, so all events
     * pass through to the default dispatch.
     */
    protected open fun handleHotkeyEvent(event: KeyEvent): Boolean {
        return false
    }

    /**
     * The stored setting is a whole number of seconds, turned into milliseconds. For example, "30"
     * gives 30000, and the default "-1" gives -1000. A stored value that is not an integer string
     * makes toInt throw.
     */
    open fun postClosingTimeout() {
        val timeOutValue =
            insensitiveKeyValueRepository.getString("timeClosing", "-1") as String
        val timeout = timeOutValue.toInt() * 1000L
        EventBusProvider.getInstance().post(SessionTimeoutEvent(timeout))
    }

    open fun postCloseEvent() {
        EventBusProvider.getInstance().post(SessionStartEvent())
    }

    /**
     * Replaces the activity's view with the shared toolbar container and inflates the given layout
     * inside content_frame. The window style is then applied to the root view and that container.
     */
    protected open fun inflateContentLayout(layoutId: Int) {
        setContentView(R.layout.toolbar_scroll_activity_container)
        val contentContainer = findViewById<View>(R.id.content_frame) as ViewGroup
        View.inflate(this, layoutId, contentContainer)
        // Only phones get a white background on the root content view.
        findViewById<View>(R.id.rootContentView)?.let {
            if (!resources.getBoolean(R.bool.isTablet)) {
                setBackgroundWhite(it)
            }
        }
        attachToContent(findViewById(R.id.rootContentView), contentContainer)
    }

    /**
     * Builds the hotkey help dialog. Each of the thirteen meta labels shows "CTRL+SHIFT" when the
     * saved hotkey mode equals the Ctrl+Shift setting value, and "CTRL" for any other or missing
     * mode. Labels absent from the layout are skipped by the safe calls.
     */
    fun showHotkeysHint() {
        val builder = AlertDialog.Builder(this)

        builder.setPositiveButton(R.string.ok, DialogClickListener.INSTANCE)

        val inflater = LayoutInflater.from(this)
        val dialogView: View = inflater.inflate(R.layout.hotkeys_hint_dialog, null, false)
        builder.setView(dialogView)

        val hotkeysMode = insensitiveKeyValueRepository.getString(
            getString(R.string.settings_key_hotkeys_settings),
            getString(R.string.settings_hotkeys_default_value)
        )
        val metaSumbol =
            when (hotkeysMode) {
                getString(R.string.settings_hotkeys_use_ctrl_shift) -> "CTRL+SHIFT"
                else -> "CTRL"
            }
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_1)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_2)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_3)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_4)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_5)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_6)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_7)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_8)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_9)?.text = metaSumbol
            dialogView.findViewById<TextView?>(R.id.hotkey_meta_10)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_11)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_12)?.text = metaSumbol
        dialogView.findViewById<TextView?>(R.id.hotkey_meta_13)?.text = metaSumbol

        val hintDialog = builder.create()
        hintDialog.show()

        // The key listener is attached after the dialog is shown, and it is handed the created
        // dialog so that it can dismiss it.
        dialogView.setOnKeyListener(DialogKeyListener(hintDialog))
    }

    /**
     * Pops one fragment back-stack entry if there is any, and only finishes the activity when the
     * stack is empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0)
            supportFragmentManager.popBackStack()
        else
            finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        insensitiveKeyValueRepository = AppSettings.getInstance().insensitiveKeyValueRepository
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button ends the screen with RESULT_CANCELED, so a caller waiting
            // for a result sees a cancel.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        postCloseEvent()
    }

    /**
     * The timeout and the broadcast are skipped only when the screen is off while the app's
     * process still reports foreground importance. This is the same test as isAutoCloseRequired.
     */
    override fun onStop() {
        super.onStop()
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        val screen: Boolean
        screen = pm.isInteractive
        if (isAppInBackground(this) || screen) {
            postClosingTimeout()
            sendBroadcast(Intent("action_send_connections"))
        }
    }

    companion object {
        @JvmStatic
        fun onDismissClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

        @JvmStatic
        fun onHotkeysDialogKey(hintDialog: Dialog, view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
            return if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                hintDialog.dismiss()
                true
            } else {
                false
            }
        }

        /** The condition onStop posts the closing timeout on: the app is in the background or the screen is on. */
        fun isAutoCloseRequired(activity: Activity): Boolean {
            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            return isAppInBackground(activity) || pm.isInteractive
        }

        /**
         * Reports foreground only when a running process named exactly like the package has
         * IMPORTANCE_FOREGROUND. A null process list counts as background, and so does a list with
         * no match.
         */
        fun isAppInBackground(activity: Activity): Boolean {
            val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = activityManager.runningAppProcesses ?: return true
            val packageName = activity.packageName
            for (processInfo in processInfos) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    processInfo.processName == packageName) {
                    return false
                }
            }
            return true
        }
    }
}
