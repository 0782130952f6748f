/*
 * A Moxy MVP fragment serves as the passive view for editing a snippet package. The presenter is
 * built with the package id from the navigation arguments and drives all UI state through the view
 * methods. The fragment sends user input back to it: name edits, scope spinner picks, and save and
 * back taps. The view binding exists only between onCreateView and onDestroyView, and each view
 * method is wrapped in doWhenCreated. Outcomes reach the host activity through setResult followed
 * by finish.
 */
package com.server.auditor.ssh.client.navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.navArgs
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.SnippetsFlowArgs
import com.server.auditor.ssh.client.binding.SnippetPackagesEditorLayoutBinding
import com.server.auditor.ssh.client.login.SnippetPackageEditorView
import com.server.auditor.ssh.client.presentation.lifecycle.doWhenCreated
import com.server.auditor.ssh.client.presenters.SnippetPackageEditorPresenter
import com.server.auditor.ssh.client.utils.AppThemeUtils
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate

class SnippetPackagesEditor : MvpAppCompatFragment(R.layout.snippet_packages_editor_layout), SnippetPackageEditorView {
    /**
     * Set in onCreateView and cleared in onDestroyView; the many `!!` uses below throw if a view
     * method touches it outside that window.
     */
    private var binding: SnippetPackagesEditorLayoutBinding? = null

    private val presenterArgs by navArgs<SnippetsFlowArgs>()

    /**
     * Moxy keys the presenter by this class name plus ".presenter"; the factory lambda reads the
     * navigation arguments only when a new presenter has to be created.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        SnippetPackageEditorPresenter::class.java.name + ".presenter"
    ) { SnippetPackageEditorPresenter(presenterArgs.snippetPackageToEditId) }

    override fun disableSaveButton(): Unit = doWhenCreated {
        with(binding) {
            this!!.toolbarLayout.saveButton.isEnabled = false
            // A disabled button is dimmed to half opacity and enableSaveButton restores full
            // opacity, so both methods must change enabled state and alpha together.
            this.toolbarLayout.saveButton.alpha = 0.5f
        }
    }

    override fun showWithoutScopeSelector(): Unit = doWhenCreated {
        with(binding) {
            this!!.scopeSelectorLayout.visibility = View.GONE
            this.scopeStateLayout.visibility = View.GONE
        }
    }

    override fun showExistPackageNameAlert(): Unit = doWhenCreated {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.share_package_the_same_name_alert_title)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun enableSaveButton(): Unit = doWhenCreated {
        with(binding) {
            this!!.toolbarLayout.saveButton.isEnabled = true
            this.toolbarLayout.saveButton.alpha = 1f
        }
    }

    override fun updateTitle(title: String): Unit = doWhenCreated {
        with(binding) {
            this!!.toolbarLayout.title.text = title
        }
    }

    override fun initView(): Unit = doWhenCreated {
        // Each text change sends the whole current name to the presenter, while the save click
        // rereads the field, so saving uses the text present at tap time.
        binding!!.packageNameEditText.doAfterTextChanged { presenter.onNameChanged(it.toString()) }
        binding!!.toolbarLayout.saveButton.setOnClickListener {
            presenter.onSaveClicked(binding!!.packageNameEditText.text.toString())
        }
        binding!!.toolbarLayout.backButton.setOnClickListener { navigateUp() }
        // Only the spinner position is reported; mapping a position to a scope is left to the
        // presenter.
        binding!!.scopeSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter.onScopeSelected(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    override fun closeScreenAfterSaving(savedPackageId: Long): Unit = doWhenCreated {
        with(requireActivity()) {
            val result = Intent().apply { putExtra("savedPackageIdKey", savedPackageId) }
            // The saved id travels in the extra "savedPackageIdKey" under result code 178, and the
            // caller has to match both to read it.
            setResult(178, result)
            finish()
        }
    }

    override fun navigateUp(): Unit = doWhenCreated {
        with(requireActivity()) {
            // Back finishes the whole host activity with RESULT_CANCELED rather than popping only
            // this fragment.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    override fun showNotEnoughPermissionAlert(): Unit = doWhenCreated {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.alert_edit_only_owner)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showScopeSelector(): Unit = doWhenCreated {
        with(binding) {
            this!!.scopeSelectorLayout.visibility = View.VISIBLE
            this.scopeStateLayout.visibility = View.GONE
        }
        // The current spinner position is pushed at once, so the presenter has a scope even if the
        // user never changes the selection.
        presenter.onScopeSelected(binding!!.scopeSpinner.selectedItemPosition)
    }

    override fun showPersonalStateOfPackage(): Unit = doWhenCreated {
        with(binding) {
            this!!.scopeSelectorLayout.visibility = View.GONE
            this.scopeStateLayout.visibility = View.VISIBLE
            this.scopeStateLabel.text = getString(R.string.snippet_package_personal_scope_label)
            // The icon comes from a theme attribute so it follows the active theme; the team
            // variant differs only in its label and attribute.
            this.scopeStateIcon.background = ContextCompat.getDrawable(
                requireActivity(),
                AppThemeUtils.resolveThemeAttrResourceId(
                    requireContext(),
                    R.attr.personal_scope_icon
                )
            )
        }
    }

    override fun setName(label: Editable): Unit = doWhenCreated {
        with(binding) {
            // Assigning the Editable replaces the field text, which also triggers the
            // doAfterTextChanged listener set in initView.
            this!!.packageNameEditText.text = label
        }
    }

    override fun showTeamStateOfPackage(): Unit = doWhenCreated {
        with(binding) {
            this!!.scopeSelectorLayout.visibility = View.GONE
            this.scopeStateLayout.visibility = View.VISIBLE
            this.scopeStateLabel.text = getString(R.string.snippet_package_team_scope_label)
            this.scopeStateIcon.background = ContextCompat.getDrawable(
                requireActivity(),
                AppThemeUtils.resolveThemeAttrResourceId(
                    requireContext(),
                    R.attr.team_scope_icon
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The view returned by super is discarded; this inflated binding root becomes the
        // fragment's view.
        binding = SnippetPackagesEditorLayoutBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment, which can outlive its view, from holding
        // destroyed views.
        binding = null
    }
}
