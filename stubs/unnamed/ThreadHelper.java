// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: runs
// work on the main thread.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class ThreadHelper {
    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
