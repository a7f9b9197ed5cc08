/*
 * Decorates a RequestBody so that writing it reports progress. writeTo wraps OkHttp's sink in a
 * ForwardingSink that counts each chunk and passes the key given at construction to
 * onRequestProgress. Content type and length are delegated unchanged to the wrapped body.
 */
package cn.sylatec.android.aspirin.model.retrofit;

import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps an upload body and reports the bytes written so far under the file's key.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Told about the progress of each file and the outcome of the whole upload.
     */
    public interface UploadProgressRequestListener {
        void onRequestProgress(String key, long currentBytesCount, long totalBytesCount, boolean done);

        void onUploadComplete();

        void onNext(JsonObject jsonObject);

        void onError(Throwable e);
    }

    private final RequestBody requestBody;
    private final UploadProgressRequestListener listener;
    private final String key;

    public ProgressRequestBody(RequestBody requestBody, UploadProgressRequestListener listener, String key) {
        this.requestBody = requestBody;
        this.listener = listener;
        this.key = key;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The counting sink sits beneath the new buffer, so it sees bytes as the buffer hands them
        // down, not as the body writes them.
        BufferedSink bufferedSink = Okio.buffer(countingSink(sink));
        requestBody.writeTo(bufferedSink);
        // Without this flush, bytes left in the buffer would never reach the counting or real
        // sink, and the final progress call would be lost.
        bufferedSink.flush();
    }

    private Sink countingSink(Sink sink) {
        return new ForwardingSink(sink) {
            // written and total belong to a single writeTo call, so a repeated write counts from
            // zero again.
            long written = 0L;
            long total = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // total is read once, on the first chunk. If contentLength is -1 (unknown), done
                // is never true.
                if (total == 0L) {
                    total = contentLength();
                }
                written += byteCount;
                if (listener != null) {
                    // Example: a 10000-byte body written as 8192 then 1808 bytes reports (8192,
                    // 10000, false) then (10000, 10000, true).
                    listener.onRequestProgress(key, written, total, written == total);
                }
            }
        };
    }
}
