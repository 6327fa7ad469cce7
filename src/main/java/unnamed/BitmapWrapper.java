package unnamed;

import com.googlecode.javaewah.EWAHCompressedBitmap;
import com.googlecode.javaewah.IteratingRLW;

/**
 * One input bitmap, read as its stream of running-length words.
 */
public final class BitmapWrapper {
    private final EWAHCompressedBitmap bitmap;

    public BitmapWrapper(EWAHCompressedBitmap bitmap) {
        this.bitmap = bitmap;
    }

    IteratingRLW iteratingRLW() {
        return bitmap.getIteratingRLW();
    }
}
