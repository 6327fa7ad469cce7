// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: debug logs.
package unnamed;

import android.util.Log;

public final class LogUtils {
    public static void logd(String tag, String message) {
        Log.d(tag, message);
    }
}
