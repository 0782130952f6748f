/*
 * Shows the Pro plan overview that leads a new user to sign up: a try-for-free button, a feature
 * comparison list read from a raw JSON resource, and yearly and monthly prices read from the
 * billing helper. The fragment implements PlanOverviewView, so it only reports loads, failures and
 * clicks to the presenter, and the presenter drives what is shown by calling those view methods
 * back. The view binding exists only between onCreateView and onDestroyView. The billing helper is
 * created in onViewCreated, and prices are read only once its callback reports that product
 * details have loaded. The back-press callback is registered in onAttach and removed in onDetach.
 */
package com.server.auditor.ssh.client.fragments

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.PlanOverviewSignUpBinding
import com.server.auditor.ssh.client.billing.BillingCallback
import com.server.auditor.ssh.client.billing.ProductPrice
import com.server.auditor.ssh.client.billing.SubscriptionBilling
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.models.PlanFeaturesSectionModel
import com.server.auditor.ssh.client.navigation.PriceFormatter
import com.server.auditor.ssh.client.presenters.premium.trial.TermiusProPlanOverviewToSignUpPresenter
import com.server.auditor.ssh.client.subscription.PlanOverviewView
import com.server.auditor.ssh.client.ui.FeatureItem
import com.server.auditor.ssh.client.ui.FeatureComparisonAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.serializer
import moxy.MvpAppCompatFragment
import moxy.ktx.MoxyKtxDelegate
import java.io.IOException

class TermiusProPlanOverviewToSignUp: MvpAppCompatFragment(), PlanOverviewView {

    /**
     * Holds the binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: PlanOverviewSignUpBinding? = null

    // Parent of the fragment's view, used as the scene root for layout transitions.
    private val containerView: ViewGroup by lazy {
        requireView().parent as ViewGroup
    }

    /**
     * Created in onAttach and removed in onDetach, so it routes back presses only while the
     * fragment is attached.
     */
    private lateinit var onBackPressedCallback: OnBackPressedCallback
    /**
     * Assigned in onViewCreated; requestBillingPrice reads it and is reached only through the
     * callback handed to this helper.
     */
    private lateinit var billingHelper: SubscriptionBilling

    /**
     * Moxy's delegate keys the presenter by this tag and runs the lambda only when no presenter is
     * stored under that tag.
     */
    private val presenterDelegate: MoxyKtxDelegate<TermiusProPlanOverviewToSignUpPresenter> =
        MoxyKtxDelegate(mvpDelegate, TermiusProPlanOverviewToSignUpPresenter::class.java.name + ".presenter") {
            TermiusProPlanOverviewToSignUpPresenter()
        }
    private val presenter by presenterDelegate

    private val billingCallback: BillingCallback = object : BillingCallback {
        // Product details are now loaded, which is the first point at which the prices can be
        // read.
        override fun onSkuDetailsLoaded() {
            requestBillingPrice()
        }

        // This screen starts no purchase, so a completed one needs nothing here.
        override fun onPurchaseCompleted() = Unit
    }

    /**
     * Throws when used outside the view's lifetime, for example from a call that arrives after
     * onDestroyView.
     */
    private val binding: PlanOverviewSignUpBinding
        get() = _binding ?: throw IllegalStateException()

    private val featureComparisonAdapter: FeatureComparisonAdapter = FeatureComparisonAdapter()

    private fun createBillingHelper() {
        billingHelper = SubscriptionBilling(requireActivity(), billingCallback)
    }

    private fun requestBillingPrice() {
        whenStarted {
            // Both prices must be non-empty, so a yearly price of "" sends the failure path even
            // when the monthly price is present.
            val isAnnuallyBillingPriceObtained: Boolean = !TextUtils.isEmpty(billingHelper.getPrice("yearly"))
            val isMonthlyBillingPriceObtained: Boolean = !TextUtils.isEmpty(billingHelper.getPrice("monthly"))

            if (isAnnuallyBillingPriceObtained && isMonthlyBillingPriceObtained) {
                val annuallySku: ProductPrice = billingHelper.getProduct("yearly")
                val monthlySku: ProductPrice = billingHelper.getProduct("monthly")
                // The currency code comes from the yearly product, and the amounts go monthly
                // first, then yearly, each converted to Double.
                presenter.onObtainBillingPriceSuccess(
                    annuallySku.currencyCode,
                    monthlySku.amount.toDouble(),
                    annuallySku.amount.toDouble()
                )
            } else {
                presenter.onObtainBillingPriceFailed()
            }
        }
    }

    /** The click handlers of the views that initView sets up. */
    object InitViewsCoroutine {
        @JvmStatic
        fun handleFirstClick(owner: TermiusProPlanOverviewToSignUp, view: View) = owner.presenter.onBackPressed()

