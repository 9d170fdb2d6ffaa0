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

/**
 * Scaffold content of [CFNavHost]: the app NavHost with all its destinations, padded by the
 * scaffold's bottom inset.
 */
internal class CFNavHostContent(
    private val navController: NavHostController,
) {

    /**
     * Called like a composable function; the controller is fixed at construction, while the start
     * destination and sheet state are passed on every call.
     */
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues,
        startDestination: String,
        scaffoldState: BottomSheetScaffoldState,
    ) {
        // Only the scaffold's bottom padding is applied; top and side insets are left to each
        // destination. startDestination must be one of the routes registered below.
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
                content = OnboardingContent(navController)
            )
            composable(
                Screens.AuthScreen.route,
                content = AuthContent(navController)
            )

            // Map — reachable directly or through a deep link carrying the `id` argument.
            composable(
                Screens.MapScreen.route,
                arguments = listOf(navArgument("id") {
                    // Nullable with no default, so the map opens without an id and the argument
                    // reads as null; a link matching MapDeepLink can supply it.
                    type = NavType.StringType; nullable = true
                }),
                deepLinks = listOf(navDeepLink { uriPattern = MapDeepLink }),
                content = MapContent(scaffoldState, navController)
            )

            // ======== Tabs principales (bottom bar) ========
            composable(
                route = Screens.CommunityScreen.route,
                content = CommunityContent(navController)
            )

            composable(
                route = Screens.DonateScreen.route
            ) {
                // Routes from this screen are pushed as given, with no back stack options.
                com.velvaro.cleanup.presentation.donate.screen.DonateScreen(
                    navigation = { route -> navController.navigate(route) },
                )
            }

            composable(
                route = Screens.ProfileScreen.route
            ) {
                com.velvaro.cleanup.presentation.profile.screen.ProfileScreen(
                    onNavigate = { route ->
                        // Going back to onboarding clears the back stack instead of pushing on top.
                        if (route == Screens.OnboardingScreen.route) resetToOnboarding(navController)
                        else navController.navigate(route)
                    }
                )
            }

            // ======== Flujos de alta ========
            composable(route = Screens.CreateUserScreen.route) {
                // Unlike the tabs, routes here go through navigateToRoute rather than a plain
                // navigate.
                com.velvaro.cleanup.presentation.createuser.screen.CreateUserScreen(
                    navigateTo = { route -> navigateToRoute(navController, route) },
                )
            }

            composable(
                route = Screens.EditUserScreen.route,
                content = EditUserContent(navController)
            )

            composable(
                route = Screens.ConfirmPointScreen.route,
                content = ConfirmPointContent(navController)
            )

            composable(
                route = Screens.NoInternetScreen.route,
                content = NoInternetContent(navController)
            )

            // ======== Dialogs / bottom sheets ========
            dialog(
                Screens.PointDetailScreen.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                com.velvaro.cleanup.presentation.map.screen.dialog.PointDetailDialog(
                    onNavigationButtonClick = { navController.navigate(Screens.ConfirmPointScreen.route) }
                )
            }

            // bottomSheet destinations need a BottomSheetNavigator registered on navController;
            // without one, building this graph throws.
            bottomSheet(
                route = Screens.SuccessSavePointScreen.route,
                content = SuccessSavePointContent(navController)
            )

            bottomSheet(
                route = Screens.SuccessCleanedPointScreen.route,
                content = SuccessCleanedPointContent(navController)
            )

            // A full composable destination, not a dialog, so the previous screen is not drawn
            // behind it; it animates with its own enter and exit transitions.
            composable(
                route = Screens.DonateDialogScreen.route,
                enterTransition = DonateDialogEnter,
                exitTransition = DonateDialogExit,
                content = DonateDialogContent(navController)
            )

            // ======== Dialogs (Community) ========
            dialog(
                Screens.UserDetailDialog.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                content = UserDetailDialogContent(navController)
            )

            // usePlatformDefaultWidth = false lifts the platform dialog width limit so the content
            // sizes itself.
            dialog(
                Screens.PhotoGalleryDialog.route,
                dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
                content = PhotoGalleryDialogContent(navController)
            )
        }
    }
}
