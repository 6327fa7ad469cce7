package unnamed;

import com.googlecode.javaewah.EWAHCompressedBitmap;

/**
 * The output of a BitmapAggregator, written word by word from the start.
 */
public final class ResultBitmap {
    private final EWAHCompressedBitmap bitmap = new EWAHCompressedBitmap();

    public EWAHCompressedBitmap getBitmap() {
        return bitmap;
    }

    public void clear() {
        bitmap.clear();
    }

    void addRun(boolean bit, int words) {
        bitmap.addStreamOfEmptyWords(bit, words);
    }

    void addWord(long word) {
        bitmap.addWord(word);
    }
}
