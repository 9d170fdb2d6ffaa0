/*
 * Builds the app's navigation graph inside a scaffold and maps each route to the composable,
 * dialog or bottom sheet that renders it. Most destinations hand their rendering to a small route
 * object that is built around the shared navController and then called with the animation scope
 * and the back stack entry. A few screens are wired inline instead, and they turn their onNavigate
 * callbacks into controller calls.
 */
package com.velvaro.cleanup.navigation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.navigation.bottomSheet
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.velvaro.cleanup.utils.StringConst

/**
 * Scaffold content of [CFNavHost]: the app NavHost with all its destinations, padded by the
 * scaffold's bottom inset.
 */
internal class CFNavHostContent(
    private val navController: NavHostController,
) {

    /**
     * Called as CFNavHostContent(navController)(padding, start, state). Only the bottom inset of
     * innerPadding is applied, so the graph can draw under any top bar space while staying clear
     * of the bottom bar.
     */
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues,
        startDestination: String,
        scaffoldState: BottomSheetScaffoldState,
    ) {
        // startDestination only picks the first entry when the host is created; the graph itself
        // stays the same on every call.
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier
                .padding(bottom = innerPadding.calculateBottomPadding())
                .fillMaxSize()
        ) {
            // Onboarding / auth
            composable(
                Screens.OnboardingScreen.route,
                content = { CFNavHostOnboardingContent(navController)(this, it) }
            )
            // Auth uses the same pattern as onboarding: a fresh AuthRoute per composition that
            // gets the AnimatedContentScope and the NavBackStackEntry.
            composable(
                Screens.AuthScreen.route,
                content = { AuthRoute(navController)(this, it) }
            )

            // Map — reachable directly or through a deep link carrying the `id` argument.
            composable(
                Screens.MapScreen.route,
                // The id defaults to -1, no point; a link matching MapDeepLinkBuilder supplies it.
                arguments = listOf(navArgument(StringConst.UriPatterns.mapPointIdKey, IntIdArgumentBuilder)),
                deepLinks = listOf(navDeepLink(MapDeepLinkBuilder)),
                content = { MapRoute(scaffoldState, navController)(this, it) }
            )

            // ======== Tabs principales (bottom bar) ========
            composable(
                route = Screens.CommunityScreen.route,
                content = { CommunityRoute(navController)(this, it) }
            )

            // Every route the Donate tab reports is pushed with a plain navigate call and no
            // popUpTo, so it stacks on top of the tab.
            composable(
                route = Screens.DonateScreen.route
            ) {
                com.velvaro.cleanup.presentation.donate.screen.DonateScreen(
                    onNavigate = { route -> navController.navigate(route) },
                )
            }

            // Profile is the only inline screen that checks the route before it navigates.
            composable(
                route = Screens.ProfileScreen.route
            ) {
                // Any route other than onboarding is pushed as a normal navigate call.
                com.velvaro.cleanup.presentation.profile.screen.ProfileScreen(
                    onNavigate = { route ->
                        // Going back to onboarding clears the back stack instead of pushing on top.
                        if (route == Screens.OnboardingScreen.route) navController.resetToOnboarding()
                        else navController.navigate(route)
                    }
                )
            }

            // ======== Flujos de alta ========
            composable(route = Screens.CreateUserScreen.route) {
                // Account creation goes through navigateToRoute, unlike the Donate and Profile
                // tabs, which call navigate directly.
                com.velvaro.cleanup.presentation.createuser.screen.CreateUserScreen(
                    onNavigate = { route -> navController.navigateToRoute(route) },
                )
            }

            // Editing the user goes through its own route object, which keeps the controller so it
            // can move on or back after the edit.
            composable(
                route = Screens.EditUserScreen.route,
                content = { CFNavHostEditUserContent(navController)(this, it) }
            )

            composable(
                route = Screens.ConfirmPointScreen.route,
                content = { CFNavHostConfirmPointContent(navController)(this, it) }
            )

            composable(
                route = Screens.NoInternetScreen.route,
                content = { CFNavHostNoInternetContent(navController)(this, it) }
            )

            // ======== Dialogs / bottom sheets ========
            dialog(
                Screens.PointDetailScreen.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                content = { CFNavHostPointDetailContent(navController)(it) }
            )

            // bottomSheet destinations from material navigation show only when the controller has
            // a BottomSheetNavigator; without one, the graph cannot be built.
            bottomSheet(
                route = Screens.SuccessSavePointScreen.route,
                content = { CFNavHostSuccessSavePointContent(navController)(this, it) }
            )

            // This sheet is registered the same way as the save-success sheet and has only a
            // different route and content object.
            bottomSheet(
                route = Screens.SuccessCleanedPointScreen.route,
                content = { CFNavHostSuccessCleanedPointContent(navController)(this, it) }
            )

            // Declared as a full composable and not as a dialog, with its own slide-in enter and
            // fade-out exit; the other destinations use the NavHost defaults.
            composable(
                route = Screens.DonateDialogScreen.route,
                enterTransition = CFNavHostSlideInTransition,
                exitTransition = FadeOutExitTransition,
                content = { DonateDialogRoute(navController)(this, it) }
            )

            // ======== Dialogs (Community) ========
            dialog(
                Screens.UserDetailDialog.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                content = { UserDetailRoute(navController)(it) }
            )

            // The dialog content lambda gets only the back stack entry, so the gallery route is
            // called with it alone. Turning off the platform default width lets the dialog span
            // the full window.
            dialog(
                Screens.PhotoGalleryDialog.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                content = { PhotoGalleryRoute(navController)(it) }
            )
        }
    }
}
