/*
 * Shows the screen that confirms a snippet share. Moxy builds the presenter from the navigation
 * arguments, and the presenter then drives the screen through the ShareSnippetsSuccessView
 * methods. Each of those methods defers its UI work with launchWhenStarted, so it runs only once
 * the fragment is at least started. The progress wheel is set to full and reports back to the
 * presenter. Back presses are sent to the presenter through a dispatcher callback that is added in
 * onCreate and removed in onDestroy.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavArgsLazy
import com.facebook.drawee.view.SimpleDraweeView
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.login.sharing.ShareSnippetsSuccessView
import com.server.auditor.ssh.client.presenters.sharing.ShareSnippetsSuccessPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate

class ShareSnippetsSuccess : MvpAppCompatFragment(R.layout.share_snippets_successful),
    ShareSnippetsSuccessView
{

    // Reads the arguments through FragmentArgumentsProvider only on first access, which throws
    // IllegalStateException if the fragment was given no arguments.
    private val argsLazy: NavArgsLazy<ShareSnippetsSuccessArgs> = NavArgsLazy(
        ShareSnippetsSuccessArgs::class, FragmentArgumentsProvider(
            this
        )
    )

    // The presenter is created with the snippet and package ids from the navigation arguments
    private val presenterDelegate: MoxyKtxDelegate<ShareSnippetsSuccessPresenter> = MoxyKtxDelegate(
        mvpDelegate,
        ShareSnippetsSuccessPresenter::class.java.name + ".presenter"
    ) {
        // Creating the presenter touches navArgs, so the arguments bundle must already be set when
        // Moxy first asks for the presenter.
        val snippetsIds = this@ShareSnippetsSuccess.navArgs.snippetsIds
        val packagesIds = this@ShareSnippetsSuccess.navArgs.packagesIds

        ShareSnippetsSuccessPresenter(
            snippetsIds,
            packagesIds
        )
    }

    private val presenter: ShareSnippetsSuccessPresenter by presenterDelegate

    private val navArgs: ShareSnippetsSuccessArgs get() = argsLazy.value

    // Assigned in onCreate; onDestroy depends on that having run.
    private lateinit var callback: OnBackPressedCallback

    override fun updateTitleSuccess() {
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(ViewIds.title) as AppCompatTextView)
                .setText(R.string.snippet_sharing_successful)
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(ViewIds.checking_progress) as ProgressWheel).setSpinSpeed(3.33f)
            (view?.findViewById<View>(ViewIds.checking_progress) as ProgressWheel).setProgress(1.0f)
            (view?.findViewById<View>(ViewIds.checking_progress) as ProgressWheel).setCallback(
                ProgressWheel.ProgressCallback { progress ->
                    // Notify the presenter once the wheel is full
                    if (progress == 1.0f) {
                        presenter.onShareAnimationFinished()
                    }
                }
            )
        }
    }

    override fun showCheckImage() {
        lifecycleScope.launchWhenStarted {
            (view?.findViewById<View>(ViewIds.success_image) as SimpleDraweeView).visibility = View.VISIBLE
        }
    }

    override fun navigateDone() {
        lifecycleScope.launchWhenStarted {
            // Closes the whole host activity rather than popping a navigation destination.
            requireActivity().finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so back presses go to the presenter
        // instead of the default back handling.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
        callback.isEnabled = true
    }

    override fun onDestroy() {
        // Removing the callback here stops the activity from routing later back presses to this
        // fragment's presenter.
        callback.remove()
        super.onDestroy()
    }

    companion object

    // Supplies the argument bundle to NavArgsLazy and fails loudly on null instead of returning an
    // empty bundle.
    class FragmentArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
        override fun invoke(): Bundle {
            val arguments = fragment.arguments
            return arguments ?: throw IllegalStateException(
                "Fragment $fragment has null arguments"
            )
        }
    }
}
