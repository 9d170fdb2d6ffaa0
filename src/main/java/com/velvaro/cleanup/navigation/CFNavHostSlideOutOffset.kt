package com.velvaro.cleanup.navigation

/**
 * The offset equals the full height, so a 200 px element exits 200 px downward, fully hidden.
 */
val slideOutOffset = { fullHeight: Int ->
    fullHeight // slideOutVertically: End off-screen (bottom) to hide the Box (fullHeight moves it down past the visible screen)
}
