package unnamed;

/**
 * Writes informational lines to standard output, prefixed with their tag when there is one.
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String message) {
        System.out.println(tag == null ? message : tag + ": " + message);
    }
}
