/*
 * Immutable form state; strings default to empty, nullable fields to null, flags to false.
 */
package com.velvaro.cleanup.domain.user.createuser

import com.velvaro.cleanup.utils.AlertError

/**
 * photoUrl and base64 are separate nullable fields; defaultsAvatars starts as an empty list.
 */
data class CreateUserScreenViewState(
    val isLoading: Boolean = false,
    val email: String = "",
    val photoUrl: String? = null,
    val base64: String? = null,
    val displayName: String = "",
    val company: String = "",
    val isUserHasOwnPhoto: Boolean = false,
    val defaultsAvatars: List<String> = listOf(),
    val alertError: AlertError? = null
)
