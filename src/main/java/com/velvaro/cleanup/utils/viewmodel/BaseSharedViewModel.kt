/*
 * Serves as the base for screen view models that expose a state stream, a stream of one-off
 * actions and a single entry point for events. State lives in a StateFlow, so a new collector gets
 * the latest value at once. Actions go through a SharedFlow with no replay, and the most recent
 * action is also kept in a field. Start parameters are taken once from ViewModelDataStorage under
 * inputParamKey.
 */
package com.velvaro.cleanup.utils.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseSharedViewModel<State : Any, Action, Event : Any>(initialState: State) :
    KViewModel() {
    private val _viewStates: MutableStateFlow<State> = MutableStateFlow(initialState)
    /**
     * The one extra buffer slot lets tryEmit succeed without suspending while a collector is busy.
     * An action emitted with no collector attached is not kept.
     */
    private val _viewActions: MutableSharedFlow<Action> = MutableSharedFlow(extraBufferCapacity = 1)

    fun viewStates(): StateFlow<State> = _viewStates.asStateFlow()
    fun viewActions(): SharedFlow<Action> = _viewActions.asSharedFlow()

    var viewState: State
        get() = _viewStates.value
        set(newValue) {
            // StateFlow compares values with equals, so setting a value equal to the current one
            // does not notify collectors.
            _viewStates.value = newValue
        }

    // The shared flow replays nothing, so the last action set is kept here for viewAction.
    private var lastViewAction: Action? = null

    protected val viewAction: Action
        get() = lastViewAction ?: throw NoSuchElementException("No action was set yet")

    /** The key under which the opener left this screen's parameters in ViewModelDataStorage. */
    open val inputParamKey: String = ""

    /**
     * The entry is removed when it is read, so a second call returns null.
     */
    protected inline fun <reified T> getStartParams(): T? = ViewModelDataStorage.getAndRemove(inputParamKey)

    fun setViewAction(newValue: Action) {
        lastViewAction = newValue
        _viewActions.tryEmit(newValue)
    }

    protected fun withViewModelScope(block: suspend CoroutineScope.() -> Unit) {
        this.viewModelScope.launch(block = block)
    }

    abstract fun obtainEvent(viewEvent: Event)
}
