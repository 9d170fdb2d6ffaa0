/*
 * Closed set of user detail screen actions, with CloseDialog as its only case.
 */
package com.velvaro.cleanup.domain.user.detailuser

sealed interface UserDetailScreenAction {
    data object CloseDialog : UserDetailScreenAction
}
