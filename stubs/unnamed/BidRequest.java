// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: a bid
// request, kept by name.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public class BidRequest {
    public final Map<String, Object> values;

    private BidRequest(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder positionKey(String v) { return put("positionKey", v); }
        public Builder adType(int v) { return put("adType", v); }
        public Builder sessionId(String v) { return put("sessionId", v); }
        public Builder sourceId(String v) { return put("sourceId", v); }
        public Builder sceneId(String v) { return put("sceneId", v); }
        public Builder placementId(String v) { return put("placementId", v); }
        public Builder loadId(String v) { return put("loadId", v); }

        public BidRequest build() {
            return new BidRequest(new LinkedHashMap<>(values));
        }
    }
}
