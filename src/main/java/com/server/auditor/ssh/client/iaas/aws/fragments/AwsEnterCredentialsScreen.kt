/*
 * Android screen where the user enters AWS credentials (access key, secret, region and an optional
 * bucket) and which serves as the passive view of a Moxy presenter. Clicks and checkbox changes go
 * to the presenter, and the presenter calls back the view methods here to fill fields, show
 * errors, toggle loading and the clear menu, or navigate. Every view method runs its UI work
 * inside whenCreated. The region dialog reports its choice to onRegionChosen, which writes the
 * field directly. The flow ends either by moving to the bucket list or by finishing the activity
 * with a selected bucket as its result.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.AwsEnterCredentialsBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.login.AwsCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import com.server.auditor.ssh.client.presenters.sftp.AwsCredentialsPresenter
import com.server.auditor.ssh.client.aws.regions.AwsCredentials
import com.server.auditor.ssh.client.aws.regions.RegionCallbackDialog
import com.server.auditor.ssh.client.aws.regions.RegionSelectionCallback
import com.server.auditor.ssh.client.utils.SnackbarUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate

class AwsEnterCredentialsScreen : MvpAppCompatFragment(), AwsCredentialsView, RegionSelectionCallback {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, so the fragment does not
     * keep the destroyed view hierarchy.
     */
    private var binding: AwsEnterCredentialsBinding? = null
    /**
     * Throws an IllegalStateException with no message if the binding is used outside that window.
     */
    private fun requireBinding() = binding ?: throw IllegalStateException()

    /**
     * Moxy stores the presenter under this tag, and the lambda is the factory used to create it.
     */
    private val presenter by MoxyKtxDelegate(mvpDelegate, AwsCredentialsPresenter::class.java.name + ".presenter") {
        AwsCredentialsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = AwsEnterCredentialsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    /**
     * Wires every toolbar, checkbox and region listener to the matching presenter call.
     */
    override fun initView() {
        whenCreated {
            requireBinding().toolbar.titleText.setText(getString(R.string.aws_credentials_title))
            requireBinding().toolbar.backButton.setOnClickListener {
                presenter.onBackButtonPressed()
            }
            // Reads the form and the checkbox at click time, so the presenter gets the current
            // text.
            requireBinding().keepCredentials.viewBucketsButton.setOnClickListener {
                presenter.onViewBucketsButtonPressed(collectFormData(),
                        requireBinding().keepCredentials.keepCredentialsCheck.isChecked)
            }
            // Also reports each toggle as it happens, separately from the value sent on the
            // buckets click.
            requireBinding().keepCredentials.keepCredentialsCheck.setOnCheckedChangeListener { _, isChecked ->
                presenter.onSaveCredentialsSwitchStateChanged(isChecked)
            }

            requireBinding().regionLayout.setOnClickListener {
                presenter.onRegionLayoutPressed()
            }

            // Gives the clear button its dots icon; whether it shows is controlled by
            // showClearMenu and hideClearMenu.
            requireBinding().toolbar.clearMenuButton.setImageDrawable(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_dots_vertical))
            requireBinding().toolbar.clearMenuButton.setOnClickListener {
                presenter.onClearMenuClicked()
            }
        }
    }

    override fun showClearCredentialsConfirmation() {
        whenCreated {
            val popupMenu = PopupMenu(requireContext(), requireBinding().toolbar.clearMenuButton)
            popupMenu.menuInflater.inflate(R.menu.aws_import_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.forget_aws_credentials) {
                    presenter.onForgetAwsCredentialsButtonClicked()
                }
                // Returning false tells PopupMenu the click was not consumed, even after the
                // forget item is handled.
                false
            }

            popupMenu.show()
        }
    }

    /**
     * Fields are passed in the order access key, secret, region, bucket. With no region chosen,
     * the region text is the choose_region hint, so that text reaches the presenter.
     */
    fun collectFormData(): AwsCredentials {
        return AwsCredentials(
                requireBinding().accessKeyEdit.text.toString(),
                requireBinding().secretTokenEdit.text.toString(),
                requireBinding().regionEdit.text.toString(),
                requireBinding().specificBucketEdit.text.toString())
    }

    override fun navigateBack() {
        whenCreated {
            // Pops the stack if another destination lies beneath this one; otherwise this is the
            // first screen and the whole activity is closed.
            if (findNavController().previousBackStackEntry != null) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun setAccessKey(accessKeyValue: String) {
        whenCreated {
            // Calls setText only when the text differs, so a matching value leaves the cursor and
            // the current edit untouched.
            if (requireBinding().accessKeyEdit.text.toString() != accessKeyValue)
                requireBinding().accessKeyEdit.setText(accessKeyValue)
        }
    }

    override fun setSecretToken(secretTokenValue: String) {
        whenCreated {
            if (requireBinding().secretTokenEdit.text.toString() != secretTokenValue)
                requireBinding().secretTokenEdit.setText(secretTokenValue)
        }
    }

    override fun setBucketName(specificBucket: String) {
        whenCreated {
            if (requireBinding().specificBucketEdit.text.toString() != specificBucket)
                requireBinding().specificBucketEdit.setText(specificBucket)
        }
    }

    override fun setRegion(region: String) {
        whenCreated {
            val hint = getString(R.string.choose_region)

            // An empty region shows the hint as the field text. For example, region "" while the
            // field shows "us-east-1" resets it to the hint, and region "eu-west-1" replaces any
            // other text. An empty region when the hint is already shown does nothing.
            if (TextUtils.isEmpty(region) && hint != requireBinding().regionEdit.text.toString())
                requireBinding().regionEdit.setText(getString(R.string.choose_region))
            else if (!TextUtils.isEmpty(region) && requireBinding().regionEdit.text.toString() != region)
                requireBinding().regionEdit.setText(region)
        }
    }

    override fun showAccessKeyError(errorMessage: String) {
        whenCreated {
            requireBinding().accessKeyEdit.error = errorMessage
        }
    }

    override fun showSecretTokenError(errorMessage: String) {
        whenCreated {
            requireBinding().secretTokenEdit.error = errorMessage
        }
    }

    /**
     * Region errors appear as a long toast, not as a field error.
     */
    override fun showRegionError(errorMessage: String) {
        whenCreated {
            Toast.makeText(requireActivity(), errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun showBucketNameError(errorMessage: String) {
        whenCreated {
            requireBinding().specificBucketEdit.error = errorMessage
        }
    }

    override fun showRegionPicker() {
        whenCreated {
            // This screen is the callback. A picked region comes back through onRegionChosen and
            // is shown via setRegion.
            RegionCallbackDialog(requireContext(), this@AwsEnterCredentialsScreen).show()
        }
    }

    /**
     * The chosen name is written to the field without notifying the presenter, and it is read
     * later through collectFormData.
     */
    override fun onRegionChosen(regionName: String) {
        whenCreated {
            setRegion(regionName)
        }
    }

    override fun showOfflineError() {
        whenCreated {
            // Skips the snackbar when the fragment has no view.
            view?.let {
                SnackbarUtils.createRedSnackbar(requireActivity(), it, R.string.aws_network_error, 0).show()
            }
        }
    }

    override fun showBuckets(buckets: List<HostBucketWrapper>) {
        whenCreated {
            // Passes the bucket list as an array argument of the navigation action.
            findNavController().navigate(AwsEnterCredentialsFragmentDirections.actionAwsEnterCredentialsScreenToBucketsList(
                    buckets.toTypedArray()))
        }
    }

    override fun connectToBucket(hostBucketWrapper: HostBucketWrapper) {
        whenCreated {
            val intent = Intent()
            // The caller receives the chosen wrapper under this extra key along with result code
            // 1002, and the activity then closes.
            intent.putExtra("selected_aws_host", hostBucketWrapper)
            requireActivity().setResult(1002, intent)
            requireActivity().finish()
        }
    }

    override fun showLoading() {
        whenCreated {
            requireBinding().loadingLayout.visibility = View.VISIBLE
        }
    }

    override fun showClearMenu() {
        whenCreated {
            requireBinding().toolbar.clearMenuButton.visibility = View.VISIBLE
        }
    }

    override fun hideLoading() {
        whenCreated {
            requireBinding().loadingLayout.visibility = View.GONE
        }
    }

    override fun hideClearMenu() {
        whenCreated {
            requireBinding().toolbar.clearMenuButton.visibility = View.GONE
        }
    }

    /**
     * Clears the binding after the view is destroyed; any later requireBinding call throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
