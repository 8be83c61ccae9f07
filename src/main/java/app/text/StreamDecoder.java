package app.text;

import android.icu.text.CharsetDetector;
import android.icu.text.CharsetMatch;

import java.io.ByteArrayOutputStream;

/**
 * Detects the charset of a byte stream with ICU's CharsetDetector: feed it with write(), call
 * flush(), then read the charset name with getResult() (null when nothing matched).
 */
public class StreamDecoder {
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private String result;
    private boolean complete;

    /**
     * The listener argument is ignored; poll isComplete() or getResult() after flush() instead.
     */
    public StreamDecoder(Object listener) {
    }

    public void write(byte[] buf, int offset, int length) {
        data.write(buf, offset, length);
    }

    public boolean isComplete() {
        return complete;
    }

    public void flush() {
        CharsetDetector detector = new CharsetDetector();
        // Detection runs once over every byte written so far, so all input must be written before
        // flush().
        detector.setText(data.toByteArray());
        CharsetMatch match = detector.detect();
        result = match != null ? match.getName() : null;
        complete = true;
    }

    public String getResult() {
        return result;
    }

    /**
     * Clears the buffer and result so the same decoder can detect another stream.
     */
    public void release() {
        data.reset();
        result = null;
        complete = false;
    }
}
