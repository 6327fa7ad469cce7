package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Runs action on a click, ignoring further clicks within interval milliseconds of the last one run.
 */
fun View.singleClick(interval: Long = 500L, action: (View) -> Unit) {
    var lastRun = -interval
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastRun >= interval) {
            lastRun = now
            action(it)
        }
    }
}
