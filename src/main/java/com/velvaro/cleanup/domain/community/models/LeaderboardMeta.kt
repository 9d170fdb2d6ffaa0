package com.velvaro.cleanup.domain.community.models

/**
 * rewards is never null; missing rewards become an all-zero Rewards.
 */
data class LeaderboardMeta(
    val label: String,
    val rewards: Rewards,
)
