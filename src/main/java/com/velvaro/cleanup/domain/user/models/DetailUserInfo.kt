package com.velvaro.cleanup.domain.user.models

import com.velvaro.cleanup.data.user.models.UserRoleEnum

/**
 * Every field is non-null; the mappers fill missing values with empty strings, false, basic role
 * or zero stats.
 */
class DetailUserInfo(
    val id: String,
    val createdAt: String,
    val provider: String,
    val displayName: String,
    val photoUrl: String,
    val email: String,
    val company: String,
    val lastLoggedAt: String,
    val active: Boolean,
    val role: UserRoleEnum,
    val token: String,
    val stats: Stats,
    val statsV2: StatsV2
)
