/*
 * Holds relative endpoint paths, grouped by API version. The cleanup, deactivate and status paths
 * end in a slash, so a segment joined after them needs no separator of its own.
 */
package com.velvaro.cleanup.utils.ktor

object KtorPathSegments {
    // v1
    const val paymentsIntent = "v1/payments/intent"
    const val pointsCleanup = "v1/points/cleanup/"
    const val pointsDeactivate = "v1/points/deactivate/"
    const val pointsDetail = "v1/points/detail"
    const val pointsStatus = "v1/points/status/"
    const val usersDetail = "v1/users/detail"
    const val usersMeTokenV1 = "v1/users/me/token"
    const val usersMeV1 = "v1/users/me"

    // v2
    const val leaderboard = "v2/leaderboard"
    const val pointsList = "v2/points/list"
    const val pointsMap = "v2/points/map"
    const val pointsMine = "v2/points/mine"
    const val savePoint = "v2/points"
    const val usersMe = "v2/users/me"
}
