/*
 * Holds the map screen state in one data class with every field defaulted, so MapScreenViewState()
 * describes a screen that is not loading, sorted by Newest, with no points, filters, banner or
 * error.
 */
package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.PointStatusEnum
import com.velvaro.cleanup.utils.AlertError

data class MapScreenViewState(
    val isLoading: Boolean = false,
    val points: List<PointExtendedModel> = emptyList(),
    val isUserLocationEnabled: Boolean = false,
    val sortType: SortPointEnum = SortPointEnum.Newest,
    val appliedStatuses: List<PointStatusEnum> = emptyList(),
    val statusesCounts: StatusesCounts = StatusesCounts(),
    val banner: Banner? = null,
    val alertError: AlertError? = null,
) {
    /**
     * This is recomputed from appliedStatuses on each read, so it never drifts from the list and
     * is zero when no status is applied.
     */
    val filterCount: Int
        get() = appliedStatuses.size
}
