package unnamed;

import com.googlecode.javaewah.EWAHCompressedBitmap;

/**
 * Combines EWAH bitmaps into a result, using heap for the per-input cursor state.
 */
public interface BitmapAggregator {
    void aggregate(BitmapHeap heap, ResultBitmap result, EWAHCompressedBitmap... bitmaps);
}
