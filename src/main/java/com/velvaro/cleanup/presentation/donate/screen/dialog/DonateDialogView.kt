/*
 * Draws the full-screen donation dialog from a DonateScreenViewState and returns every user action
 * through the single eventHandler callback. A scrolling column stacks an image, the title and
 * subtitle, the payments tab bar and a plan area. The tab bar and both plan views get the same
 * state and handler, and the state's paymentsType decides which plan view fades in. A gradient
 * strip, the continue button and the close button are later children of the same Box, so they draw
 * over the column.
 */
package com.velvaro.cleanup.presentation.donate.screen.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.domain.donate.PaymentsType
import com.velvaro.cleanup.presentation.donate.subview.MonthlyView
import com.velvaro.cleanup.presentation.donate.subview.OneTimeView
import com.velvaro.cleanup.presentation.donate.subview.PaymentsTabBarView
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.components.CloseButton
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Holds no state of its own: every visible value comes from viewState, so a change is shown only
 * after the caller supplies a new state.
 */
@Composable
fun DonateDialogView(
    viewState: DonateScreenViewState,
    eventHandler: (event: DonateScreenEvent) -> Unit,
) {
    // Read once so the Box background and the gradient's opaque stops use exactly the same color;
    // if they differed, the strip would show as a band over the content.
    val backgroundColor = CFTheme.colors.primaryBackground

    // Box draws its children in declaration order, so the column is drawn first and the gradient,
    // button and close button later, on top of it.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // verticalScroll comes after both paddings, so the scrolled content stays inside the 20 dp
        // side margins and below the 55 dp top offset.
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxSize()
                .padding(top = 55.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_onboarding_1),
                contentDescription = "Donate Image"
            )

            Spacer(Modifier.height(20.dp))

            Text(
                text = stringResource(R.string.i18n_donate_title),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.bold18
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text = stringResource(R.string.i18n_donate_subtitle),
                color = CFTheme.colors.primaryTextColor,
                textAlign = TextAlign.Center,
                style = CFTheme.typography.normal14
            )

            Spacer(Modifier.height(24.dp))

            PaymentsTabBarView(
                viewState = viewState,
                eventHandler = eventHandler
            )

            Spacer(Modifier.height(16.dp))

            // Both plan views share this Box instead of stacking in the Column, so during a switch
            // the outgoing and incoming views overlap while one fades out and the other fades in.
            Box(Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // The fully qualified name calls the top-level AnimatedVisibility, not the
                // ColumnScope overload that the enclosing Column would otherwise supply. This view
                // is visible only while paymentsType is Monthly.
                androidx.compose.animation.AnimatedVisibility(
                    visible = viewState.paymentsType == PaymentsType.Monthly,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    MonthlyView(
                        modifier = Modifier
                            .fillMaxWidth(),
                        viewState = viewState,
                        eventHandler = eventHandler
                    )
                }

                // This view is visible only for OneTime, so at most one of the two plan views is
                // visible once a fade ends.
                androidx.compose.animation.AnimatedVisibility(
                    visible = viewState.paymentsType == PaymentsType.OneTime,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    OneTimeView(
                        modifier = Modifier
                            .fillMaxWidth(),
                        viewState = viewState,
                        eventHandler = eventHandler
                    )
                }
            }

        }

        // Fades the scrolled content out behind the bottom button
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .height(100.dp)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            backgroundColor,
                            backgroundColor,
                            backgroundColor
                        )
                    )
                )
        )

        // Enabled only when isButtonEnabled is true and isLoading is false. For example,
        // isButtonEnabled true with isLoading true gives a disabled button. remember(eventHandler)
        // recreates the click lambda only when the handler instance changes.
        ButtonMain(
            text = stringResource(R.string.i18n_donate_btn_label),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 32.dp)
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            backgroundColor = CFTheme.colors.primaryButtonColor,
            isEnable = viewState.isButtonEnabled && !viewState.isLoading,
            isLoading = viewState.isLoading,
            onClick = remember(eventHandler) {{ eventHandler(DonateScreenEvent.OnContinueClick) }}
        )

        // Padding is applied before the alignment, so the button sits 20 dp inside the top-end
        // corner, within the status bar padding.
        CloseButton(
            modifier = Modifier
                .padding(20.dp)
                .align(Alignment.TopEnd),
            onClick = remember(eventHandler) {{ eventHandler(DonateScreenEvent.OnBackClick) }}
        )
    }
}

/**
 * Renders with a default DonateScreenViewState and a handler that ignores every event.
 */
@Preview
@Composable
private fun DonateDialogView_Preview(){
    CFTheme {
        DonateDialogView(
            viewState = DonateScreenViewState(),
            eventHandler = {}
        )
    }
}
