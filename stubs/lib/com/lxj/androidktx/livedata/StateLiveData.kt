// Stand-in for library AndroidKTX (com.lxj.androidktx): a LiveData that also carries the state of the request filling it.
package com.lxj.androidktx.livedata

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StateLiveData<T> : MutableLiveData<T>() {
    enum class State { Loading, Success, Error, Empty }

    val state = MutableLiveData<State>()

    fun postLoading() = state.postValue(State.Loading)
    fun postError() = state.postValue(State.Error)
    fun postEmpty() = state.postValue(State.Empty)

    fun postValueAndSuccess(value: T) {
        postValue(value)
        state.postValue(State.Success)
    }

    fun launchAndSmartPost(block: suspend CoroutineScope.() -> T?): Job = GlobalScope.launch {
        postLoading()
        val result = try { block() } catch (e: Exception) { null }
        if (result == null) postError() else postValueAndSuccess(result)
    }
}
