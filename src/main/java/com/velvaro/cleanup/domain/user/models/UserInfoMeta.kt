/*
 * Groups a user's email, language and company as non-null strings.
 */
package com.velvaro.cleanup.domain.user.models

data class UserInfoMeta(
    val email: String,
    val lang: String,
    val company: String,
)
