/*
 * Holds the user detail screen state, which starts out loading with a default UserInfoModel.
 */
package com.velvaro.cleanup.domain.user.detailuser

import com.velvaro.cleanup.domain.user.models.UserInfoModel

data class UserDetailScreenState(
    val isLoading: Boolean = true,
    val userInfo: UserInfoModel = UserInfoModel()
)
