/*
 * Point coordinates shared between screens; id and status are optional and default to null.
 */
package com.velvaro.cleanup.domain.confirmpoint

import androidx.compose.runtime.Stable
import com.velvaro.cleanup.data.map.models.PointStatusEnum

@Stable
class PointSharedData(
    val id: Int? = null,
    val status: PointStatusEnum? = null,
    val lat: Double,
    val long: Double
)
