/*
 * Closed set of edit user screen actions, with OnBackClick as its only case.
 */
package com.velvaro.cleanup.domain.user.edituser

sealed interface EditUserScreenAction {
    object OnBackClick : EditUserScreenAction
}
