/*
 * Draws a compact statistics card with a bold title, a small subtitle and an optional ranking
 * badge. A 66dp rounded card sits at the bottom of a 76dp container. The spare strip above it
 * gives room for a badge centred on the top edge. The loading flag is passed to the shared shimmer
 * modifier. A private preview shows the card with a badge, without one, and loading.
 */
package com.velvaro.cleanup.presentation.profile.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.ui.components.PositionBadgeView
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.shimmer

/**
 * The card's text comes only from title and subtitle, and value only decides the badge, so a
 * caller that wants a number on the card must format it into title.
 */
@Composable
fun StatsView(
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    value: Int,
    title: String,
    subtitle: String
) {
    Box(
        modifier = modifier
            .height(76.dp)
            .fillMaxWidth()
    ) {
        // The card is clipped before shimmer and background are applied, so both stay inside the
        // 12dp rounded corners. The fill is greyColor at half alpha.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .clip(RoundedCornerShape(12.dp))
                .shimmer(isLoading = isLoading)
                .fillMaxWidth()
                .height(66.dp)
                .background(CFTheme.colors.greyColor.copy(.5f))
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The title is held to one line with an ellipsis. The subtitle has no line limit,
                // so long text can wrap inside the fixed 66dp card.
                Text(
                    text = title,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = CFTheme.colors.primaryTextColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = CFTheme.typography.bold18
                )
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(horizontal = 12.dp),
                    color = CFTheme.colors.primaryTextColor,
                    style = CFTheme.typography.medium10
                )
            }
        }

        // Badge is only shown for the top three positions
        if (value in 1..3) {
            // Zero, negative values and positions above three, such as the preview's 8, draw no
            // badge and leave the top strip empty.
            PositionBadgeView(
                modifier = Modifier.align(Alignment.TopCenter),
                position = value,
            )
        }
    }
}

/**
 * Each of the three cards takes an equal weight of the column's height.
 */
@Composable
private fun StatsView_Preview() {
    CFTheme {
        Column {
            Box(Modifier.weight(1f)) {
                StatsView(
                    title = "12",
                    subtitle = "Kattowice",
                    value = 1,
                )
            }
            Box(Modifier.weight(1f)) {
                StatsView(
                    title = "12",
                    subtitle = "Kattowice",
                    value = 8,
                )
            }
            Box(Modifier.weight(1f)) {
                StatsView(
                    isLoading = true,
                    title = "12",
                    subtitle = "Kattowice",
                    value = 8,
                )
            }
        }
    }
}
