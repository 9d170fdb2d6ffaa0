/*
 * Defines two singleton actions, OpenOnboarding and OpenMainScreen, for the no-internet screen.
 */
package com.velvaro.cleanup.domain.nointernet

/**
 * Not sealed, so a when over it needs an else branch.
 */
interface NoInternetScreenAction {
    object OpenOnboarding: NoInternetScreenAction
    object OpenMainScreen: NoInternetScreenAction
}
