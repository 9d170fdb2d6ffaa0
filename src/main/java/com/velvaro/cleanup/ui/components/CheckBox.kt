/*
 * Draws a 24dp rounded square followed by the label. The square's fill animates between the button
 * colour and half-transparent grey, and a white tick shows when checked.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.R
import com.velvaro.cleanup.ui.theme.CFTheme
import com.velvaro.cleanup.utils.clickWithoutRipple

/**
 * A labelled check box; a tap reports the new value and the caller keeps it.
 */
@Composable
fun CheckBox(checked: Boolean, text: String, onchange: (Boolean) -> Unit) {
    val color by animateColorAsState(
        targetValue = if (checked) CFTheme.colors.primaryButtonColor else CFTheme.colors.greyColor.copy(alpha = 0.5f),
        label = "CheckBox colour"
    )
    // The whole row, label included, is the tap target. It reports the opposite of the current
    // value, so the box changes only when the caller passes the new value back in.
    Row(
        modifier = Modifier.clickWithoutRipple { onchange(!checked) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(24.dp).clip(RoundedCornerShape(6.dp)).background(color),
            contentAlignment = Alignment.Center
        ) {
            // The 12dp tick is centred in the 24dp box and appears or disappears at once, while
            // the fill colour animates.
            if (checked) {
                Icon(painterResource(R.drawable.ic_check), contentDescription = null, tint = Color.White, modifier = Modifier.size(12.dp))
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = text, color = CFTheme.colors.primaryTextColor, style = CFTheme.typography.normal14)
    }
}
