package com.velvaro.cleanup.data.map.models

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
