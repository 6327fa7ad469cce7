// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: a
// winning bid's price.
package unnamed;

public class BidResult {
    private final double price;

    public BidResult(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
