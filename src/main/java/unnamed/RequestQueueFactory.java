/*
 * Builds and starts a Volley RequestQueue whose responses are cached on disk in a folder under the
 * application's cache directory. A caller may supply its own HTTP stack; given none, it uses
 * HurlStack on Gingerbread or later, and on older releases an Android HTTP client whose user agent
 * is built from the package name and version code. The deprecated entry point accepts the older
 * HttpStack type and falls back to the same default selection when passed null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class RequestQueueFactory {
    private static final String CACHE_DIR_NAME = "volley";

    public static RequestQueue newQueue(Context context) {
        return newQueueWithStack(context, null);
    }

    private static RequestQueue buildQueue(Context context, Network network) {
        // Using the application context keeps the queue from holding onto a shorter-lived context
        // passed in by the caller.
        Context appContext = context.getApplicationContext();
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new DiskBasedCache.FileSupplier() {
            private File cacheDir = null;

            @Override
            public File get() {
                // The directory is resolved once, on first request, and reused on later calls.
                if (this.cacheDir == null) {
                    this.cacheDir = new File(appContext.getCacheDir(), CACHE_DIR_NAME);
                }
                return this.cacheDir;
            }
        }), network);
        // The queue is started before being returned, so callers can add requests immediately.
        queue.start();
        return queue;
    }

    public static RequestQueue newQueueWithStack(Context context, BaseHttpStack stack) {
        BasicNetwork basicNetwork;
        if (stack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                basicNetwork = new BasicNetwork(new HurlStack());
            } else {
                // Kept as the user agent if the package lookup fails, since the empty catch leaves
                // it unchanged; otherwise it becomes packageName/versionCode, e.g. version code 12
                // gives "<package>/12".
                String userAgent = "volley/0";
                try {
                    String packageName = context.getPackageName();
                    userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                }
                basicNetwork = new BasicNetwork(new HttpClientStack(AndroidHttpClient.newInstance(userAgent)));
            }
        } else {
            basicNetwork = new BasicNetwork(stack);
        }
        return buildQueue(context, basicNetwork);
    }

    @Deprecated
    public static RequestQueue newQueueLegacy(Context context, HttpStack stack) {
        if (stack == null) {
            return newQueueWithStack(context, null);
        }
        return buildQueue(context, new BasicNetwork(stack));
    }
}
