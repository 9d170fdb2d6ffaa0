package com.velvaro.cleanup.utils.viewmodel

/**
 * This is a process-wide map, and entries stay until they are read or removed.
 */
object ViewModelDataStorage {
    @get:JvmName("dataStorage")
    val dataStorage: MutableMap<String, Any?> = mutableMapOf()

    fun getDataStorage() = dataStorage

    fun <T> put(viewModelKey: String, value: T?) {
        getDataStorage()[viewModelKey] = value
    }

    /**
     * A value of the wrong type yields null and is still removed.
     */
    inline fun <reified T> getAndRemove(viewModelKey: String): T? {
        val result = getDataStorage()[viewModelKey] as? T
        getDataStorage().remove(viewModelKey)
        return result
    }

    internal fun remove(viewModelKey: String) {
        getDataStorage().remove(viewModelKey)
    }
}
