package unnamed;

import com.android.volley.Response;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.base.net.YGServerError;

/**
 * Stand-in for the app's sign-in service, which is not rebuilt here: nobody is signed in unless
 * setUserInfo gives a user.
 */
public class UserService {
    /** The server's error code for a request that needs a signed-in user. */
    static final int NOT_SIGNED_IN = 401;

    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Hands the signed-in user to listener, or an error to errorListener when nobody is signed in.
     */
    public void withUserInfo(ApiResult result, Response.Listener<UserInfo> listener, Response.ErrorListener errorListener) {
        if (userInfo != null) {
            listener.onResponse(userInfo);
        } else {
            errorListener.onErrorResponse(new YGServerError(NOT_SIGNED_IN, "No user is signed in"));
        }
    }
}
