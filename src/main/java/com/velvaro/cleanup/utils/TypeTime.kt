package com.velvaro.cleanup.utils

/**
 * A relative time label, as formatRelativeDateTime gives it.
 */
sealed class TypeTime {
    data class Date(val value: String) : TypeTime()
    data class Hour(val value: String) : TypeTime()
    data class Minutes(val value: String) : TypeTime()
    object Now : TypeTime()
    object Yesterday : TypeTime()
}
