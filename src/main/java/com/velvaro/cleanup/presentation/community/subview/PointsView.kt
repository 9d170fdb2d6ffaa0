/*
 * Draws one reward row: a pill-shaped badge holding the value with a plus sign, followed by a
 * description text. The badge and the text sit side by side and share their top edge.
 */
package com.velvaro.cleanup.presentation.community.subview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun PointsView(
    modifier: Modifier = Modifier,
    value: Int,
    description: String,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Clip comes before background, so the colour fills only the circle shape. Padding comes
        // after background, so the coloured pill includes it. For example, a value of 5 renders
        // "+5".
        Text(
            modifier = Modifier.clip(CircleShape).background(color = CFTheme.colors.primaryButtonColor).padding(horizontal = 10.dp, vertical = 2.dp),
            text = "+$value",
            color = CFTheme.colors.secondaryTextColor,
            style = CFTheme.typography.medium12,
        )
        // Fixed 9 dp gap between the badge and the description.
        Spacer(modifier = Modifier.width(9.dp))
        // Top alignment in the row keeps the badge level with the first line if this text wraps.
        // Center text alignment centres each wrapped line within the text's own width.
        Text(
            text = description,
            color = CFTheme.colors.primaryTextColor,
            textAlign = TextAlign.Center,
            style = CFTheme.typography.normal14,
        )
    }
}
