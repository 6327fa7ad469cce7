/*
 * Adds a bidding round to an ad loader: it asks the bid service for a price, records the result,
 * and reports win, loss, load and destroy events through the same service. A position key
 * generated at construction ties the bid request, the parsed response and every report together.
 * Bid state lives in fields that createParamsBuilder copies into MaterialParams each time a report
 * is built, so those fields must be set before the report call. Subclasses supply the request
 * extras, the report task and response handling through the abstract hooks.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.meteor.ad.MaterialParams;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * 广告竞价抽象类
 */
public abstract class BiddingAdLoader extends BaseAdLoader {
    /**
     * Source type of the competing loader, filled in only during win or loss handling; null until
     * then.
     */
    private String sourceType;
    private boolean bidSuccess = false;
    /**
     * -1 means no price has been received yet; finalEcpm and loaderEcpm use the same convention.
     */
    private double preEcpm = -1;
    private double finalEcpm = -1;
    private double loaderEcpm = -1;
    /**
     * Win or loss rate as a fraction of 1, derived from a percentage just before each result
     * report.
     */
    private double reportRate = -1;
    private boolean bidWon = false;
    /**
     * Starts as a generated key but can be replaced by the key in a parsed bid response.
     */
    private String positionKey;

    /**
     * The key is pushed into the ad info right away so statistics and later reports share it.
     */
    public BiddingAdLoader(Context context, AdListenerProxy adListener, PositionConfigBean.PositionConfigItem config, AdSize adSize, AdParams adParams, String adId) {
        super(context, adListener, config, adSize, adParams, adId);
        positionKey = UniqueIdGenerator.generate();
        getAdInfo().setPositionKey(positionKey);
    }

    @Override
    public void applyJsonExtras() {
        super.applyJsonExtras();
        // 调用子类实现
        JSONObject jsonObject = createRequestJson();
        // A null result from the subclass skips all five statistics fields.
        if (jsonObject != null) {
            adStatistics.setBidSource(jsonObject.optString(StringResources.decode("")));
            adStatistics.setBidChannel(jsonObject.optString(StringResources.decode("")));
            adStatistics.setBidExtra(jsonObject.optString(StringResources.decode("")));
            adStatistics.setBidToken(jsonObject.optString(StringResources.decode("")));
            adStatistics.setBidTag(jsonObject.optString(StringResources.decode("")));
        }
    }

    /**
     * Reads the fields at call time, so values set later in a handler only appear in builders made
     * after them.
     */
    private MaterialParams.Builder createParamsBuilder() {
        return BiddingManager.materialParamsBuilder()
                .positionKey(positionKey)
                .adType(adType)
                .sceneId(getSceneId())
                .positionType(getAdInfo().getPositionType())
                .sessionId(getSessionId())
                .sourceId(getSourceId())
                .loadMode(getLoadMode())
                .adStyle(getAdStyle())
                .preEcpm(preEcpm)
                .finalEcpm(finalEcpm)
                .bidWon(bidWon)
                .sourceType(sourceType)
                .loaderEcpm(loaderEcpm)
                .reportRate(reportRate)
                .placementId(getPlacementId())
                .loadId(getLoadId());
    }

    public MaterialParams buildMaterialParams() {
        return createParamsBuilder().build();
    }

    @Override
    public boolean canLoad() {
        // Bidding loaders never block loading at this check.
        return true;
    }

    /**
     * 返回写入统计的竞价附加数据，为空时跳过
     */
    public abstract JSONObject createRequestJson();

    /**
     * 竞价上报任务
     */
    public abstract BidReportTask<?> createTask();

    /**
     * 自竞价相关参数处理
     *
     * @param bean     竞价响应数据
     * @param eventDto 物料参数
     * @return 为 true 时继续交给父类处理
     */
    public abstract boolean onBidParsed(JSONObject bean, MaterialParams eventDto);

