/*
 * Holds everything the point detail screen with a map shows, as one immutable value whose defaults
 * describe a screen that is still loading.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.pointdetail.PaymentsInfo
import com.velvaro.cleanup.domain.map.models.pointdetail.PointPhoto
import com.velvaro.cleanup.domain.map.models.pointdetail.UserInfo
import com.velvaro.cleanup.utils.AlertError
import com.google.android.gms.maps.model.LatLng

/**
 * Defaults are isLoading true, pointId 0 and status unknown. The nullable author, cleaner, latLng,
 * paymentsInfo and alertError mean "not set", so readers must handle each being null.
 */
data class PointDetailWithMapScreenViewState(
    val isLoading: Boolean = true,
    val pointId: Int = 0,
    val statusEnum: PointStatusEnum = PointStatusEnum.unknown,
    val pointPhotos: List<PointPhoto> = emptyList(),
    val author: UserInfo? = null,
    val cleaner: UserInfo? = null,
    val latLng: LatLng? = null,
    val paymentsInfo: PaymentsInfo? = null,
    val statusHistoryItems: List<StatusHistoryItem> = emptyList(),
    val alertError: AlertError? = null
)
