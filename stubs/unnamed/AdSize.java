// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the size
// asked for an ad.
package unnamed;

public class AdSize {
}
