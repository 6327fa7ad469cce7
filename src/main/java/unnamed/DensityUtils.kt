/*
 * Converts dp to pixels with the view's display density: 8 dp at density 2.0 gives 16.0.
 */
package unnamed

import android.view.View

object DensityUtils {
    @JvmStatic
    fun dpToPx(view: View, dp: Int): Float = dp * view.resources.displayMetrics.density
}
