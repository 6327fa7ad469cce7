// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// answer to a bid request.
package unnamed;

public interface BidCallback {
    void onFail(int errorCode, String errorMsg);

    void onSuccess(BidResult result);
}
