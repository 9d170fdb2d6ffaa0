/*
 * Draws a 40dp-high, rounded Material 3 button whose content is either the label or a small white
 * spinner. A click can play a long-press haptic before it calls the caller's callback. When
 * disabled, the container uses the same background color at 30% alpha.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import com.velvaro.cleanup.ui.theme.CFTheme

@Composable
fun ButtonMain(
    text: String,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    isEnable: Boolean = true,
    haptickEnable: Boolean = true,
    backgroundColor: Color,
    onClick: () -> Unit = {}
) {
    // The haptic handle is read here during composition, because a CompositionLocal cannot be read
    // inside the non-composable onClick lambda.
    val haptic = LocalHapticFeedback.current
    Button(
        onClick = {
            if (haptickEnable) {
                // The feedback plays before the caller's onClick runs.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
            onClick()
        },
        modifier = modifier.then(Modifier.height(40.dp)),
        enabled = isEnable,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            disabledContainerColor = backgroundColor.copy(alpha = 0.3f)
        )
    ) {
        // isLoading only swaps the content. The button stays clickable unless isEnable is false.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = CFTheme.colors.secondaryTextColor,
                style = CFTheme.typography.semiBold16
            )
        }
    }
}
