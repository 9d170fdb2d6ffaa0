/*
 * Gives each destination a fixed route string, each held by a singleton object under one closed
 * base type.
 */
package com.velvaro.cleanup.navigation

/**
 * Sealed, so a when over Screens can cover every object without an else branch; each route repeats
 * its object's name, and all sixteen differ, so a route picks out one object.
 */
sealed class Screens(val route: String) {
    object OnboardingScreen : Screens("OnboardingScreen")

    object AuthScreen : Screens("AuthScreen")

    object ProfileScreen : Screens("ProfileScreen")

    object MapScreen : Screens("MapScreen")

    object ConfirmPointScreen : Screens("ConfirmPointScreen")

    object CommunityScreen : Screens("CommunityScreen")

    object NoInternetScreen : Screens("NoInternetScreen")

    object PhotoGalleryDialog : Screens("PhotoGalleryDialog")

    object PointDetailScreen : Screens("PointDetailScreen")

    object UserDetailDialog : Screens("UserDetailDialog")

    object CreateUserScreen : Screens("CreateUserScreen")

    object EditUserScreen : Screens("EditUserScreen")

    object DonateDialogScreen : Screens("DonateDialogScreen")

    object DonateScreen : Screens("DonateScreen")

    object SuccessCleanedPointScreen : Screens("SuccessCleanedPointScreen")

    object SuccessSavePointScreen : Screens("SuccessSavePointScreen")

}
