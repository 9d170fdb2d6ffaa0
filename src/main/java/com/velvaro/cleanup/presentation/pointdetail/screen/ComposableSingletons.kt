package com.velvaro.cleanup.presentation.pointdetail.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.velvaro.cleanup.data.map.models.PhotoLabel
import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.data.user.models.UserRoleEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PaymentsInfo
import com.velvaro.cleanup.domain.map.models.pointdetail.PointDetailScreenViewState
import com.velvaro.cleanup.domain.map.models.pointdetail.PointPhoto
import com.velvaro.cleanup.domain.map.models.pointdetail.UserInfo
import com.velvaro.cleanup.presentation.pointdetail.subview.LoadingStateView

/**
 * Each lambda is held in a val on this object, so it is built once when the object is first used
 * and the same instance is reused on every call.
 */
object `ComposableSingletons$PointDetailViewKt` {

    @Suppress("ktlint:standard:property-naming")
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingStateView()
    }

    // Sample state used to render PointDetailView with an event handler that ignores everything
    @Suppress("ktlint:standard:property-naming")
    internal val lambda_2: @Composable () -> Unit = {
        PointDetailView(PointDetailScreenViewState(isLoading = false, pointId = 812, pointStatus = PointStatusEnum.rejected, photos = listOf(PointPhoto(photoId = 1, photoUUID = "", userId = 1, userName = "", itemUUID = "", previewUrl = "", photoLabel = PhotoLabel.before)), author = UserInfo(photoUrl = "", name = "Sample User", reviewText = "", role = UserRoleEnum.basic, isThisYou = true), group = UserInfo(photoUrl = "", name = "Sample Group", reviewText = "", role = UserRoleEnum.basic, isThisYou = true), paymentsInfo = PaymentsInfo(disposablesCount = 3, leafThreshold = 82, disposablesTypes = listOf("", "", ""))), {  })
    }
}
