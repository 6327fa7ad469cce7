/*
 * Checks that TransferStats reads its figures through the Counters object it was given, so values
 * set after construction still show. The tests cover which counters describe and totalEvents
 * include, throughput as bytes per second, and buckets 1 to 4 as live views through getBucket and
 * getBucketMap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class TransferStatsTest {
    private final TransferStats.Counters counters = new TransferStats.Counters();
    /**
     * Built before any counter is set, so every assertion proves the figures are read live rather
     * than copied.
     */
    private final TransferStats stats = new TransferStats(counters);

    @Test
    public void figuresReadTheSharedCountersAndDescribeFormatsTheByteCounts() {
        counters.bytesIn = 10;
        counters.bytesSent = 20;
        counters.bytesTotal = 30;
        counters.bytesFailed = 4;
        counters.cacheHits = 2;
        counters.elapsedMillis = 3;
        assertEquals(20, stats.getBytesSent());
        // Only the four cache counters are events; the elapsed milliseconds are not.
        assertEquals(2, stats.totalEvents());
        // bytesFailed appears in the text, while cacheHits and elapsedMillis do not.
        assertEquals("10 bytes in, 20 bytes sent, 30 bytes total, 4 bytes failed", stats.describe());
    }

    @Test
    public void throughputIsBytesPerSecond() {
        // totalBytes is a different field from bytesTotal, and only totalBytes feeds the
        // throughput.
        counters.totalBytes = 5000;
        counters.elapsedMillis = 2000;
        // 5000 bytes over 2000 ms is 5000 / 2 s = 2500.0; a delta of 0.0 demands that exact value.
        assertEquals(2500.0, stats.getThroughput(), 0.0);
    }

    @Test
    public void bucketsOneToFourAreLiveViews() {
        counters.buckets[3].bytesReceived = 7;
        // Array index 3 is the bucket that getBucket(3) returns, so bucket numbers match array
        // indexes.
        assertEquals(7, stats.getBucket(3).getBytesReceived());

        Map<Integer, TransferStats.Bucket> buckets = stats.getBucketMap();
        // The map holds keys 1 to 4 only.
        assertEquals(Set.of(1, 2, 3, 4), buckets.keySet());
        counters.buckets[4].durationMillis = 9;
        // Set after getBucketMap was called, so the map holds views, not snapshots.
        assertEquals(9, buckets.get(4).getDurationMillis());
    }
}
