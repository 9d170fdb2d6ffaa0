package com.velvaro.cleanup.domain.map.models.map

/**
 * Every count defaults to 0, so a status left out reads as zero points.
 */
data class StatusesCounts(
    val new: Int = 0,
    val newApproved: Int = 0,
    val chosenForClean: Int = 0,
    val cleaned: Int = 0,
    val cleanedApproved: Int = 0
)
