// Stand-in for the ad SDK's server error (not served by any registry): a VolleyError with the
// server's error code.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

public class YGServerError extends VolleyError {
    private final int errorCode;

    public YGServerError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
