/*
 * Holds a process-wide map that passes values between view models. Each value is read once and
 * then removed, and a stored value of the wrong type comes back as null.
 */
package com.velvaro.cleanup.utils.viewmodel

object ViewModelDataStorage {
    val dataStorage: MutableMap<String, Any?> = mutableMapOf()

    fun <T> put(viewModelKey: String, value: T?) {
        dataStorage[viewModelKey] = value
    }

    inline fun <reified T> getAndRemove(viewModelKey: String): T? {
        val result = dataStorage[viewModelKey] as? T
        dataStorage.remove(viewModelKey)
        return result
    }

    internal fun remove(viewModelKey: String) {
        dataStorage.remove(viewModelKey)
    }
}
