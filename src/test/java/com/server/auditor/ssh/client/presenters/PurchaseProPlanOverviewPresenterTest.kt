package com.server.auditor.ssh.client.presenters

import android.os.Looper
import com.server.auditor.ssh.client.models.navigation.ChoosePlanNavigationSource
import com.server.auditor.ssh.client.subscription.PlanView
import com.server.auditor.ssh.client.ui.ProPlanOverviewPageModel
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The purchase plan overview: on first attach the view is set up, asked for the comparison table and
 * given the prices; a purchase from quick import goes back with a true result, from elsewhere it closes.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseProPlanOverviewPresenterTest {
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    // Moxy holds attached views weakly; the test keeps its view, as a screen would, so no collection drops a command.
    private val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlanView::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> "view"
            else -> { calls += method.name to (args?.toList() ?: emptyList()); null }
        }
    } as PlanView

    private fun attach(source: ChoosePlanNavigationSource?): PurchaseProPlanOverviewPresenter {
        val presenter = PurchaseProPlanOverviewPresenter(source, AnalyticsEvents.PlanSource.values()[0])
        presenter.attachView(view)
        shadowOf(Looper.getMainLooper()).idle()
        return presenter
    }

    /** The purchase answer is launched on the main dispatcher: the main looper is run until it reaches the view. */
    private fun awaitCall() {
        val deadline = System.currentTimeMillis() + 5_000
        shadowOf(Looper.getMainLooper()).idle()
        while (calls.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun firstAttachShowsPricesAndAQuickImportPurchaseGoesBackUnlocked() {
        val presenter = attach(ChoosePlanNavigationSource.QuickImportNavSource)
        val names = calls.map { it.first }
        assertTrue(names.containsAll(listOf("initView", "tryToObtainPlanFeatureComparisonList", "setContentLoadingProgress")))
        val page = calls.last { it.first == "setPlanOverviewPages" }.second[0] as List<*>
        assertEquals(1, page.size)
        assertEquals("9.99", (page[0] as ProPlanOverviewPageModel).monthlyPrice)
        assertEquals(listOf<Any?>(true), calls.last { it.first == "setFooterDiscountLabelVisible" }.second)

        calls.clear()
        presenter.onProductPurchased()
        awaitCall()
        assertEquals(listOf("navigateBackWithResult" to listOf<Any?>(true)), calls)
    }

    @Test
    fun aPurchaseFromAnotherSourceClosesTheScreen() {
        val presenter = attach(null)
        calls.clear()
        presenter.onProductPurchased()
        awaitCall()
        assertEquals(listOf("closeScreen" to emptyList<Any?>()), calls)
    }
}
