/*
 * Combines several EWAH compressed bitmaps into one result by sweeping them together. Each bitmap
 * whose cursor is not already exhausted sits in a heap, ordered by the cursors' own comparison,
 * and the shared heap object writes each span between successive cursor end positions into the
 * result. Cursors advance as their ends are reached and leave when exhausted, and the sweep ends
 * once none remain.
 */
package unnamed;

import com.googlecode.javaewah.EWAHCompressedBitmap;

import java.util.Comparator;

public class BitmapOrAggregator implements BitmapAggregator {

    @Override
    public void aggregate(final BitmapHeap heap, final ResultBitmap result, final EWAHCompressedBitmap... bitmaps) {
        // Cleared first, so if every cursor is exhausted from the start, the result is left empty.
        result.clear();

        final ComparatorHeap<BitmapCursor> queue = new ComparatorHeap<>(bitmaps.length, new Comparator<BitmapCursor>() {

            @Override
            public int compare(BitmapCursor cursor1, BitmapCursor cursor2) {
                return cursor1.compareTo(cursor2);
            }
        });
        heap.reset(bitmaps.length);
        int position = 0;
        for (int i = 0; i < bitmaps.length; i++) {
            BitmapCursor cursor = new BitmapCursor(0, new BitmapWrapper(bitmaps[i]), i);
            if (cursor.isExhausted()) {
                continue;
            }
            heap.cursors[i] = cursor;

            cursor.updateState(heap);
            queue.add(cursor);
        }

        // Heapified once after all adds. An empty queue here means every cursor was exhausted
        // before the sweep began.
        queue.buildHeap();

        if (queue.isEmpty()) {
            return;
        }

        int currentBitValue;
        while (true) {
            // Write the range up to the nearest cursor end, then advance every cursor ending there.
            currentBitValue = queue.peek().endPosition();
            heap.writeRange(result, position, currentBitValue);

            while (queue.peek().endPosition() == currentBitValue) {
                BitmapCursor cursor = queue.peek();

                cursor.advance();
                cursor.updateState(heap);
                if (cursor.isExhausted()) {
                    queue.removeTop();
                    if (queue.isEmpty()) {
                        return;
                    }
                } else {
                    queue.updateTop();
                }
            }
            // position takes each written end, so successive ranges abut with no gap or overlap.
            position = currentBitValue;
        }
    }
}
