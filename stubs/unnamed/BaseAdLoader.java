// Stand-in for the ad SDK (not served by any registry), with only what BiddingAdLoader uses: the base
// of every ad loader. It keeps the loader's ids, prices and state from its configuration and hands
// load results to its listener; it loads no ad itself.
package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public abstract class BaseAdLoader {
    protected static final String TAG = "AdLoader";

    protected final Context adContext;
    protected final String adId;
    protected final AdStatistics adStatistics = new AdStatistics();
    protected int adType;
    protected double ecpm;
    protected String bidPositionKey;
    protected String requestId;
    protected String failReason;
    protected boolean released;
    protected boolean bidReady;
    /** Percentages of the winner's and loser's prices that the SDK reports. */
    protected int winnerRate = 100;
    protected int loserRate = 100;
    /** The loader that won this round, and the one this loader competes with. */
    protected BaseAdLoader currentLoader;
    protected BaseAdLoader fallbackLoader;

    private final AdListenerProxy adListener;
    private final PositionConfigBean.PositionConfigItem config;
    private final AdInfo adInfo = new AdInfo();
    private final Source source;
    private double currentEcpm;
    private int state;
    private boolean loadFailed;
    private boolean fallbackRequested;
    JSONObject parsedResponse;

    public BaseAdLoader(Context context, AdListenerProxy adListener, PositionConfigBean.PositionConfigItem config,
                        AdSize adSize, AdParams adParams, String adId) {
        this.adContext = context;
        this.adListener = adListener;
        this.config = config;
        this.adId = adId;
        this.ecpm = config.ecpm;
        this.source = new Source(config.sourceType);
    }

    /** The position this loader fills. */
    public static class AdInfo {
        private String positionKey;

        public String getPositionKey() { return positionKey; }
        public void setPositionKey(String positionKey) { this.positionKey = positionKey; }
        public int getPositionType() { return 0; }
    }

    /** The ad network a loader comes from. */
    public static class Source {
        private final String sourceType;

        Source(String sourceType) { this.sourceType = sourceType; }
        public String getSourceType() { return sourceType; }
    }

    public abstract boolean canLoad();

    public abstract void requestBid();

    public abstract void handleWinnerBidding();

    public abstract void handleLoserBidding();

    public void applyJsonExtras() {
    }

    public AdInfo getAdInfo() { return adInfo; }
    public Source getSource() { return source; }
    public String getPositionId() { return config.positionId; }
    public String getPlacementId() { return config.placementId; }
    public String getSceneId() { return "scene-" + config.positionId; }
    public String getSessionId() { return "session-" + adId; }
    public String getSourceId() { return config.sourceType + "-" + config.placementId; }
    public String getLoadId() { return "load-" + adId; }
    public int getLoadMode() { return 0; }
    public int getAdStyle() { return 0; }
    public double getBaseEcpm() { return config.ecpm; }
    public double getOriginalEcpm() { return config.ecpm; }
    public double getCurrentEcpm() { return currentEcpm; }
    public void setCurrentEcpm(double ecpm) { this.currentEcpm = ecpm; }
    public boolean isNoBidding() { return false; }
    public boolean isValid() { return !released; }
    public boolean isLoadFailed() { return loadFailed; }
    public boolean isFallbackRequested() { return fallbackRequested; }
    public int getState() { return state; }

    protected void setState(int state) { this.state = state; }
    protected void resetTimer() { }
    protected void requestFallback() { fallbackRequested = true; }
    protected void markLoadFailed() { loadFailed = true; }

    protected void notifyLoadFailed(String message) {
        adListener.onAdFailed(message);
    }

    /** Takes a bid's outcome as this loader's price and marks the bid ready. */
    protected void applyResult(String positionKey, double ecpm, String requestId, String failReason) {
        adInfo.setPositionKey(positionKey);
        setCurrentEcpm(ecpm);
        bidReady = true;
    }

    public boolean parseBidResponse(JSONObject response) {
        parsedResponse = response;
        return true;
    }

    public void notifyLoaded(JSONObject netResponse) {
        adListener.onAdLoaded();
    }

    public void releaseResources() {
        released = true;
    }
}
