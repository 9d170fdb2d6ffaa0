/*
 * Immutable state of the community screen, which starts out loading with no leaders, meta or
 * error.
 */
package com.velvaro.cleanup.domain.community.models

import com.velvaro.cleanup.utils.AlertError

data class CommunityScreenViewState(
    val isLoading: Boolean = true,
    val leaders: List<LeaderModel> = listOf(),
    val meta: LeaderboardMeta? = null,
    val alertError: AlertError? = null
)
