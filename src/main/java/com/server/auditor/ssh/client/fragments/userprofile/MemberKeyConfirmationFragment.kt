/*
 * Shows the locally stored public key as Base64 text, plus a SHA-256 fingerprint of the same
 * bytes, also in Base64. All of this happens in onViewCreated, once onCreateView has inflated the
 * layout. The QR image is handed to TeamKeyRefreshRunnable by posting it onto the image view. The
 * fragment owns a one-thread coroutine dispatcher and closes it in onDestroy.
 */
package com.server.auditor.ssh.client.fragments.userprofile

import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import java.security.MessageDigest
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher

class MemberKeyConfirmationFragment : Fragment() {
    private lateinit var viewModel: MemberKeyViewModel
    /**
     * Backed by one dedicated executor thread, which lives until onDestroy closes it.
     */
    private val scope = Executors.newFixedThreadPool(1).asCoroutineDispatcher()

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(ViewIds.toolbar).apply {
            title = "Team public keys"
            setNavigationIcon(R.drawable.arrow_left_float_light)
        }
        (activity as AppCompatActivity).apply {
            // The host activity must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            setSupportActionBar(requireView().findViewById(ViewIds.toolbar))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.member_key_confirmation_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(this).get(MemberKeyViewModel::class.java)

        setupToolbar()

        // With no stored key, nothing below runs: the text views keep their layout contents and no
        // runnable is posted.
        val keyManager = AppSettings.getInstance().publicKey

        if (keyManager != null) {
            requireView().findViewById<AppCompatTextView>(ViewIds.public_key_text_view).text =
                Base64.encodeToString(keyManager, Base64.NO_WRAP)

            val digest = MessageDigest.getInstance("SHA-256")
            if (digest != null) {
                // SHA-256 always yields 32 bytes, so the fingerprint is 44 Base64 characters
                // ending in one '=', whatever the key length.
                val doHash = digest.digest(keyManager)
                val derivedToken = Base64.encodeToString(doHash, Base64.NO_WRAP)
                requireView().findViewById<AppCompatTextView>(ViewIds.fingerprint_text_view).text = derivedToken

                requireView().findViewById<AppCompatTextView>(ViewIds.link_text_view).text = ""

                requireView().findViewById<ImageView>(ViewIds.qr_code_image_view).apply {
                    // post queues the runnable on the UI thread's message queue. The runnable
                    // holds a reference to this fragment.
                    post(TeamKeyRefreshRunnable(this@MemberKeyConfirmationFragment))
                }
            }
        }
    }

    override fun onDestroy() {
        scope.close()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun launchScopedJob(fragment: MemberKeyConfirmationFragment) {
            // The coroutine started on the single-thread dispatcher does no work.
            CoroutineScope(fragment.scope + SupervisorJob()).launch {
            }
        }
    }
}
