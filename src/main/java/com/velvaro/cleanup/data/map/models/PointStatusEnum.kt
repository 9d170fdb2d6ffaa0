package com.velvaro.cleanup.data.map.models

import kotlinx.serialization.Serializable

/**
 * A point's life cycle. On the wire it is an int (PointStatusEnumSerializer).
 */
@Serializable(with = PointStatusEnumSerializer::class)
enum class PointStatusEnum { new_, newApproved, chosenForClean, cleaned, cleanedApproved, rejected, unknown }

/**
 * Codes rise by 10 from new_ to cleanedApproved. Rejected is 0 and unknown is -1.
 */
fun PointStatusEnum.toIntStatus(): Int = when (this) {
    PointStatusEnum.new_ -> 10
    PointStatusEnum.newApproved -> 20
    PointStatusEnum.chosenForClean -> 30
    PointStatusEnum.cleaned -> 40
    PointStatusEnum.cleanedApproved -> 50
    PointStatusEnum.rejected -> 0
    PointStatusEnum.unknown -> -1
}
