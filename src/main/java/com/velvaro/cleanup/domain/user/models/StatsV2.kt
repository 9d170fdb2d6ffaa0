/*
 * Holds leaderboard position, leaderboard points and a donated count as integers.
 */
package com.velvaro.cleanup.domain.user.models

class StatsV2(
    val leaderboardPosition: Int,
    val leaderboardPoints: Int,
    val donated: Int
)
