package unnamed;

/**
 * The project's hidden strings. They are handed back as given: no decoding takes place here.
 */
public final class StringResources {
    private StringResources() {
    }

    public static String decode(String value) {
        return value;
    }
}
