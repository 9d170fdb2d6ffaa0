/*
 * Serializable leaderboard metadata with an optional label and rewards, both defaulting to null.
 */
package com.velvaro.cleanup.data.community.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorLeaderboardMeta(
    val label : String? = null,
    val rewards : KtorRewards? = null,
)
