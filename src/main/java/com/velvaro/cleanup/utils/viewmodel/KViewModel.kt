package com.velvaro.cleanup.utils.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope as lifecycleScope

/**
 * A ViewModel whose scope is a member, so subclasses use viewModelScope without an import.
 */
abstract class KViewModel : ViewModel() {
    val viewModelScope: CoroutineScope
        get() = lifecycleScope
}
