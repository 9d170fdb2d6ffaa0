/*
 * Shows a three-page onboarding carousel over a full-screen background, with a row of page dots
 * under it and a full-width button pinned to the bottom. The pager state drives both the dots and
 * the button. A button press animates to the next page, and on the last page it calls
 * openNextScreen instead. The page count of three is written separately in the pager, the dot
 * loop, the button check and the page branches, so all four must change together.
 */
package com.velvaro.cleanup.presentation.onboarding.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.velvaro.cleanup.R
import com.velvaro.cleanup.presentation.onboarding.subview.OnboardingPageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.ui.theme.CFTheme
import kotlinx.coroutines.launch

@Composable
@Suppress("FunctionName")
fun OnboardingView(openNextScreen: () -> Unit) {
    // The page count is three and the pager starts on the first page. The count is hardcoded again
    // in repeat(3), in newPage < 3 and in the three when branches.
    val pagerState = rememberPagerState(pageCount = { 3 }, initialPage = 0)
    // animateScrollToPage is a suspend function and onClick is not, so the button launches it in
    // this composition-bound scope. That coroutine is cancelled if the view leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()

    // A Box lets the button sit at the bottom edge on top of the centred pager-and-dots column,
    // independent of how tall the pages are.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CFTheme.colors.primaryBackground),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The page lambda receives indices 0 to 2. The when has no else branch, so any other
            // index would render an empty page.
            HorizontalPager(
                state = pagerState,
                verticalAlignment = Alignment.Top,
                pageSpacing = 16.dp,
            ) { page ->
            when (page) {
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

            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Each dot animates its alpha towards 1 when its index equals
                // pagerState.currentPage and towards 0.15 otherwise. For example, on page 1 the
                // middle dot is opaque and the other two are faint.
                repeat(3) { iteration ->
                    val alpha by animateFloatAsState(
                        targetValue = if (pagerState.currentPage == iteration) 1f else 0.15f,
                        label = "Anim alpha dots",
                    )

                    val sizeDot = 8.dp

                    // Padding comes before clip and size, so the 4dp gap stays outside the circle.
                    // Each 8dp dot therefore takes up 16dp.
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .clip(CircleShape)
                            .background(
                                color = CFTheme.colors.primaryTextColor.copy(alpha = alpha),
                            )
                            .size(sizeDot),
                    )
                }
            }
        }

        // Each press reads currentPage and adds one. From page 0 or 1 this scrolls to page 1 or 2,
        // and from page 2 the result of 3 fails the check and leaves onboarding.
        Button(
            onClick = {
                // Advance to the next page, or leave onboarding after the last one
                val newPage = pagerState.currentPage + 1
                if (newPage < 3) {
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(newPage)
                    }
                } else {
                    // This branch is reached only from the last page, and no scroll is started
                    // here.
                    openNextScreen()
                }
            },
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 20.dp)
                .padding(bottom = 20.dp)
                .height(40.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonColors(
                containerColor = CFTheme.colors.primaryButtonColor,
                contentColor = CFTheme.colors.primaryButtonColor,
                disabledContainerColor = CFTheme.colors.primaryButtonColor,
                disabledContentColor = CFTheme.colors.primaryButtonColor,
            )
        ) {
            // The button shows the same label on every page, including the last one where it
            // leaves onboarding.
            Text(
                text = stringResource(R.string.i18n_onboarding_btn_label),
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16
            )
        }
    }
}


/**
 * The preview renders OnboardingScreen with a no-op onNavigate inside CFTheme, so the theme
 * colours and typography resolve.
 */
@Preview
@Composable
private fun OnboardingView_Preview() {
    CFTheme {
        OnboardingScreen(onNavigate = {})
    }
}
