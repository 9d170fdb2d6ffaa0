/*
 * Shows the screen displayed when there is no internet connection: a round icon and a title sit in
 * the middle, and a retry button sits near the bottom. The screen reads only the loading flag from
 * the view state. Its only output is a TryAgain event sent through the supplied handler, so the
 * caller owns the retry logic and the loading state.
 */
package com.velvaro.cleanup.presentation.nointernet.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenEvent
import com.velvaro.cleanup.domain.nointernet.NoInternetScreenViewState
import com.velvaro.cleanup.ui.components.ButtonMain
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * Stateless: each recomposition draws the screen from the given viewState alone, and a button
 * press only forwards an event.
 */
@Composable
fun NoInternetView(
    viewState: NoInternetScreenViewState,
    eventHandler: (NoInternetScreenEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryBackground)
            .padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer and the one below the title both have weight 1, so they split the leftover
        // height equally and keep the icon and title midway between the top and the button.
        Spacer(Modifier.weight(1f))
        // The clip comes before the background, so the grey fill is circular. The padding comes
        // after it and shrinks the icon area to 40 - 2×10 = 20dp.
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(CFTheme.colors.greyColor)
                .padding(10.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_no_internet),
                contentDescription = "SignalWifiConnectedNoInternet4",
                tint = CFTheme.colors.primaryTextColor
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.i18n_no_internet_title),
            style = CFTheme.typography.normal14,
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.weight(1f))
        // While loading, the button shows its loading state and is disabled, so repeated taps
        // can't send duplicate TryAgain events.
        ButtonMain(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.i18n_no_internet_button_label),
            isLoading = viewState.isLoading,
            isEnable = !viewState.isLoading,
            backgroundColor = CFTheme.colors.primaryButtonColor,
            onClick = {
                eventHandler(NoInternetScreenEvent.TryAgain)
            }
        )
        // Keeps the button 32dp above the bottom edge.
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Renders the screen with a default-constructed state and a no-op handler, so tapping the button
 * in the preview does nothing.
 */
@Preview
@Composable
private fun NoInternetView_Preview(
) {
    CFTheme {
        NoInternetView(
            viewState = NoInternetScreenViewState(),
            eventHandler = {},
        )
    }
}
