package com.velvaro.cleanup.navigation

/**
 * The offset equals the full height, so a 200 px element enters from 200 px below.
 */
val slideInOffset = { fullHeight: Int ->
    fullHeight // slideInVertically: Start off-screen (bottom) and slide in (up) to the current position
}
