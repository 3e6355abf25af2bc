/*
 * Wraps another request body to count bytes as they are written and report upload progress to an
 * optional callback. Type and length come from the wrapped body. Each write goes through a
 * CountingSink that forwards the data before reporting.
 */
package com.qualerix.mcui.network.http.request;

import com.qualerix.mcui.network.http.callback.UploadCallback;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadRequestBody extends RequestBody {

    protected RequestBody delegate;
    private UploadCallback callback;
    protected CountingSink countingSink;

    public UploadRequestBody(RequestBody delegate) {
        this.delegate = delegate;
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
            e.printStackTrace();
        }
        // Returns -1 when the wrapped body cannot tell its length.
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A fresh counting sink per write keeps the byte count starting at zero each time the body
        // is sent.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    public void setProgressListener(UploadCallback progressListener) {
        this.callback = progressListener;
    }

    protected final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (null == callback)
                return;
            long mTotal = contentLength();
            // Progress is the share of total bytes as a percent with two decimals; for example 512
            // of 2048 bytes gives 25.00%.
            String progress = new DecimalFormat("#0.00%").format((float) (bytesWritten * 1.0 / (mTotal * 1.0)));
            callback.onProgress(progress, bytesWritten, mTotal);
        }
    }
}
