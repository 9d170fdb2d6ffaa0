package com.velvaro.cleanup.domain.community.models

/**
 * leaders is never null, only empty; meta may be null.
 */
data class Leaderboard(
    val leaders: List<LeaderModel>,
    val meta: LeaderboardMeta?
)
