package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorStatusesCounts

data class StatusesCounts(
    val new: Int = 0,
    val newApproved: Int = 0,
    val chosenForClean: Int = 0,
    val cleaned: Int = 0,
    val cleanedApproved: Int = 0
)

/**
 * A null count becomes 0, so it cannot be told apart from a real zero.
 */
fun KtorStatusesCounts.toDomain() = StatusesCounts(
    new = new ?: 0,
    newApproved = newApproved ?: 0,
    chosenForClean = chosenForClean ?: 0,
    cleaned = cleaned ?: 0,
    cleanedApproved = cleanedApproved ?: 0,
)
