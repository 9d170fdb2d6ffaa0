/*
 * Draws a two-tab switch for picking monthly or one-time payments, with a highlight box that
 * slides under the chosen tab. A local copy of the selected type, seeded from the view state,
 * drives the highlight so it moves as soon as a tab is tapped. Each tap also sends a
 * SetPaymentsType event to the handler. When the view state later reports a different type, the
 * local copy is reset to match it.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.domain.donate.DonateScreenEvent
import com.velvaro.cleanup.domain.donate.DonateScreenViewState
import com.velvaro.cleanup.domain.donate.PaymentsType
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic

@Composable
fun PaymentsTabBarView(
        viewState: DonateScreenViewState,
        eventHandler: (DonateScreenEvent) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(top = 8.dp)
            .height(32.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.greyColor.copy(alpha = 0.5f))
            .padding(2.dp)
    ) {
        // Keyed on viewState.paymentsType, so a new type from the state replaces any local choice.
        // Between such changes, taps write this value directly.
        var pageState by remember(viewState.paymentsType) { mutableStateOf(viewState.paymentsType) }
        // Track width in dp, taken as the screen width minus 40. For example, a 400dp screen gives
        // 360.
        val width = LocalConfiguration.current.screenWidthDp - 40
        // Highlight offset for the right-hand tab: half the width minus 4. With a width of 360
        // this is 180 - 4 = 176dp.
        val padding = (width / 2) - 4
        // Any type other than Monthly targets the right-hand offset, so the highlight animates
        // between 0dp and the padding value.
        val offsetX by animateDpAsState(
            targetValue = if (pageState == PaymentsType.Monthly) 0.dp else padding.dp,
            label = "Anim offset"
        )

        // Sliding highlight behind the selected tab
        Box(modifier = Modifier
            .offset{IntOffset(offsetX.roundToPx(), 0)}
            .width((width / 2).dp)
            .height(28.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(CFTheme.colors.primaryBackground)
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both tabs take equal weight, so each fills half of the Row, which lines up with the
            // highlight's half-width.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickableWithHaptic {
                        pageState = PaymentsType.Monthly
                        // The event carries the value just assigned to pageState, so the highlight
                        // moves before the handler sees the change.
                        eventHandler(DonateScreenEvent.SetPaymentsType(pageState))
                    },
                contentAlignment = Alignment.Center,

                ) {
                Text(
                    text = stringResource(id = R.string.i18n_donate_monthly_tab_label),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.semiBold14
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f)
                    .clickableWithHaptic {
                        pageState = PaymentsType.OneTime
                        // Mirrors the monthly tab, setting OneTime locally and then reporting it
                        // through the same event.
                        eventHandler(DonateScreenEvent.SetPaymentsType(pageState))
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(id = R.string.i18n_donate_one_time_tab_label),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.semiBold14
                )
            }
        }
    }
}
