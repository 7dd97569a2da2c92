/*
 * Wraps a request body so that its upload progress is reported as a percentage. writeTo sends the
 * wrapped body through a CountingSink, which adds up the bytes written. At most once every two
 * seconds, the sink reports those bytes to the listener as a percent of contentLength. Content
 * type and length come from the wrapped body.
 */
package net.cytario.services;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    protected final RequestBody delegate;
    protected final Listener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            // -1 stands for an unknown length.
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh sink per writeTo call, so the byte count restarts if the body is written again.
        countingSink = new CountingSink(sink);

        BufferedSink bufferedSink = Okio.buffer(countingSink);

        delegate.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes to the real sink before writeTo returns.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;
        private long lastUpdateProgress;
        private static final int UPDATE_INTERVAL_MS = 2000;


        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;

            // lastUpdateProgress starts at 0, so the first write reports at once. For example, 5
            // MB written of 10 MB reports 50. The last write is reported only if two seconds have
            // passed, so 100 may not be sent.
            if (System.currentTimeMillis() > lastUpdateProgress + UPDATE_INTERVAL_MS) {
                lastUpdateProgress = System.currentTimeMillis();
                listener.onProgress((int) (100F * bytesWritten / contentLength()));
            }
        }
    }

    public interface Listener {
        void onProgress(int progress);
    }
}
