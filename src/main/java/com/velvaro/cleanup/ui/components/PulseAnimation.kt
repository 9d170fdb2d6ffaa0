/*
 * Drives a looping fade with an infinite transition and applies it to a square grey circle sized
 * by the caller.
 */
package com.velvaro.cleanup.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.velvaro.cleanup.ui.theme.CFTheme

/**
 * A grey circle that fades in and out, in place of a picture that could not be shown.
 */
@Composable
fun PulseAnimation(modifier: Modifier) {
    // Alpha runs from 0.4 to 1 over 800 ms and back again, so one full pulse takes 1.6 s and the
    // circle never becomes fully transparent.
    val alpha by rememberInfiniteTransition(label = "pulse").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "pulse"
    )
    // aspectRatio(1f) makes the box square, so CircleShape draws a circle rather than an oval.
    Box(modifier = modifier.aspectRatio(1f).alpha(alpha).background(CFTheme.colors.greyColor, CircleShape))
}
