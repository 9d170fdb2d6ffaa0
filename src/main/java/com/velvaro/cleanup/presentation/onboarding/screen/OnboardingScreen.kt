/*
 * Shows the onboarding view and turns its callback into navigation to the auth screen route.
 */
package com.velvaro.cleanup.presentation.onboarding.screen

import androidx.compose.runtime.Composable
import com.velvaro.cleanup.navigation.Screens

@Composable
fun OnboardingScreen(onNavigate: (String) -> Unit) {
    OnboardingView { onNavigate(Screens.AuthScreen.route) }
}
