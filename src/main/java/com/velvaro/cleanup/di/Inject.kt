/*
 * Stores one DirectDI tree; reading di before createDependencies throws from requireNotNull.
 */
package com.velvaro.cleanup.di

import org.kodein.di.DirectDI
import org.kodein.di.instance

/** Holds the dependency tree built at startup. */
object Inject {
    private var _di: DirectDI? = null
    val di: DirectDI
        get() = requireNotNull(_di)

    fun createDependencies(tree: DirectDI) {
        _di = tree
    }

    /**
     * Resolves T by its reified type.
     */
    inline fun <reified T : Any> instance(): T = di.directDI.instance()
}
