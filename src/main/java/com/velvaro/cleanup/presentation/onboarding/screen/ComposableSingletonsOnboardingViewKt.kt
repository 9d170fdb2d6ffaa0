package com.velvaro.cleanup.presentation.onboarding.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velvaro.cleanup.R
import com.velvaro.cleanup.presentation.onboarding.subview.OnboardingPageView
import com.velvaro.cleanup.ui.theme.CFTheme

object ComposableSingletonsOnboardingViewKt {
    
    // Pager content: one onboarding page per index, nothing for other indices
    @JvmField
    var lambda1: @Composable PagerScope.(Int) -> Unit = { page ->
            when (page) {
                // Only indices 0 to 2 have pages. Any other index renders nothing, so a pager with
                // more than three pages shows blank pages past index 2.
                0 -> {
                    OnboardingPageView(
                        Modifier,
                        R.drawable.ic_onboarding_1,
                        R.string.i18n_onboarding_first_page_title,
                        R.string.i18n_onboarding_first_page_subtitle
                    )
                }
                1 -> {
                    OnboardingPageView(
                        Modifier,
                        R.drawable.ic_onboarding_2,
                        R.string.i18n_onboarding_second_page_title,
                        R.string.i18n_onboarding_second_page_subtitle
                    )
                }
                2 -> {
                    OnboardingPageView(
                        Modifier,
                        R.drawable.ic_onboarding_3,
                        R.string.i18n_onboarding_third_page_title,
                        R.string.i18n_onboarding_third_page_subtitle
                    )
                }
            }
        }
    /**
     * Button label in the secondary text colour and semi-bold 16 style.
     */
    @JvmField
    var lambda2: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(R.string.i18n_onboarding_btn_label),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16
            )
        }
    /**
     * Passes a no-op navigation callback, so finishing onboarding here goes nowhere.
     */
    @JvmField
    var lambda3: @Composable () -> Unit = {
            OnboardingScreen(onNavigate = {})
        }
}
