/*
 * Arguments naming a point by required pointId, with withMap defaulting to false.
 */
package com.velvaro.cleanup.domain.map.models.pointdetail

class PointDetailParams(
    val withMap: Boolean = false,
    val pointId: Int
)
