/*
 * Supplies an enter transition that slides content in vertically, starting from an offset equal to
 * the full content height.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInVertically
import androidx.navigation.NavBackStackEntry

internal object CFNavHostSlideInTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * For content 800 px tall, the slide starts 800 px down and ends at 0.
     */
    override fun invoke(animatedContentTransitionScope: AnimatedContentTransitionScope<NavBackStackEntry>) =
        slideInVertically(initialOffsetY = CFNavHostIdentityOffset)
}
