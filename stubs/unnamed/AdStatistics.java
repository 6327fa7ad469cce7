// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// statistics of one ad load.
package unnamed;

public class AdStatistics {
    String bidSource;
    String bidChannel;
    String bidExtra;
    String bidToken;
    String bidTag;
    double finalPrice;
    long bidResponseTime;

    public void setBidSource(String bidSource) { this.bidSource = bidSource; }
    public void setBidChannel(String bidChannel) { this.bidChannel = bidChannel; }
    public void setBidExtra(String bidExtra) { this.bidExtra = bidExtra; }
    public void setBidToken(String bidToken) { this.bidToken = bidToken; }
    public void setBidTag(String bidTag) { this.bidTag = bidTag; }
    public void setFinalPrice(double finalPrice) { this.finalPrice = finalPrice; }
    public void setBidResponseTime(long bidResponseTime) { this.bidResponseTime = bidResponseTime; }
}
