/*
 * Names three permission outcomes, with an undetermined state beside granted and denied.
 */
package com.velvaro.cleanup.utils

enum class PermissionStatus {
    GRANTED,
    DENIED,
    NOT_DETERMINED
}
