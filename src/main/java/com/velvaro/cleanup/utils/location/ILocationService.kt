/*
 * Declares a suspending last-known-location lookup that reports failure inside Result.
 */
package com.velvaro.cleanup.utils.location

import com.velvaro.cleanup.domain.location.LocationData

interface ILocationService {
    suspend fun getLastKnownLocation(): Result<LocationData>
}
