// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: hands out
// the bid service and the request and parameter builders.
package unnamed;

import com.yao.guang.meteor.ad.MaterialParams;

public final class BiddingManager {
    private static final BidService BID_SERVICE = new BidService();

    public static BidService getBidService() {
        return BID_SERVICE;
    }

    public static BidRequest.Builder requestBuilder() {
        return new BidRequest.Builder();
    }

    public static MaterialParams.Builder materialParamsBuilder() {
        return new MaterialParams.Builder();
    }
}
