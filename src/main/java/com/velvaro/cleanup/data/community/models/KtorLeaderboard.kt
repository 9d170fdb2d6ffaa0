/*
 * Serializable leaderboard payload: optional leaders list and metadata, each null when absent from
 * input.
 */
package com.velvaro.cleanup.data.community.models

import kotlinx.serialization.Serializable

@Serializable
data class KtorLeaderboard(
    val leaders: List<KtorLeader>? = null,
    val meta: KtorLeaderboardMeta? = null,
)
