// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// parameters of an ad request.
package unnamed;

public class AdParams {
}
