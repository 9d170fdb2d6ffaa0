/*
 * Failure value put in a Result when neither location permission is granted.
 */
package com.velvaro.cleanup.utils.location

class PermissionNotGranted : Exception()
