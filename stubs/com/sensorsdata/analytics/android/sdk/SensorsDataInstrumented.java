// Stand-in for the SensorsData analytics SDK (not served by any registry): the marker annotation alone.
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
