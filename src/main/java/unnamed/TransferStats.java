/*
 * Offers a read view over a mutable Counters holder: every getter reads one public field at call
 * time, so results track whatever the holder's owner has written since construction. The set and
 * list getters return the holder's own collections, so changes made through them alter the shared
 * data. Bucket wraps one per-slot BucketCounters the same way. Counters has five bucket slots but
 * fills only indices 1 to 4. describe formats four byte totals with a message pattern from
 * StringResources.
 */
package unnamed;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.jgit.lib.ObjectId;

public class TransferStats {
    /**
     * Shared with whoever built it, not copied; if it is null, every getter throws
     * NullPointerException.
     */
    private Counters counters;

    public TransferStats(Counters counters) {
        this.counters = counters;
    }

    public long getElapsedMillis() {
        return this.counters.elapsedMillis;
    }

    public long getTotalBytes() {
        return this.counters.totalBytes;
    }

    public long getBytesSent() {
        return this.counters.bytesSent;
    }

    public long getBytesIn() {
        return this.counters.bytesIn;
    }

    public double getThroughput() {
        // Bytes per second: e.g. totalBytes 5000 and elapsedMillis 2000 give 5000 / 2.0 = 2500.0.
        // With zero elapsed time, double division yields Infinity, or NaN when totalBytes is also
        // 0.
        return ((double) getTotalBytes()) / (((double) getElapsedMillis()) / 1000.0d);
    }

    public long getTimeoutCount() {
        return this.counters.timeoutCount;
    }

    public Set<ObjectId> getCompletedSet() {
        return this.counters.completedSet;
    }

    public long getFirstByteTime() {
        return this.counters.firstByteTime;
    }

    public boolean hasActiveItems() {
        // Only a strictly positive count reports activity; zero or a negative value gives false.
        return this.counters.activeCount > 0;
    }

    public Bucket getBucket(int i) {
        // Index 0 wraps a null slot, so the returned Bucket's getters throw NullPointerException;
        // an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return new Bucket(this.counters.buckets[i]);
    }

    public long getStartTime() {
        return this.counters.startTime;
    }

    public long getBytesOut() {
        return this.counters.bytesOut;
    }

    public Set<ObjectId> getPendingSet() {
        return this.counters.pendingSet;
    }

    public int getWorkerCount() {
        return this.counters.workerCount;
    }

    public int getThreadCount() {
        return this.counters.threadCount;
    }

    public int getActiveCount() {
        return this.counters.activeCount;
    }

    public long getEndTime() {
        return this.counters.endTime;
    }

    public Set<ObjectId> getActiveSet() {
        return this.counters.activeSet;
    }

    public String describe() {
        // Arguments fill placeholders {0} to {3} as bytesIn, bytesSent, bytesTotal, bytesFailed;
        // MessageFormat formats them by locale, e.g. 1234567 may appear with grouping separators.
        return MessageFormat.format(StringResources.get().transferStatsFormat, Long.valueOf(this.counters.bytesIn), Long.valueOf(this.counters.bytesSent), Long.valueOf(this.counters.bytesTotal), Long.valueOf(this.counters.bytesFailed));
    }

    public long getElapsedNanos() {
        return this.counters.elapsedNanos;
    }

    public Map<Integer, Bucket> getBucketMap() {
        // A new map is built on each call with keys 1 to 4 only, matching the slots the Counters
        // constructor fills; the Bucket wrappers are new but share the underlying counters.
        Map<Integer, Bucket> map = new HashMap<>();
        map.put(3, new Bucket(this.counters.buckets[3]));
        map.put(1, new Bucket(this.counters.buckets[1]));
        map.put(4, new Bucket(this.counters.buckets[4]));
        map.put(2, new Bucket(this.counters.buckets[2]));
        return map;
    }

    public long getErrorCount() {
        return this.counters.errorCount;
    }

    public long getSkipCount() {
        return this.counters.skipCount;
    }

    public long getLostCount() {
        return this.counters.lostCount;
    }

    public long getBytesFailed() {
        return this.counters.bytesFailed;
    }

    public long getBytesTotal() {
        return this.counters.bytesTotal;
    }

    public List<TransferRecord> getItems() {
        return this.counters.items;
    }

    public Set<ObjectId> getIdleSet() {
        return this.counters.idleSet;
    }

    public long getLastSeen() {
        return this.counters.lastSeen;
    }

    public long getCacheEvicted() {
        return this.counters.cacheEvicted;
    }

    public long getCacheHits() {
        return this.counters.cacheHits;
    }

    public long getReadyTime() {
        return this.counters.readyTime;
    }

    public long getCacheMisses() {
        return this.counters.cacheMisses;
    }

    public long getCacheStale() {
        return this.counters.cacheStale;
    }

    public long totalEvents() {
        Counters c = this.counters;
        // Sums the four cache counters, e.g. 10 hits, 3 misses, 2 stale and 1 evicted give 16; the
        // long addition is unchecked, so an extreme total would wrap.
        return c.cacheHits + c.cacheMisses + c.cacheStale + c.cacheEvicted;
    }

    public static class Bucket {
        /**
         * A reference to the live counters, so values read through this Bucket change as the owner
         * updates them.
         */
        private BucketCounters counters;

        public Bucket(BucketCounters counters) {
            this.counters = counters;
        }

        public long getBytesReceived() {
            return this.counters.bytesReceived;
        }

        public long getBytesSent() {
            return this.counters.bytesSent;
        }

        public long getQueuedMillis() {
            return this.counters.queuedMillis;
        }

        public long getDurationMillis() {
            return this.counters.durationMillis;
        }

        public long getFinishedAt() {
            return this.counters.finishedAt;
        }

        public long getStartedAt() {
            return this.counters.startedAt;
        }

        /**
         * Plain mutable holder; every field starts at 0 until its owner writes it.
         */
        public static class BucketCounters {
            public long durationMillis;
            public long queuedMillis;
            public long startedAt;
            public long finishedAt;
            public long bytesReceived;
            public long bytesSent;
        }
    }

    /**
     * Numeric fields start at 0 and the sets and list start as null until the owner assigns them,
     * so the collection getters can return null.
     */
    public static class Counters {
        public long timeoutCount;
        public long errorCount;
        public long skipCount;
        public long startTime;
        public long firstByteTime;
        public long endTime;
        public long elapsedNanos;
        public long readyTime;
        public Set<ObjectId> activeSet;
        public Set<ObjectId> completedSet;
        public Set<ObjectId> pendingSet;
        public List<TransferRecord> items;
        public Set<ObjectId> idleSet;
        public int activeCount;
        public int workerCount;
        public int threadCount;
        public long bytesIn;
        public long bytesOut;
        public long bytesSent;
        public long bytesTotal;
        public long bytesFailed;
        public long totalBytes;
        public long lastSeen;
        public long cacheHits;
        public long cacheMisses;
        public long cacheStale;
        public long cacheEvicted;
        public long elapsedMillis;
        public long lostCount;
        /**
         * Five slots, but the constructor leaves index 0 null; code reading bucket 0 must allow
         * for that.
         */
        public Bucket.BucketCounters[] buckets = new Bucket.BucketCounters[5];

        public Counters() {
            this.buckets[1] = new Bucket.BucketCounters();
            this.buckets[2] = new Bucket.BucketCounters();
            this.buckets[3] = new Bucket.BucketCounters();
            this.buckets[4] = new Bucket.BucketCounters();
        }
    }
}
