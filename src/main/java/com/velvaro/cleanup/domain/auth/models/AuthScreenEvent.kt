/*
 * User inputs and sign-in results delivered to the auth screen's logic.
 */
package com.velvaro.cleanup.domain.auth.models

sealed interface AuthScreenEvent {
    object OnBackClick : AuthScreenEvent
    object OpenPrivacy : AuthScreenEvent
    object OnGoogleClick : AuthScreenEvent
    object OnAppleClick : AuthScreenEvent
    object SkipAuth : AuthScreenEvent
    /**
     * The token is nullable, so handlers must cope with a Google sign-in that returned none.
     */
    class AuthByGoogleIdEvent(val idToken: String?) : AuthScreenEvent
    class AuthByAppleIdAndroidEvent(val isSuccess: Boolean, val errorMessage: String? = null) : AuthScreenEvent
    object HideGoogleLoader : AuthScreenEvent
}
