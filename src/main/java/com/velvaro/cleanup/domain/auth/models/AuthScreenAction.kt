/*
 * Navigation commands the auth screen carries out; OpenPrivacy carries the URL to open.
 */
package com.velvaro.cleanup.domain.auth.models

sealed interface AuthScreenAction {
    object OnBackClick : AuthScreenAction
    class OpenPrivacy(val url: String) : AuthScreenAction
    object OpenCreateUserScreen : AuthScreenAction
    object OpenMapScreen : AuthScreenAction
}
