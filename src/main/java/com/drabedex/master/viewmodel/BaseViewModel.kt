/*
 * Gives subclasses a helper that runs suspend work in viewModelScope, which cancels it when the
 * ViewModel is cleared.
 */
package com.drabedex.master.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseViewModel : ViewModel() {
    /**
     * 在指定的上下文中启动一个协程执行 block，异常时打印堆栈
     */
    fun viewModelLaunch(
            context: CoroutineContext = Dispatchers.IO,
            block: suspend () -> Unit
    ) {
        viewModelScope.launch {
            // Runs block on the IO dispatcher unless told otherwise; its throws are printed, not
            // rethrown.
            withContext(context) {
                try {
                    block()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
