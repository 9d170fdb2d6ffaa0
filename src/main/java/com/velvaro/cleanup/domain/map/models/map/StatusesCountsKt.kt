package com.velvaro.cleanup.domain.map.models.map

import com.velvaro.cleanup.data.map.models.KtorStatusesCounts

/**
 * Each count the response leaves null becomes 0, so no field here is ever null.
 */
fun KtorStatusesCounts.toDomain() = StatusesCounts(
    new = new ?: 0,
    newApproved = newApproved ?: 0,
    chosenForClean = chosenForClean ?: 0,
    cleaned = cleaned ?: 0,
    cleanedApproved = cleanedApproved ?: 0,
)
