package com.velvaro.cleanup.navigation

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options for resetting to onboarding: pops up to [Screens.OnboardingScreen],
 * inclusive, so the onboarding entry is replaced by a fresh one.
 */
internal object ResetToOnboardingOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // If onboarding is not on the back stack, nothing is popped and the new entry is simply
        // pushed.
        navOptions.popUpTo(Screens.OnboardingScreen.route) { inclusive = true }
    }
}
