/*
 * Label and rewards of a leaderboard, mapped from network models with missing numbers set to zero
 * and missing text set to empty.
 */
package com.velvaro.cleanup.domain.community.models

import com.velvaro.cleanup.data.community.models.KtorLeaderboardMeta
import com.velvaro.cleanup.data.community.models.KtorRewards

data class LeaderboardMeta(
    val label: String,
    val rewards: Rewards,
)

fun KtorRewards.toDomain() = Rewards(
    addPoint = addPoint ?: 0,
    cleanPoint = cleanPoint ?: 0,
    visitCleanPoint = visitCleanPoint ?: 0
)

fun KtorLeaderboardMeta.toDomain() = LeaderboardMeta(
    label = this.label.orEmpty(),
    rewards = this.rewards?.toDomain() ?: Rewards()
)
