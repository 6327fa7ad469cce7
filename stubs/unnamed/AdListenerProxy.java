// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// listener told when an ad loads or fails; it does nothing unless overridden.
package unnamed;

public class AdListenerProxy {
    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }
}
