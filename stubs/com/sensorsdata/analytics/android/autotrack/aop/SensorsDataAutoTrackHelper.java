// Stand-in for the SensorsData analytics SDK (not served by any registry): click tracking is a no-op.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
