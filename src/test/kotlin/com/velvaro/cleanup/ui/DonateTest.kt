/*
 * Drives the Donate tab through MainActivity as a guest after a fresh install. PaymentSheet.answer
 * decides what the payment sheet returns and sees each configuration it is given; tests set it
 * before launching, and @After resets it to Canceled so no test inherits another's answer. Monthly
 * donations open a link, one-time ones request a payment intent and present the sheet.
 */
package com.velvaro.cleanup.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import com.velvaro.cleanup.MainActivity
import com.velvaro.cleanup.di.Inject
import com.velvaro.cleanup.domain.auth.models.IAuthRepository
import com.velvaro.cleanup.launchApp
import com.velvaro.cleanup.resetAppState
import com.velvaro.cleanup.settle
import com.velvaro.cleanup.utils.ktor.HttpClientConfigurator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Donate tab, through MainActivity, against the API replacement and the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DonateTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The Donate tab has the same text, so the Button role tells the action button apart from it.
     */
    private val donateButton = hasText("Donate") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)
    /**
     * JUnit makes a new instance per test, so this list starts empty in each one.
     */
    private val presented = mutableListOf<PaymentSheet.Configuration?>()

    @Before
    fun guest() {
        resetAppState()
        // Skipping sign-in makes the app run as a guest.
        runBlocking { Inject.instance<IAuthRepository>().skipAuth() }
    }

    @After
    fun unpaid() {
        PaymentSheet.answer = { _, _ -> PaymentSheetResult.Canceled }
    }

    private fun openDonate(): ActivityController<MainActivity> {
        val app = compose.launchApp()
        compose.onNodeWithText("Donate").performClick()
        compose.settle()
        return app
    }

    /**
     * One-time flow: pick the amount, press Donate, check the confirm dialog, then Proceed, which
     * requests the intent and presents the sheet.
     */
    private fun payOnce(amount: String) {
        compose.onNodeWithText("One time").performClick()
        compose.settle()
        compose.onNodeWithText(amount).performClick()
        compose.onNode(donateButton).performClick()
        compose.settle()
        compose.onNodeWithText("One-time donation").assertIsDisplayed()
        compose.onNodeWithText("Proceed").performClick()
        compose.settle()
    }

    @Test
    fun aMonthlyDonationOpensThePaymentLinkOfTheChosenAmountForAGuest() {
        val app = openDonate()
        compose.onNodeWithText("Monthly").performClick()
        compose.onNodeWithText("€50").performClick()
        compose.onNode(donateButton).performClick()
        compose.settle()
        // A guest's monthly donation opens the link for the chosen amount, with guest-user as the
        // reference id.
        assertEquals(
            "https://buy.stripe.com/PAYMENT_LINK_50?client_reference_id=guest-user",
            shadowOf(app.get()).nextStartedActivity.dataString
        )
    }

    @Test
    fun aOneTimeDonationGetsAnIntentAndPresentsTheSheetWhichAnswersCancelledWithoutGooglePay() {
        PaymentSheet.answer = { _, configuration -> presented += configuration; PaymentSheetResult.Canceled }
        openDonate()
        payOnce("€100")
        compose.onNodeWithText("Payment cancelled").assertIsDisplayed()
        assertEquals(1, presented.size)
        // The sheet is presented once, and its configuration carries no Google Pay settings.
        assertNull(presented.single()?.googlePay)
        compose.onNodeWithText("Continue").performClick()
        compose.settle()
        // Continue must close the confirm dialog, so no node with its title remains.
        assertTrue(compose.onAllNodes(hasText("One-time donation")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aCompletedPaymentShowsTheSuccessDialog() {
        PaymentSheet.answer = { _, _ -> PaymentSheetResult.Completed }
        openDonate()
        payOnce("€25")
        compose.onNodeWithText("Payment successful").assertIsDisplayed()
    }

    @Test
    fun aCustomAmountEnablesTheButtonFromTen() {
        openDonate()
        compose.onNodeWithText("One time").performClick()
        compose.settle()
        compose.onNodeWithText("Other amount").performClick()
        compose.settle()
        // Nine keeps the button disabled and ten enables it, matching the minimum the server
        // enforces.
        compose.onNode(hasSetTextAction()).performTextReplacement("9")
        compose.settle()
        compose.onNode(donateButton).assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextReplacement("10")
        compose.settle()
        compose.onNode(donateButton).assertIsEnabled()
    }

    @Test
    fun aFailedIntentShowsTheErrorDialog() {
        openDonate()
        // Set after launch, so the app starts normally and only the payment intent request fails.
        System.setProperty(HttpClientConfigurator.baseUrlProperty, "http://no-such-host.invalid/")
        compose.onNodeWithText("One time").performClick()
        compose.onNode(donateButton).performClick()
        compose.settle()
        compose.onNodeWithText("Something went wrong").assertIsDisplayed()
    }
}
