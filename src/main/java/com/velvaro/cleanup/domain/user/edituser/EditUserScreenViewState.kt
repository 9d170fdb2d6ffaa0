/*
 * Holds the edit user screen state, whose defaults start it loading with empty fields, save
 * disabled and no avatars.
 */
package com.velvaro.cleanup.domain.user.edituser

import com.velvaro.cleanup.utils.AlertError

data class EditUserScreenViewState(
    val isLoading: Boolean = true,
    val isButtonLoading: Boolean = false,
    val email: String = "",
    val photoUrl: String? = null,
    val base64: String? = null,
    val displayName: String = "",
    val company: String = "",
    val isSaveButtonEnabled: Boolean = false,
    val isUserHasOwnPhoto: Boolean = false,
    val defaultsAvatars: List<String> = emptyList(),
    val alertError: AlertError? = null
)
