/*
 * Exercises BiddingAdLoader through a minimal subclass, against the bid service that
 * BiddingManager returns. The service's recorded requests, reports, loads and destroys are cleared
 * before each test. A bid priced by the service sets the loader's ecpm and readiness, while a
 * missing price fails the load with a code and a message. Released resources turn a bid request
 * into a fallback. The tests also trace parseBidResponse into onBidParsed, and the prices that a
 * winner or a loser reports in bidResults.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.meteor.ad.MaterialParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BiddingAdLoaderTest {
    /** The smallest caller subclass: it reports under its source type and keeps what it parsed. */
    private static final class Loader extends BiddingAdLoader {
        /**
         * This list is shared with the listener passed to super and collects each onAdFailed
         * message in order.
         */
        final List<String> failures;
        /**
         * This is onBidParsed's answer; a test sets it to false to see a declined parse.
         */
        boolean acceptParsedBid = true;
        MaterialParams parsedParams;

        /**
         * The list is created here and handed down because Java lets no argument to super read a
         * field of the object being built.
         */
        Loader(String sourceType, double ecpm) {
            this(sourceType, ecpm, new ArrayList<>());
        }

        private Loader(String sourceType, double ecpm, List<String> failures) {
            super(RuntimeEnvironment.getApplication(), new AdListenerProxy() {
                @Override
                public void onAdFailed(String message) {
                    failures.add(message);
                }
            }, new PositionConfigBean.PositionConfigItem("pos-1", "place-" + sourceType, sourceType, ecpm),
                    new AdSize(), new AdParams(), "ad-" + sourceType);
            this.failures = failures;
        }

        @Override
        public JSONObject createRequestJson() {
            return null;
        }

        @Override
        public BidReportTask<?> createTask() {
            // The task carries the source type, which the loaded and destroyed records later show
            // as their data.
            return new BidReportTask<>(getSource().getSourceType());
        }

        @Override
        public boolean onBidParsed(JSONObject bean, MaterialParams eventDto) {
            parsedParams = eventDto;
            return acceptParsedBid;
        }
    }

    private final BidService service = BiddingManager.getBidService();

    @Before
    public void noBid() {
        // A null price means the service gives no bid until a test sets one. Clearing the lists
        // lets checks count from zero, such as requests.size() being 1.
        service.setPrice(null);
        service.requests.clear();
        service.bidResults.clear();
        service.loaded.clear();
        service.destroyed.clear();
    }

    @After
    public void minPriceModeOff() {
        // Min-price mode is set through a static call, so it is switched off after every test.
        BiddingConfig.setMinPriceMode(false);
    }

    private Loader wonBid(String sourceType, double baseEcpm, double bidPrice) {
        Loader loader = new Loader(sourceType, baseEcpm);
        // The price is set before requestBid so that the bid picks it up.
        service.setPrice(bidPrice);
        loader.requestBid();
        return loader;
    }

    private MaterialParams lastReport() {
        // This throws when no report was made, so the failed-bid test checks isEmpty instead.
        return service.bidResults.get(service.bidResults.size() - 1);
    }

    @Test
    public void successfulBidTakesItsPriceAsPreEcpmAndEcpm() {
        // The base ecpm is 20 but the bid is 12.5: the loader's ecpm becomes the bid price, and
        // the loss report's preEcpm is that same 12.5.
        Loader loader = wonBid("alpha", 20, 12.5);
        assertEquals(loader.getAdInfo().getPositionKey(), service.requests.get(0).values.get("positionKey"));
        assertEquals("place-alpha", service.requests.get(0).values.get("placementId"));
        assertEquals(12.5, loader.getCurrentEcpm(), 0);
        assertTrue(loader.bidReady);

        loader.handleLoserBidding();
        assertEquals(12.5, (double) lastReport().get("preEcpm"), 0);
    }

    @Test
    public void failedBidReportsALoadFailureWithCodeAndMessage() {
        Loader loader = new Loader("alpha", 20);
        loader.requestBid();
        // The failure is checked only after the main looper has run.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.isLoadFailed());
        // The message is the NO_BID code followed by the text no bid.
        assertEquals(List.of(BidService.NO_BID + "no bid"), loader.failures);
        // A failed bid neither wins nor loses.
        loader.handleLoserBidding();
        assertTrue(service.bidResults.isEmpty());

        Loader released = new Loader("beta", 20);
        released.releaseResources();
        released.requestBid();
        assertTrue(released.isFallbackRequested());
        // Still 1, the first loader's request: the released loader asks for its fallback instead
        // of sending a request.
        assertEquals(1, service.requests.size());
    }

    @Test
    public void bidResponseIsParsedAndHandedOnOnlyWhenOnBidParsedSaysSo() throws JSONException {
        Loader loader = new Loader("alpha", 20);
        // Null and an empty object both parse to false.
        assertFalse(loader.parseBidResponse(null));
        assertFalse(loader.parseBidResponse(new JSONObject()));

        // The response's keys are hidden strings, handed back as given (empty).
        JSONObject response = new JSONObject().put("", new JSONObject().put("", 7.25));
        assertTrue(loader.parseBidResponse(response));
        assertSame(response, loader.parsedResponse);
        // The single 7.25 in the response becomes the position key and the ecpm, and also the
        // parsed placementId and responsePrice.
        assertEquals("7.25", loader.getAdInfo().getPositionKey());
        assertEquals(7.25, loader.getCurrentEcpm(), 0);
        assertEquals(2, loader.getState());
        assertEquals("7.25", loader.parsedParams.get("placementId"));
        assertEquals(7.25, (double) loader.parsedParams.get("responsePrice"), 0);
        assertEquals(7L, loader.parsedParams.get("responseTime"));

        Loader declining = new Loader("beta", 20);
        declining.acceptParsedBid = false;
        assertFalse(declining.parseBidResponse(response));
        // When onBidParsed returns false, the response is not kept.
        assertNull(declining.parsedResponse);
    }

    @Test
    public void winnerPaysTheLowerOfItsPriceAndTheFallbackPlusOne() {
        Loader winner = wonBid("alpha", 20, 20);
        winner.winnerRate = 80;
        winner.fallbackLoader = new Loader("beta", 8);
        // Bid 20, fallback ecpm 8: the fallback plus one is 9, which is below 20. So 9 is reported
        // and becomes the winner's ecpm, and the rate of 80 is reported as 0.8.
        winner.handleWinnerBidding();
        MaterialParams report = lastReport();
        assertEquals(9.0, (double) report.get("finalEcpm"), 0);
        assertEquals(true, report.get("bidWon"));
        // sourceType and loaderEcpm describe the fallback loader, not the winner.
        assertEquals("beta", report.get("sourceType"));
        assertEquals(8.0, (double) report.get("loaderEcpm"), 0);
        assertEquals(0.8, (double) report.get("reportRate"), 0);
        assertEquals(9.0, winner.getCurrentEcpm(), 0);

        winner.fallbackLoader = new Loader("gamma", 30);
        winner.handleWinnerBidding();
        // The fallback of 30 plus one is 31, which is above the bid of 20, so 20 is paid.
        assertEquals(20.0, (double) lastReport().get("finalEcpm"), 0);

        winner.fallbackLoader = null;
        BiddingConfig.setMinPriceMode(true);
        winner.handleWinnerBidding();
        // With no fallback and min-price mode on, the final ecpm is 1.0.
        assertEquals(1.0, (double) lastReport().get("finalEcpm"), 0);
    }

    @Test
    public void loserReportsItsRateAsAFractionAndTheWinnersPrice() {
        Loader loser = wonBid("alpha", 20, 15);
        loser.loserRate = 75;
        loser.currentLoader = new Loader("beta", 31);
        // A rate of 75 is reported as 0.75, with the current loader's source type and its ecpm of
        // 31 as the other side's.
        loser.handleLoserBidding();
        MaterialParams report = lastReport();
        assertEquals(0.75, (double) report.get("reportRate"), 0);
        assertEquals(false, report.get("bidWon"));
        assertEquals("beta", report.get("sourceType"));
        assertEquals(31.0, (double) report.get("loaderEcpm"), 0);
    }

    @Test
    public void loadedAndReleasedLoadersReportToTheBidService() {
        Loader loader = new Loader("alpha", 20);
        loader.notifyLoaded(new JSONObject());
        loader.releaseResources();
        // Both records carry the loader's source type, the data that its createTask gave.
        assertEquals("alpha", service.loaded.get(0).data);
        assertEquals("alpha", service.destroyed.get(0).data);
    }
}
