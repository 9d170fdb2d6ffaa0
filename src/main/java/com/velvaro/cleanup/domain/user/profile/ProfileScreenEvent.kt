/*
 * User input and sign-in results that the profile screen and its subviews send to the profile view
 * model's obtainEvent. Events without data are singletons, so two sends of one are equal.
 * OpenPointDetailScreen, OnPhotoClick and the two sign-in results carry data: a point id, the
 * tapped point, a Google token, and an Apple outcome with optional text.
 */
package com.velvaro.cleanup.domain.user.profile

import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel

sealed interface ProfileScreenEvent {
    object LogOut : ProfileScreenEvent
    object OpenEditUserScreen : ProfileScreenEvent
    object LoadData : ProfileScreenEvent
    object OpenSettings : ProfileScreenEvent
    object CloseSettings : ProfileScreenEvent
    object OpenPrivacy : ProfileScreenEvent
    object OpenSupport : ProfileScreenEvent
    object OpenTermOfUse : ProfileScreenEvent
    object OpenSelectLanguage : ProfileScreenEvent
    object OpenDeleteAlert : ProfileScreenEvent
    object CloseDeleteAlert : ProfileScreenEvent
    object DeleteUser : ProfileScreenEvent
    object HideGoogleLoader : ProfileScreenEvent
    object OnAppleClick : ProfileScreenEvent
    object OnGoogleClick : ProfileScreenEvent
    object ClearAlertError : ProfileScreenEvent
    class OpenPointDetailScreen(val id: Int) : ProfileScreenEvent
    class OnPhotoClick(val point: PointExtendedModel) : ProfileScreenEvent
    /**
     * idToken may be null when the Google flow returns no token, so the receiver has to handle
     * that case itself.
     */
    class AuthByGoogleIdEvent(val idToken: String?) : ProfileScreenEvent
    class AuthByAppleIdAndroidEvent(val isSuccess: Boolean, val errorMessage: String? = null) : ProfileScreenEvent
}
