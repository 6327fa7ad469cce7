/*
 * Checks that BitmapOrAggregator leaves in a ResultBitmap the OR of any number of EWAH bitmaps,
 * using a BitmapHeap for the work. A seeded generator builds inputs of unequal length that mix
 * runs of ones, runs of zeros and scattered bits, and each result is compared with
 * EWAHCompressedBitmap.or. The same aggregator, heap and result serve every round and call, so
 * each aggregate must replace whatever the result held before rather than add to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.googlecode.javaewah.EWAHCompressedBitmap;

import java.util.Random;

import org.junit.Test;

public class BitmapOrAggregatorTest {
    private final BitmapOrAggregator aggregator = new BitmapOrAggregator();
    private final BitmapHeap heap = new BitmapHeap();
    private final ResultBitmap result = new ResultBitmap();

    /** Runs of zeros, runs of ones and scattered bits (literal words), up to maxBits long. */
    private static EWAHCompressedBitmap mixed(Random random, int maxBits) {
        EWAHCompressedBitmap bitmap = new EWAHCompressedBitmap();
        // The start offset falls below 200, so bitmaps begin either at once or after a leading
        // gap.
        int bit = random.nextInt(200);
        while (bit < maxBits) {
            switch (random.nextInt(3)) {
                case 0: // a run of ones spanning whole words
                    // One to six whole words plus 0 to 63 bits, e.g. 64 * (1 + 2) + 10 = 202 ones,
                    // so most runs end partway through a word.
                    int length = 64 * (1 + random.nextInt(6)) + random.nextInt(64);
                    // The bit < maxBits check cuts a run short, so no set bit reaches maxBits.
                    for (int i = 0; i < length && bit < maxBits; i++) {
                        bitmap.set(bit++);
                    }
                    break;
                case 1: // a run of zeros
                    bit += 64 * (1 + random.nextInt(8)) + random.nextInt(64);
                    break;
                default: // a few scattered bits
                    for (int i = 0; i < 1 + random.nextInt(5) && bit < maxBits; i++) {
                        bitmap.set(bit);
                        // Gaps of 1 to 40 keep scattered bits close together, often several in one
                        // 64-bit word.
                        bit += 1 + random.nextInt(40);
                    }
            }
        }
        return bitmap;
    }

    @Test
    public void resultEqualsTheOrOfBitmapsMixingRunsAndLiteralsOfDifferentLengths() {
        // A fixed seed gives the same 200 rounds on every run, so a failing round can be replayed.
        Random random = new Random(42);
        for (int round = 0; round < 200; round++) {
            // One to five inputs; with one, the result must equal that bitmap alone.
            EWAHCompressedBitmap[] bitmaps = new EWAHCompressedBitmap[1 + random.nextInt(5)];
            for (int i = 0; i < bitmaps.length; i++) {
                // Lengths range from 64 to 4063 bits, so the inputs end at different words.
                bitmaps[i] = mixed(random, 64 + random.nextInt(4000));
            }
            aggregator.aggregate(heap, result, bitmaps);
            assertEquals(EWAHCompressedBitmap.or(bitmaps), result.getBitmap());
        }
    }

    @Test
    public void noBitmapsOrOnlyEmptyOnesLeaveTheResultEmpty() {
        aggregator.aggregate(heap, result, EWAHCompressedBitmap.bitmapOf(3, 700));
        // Bits 3 and 700 give cardinality 2, so the result is shown non-empty before the empty
        // calls.
        assertEquals(2, result.getBitmap().cardinality());

        // With no bitmaps the varargs array is empty, and the result must still lose bits 3 and
        // 700.
        aggregator.aggregate(heap, result);
        assertTrue(result.getBitmap().isEmpty());

        aggregator.aggregate(heap, result, EWAHCompressedBitmap.bitmapOf(5));
        // Bit 5 from the previous call must be gone after aggregating two empty bitmaps.
        aggregator.aggregate(heap, result, new EWAHCompressedBitmap(), new EWAHCompressedBitmap());
        assertTrue(result.getBitmap().isEmpty());
    }
}
