package unnamed;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.base.beans.UserInfo;

/**
 * Receives the result of a request, the signed-in user, and WeChat responses.
 */
public interface ResultListener {
    void onResult(ApiResult result);

    void onUserInfo(UserInfo user);

    void onResp(BaseResp baseResp);
}
