/*
 * Lists the orders points can be sorted in, by time or by distance.
 */
package com.velvaro.cleanup.domain.map.models.map

enum class SortPointEnum {
    Newest, Oldest, Nearest, Distant
}
