package unnamed;

import com.googlecode.javaewah.IteratingRLW;

/**
 * Walks one bitmap segment by segment, in 64-bit words: a run of equal words (all zeros or all
 * ones), then each literal word on its own. Cursors order by the end of their current segment.
 */
public final class BitmapCursor implements Comparable<BitmapCursor> {
    private final IteratingRLW rlw;
    private final int index;
    /** Exclusive end, in words, of the current segment. */
    private int end;
    /** Index of the current literal word in the running-length word, or -1 while in its run. */
    private int literal = -1;
    private boolean exhausted;

    public BitmapCursor(int startPosition, BitmapWrapper bitmap, int index) {
        this.rlw = bitmap.iteratingRLW();
        this.index = index;
        this.end = startPosition;
        if (rlw.getRunningLength() > 0) {
            end += (int) rlw.getRunningLength();
        } else {
            advance();
        }
    }

    /** Moves to the next segment, or marks the cursor exhausted when there is none. */
    public void advance() {
        while (true) {
            literal++;
            if (literal < rlw.getNumberOfLiteralWords()) {
                end++;
                return;
            }
            if (!rlw.next()) {
                exhausted = true;
                return;
            }
            literal = -1;
            if (rlw.getRunningLength() > 0) {
                end += (int) rlw.getRunningLength();
                return;
            }
        }
    }

    public boolean isExhausted() {
        return exhausted;
    }

    public int endPosition() {
        return end;
    }

    /** Records this cursor's current segment in heap, or removes it once exhausted. */
    public void updateState(BitmapHeap heap) {
        heap.cursors[index] = exhausted ? null : this;
    }

    boolean inRun() {
        return literal < 0;
    }

    boolean runBit() {
        return rlw.getRunningBit();
    }

    long literalWord() {
        return rlw.getLiteralWordAt(literal);
    }

    @Override
    public int compareTo(BitmapCursor other) {
        return Integer.compare(end, other.end);
    }
}
