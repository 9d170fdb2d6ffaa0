/*
 * Update-check contract: implementers must provide checkUpdate, and the other methods default to
 * no-ops.
 */
package ru.lordenia.my.utils.appupdate

import android.content.Context

interface IAppUpdateChecker {
    fun checkUpdate(context: Context)

    fun completeUpdate() {}

    /**
     * The default ignores the callback, so it never runs unless overridden.
     */
    fun registerSnackbarListener(callback: () -> Unit) {}
}
