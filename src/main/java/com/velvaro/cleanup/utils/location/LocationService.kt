/*
 * Turns the fused location provider's callback-based last-location task into a suspending call
 * that ends in a Result. The coroutine stays suspended until one of three paths resumes it. The
 * first path is a permission failure, decided before the provider is queried. The other two are
 * the task's success listener and its failure listener.
 */
package com.velvaro.cleanup.utils.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.velvaro.cleanup.domain.location.LocationData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationService(
    private val context: Context
) : ILocationService {
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    /**
     * The lint warning is suppressed because the permission check is done by hand below, and
     * holding either fine or coarse permission is enough to go on.
     */
    @SuppressLint("MissingPermission")
    override suspend fun getLastKnownLocation(): Result<LocationData> = suspendCoroutine { continuation ->
        if (
            ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            continuation.resume(
                Result.failure(
                    PermissionNotGranted()
                )
            )
            // Returning here means the provider is never queried once the continuation has already
            // been resumed.
            return@suspendCoroutine
        }

        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                if (location != null) {
                    continuation.resume(
                        Result.success(
                            LocationData(
                                latitude = location.latitude,
                                longitude = location.longitude
                            )
                        )
                    )
                } else {
                    // A successful task can still yield a null location, so that case is reported
                    // as LocationNotFound, just like a failed task.
                    continuation.resume(
                        Result.failure(
                            LocationNotFound()
                        )
                    )
                }
            }
            .addOnFailureListener {
                // The task's own exception is not passed on, so callers cannot tell a failed
                // lookup from a null location.
                continuation.resume(
                    Result.failure(
                        LocationNotFound()
                    )
                )
            }
    }
}
