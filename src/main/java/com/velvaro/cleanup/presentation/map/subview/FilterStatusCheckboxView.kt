/*
 * Renders one filter row: a rounded square that changes color and fades a check mark in or out, a
 * label, and a count aligned to the right. Tapping anywhere on the row flips a local checked flag
 * and reports the new value through onCheckedChange. The row redraws from that flag at once, so it
 * shows the flip even before the caller passes a new isChecked. A preview shows a checked row
 * inside the app theme.
 */
package com.velvaro.cleanup.presentation.map.subview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickWithoutRipple

@Composable
fun FilterStatusCheckboxView(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    text: String,
    count: Int,
    onCheckedChange: (Boolean) -> Unit = {},
) {
    // Local toggle state, reset whenever the incoming isChecked changes
    val currentIsChecked = remember(isChecked) { mutableStateOf(isChecked) }
    Row(
        modifier = modifier
            .height(40.dp)
            .fillMaxWidth()
            .clickWithoutRipple {
                // The flag is flipped before the callback runs, so the callback gets the new
                // state: tapping an unchecked row passes true.
                currentIsChecked.value = !currentIsChecked.value
                onCheckedChange(currentIsChecked.value)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Animates between the primary button color when checked and half-transparent grey when
        // unchecked, each time the local flag changes.
        val color by animateColorAsState(
            targetValue = if (currentIsChecked.value)
                CFTheme.colors.primaryButtonColor else CFTheme.colors.greyColor.copy(alpha = 0.5f),
            label = "Background animateColorAsState"
        )
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(color),
            contentAlignment = Alignment.Center,
        ) {
            // The fully qualified name selects the top-level AnimatedVisibility instead of the
            // RowScope version that the enclosing Row's receiver would otherwise offer.
            androidx.compose.animation.AnimatedVisibility(
                visible = currentIsChecked.value,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "",
                    tint = Color.White,
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // The weight lets the label take all leftover width, which pushes the count to the far end
        // of the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = CFTheme.colors.primaryTextColor,
            style = CFTheme.typography.normal14
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = count.toString(),
            color = CFTheme.colors.darkGreyColor,
            style = CFTheme.typography.normal14
        )
    }
}

@Composable
@Preview()
fun FilterStatusCheckboxView_Preview() {
    CFTheme {
        // Starts checked with a count of 2, so the preview shows the colored box with its check
        // mark.
        FilterStatusCheckboxView(
            isChecked = true,
            text = "Select all",
            count = 2,
            onCheckedChange = {}
        )
    }
}
