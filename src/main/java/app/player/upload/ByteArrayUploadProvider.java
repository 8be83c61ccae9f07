/*
 * Feeds a byte array to a Cronet upload, tracking progress in readOffset. Each read fills as much
 * of the offered buffer as remains. rewind sets the offset back to zero so Cronet can send the
 * body again.
 */
package app.player.upload;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

public final class ByteArrayUploadProvider extends UploadDataProvider {
    public int readOffset;
    public final byte[] data;
    public ByteArrayUploadProvider(byte[] data) {
        this.data = data;
    }
    // UploadDataProvider API.
    @Override
    public long getLength() {
        return data.length;
    }
    @Override
    public void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        // With 10,000 bytes and 8,192-byte buffers, the first read copies 8,192 and the second
        // 1,808. onReadSucceeded(false) marks the body as fixed-length, not chunked.
        int readLength = Math.min(byteBuffer.remaining(), data.length - this.readOffset);
        byteBuffer.put(data, this.readOffset, readLength);
        this.readOffset+= readLength;
        uploadDataSink.onReadSucceeded(false);
    }
    @Override
    public void rewind(UploadDataSink uploadDataSink) throws IOException {
        this.readOffset = 0;
        uploadDataSink.onRewindSucceeded();
    }
}
