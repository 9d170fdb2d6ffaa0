/*
 * Serializable stats with a leaderboard position and points read from snake_case keys, plus a
 * donated count; a missing key leaves its field null.
 */
package com.velvaro.cleanup.data.user.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class KtorStatsV2(
    @SerialName("leaderboard_position")
    val leaderboardPosition: Int? = null,
    @SerialName("leaderboard_points")
    val leaderboardPoints: Int? = null,
    val donated: Int? = null,



)
