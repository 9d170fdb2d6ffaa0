package com.velvaro.cleanup.navigation

// Uses the full height as the start offset, so the content slides in from below.
internal object CFNavHostIdentityOffset : (Int) -> Int {
    /**
     * slideInVertically passes the full content height, so 800 px starts 800 px down.
     */
    override fun invoke(value: Int) = value
}