    @Override
    public void requestBid() {
        // An invalid loader skips the bid request entirely and goes straight to the fallback path.
        if (isValid()) {
            // 发起请求
            BiddingManager.getBidService().fetchBid(adContext, BiddingManager.requestBuilder()
                    .positionKey(positionKey)
                    .adType(adType)
                    .sessionId(getSessionId())
                    .sourceId(getSourceId())
                    .sceneId(getSceneId())
                    .placementId(getPlacementId())
                    .loadId(getLoadId())
                    .build(), new BidCallback() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // Failure handling is posted through runLoadAsync rather than run inside the
                    // callback.
                    bidSuccess = false;
                    runLoadAsync("" + errorCode, errorMsg);
                }

                @Override
                public void onSuccess(BidResult result) {
                    bidSuccess = true;
                    bidPositionKey = positionKey;
                    // A null result leaves preEcpm and ecpm at their earlier values, yet
                    // applyResult still runs.
                    if (result != null) {
                        preEcpm = result.getPrice();
                        ecpm = result.getPrice();
                    }
                    requestId = StringResources.decode("");
                    failReason = StringResources.decode("");
                    applyResult(bidPositionKey, ecpm, requestId, failReason);
                }
            });
        } else {
            requestFallback();
        }
    }


    @Override
    public void releaseResources() {
        // Parent release runs first; the destroy report then uses a freshly created task.
        super.releaseResources();
        BiddingManager.getBidService().reportDestroy(createTask());
    }

    private void loadInternal(String errorCode, String errorMsg) {
        // Once released, a late bid failure neither notifies listeners nor reports a loss.
        if (released) {
            return;
        }

        // Coming from onFail, bidSuccess is false, so handleLoserBidding returns without sending a
        // report.
        markLoadFailed();
        notifyLoadFailed(errorCode + StringResources.decode("") + errorMsg);
        handleLoserBidding();
    }

    private void runLoadAsync(String errorCode, String errorMsg) {
        ThreadHelper.post(() -> {
            loadInternal(errorCode, errorMsg);
        });
    }

    @Override
    public void handleLoserBidding() {
        if (!isValid()) {
            return;
        }
        if (!bidSuccess) {
            return;
        }
        // Converts a percentage with 8 decimal places, rounding half up: a loserRate of 12.5 gives
        // 0.125.
        reportRate = BigDecimal.valueOf(loserRate).divide(BigDecimal.valueOf(100.0), 8, RoundingMode.HALF_UP).doubleValue();
        // Only a different winning loader supplies the competing source type and price; otherwise
        // the earlier values stay.
        if (null != currentLoader && !currentLoader.equals(this)) {
            sourceType = currentLoader.getSource().getSourceType();
            BigDecimal.valueOf(currentLoader.getOriginalEcpm()).multiply(BigDecimal.valueOf(100.0)).intValue();
            loaderEcpm = currentLoader.getOriginalEcpm();
        }
        // bidWon must be false before buildMaterialParams runs so the report is sent as a loss.
        bidWon = false;

        BiddingManager.getBidService().reportBidResult(createTask(), buildMaterialParams());
    }

    @Override
    public void handleWinnerBidding() {
        if (!isValid()) {
            return;
        }
        if (!bidSuccess) {
            return;
        }
        LogUtils.logd(TAG, StringResources.decode("") + adId);
        // Starts from this loader's own base price, which the branches below may lower.
        double ecpm = getBaseEcpm();
        // With another fallback loader, its price is recorded as the competing price.
        if (null != fallbackLoader && !fallbackLoader.equals(this)) {
            sourceType = fallbackLoader.getSource().getSourceType();
            loaderEcpm = fallbackLoader.getOriginalEcpm();
            LogUtils.logd(TAG, StringResources.decode("") + fallbackLoader.getOriginalEcpm() + StringResources.decode("") + sourceType + StringResources.decode("") + fallbackLoader.getPositionId() + StringResources.decode("") + fallbackLoader.getPlacementId() + StringResources.decode("") + fallbackLoader.getLoadId());
            if (isNoBidding()) {
                LogUtils.logd(TAG, StringResources.decode(""));
            } else {
                // 取对方价格加 1 与本价中的较小者
                ecpm = Math.min(BigDecimal.valueOf(fallbackLoader.getBaseEcpm()).add(BigDecimal.valueOf(1.0)).doubleValue(), ecpm);
                LogUtils.logd(TAG, StringResources.decode("") + ecpm);
            }
        } else if (!isNoBidding() && BiddingConfig.isMinPriceMode()) {
            LogUtils.logd(TAG, StringResources.decode(""));
            ecpm = 1;
        } else {
            LogUtils.logd(TAG, StringResources.decode(""));
        }

        // finalEcpm and bidWon are set before the report is built so the win report carries the
        // settled price.
        adStatistics.setFinalPrice(ecpm);
        LogUtils.logd(TAG, StringResources.decode("") + getBaseEcpm() + StringResources.decode("") + ecpm);
        bidWon = true;
        finalEcpm = ecpm;
        setCurrentEcpm(ecpm);
        // Same conversion as for a loss: a winnerRate of 40 gives 0.4.
        reportRate = BigDecimal.valueOf(winnerRate).divide(BigDecimal.valueOf(100.0), 8, RoundingMode.HALF_UP).doubleValue();
        BiddingManager.getBidService().reportBidResult(createTask(), buildMaterialParams());
    }

    @Override
    public boolean parseBidResponse(JSONObject response) {
        // A null response, or one missing either nested object, returns false before any field
        // changes.
        if (null == response) {
            return false;
        }

        JSONObject bidResponseBean = response.optJSONObject(StringResources.decode(""));
        JSONObject requestConfigBean = response.optJSONObject(StringResources.decode(""));

        if (bidResponseBean == null || requestConfigBean == null) {
            return false;
        }

        // An absent key keeps the current one; an empty key returns false before the ad info is
        // updated.
        positionKey = bidResponseBean.optString(StringResources.decode(""), positionKey);
        if (TextUtils.isEmpty(positionKey)) {
            return false;
        }
        getAdInfo().setPositionKey(positionKey);

        // -1 stands for no price when the config object lacks it.
        preEcpm = requestConfigBean.optDouble(StringResources.decode(""), -1);
        // From here the loader counts as having won a bid response: the price is applied and the
        // timer reset.
        bidSuccess = true;
        // record
        bidPositionKey = positionKey;
        ecpm = preEcpm;
        requestId = StringResources.decode("");
        failReason = StringResources.decode("");
        setCurrentEcpm(this.ecpm);
        finalEcpm = preEcpm;
        resetTimer();
        adStatistics.setBidResponseTime(SystemClock.uptimeMillis());
        setState(2);
        bidReady = true;
        // Starts from the current fields, then overlays response values; missing strings fall back
        // to positionKey, price to -1 and time to 0.
        MaterialParams eventDto = createParamsBuilder()
                .placementId(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .responsePrice(bidResponseBean.optDouble(StringResources.decode(""), -1))
                .ruleId(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .strategyId(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .groupId(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .winNoticeUrl(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .lossNoticeUrl(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .impressionUrl(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .clickTrackUrl(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .extraData(bidResponseBean.optString(StringResources.decode(""), positionKey))
                .responseTime(bidResponseBean.optLong(StringResources.decode(""), 0))
                .build();
        // The subclass decides whether the parent also parses the response, and that decision is
        // returned.
        boolean b = onBidParsed(response, eventDto);
        if (b) {
            super.parseBidResponse(response);
        }
        return b;
    }

    @Override
    public void notifyLoaded(JSONObject netResponse) {
        super.notifyLoaded(netResponse);

        // The load report follows the parent's notification, so listeners are told first.
        BiddingManager.getBidService().reportLoaded(createTask());
    }
}
