/*
 * Renders one onboarding page as a fixed-height column with an icon, a bold centred title and a
 * smaller centred subtitle, each looked up from resource ids the caller passes in.
 */
package com.velvaro.cleanup.presentation.onboarding.subview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun OnboardingPageView(
    modifier: Modifier,
    @DrawableRes iconId: Int,
    @StringRes title: Int,
    @StringRes subtitle: Int,
) {
    // The caller's modifier comes first and the 280dp height, full width and 20dp side padding are
    // chained after it with then, so the caller's own settings sit earlier in the chain.
    Column(
        modifier = modifier.then(
            Modifier
                .height(280.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is a fixed literal rather than a string resource, so it is the
        // same on every page and in every locale.
        Image(
            painter = painterResource(iconId),
            contentDescription = "Pager icon",
        )
        // The content stacks from the top, so whatever is left of the 280dp stays empty below the
        // subtitle.
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(title),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            style = CFTheme.typography.bold18,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(subtitle),
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            style = CFTheme.typography.normal14,
        )
    }
}

@Preview
@Composable
private fun OnboardingPageView_Preview() {
    // The texts read CFTheme.colors and CFTheme.typography, so the preview wraps the page in
    // CFTheme.
    CFTheme {
        OnboardingPageView(
            modifier = Modifier,
            iconId = R.drawable.ic_onboarding_1,
            title = R.string.i18n_onboarding_first_page_title,
            subtitle = R.string.i18n_onboarding_first_page_subtitle,
        )
    }
}
