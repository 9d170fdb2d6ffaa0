/*
 * Holds the whole state of the point detail screen as one immutable value; as a data class, a
 * changed state is made with copy and compared field by field.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.domain.map.models.map.PointModel
import com.velvaro.cleanup.domain.map.models.map.StatusHistoryItem
import com.velvaro.cleanup.utils.AlertError
import com.google.android.gms.maps.model.LatLng

/**
 * The defaults describe a screen still loading: no point, unknown status, empty lists, no users or
 * location, no error, and the empty button kit.
 */
data class PointDetailScreenViewState(
    val isLoading: Boolean = true,
    val pointId: Int = 0,
    val statusEnum: PointStatusEnum = PointStatusEnum.unknown,
    val pointPhotos: List<PointPhoto> = emptyList(),
    val points: List<PointModel> = emptyList(),
    val author: UserInfo? = null,
    val cleaner: UserInfo? = null,
    val latLng: LatLng? = null,
    val canSeeUnavailableContent: Boolean = false,
    val paymentsInfo: PaymentsInfo? = null,
    val buttonKit: ButtonKitEnum = ButtonKitEnum.EmptyPointButtonKit,
    val statusHistoryItems: List<StatusHistoryItem> = emptyList(),
    val alertError: AlertError? = null,
)
