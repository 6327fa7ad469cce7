// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: what a
// loader reports under.
package unnamed;

public class BidReportTask<T> {
    public final T data;

    public BidReportTask(T data) {
        this.data = data;
    }
}
