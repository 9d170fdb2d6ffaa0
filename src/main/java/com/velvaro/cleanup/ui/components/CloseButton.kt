/*
 * Draws a 32dp grey circle with a centered close icon and passes taps to the caller's onClick. The
 * caller's modifier is applied first, so its own size or placement comes before the fixed values
 * below.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickableWithHaptic

@Composable
fun CloseButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The clip comes before the click handler so touch feedback stays inside the circle. The
    // padding comes after the background, so grey fills all 32dp while the icon gets 32 − 2×8 =
    // 16dp.
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .clickableWithHaptic { onClick() }
            .background(CFTheme.colors.greyColor)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            Icons.Default.Close,
            contentDescription = "Icon close",
            tint = CFTheme.colors.primaryTextColor
        )
    }
}
