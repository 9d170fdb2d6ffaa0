/*
 * Compose modifiers for press feedback, a loading shimmer and pager page effects. The ones that
 * hold state use composed, so each place that applies them gets its own remembered interaction
 * source and animation, while pagerAnimation reads the pager state inside graphicsLayer. Press
 * scaling and pager effects are draw-time transforms set in graphicsLayer, so they change how a
 * node looks but not its measured size.
 */
package com.velvaro.cleanup.utils

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlin.math.absoluteValue

/** Shrinks to [scale] while pressed, with a haptic tick on click and no ripple. */
fun Modifier.bounceClickable(
    scale: Float = 0.9f,
    useHapticFeedback: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // Remembered so the same source survives recomposition; the pressed state collected from it
    // drives the scale, and clickable must get this same source or the press would never be seen.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()
    // Animates toward scale while pressed and back to 1 on release; with the default 0.9 the node
    // shrinks to 90% of its size.
    val current by animateFloatAsState(if (pressed) scale else 1f, label = "bounce")
    val haptic = LocalHapticFeedback.current
    graphicsLayer { scaleX = current; scaleY = current }
        .clickable(interactionSource = interaction, indication = null) {
            // The haptic tick comes before onClick, so it fires even if onClick leaves the screen.
            if (useHapticFeedback) haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onClick()
        }
}

/** A click with a haptic tick. */
fun Modifier.clickableWithHaptic(onClick: () -> Unit): Modifier = composed {
    val haptic = LocalHapticFeedback.current
    clickable {
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        onClick()
    }
}

/**
 * composed is needed here only because remember may be called solely inside a composition.
 */
fun Modifier.clickWithoutRipple(onClick: () -> Unit): Modifier = composed {
    clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick)
}

/** A grey gradient that sweeps across while [isLoading]; nothing otherwise. */
fun Modifier.shimmer(isLoading: Boolean = true): Modifier = if (!isLoading) this else composed {
    // Moves the gradient from -600 to 1200 over 1200 ms and restarts; with a band 600 px wide it
    // starts wholly left of x=0 and ends at 1200..1800. When isLoading is false no transition is
    // created at all.
    val shift by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = -600f,
        targetValue = 1200f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer"
    )
    background(
        Brush.linearGradient(
            listOf(Color(0xFFE6E6E6), Color(0xFFF5F5F5), Color(0xFFE6E6E6)),
            start = Offset(shift, 0f),
            end = Offset(shift + 600f, 0f)
        )
    )
}

/** Pages shrink and fade as they move away from the centre of the pager. */
fun Modifier.pagerAnimation(pagerState: PagerState, page: Int): Modifier = graphicsLayer {
    // Clamped to one page, so any page one or more pages away gets scale 0.75 and alpha 0.5; half
    // a page away gives scale 0.875 and alpha 0.75.
    val distance = pagerState.getOffsetDistanceInPages(page).absoluteValue.coerceIn(0f, 1f)
    val factor = 1f - 0.25f * distance
    scaleX = factor
    scaleY = factor
    alpha = 1f - 0.5f * distance
}
