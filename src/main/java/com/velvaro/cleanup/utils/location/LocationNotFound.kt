/*
 * Failure value put in a Result when no location is available.
 */
package com.velvaro.cleanup.utils.location

class LocationNotFound : Exception()
