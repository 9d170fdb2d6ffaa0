package com.velvaro.cleanup.domain.user.profile

import com.velvaro.cleanup.domain.map.models.map.PointExtendedModel
import com.velvaro.cleanup.domain.user.models.StatsV2
import com.velvaro.cleanup.utils.AlertError

/**
 * isShowAuth is true for a signed-in user with a profile, who sees the profile instead of the
 * sign-in buttons.
 */
data class ProfileScreenViewState(
    val isLoading: Boolean = true,
    val isShowAuth: Boolean = false,
    val userName: String = "",
    val photoUrl: String = "",
    val stats: StatsV2 = StatsV2(0, 0, 0),
    val company: String = "",
    val isVerified: Boolean = false,
    val points: List<PointExtendedModel> = emptyList(),
    val isShowGoogleSignInLoader: Boolean = false,
    val isShowAppleSignInLoader: Boolean = false,
    val alertError: AlertError? = null,
)
