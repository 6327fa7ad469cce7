// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// bidding settings; min-price mode is off unless a caller turns it on.
package unnamed;

public final class BiddingConfig {
    private static boolean minPriceMode;

    public static boolean isMinPriceMode() {
        return minPriceMode;
    }

    public static void setMinPriceMode(boolean on) {
        minPriceMode = on;
    }
}
