/*
 * Sealed set of two singleton actions, OpenMapScreen and OnBackClick.
 */
package com.velvaro.cleanup.domain.user.createuser

sealed interface CreateUserScreenAction {
    object OpenMapScreen: CreateUserScreenAction
    object OnBackClick: CreateUserScreenAction
}
