/*
 * Closed set of user detail screen events, with CloseDialog as its only case.
 */
package com.velvaro.cleanup.domain.user.detailuser

sealed interface UserDetailScreenEvent {
    data object CloseDialog : UserDetailScreenEvent
}
