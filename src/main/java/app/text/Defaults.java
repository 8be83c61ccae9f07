package app.text;

/** Fallback values for text decoding. */
public class Defaults {
    /** Charset name used when none can be detected. */
    public static final String DEFAULT_TEXT = "UTF-8";
}
