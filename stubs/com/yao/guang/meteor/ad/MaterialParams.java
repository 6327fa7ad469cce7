// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// parameters reported with a bid, kept by name.
package com.yao.guang.meteor.ad;

import java.util.LinkedHashMap;
import java.util.Map;

public class MaterialParams {
    private final Map<String, Object> values;

    private MaterialParams(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder positionKey(String v) { return put("positionKey", v); }
        public Builder adType(int v) { return put("adType", v); }
        public Builder sceneId(String v) { return put("sceneId", v); }
        public Builder positionType(int v) { return put("positionType", v); }
        public Builder sessionId(String v) { return put("sessionId", v); }
        public Builder sourceId(String v) { return put("sourceId", v); }
        public Builder loadMode(int v) { return put("loadMode", v); }
        public Builder adStyle(int v) { return put("adStyle", v); }
        public Builder preEcpm(double v) { return put("preEcpm", v); }
        public Builder finalEcpm(double v) { return put("finalEcpm", v); }
        public Builder bidWon(boolean v) { return put("bidWon", v); }
        public Builder sourceType(String v) { return put("sourceType", v); }
        public Builder loaderEcpm(double v) { return put("loaderEcpm", v); }
        public Builder reportRate(double v) { return put("reportRate", v); }
        public Builder placementId(String v) { return put("placementId", v); }
        public Builder loadId(String v) { return put("loadId", v); }
        public Builder responsePrice(double v) { return put("responsePrice", v); }
        public Builder ruleId(String v) { return put("ruleId", v); }
        public Builder strategyId(String v) { return put("strategyId", v); }
        public Builder groupId(String v) { return put("groupId", v); }
        public Builder winNoticeUrl(String v) { return put("winNoticeUrl", v); }
        public Builder lossNoticeUrl(String v) { return put("lossNoticeUrl", v); }
        public Builder impressionUrl(String v) { return put("impressionUrl", v); }
        public Builder clickTrackUrl(String v) { return put("clickTrackUrl", v); }
        public Builder extraData(String v) { return put("extraData", v); }
        public Builder responseTime(long v) { return put("responseTime", v); }

        public MaterialParams build() {
            return new MaterialParams(new LinkedHashMap<>(values));
        }
    }
}
