/*
 * Sealed events: objects carry no data, while classes carry text, an avatar URL or a photo.
 */
package com.velvaro.cleanup.domain.user.createuser

sealed interface CreateUserScreenEvent {
    object OnBackClick: CreateUserScreenEvent
    class SetDisplayName(val text: String): CreateUserScreenEvent
    class SetCompany(val text: String) : CreateUserScreenEvent
    class SelectAvatar(val url: String) : CreateUserScreenEvent
    /**
     * The only payload in these events that may be null.
     */
    class SetBase64Photo(val base64: String?) : CreateUserScreenEvent
    object DeletePhoto: CreateUserScreenEvent
    object SaveUser: CreateUserScreenEvent
    object ClearAlertError: CreateUserScreenEvent
}