        @JvmStatic
        fun handleSecondClick(owner: TermiusProPlanOverviewToSignUp, view: View) = owner.presenter.onTryForFreePressed()
    }

    override fun initView() {
        whenStarted {
            with(binding.toolbarLayout) {
                title.text = getString(R.string.welcome_to_termius_try_pro_title)
                backButton.setOnClickListener(PlanOverviewFirstClickListener(this@TermiusProPlanOverviewToSignUp))
            }
            with(binding.proPlanSlide) {
                // On this screen the slide shows only the try-for-free button and hides the
                // recommended label and both buy buttons.
                tryForFreeButton.visibility = View.VISIBLE
                recommendedLabel.visibility = View.GONE
                buyYearlyButton.visibility = View.GONE
                buyMonthlyButton.visibility = View.GONE
            }
            with(binding.featureComparingCard.featureList) {
                // The comparison list scrolls vertically and is filled later through
                // showPlanFeatureItems.
                layoutManager = LinearLayoutManager(requireContext())
                adapter = featureComparisonAdapter
            }
            binding.proPlanSlide.tryForFreeButton.setOnClickListener(PlanOverviewSecondClickListener(this@TermiusProPlanOverviewToSignUp))
        }
    }

    override fun setProgressVisible(show: Boolean) {
        whenStarted {
            // The delayed transition must start before the progress view changes so that the
            // change is animated within the container.
            TransitionManager.beginDelayedTransition(containerView, AutoTransition())
            if (show) {
                binding.contentLoadingProgress.show()
            } else {
                binding.contentLoadingProgress.hide()
            }
        }
    }

    override fun updateFeatureComparisonAnnuallyPriceLabel(currencySymbol: String, annuallyPrice: String) {
        whenStarted {
            val formattedPrice = PriceFormatter.formatPrice(
                currencySymbol,
                annuallyPrice
            )
            binding.featureComparingCard.annuallyPriceLabel.text =
                getString(R.string.pro_plan_overview_annually_price_from, formattedPrice)
            // The slide label gets the unformatted price, and nothing is set when the layout has
            // no such label.
            binding.proPlanSlide.priceLabel?.text = annuallyPrice
        }
    }

    override fun setContentVisible(show: Boolean) {
        whenStarted {
            TransitionManager.beginDelayedTransition(containerView, AutoTransition())
            // GONE rather than INVISIBLE, so the hidden card also gives up its space in the
            // layout.
            binding.featureComparingCard.root.apply {
                visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    override fun showPlanFeatureItems(preparedFeatures: List<FeatureItem>) {
        whenStarted {
            // The adapter receives items the presenter has already built from the parsed sections.
            featureComparisonAdapter.updateFeatures(preparedFeatures)
        }
    }

    override fun openSignUp() {
        whenStarted {
            // Opens the registration screen through the generated navigation directions.
            this@TermiusProPlanOverviewToSignUp.findNavController().navigate(TermiusProPlanOverviewToSignUpDirections.toRegistration())
        }
    }

    override fun tryToObtainPlanFeatureComparisonList() {
        whenStarted {
            try {
                // The raw resource holds a JSON array that decodes into a list of feature
                // sections.
                val stream = resources.openRawResource(R.raw.plan_feature_comparison)
                val planFeaturesSection: KSerializer<List<PlanFeaturesSectionModel>> =
                    Json.serializersModule.serializer()
                // use closes the stream even when decoding throws.
                val preparedSectionList: List<PlanFeaturesSectionModel> = stream.use {
                    Json.decodeFromStream(
                        planFeaturesSection,
                        it
                    )
                }
                presenter.onPlanFeaturesComparisonObtained(preparedSectionList)
            } catch (exception: Resources.NotFoundException) {
                presenter.onPlanFeaturesComparisonNotFound()
            } catch (exception: IOException) {
                presenter.onPlanFeaturesComparisonError()
            } catch (exception: SerializationException) {
                presenter.onPlanFeaturesComparisonError()
            }
        }
    }

    override fun close() {
        whenStarted {
            // Leaves this screen by popping it from the navigation back stack.
            this@TermiusProPlanOverviewToSignUp.findNavController().navigateUp()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle, and every back press is passed to the presenter, which decides whether to
        // close.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The view is not attached to the container here because the fragment manager adds it
        // itself.
        _binding = PlanOverviewSignUpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity is required, so the helper can only be built once the fragment is attached.
        createBillingHelper()
    }

    override fun onDestroyView() {
        // Clearing the reference makes any later binding access throw instead of touching a
        // destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        // Unregisters the back-press callback so it no longer reaches the presenter after detach.
        onBackPressedCallback.remove()
        super.onDetach()
    }
}
