// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the
// configuration of an ad position.
package com.yao.guang.adcore.ad.data;

public class PositionConfigBean {
    /** One ad source of a position: its ids, source type and base eCPM. */
    public static class PositionConfigItem {
        public final String positionId;
        public final String placementId;
        public final String sourceType;
        public final double ecpm;

        public PositionConfigItem(String positionId, String placementId, String sourceType, double ecpm) {
            this.positionId = positionId;
            this.placementId = placementId;
            this.sourceType = sourceType;
            this.ecpm = ecpm;
        }
    }
}
