/*
 * Three-way permission status: granted, not yet granted, or denied.
 */
package com.velvaro.cleanup.domain.confirmpoint

enum class PermissionState {
    granted,
    notGranted,
    denied,
}
