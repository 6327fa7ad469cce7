/*
 * Each block builds one piece with fixed input, runs it once and prints the outcome, in an order
 * where no block depends on another except the bidding steps. The Robolectric application supplies
 * the Context for the queue and the loader. ExampleLoader overrides the loader's hooks with fixed
 * answers, and the bidding result is read back from the static bid service's report list. The
 * request queue is stopped as soon as its description is printed, so its threads do not run on
 * through the rest of the example.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.googlecode.javaewah.EWAHCompressedBitmap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.base.beans.UserInfo;
import com.yao.guang.meteor.ad.MaterialParams;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.jvm.internal.KClassImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter;
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's example of the library pieces: calls each once on small input and prints what it
 * gave. It runs under Robolectric for the pieces that need Android, by the README's command only;
 * its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    /** A bidding loader as a caller writes one. */
    static final class ExampleLoader extends BiddingAdLoader {
        ExampleLoader(Context context, String sourceType, double ecpm) {
            // The one-item position config carries ids "pos-1" and "place-1", the source type and
            // the base eCPM that run later passes as 20.
            super(context, new AdListenerProxy(), new PositionConfigBean.PositionConfigItem("pos-1", "place-1", sourceType, ecpm),
                    new AdSize(), new AdParams(), "example");
        }

        @Override
        public JSONObject createRequestJson() {
            return null;
        }

        @Override
        public BidReportTask<?> createTask() {
            return new BidReportTask<>("example");
        }

        @Override
        public boolean onBidParsed(JSONObject bean, MaterialParams eventDto) {
            return true;
        }
    }

    @Test
    public void run() {
        // Robolectric's application gives a Context with a cache directory, which the queue and
        // the loader need.
        Context context = RuntimeEnvironment.getApplication();

        RequestQueue queue = RequestQueueFactory.newQueue(context);
        System.out.println("RequestQueueFactory: started " + queue.getClass().getSimpleName() + " with "
                + queue.getCache().getClass().getSimpleName() + " under " + context.getCacheDir() + "/volley");
        // Stopping the queue ends Volley's dispatcher threads, which would otherwise keep running
        // after the printout.
        queue.stop();

        List<ResultListener> listeners = new ArrayList<>();
        // Only onResult prints; onUserInfo and onResp stay empty because the example sends a
        // result alone.
        listeners.add(new ResultListener() {
            @Override
            public void onResult(ApiResult result) {
                System.out.println("ResultDispatcherFactory: listener got error code " + result.getErrorCode());
            }

            @Override
            public void onUserInfo(UserInfo user) {
            }

            @Override
            public void onResp(BaseResp baseResp) {
            }
        });
        // A null result goes to the dispatcher of mode 1; the factory's own test shows a null
        // result turned into an error result with code -1, which is what the listener then prints.
        new ResultDispatcherFactory(new ArrayList<>(), listeners, null).select(1).onResult(null);

        TransferStats.Counters counters = new TransferStats.Counters();
        counters.bytesIn = 1200;
        counters.bytesSent = 800;
        counters.bytesTotal = 2000;
        // describe uses the format checked in TransferStatsTest, here "1200 bytes in, 800 bytes
        // sent, 2000 bytes total" followed by the failed count left at its initial value.
        System.out.println("TransferStats: " + new TransferStats(counters).describe());

        ResultBitmap result = new ResultBitmap();
        // The OR of {1, 5, 200} and {5, 64, 1000} is {1, 5, 64, 200, 1000}; bit 5, set in both,
        // appears once.
        new BitmapOrAggregator().aggregate(new BitmapHeap(), result,
                EWAHCompressedBitmap.bitmapOf(1, 5, 200), EWAHCompressedBitmap.bitmapOf(5, 64, 1000));
        System.out.println("BitmapOrAggregator: " + result.getBitmap());

        ClassDescriptor sample = ((KClassImpl<?>) JvmClassMappingKt.getKotlinClass(DescriptorSample.class)).getDescriptor();
        // The descriptor lookup matches DescriptorNameComparatorTest but leaves out the
        // constructors, so the printed names run count, name, shout, Nested, then the functions,
        // with repeated names for overloads.
        List<DeclarationDescriptor> members = new ArrayList<>(sample.getUnsubstitutedMemberScope()
                .getContributedDescriptors(DescriptorKindFilter.ALL, MemberScope.Companion.getALL_NAME_FILTER()));
        members.sort(DescriptorNameComparator.INSTANCE);
        System.out.println("DescriptorNameComparator: " + members.stream()
                .map(d -> d.getName().asString()).collect(Collectors.joining(", ")));

        ExampleLoader loader = new ExampleLoader(context, "example", 20);
        // The price goes into the static bid service before requestBid, so the loader bids 12.5
        // against its base eCPM of 20.
        BiddingManager.getBidService().setPrice(12.5);
        loader.requestBid();
        loader.handleWinnerBidding();
        List<MaterialParams> reports = BiddingManager.getBidService().bidResults;
        // The last entry of bidResults is taken as the report that handleWinnerBidding added; if
        // the list were empty, get(-1) would throw IndexOutOfBoundsException.
        System.out.println("BiddingAdLoader: bid at 12.5; as winner with base eCPM 20 it pays " + reports.get(reports.size() - 1).get("finalEcpm"));

        System.out.print("DummyTasksA.printHelloA: ");
        DummyTasksA.printHelloA(new String[0]);
    }
}
