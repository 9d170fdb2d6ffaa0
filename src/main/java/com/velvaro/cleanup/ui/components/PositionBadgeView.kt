/*
 * Draws a ranking badge: a tinted bubble icon with the position number centered on top of it. The
 * tint comes from the position. 1 is gold and 3 is bronze, while 2 or any other value, including
 * zero or negatives, is dark grey. Size comes entirely from the caller's modifier, as the preview
 * shows with 35 dp.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PositionBadgeView(
    modifier: Modifier = Modifier,
    position: Int,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_bubble),
            contentDescription = "Bubble icon",
            tint = when (position) {
                1 -> CFTheme.colors.goldColor
                2 -> CFTheme.colors.darkGreyColor
                3 -> CFTheme.colors.bronzeColor
                else -> CFTheme.colors.darkGreyColor
            }
        )

        // Drawn after the icon, so it overlays the bubble. The number is printed as is, so 12
        // shows as "12" with no clamping.
        Text(
            text = position.toString(),
            modifier = Modifier,
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.medium10
        )
    }
}

@PreviewLightDark
@Composable
private fun PositionBadgeView_Preview() {
    CFTheme {
        PositionBadgeView(
            modifier = Modifier
                .size(35.dp),
            position = 2
        )
    }
}
