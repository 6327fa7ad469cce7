package unnamed;

/**
 * The project's strings. The hidden ones are handed back as given: no decoding takes place here.
 */
public final class StringResources {
    private static final StringResources INSTANCE = new StringResources();

    /** MessageFormat pattern for TransferStats.describe: bytes in, sent, total and failed. */
    public final String transferStatsFormat = "{0} bytes in, {1} bytes sent, {2} bytes total, {3} bytes failed";

    private StringResources() {
    }

    public static StringResources get() {
        return INSTANCE;
    }

    public static String get(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }
}
