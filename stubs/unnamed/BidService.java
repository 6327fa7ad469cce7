// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the bid
// service. It answers no bid unless setPrice gives one, and keeps what is reported to it.
package unnamed;

import android.content.Context;

import com.yao.guang.meteor.ad.MaterialParams;

import java.util.ArrayList;
import java.util.List;

public class BidService {
    /** The error code of a request that got no bid. */
    public static final int NO_BID = 204;

    private Double price;
    public final List<BidRequest> requests = new ArrayList<>();
    public final List<MaterialParams> bidResults = new ArrayList<>();
    public final List<BidReportTask<?>> loaded = new ArrayList<>();
    public final List<BidReportTask<?>> destroyed = new ArrayList<>();

    public void setPrice(Double price) {
        this.price = price;
    }

    public void fetchBid(Context context, BidRequest request, BidCallback callback) {
        requests.add(request);
        if (price == null) {
            callback.onFail(NO_BID, "no bid");
        } else {
            callback.onSuccess(new BidResult(price));
        }
    }

    public void reportBidResult(BidReportTask<?> task, MaterialParams params) {
        bidResults.add(params);
    }

    public void reportLoaded(BidReportTask<?> task) {
        loaded.add(task);
    }

    public void reportDestroy(BidReportTask<?> task) {
        destroyed.add(task);
    }
}
