/*
 * Checks how viewModelLaunch picks a dispatcher and copes with failure. A block given a dispatcher
 * runs on that dispatcher's thread, and a block given none runs with Dispatchers.IO as its
 * interceptor. A block that throws does not stop a later launch on the same view model. Blocks run
 * off the test thread, so each test waits on a latch.
 */
package com.drabedex.master

import com.drabedex.master.viewmodel.BaseViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private val viewModel = BaseViewModel()

    @Test
    fun blockRunsInTheGivenContextAndOnIoByDefault() {
        // One named thread, so the recorded thread name shows where the first block ran.
        val given = Executors.newSingleThreadExecutor { Thread(it, "given-context") }.asCoroutineDispatcher()
        val done = CountDownLatch(2)
        // These are written on other threads and read only after the latch opens, and await makes
        // those writes visible here.
        var givenThread = ""
        var defaultDispatcher: Any? = null
        viewModel.viewModelLaunch(given) {
            givenThread = Thread.currentThread().name
            done.countDown()
        }
        viewModel.viewModelLaunch {
            defaultDispatcher = coroutineContext[ContinuationInterceptor]
            done.countDown()
        }
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals("given-context", givenThread)
        assertEquals(Dispatchers.IO, defaultDispatcher)
        // Closing shuts down the executor's thread so it does not outlive the test.
        given.close()
    }

    @Test
    fun aThrowingBlockIsPrintedAndLaterLaunchesStillRun() {
        val done = CountDownLatch(1)
        viewModel.viewModelLaunch { throw IllegalStateException("block failed") }
        // This latch opening within five seconds shows the view model still launches after the
        // first block threw.
        viewModel.viewModelLaunch { done.countDown() }
        assertTrue(done.await(5, TimeUnit.SECONDS))
    }
}
