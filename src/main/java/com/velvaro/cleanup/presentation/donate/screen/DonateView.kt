/*
 * Renders the donation screen as a stateless Compose layout: what it shows comes from a
 * DonateScreenViewState and string and drawable resources, and user actions go out through the
 * eventHandler callback. A scrolling column holds a header image, a title and a subtitle, then a
 * tab bar, then either the monthly or the one-time content, picked by paymentsType. A gradient
 * strip and the continue button are drawn on top of the outer Box's bottom edge, so scrolled
 * content fades out under the button. The same handler goes to the tab bar, both content views and
 * the button, so one owner of state receives every event.
 */
package com.velvaro.cleanup.presentation.donate.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.domain.donate.PaymentsType
import com.velvaro.cleanup.presentation.donate.subview.MonthlyView
import com.velvaro.cleanup.presentation.donate.subview.OneTimeView
import com.velvaro.cleanup.presentation.donate.subview.PaymentsTabBarView
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun DonateView(
    viewState: DonateScreenViewState,
    eventHandler: (DonateScreenEvent) -> Unit
) {
    val context = LocalContext.current

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CFTheme.colors.primaryBackground)
    ) {
        // Modifier order matters here: the 20dp horizontal padding is applied before fillMaxSize
        // and the 55dp top padding after it. Both come before verticalScroll, so the padding stays
        // fixed outside the scrolling region instead of scrolling with the content.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxSize()
                .padding(top = 55.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.ic_onboarding_1),
                contentDescription = "Donate Image"
            )

            Spacer(modifier = Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.i18n_donate_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.bold18
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.i18n_donate_subtitle),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14
            )

            Spacer(modifier = Modifier.height(24.dp))

            PaymentsTabBarView(viewState, eventHandler)

            Spacer(modifier = Modifier.height(16.dp))

            // Both AnimatedVisibility blocks sit in this one Box aligned to TopStart. While the
            // tab changes, the outgoing view fades out on top of the incoming one in the same
            // place, rather than stacking below it as it would in the Column.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // The fully qualified name picks the top-level AnimatedVisibility rather than the
                // ColumnScope extension from the enclosing Column. That Column scope is not the
                // direct parent here, because this Box is. The view is shown only while
                // paymentsType is Monthly.
                androidx.compose.animation.AnimatedVisibility(
                    visible = viewState.paymentsType == PaymentsType.Monthly,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    // The monthly and one-time views get the same state and handler, so changes
                    // made in either reach the same owner.
                    MonthlyView(
                        modifier = Modifier.fillMaxWidth(),
                        viewState = viewState,
                        eventHandler = eventHandler
                    )
                }

                // Mirrors the monthly block. When paymentsType is OneTime, the Monthly condition
                // is false, so only this view is visible.
                androidx.compose.animation.AnimatedVisibility(
                    visible = viewState.paymentsType == PaymentsType.OneTime,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    OneTimeView(
                        modifier = Modifier.fillMaxWidth(),
                        viewState = viewState,
                        eventHandler = eventHandler
                    )
                }
            }
        }

        // Overlay gradient to fade content towards the bottom button
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(100.dp)
                .fillMaxWidth()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            CFTheme.colors.primaryBackground,
                            CFTheme.colors.primaryBackground,
                            CFTheme.colors.primaryBackground,
                        )
                    )
                )
        )

        // The button is drawn after the gradient, so it sits above it. Its bottom and horizontal
        // padding come before fillMaxWidth, which makes it 40dp narrower than the Box and 32dp
        // above the bottom edge. It is enabled only when isButtonEnabled is true and isLoading is
        // false. For example, if isButtonEnabled is true but isLoading is true, the button is
        // disabled, so no second OnContinueClick can be sent while loading.
        ButtonMain(
            text = stringResource(R.string.i18n_donate_btn_label),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp) // Add padding to lift it off the very edge
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            isLoading = viewState.isLoading,
            isEnable = viewState.isButtonEnabled && !viewState.isLoading,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = {
                eventHandler(DonateScreenEvent.OnContinueClick)
            }
        )
    }
}

/**
 * Shows the screen with a default DonateScreenViewState inside CFTheme, which supplies the CFTheme
 * colors and typography the layout reads, with an event handler that does nothing.
 */
@Preview
@Composable
private fun DonateView_Preview() {
    CFTheme {
        DonateView(
            viewState = DonateScreenViewState(),
            eventHandler = {}
        )
    }
}
