package unnamed;

/**
 * The current segment of every input that is not exhausted, by input index.
 */
public final class BitmapHeap {
    BitmapCursor[] cursors = new BitmapCursor[0];

    public void reset(int size) {
        cursors = new BitmapCursor[size];
    }

    /**
     * Writes the OR of the inputs' current segments over words [from, to). Every recorded segment
     * covers that range; a literal segment is one word long, so the range is then a single word.
     */
    public void writeRange(ResultBitmap result, int from, int to) {
        if (to <= from) {
            return;
        }
        long word = 0;
        boolean literal = false;
        for (BitmapCursor cursor : cursors) {
            if (cursor == null) {
                continue;
            }
            if (!cursor.inRun()) {
                word |= cursor.literalWord();
                literal = true;
            } else if (cursor.runBit()) {
                result.addRun(true, to - from);
                return;
            }
        }
        if (literal) {
            result.addWord(word);
        } else {
            result.addRun(false, to - from);
        }
    }
}
