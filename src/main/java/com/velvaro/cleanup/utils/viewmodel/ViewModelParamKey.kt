package com.velvaro.cleanup.utils.viewmodel

/**
 * Fixed string keys, each equal to its own property name, so no two keys collide.
 */
object ViewModelParamKey {
    const val savePointKey = "savePointKey"
    const val photoPointKey = "photoPointKey"
    const val detailPointKey = "detailPointKey"
    const val detailUserKey = "detailUserKey"
    const val paymentPointKey = "paymentPointKey"
}
