/*
 * A map position held as a latitude and longitude pair.
 */
package com.velvaro.cleanup.domain.location

data class LocationData(val latitude: Double, val longitude: Double)
