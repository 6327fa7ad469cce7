// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: ids for
// bid positions.
package unnamed;

import java.util.UUID;

public final class UniqueIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
