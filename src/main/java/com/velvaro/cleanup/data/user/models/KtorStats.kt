/*
 * Serializable holder for the added and cleaned counts and a leaderboard position.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a key missing from the input decodes as null.
 */
@Serializable
class KtorStats (
    val added: Int? = null,
    val cleaned: Int? = null,
    @SerialName("leaderboard_position")
    val leaderboardPosition: Int? = null
)
