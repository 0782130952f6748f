/*
 * Fragment for the wizard's label step. Each edit of the label field goes to a Moxy presenter
 * built from the wizard data. The presenter answers by setting the title and default label,
 * enabling Done, popping back or finishing. Finishing writes the field text into the wizard data
 * and navigates to the create-rule destination with it. Unlike the other steps, this one wires its
 * listeners in onViewCreated rather than in an initView callback.
 */
package com.server.auditor.ssh.client.navigation.portforwardingwizard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.binding.PortForwardingLabelForRuleBinding
import com.server.auditor.ssh.client.contracts.portforwardingwizard.PortForwardingLabelView
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.presenters.portforwardingwizard.PortForwardingLabelPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Last wizard step: the rule's label, then the rule screen that saves it.
 */
class PortForwardingLabelForRule : MvpAppCompatFragment(), PortForwardingLabelView {

    /**
     * Reads the argument again on every access; the cast fails if "wizardData" is missing or of
     * another type.
     */
    private val wizardData: PortForwardingWizardData
        get() = requireArguments().getSerializable("wizardData") as PortForwardingWizardData

    private val presenter by moxyPresenter { PortForwardingLabelPresenter(wizardData) }

    private var binding: PortForwardingLabelForRuleBinding? = null
    private val safeBinding: PortForwardingLabelForRuleBinding
        get() = binding ?: throw IllegalStateException()

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onBackPressed()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PortForwardingLabelForRuleBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * onCreateView has just set the binding, so safeBinding is non-null here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        safeBinding.actionBar.backButton.setOnClickListener(LabelForRuleFirstClickListener(this))
        safeBinding.doneButton.setOnClickListener(LabelForRuleSecondClickListener(this))
        safeBinding.labelEditText.doAfterTextChanged { presenter.onLabelCheckRequested(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onBackPressedCallback.remove()
    }

    override fun setTitles(titleResId: Int, defaultLabelResId: Int) {
        whenCreated {
            safeBinding.actionBar.title.setText(titleResId)
            // The default label is written only into an empty field, so any text already there is
            // kept.
            if (safeBinding.labelEditText.text.isNullOrEmpty()) {
                safeBinding.labelEditText.setText(defaultLabelResId)
            }
        }
    }

    override fun setDoneEnabled(enabled: Boolean) {
        whenCreated { safeBinding.doneButton.isEnabled = enabled }
    }

    override fun close() {
        whenCreated { findNavController().popBackStack() }
    }

    override fun finishWizard() {
        whenCreated {
            val data = wizardData
            // The label is read from the field at the moment of finishing, so the last typed text
            // is what goes into the rule.
            data.ruleLabel = safeBinding.labelEditText.text.toString()
            findNavController().navigate(LabelForRuleDirections.actionToCreateRule(data))
        }
    }

    /** Back and done, as the screen's two click listeners hand them on. */
    object LabelForRuleClickHandler {
        @JvmStatic
        fun onFirstClick(labelForRule: PortForwardingLabelForRule, view: View) {
            labelForRule.presenter.onBackPressed()
        }

        @JvmStatic
        fun onSecondClick(labelForRule: PortForwardingLabelForRule, view: View) {
            // Done passes no text; the label reaches the rule only when finishWizard reads the
            // field.
            labelForRule.presenter.onDoneButtonPressed()
        }
    }
}
