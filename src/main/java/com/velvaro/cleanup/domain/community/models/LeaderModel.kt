/*
 * Maps nullable network leader and leaderboard models to non-null domain models, putting empty
 * strings, zero, false or an empty list in place of missing fields.
 */
package com.velvaro.cleanup.domain.community.models

import com.velvaro.cleanup.data.community.models.KtorLeader
import com.velvaro.cleanup.data.community.models.KtorLeaderboard

data class LeaderModel(
    val id: String,
    val position: Int,
    val name: String,
    val photoUrl: String,
    val points: Int,
    val isMe: Boolean,
)

fun KtorLeader.toDomain() = LeaderModel(
    id = id.orEmpty(),
    position = position ?: 0,
    name = name.orEmpty(),
    photoUrl = photoUrl.orEmpty(),
    points = points ?: 0,
    isMe = isMe ?: false,
)

/**
 * Meta stays null when it is absent, unlike the leader fields, which get defaults.
 */
fun KtorLeaderboard.toDomain() = Leaderboard(
    leaders = leaders?.map { it.toDomain() } ?: listOf(),
    meta = meta?.toDomain()
)
