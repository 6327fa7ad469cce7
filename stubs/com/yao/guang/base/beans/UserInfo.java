// Stand-in for the ad SDK's user bean (not served by any registry): the signed-in user's id.
package com.yao.guang.base.beans;

public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "UserInfo{" + userId + "}";
    }
}
