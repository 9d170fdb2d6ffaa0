/*
 * Shows a tappable euro amount tile whose background and text colors animate between selected and
 * unselected theme colors. The caller owns the selection: a tap only runs onClick, and the tile
 * changes only when the caller passes a new isSelect.
 */
package com.velvaro.cleanup.presentation.donate.subview

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.bounceClickable

@Composable
fun AmountItem(
    modifier: Modifier = Modifier,
    amount: Int,
    isSelect: Boolean,
    onClick: () -> Unit,
) {
    // Each recomposition with a different isSelect fades the fill toward its new target instead of
    // switching it at once.
    val animatedButtonColor = animateColorAsState(
        targetValue = if (isSelect) {
            CFTheme.colors.primaryButtonColor
        } else {
            CFTheme.colors.greyColor.copy(alpha = 0.5f)
        },
        label = "colorAnimated"
    )
    Box(
        modifier = modifier.then(
            Modifier.bounceClickable(onClick = onClick)
                .clip(RoundedCornerShape(12.dp))
                .background(animatedButtonColor.value)
                .padding(vertical = 12.dp)
        ),
        contentAlignment = Alignment.Center
    ) {
        val animatedTextColor = animateColorAsState(
            targetValue = if (isSelect) {
                CFTheme.colors.secondaryTextColor
            } else {
                CFTheme.colors.primaryTextColor
            },
            label = "animatedTextColor"
        )
        Text(
            text = "€$amount",
            style = CFTheme.typography.semiBold16,
            color = animatedTextColor.value
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AmountItem_Preview() {
    // The preview body is empty, so only the theme wrapper renders.
    CFTheme {

    }
}
