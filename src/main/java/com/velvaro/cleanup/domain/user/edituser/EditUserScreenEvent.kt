/*
 * Closed set of edit user screen events: back navigation, field edits, photo and avatar choice,
 * saving and clearing the alert error.
 */
package com.velvaro.cleanup.domain.user.edituser

sealed interface EditUserScreenEvent {
    object OnBackClick : EditUserScreenEvent

    /**
     * Events with a payload are plain classes, so two instances holding equal text are not equal.
     */
    class SetDisplayName(val text: String) : EditUserScreenEvent

    class SetCompany(val text: String) : EditUserScreenEvent

    class SetBase64Photo(val base64: String?) : EditUserScreenEvent

    object DeletePhoto : EditUserScreenEvent

    class SelectAvatar(val url: String) : EditUserScreenEvent

    object SaveUser : EditUserScreenEvent

    object ClearAlertError : EditUserScreenEvent
}
