/*
 * Wraps an OkHttp request body so that each chunk it writes is counted and reported to a
 * ProgressListener as the bytes written so far against the total length. Content type and length
 * come from the wrapped body unchanged. writeTo puts a counting ForwardingSink between the wrapped
 * body and the real sink, buffers it with Okio, and flushes it so that every byte passes the
 * counter before writeTo returns.
 */
package com.sankuai.erp.base.service.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import com.sankuai.erp.base.service.upload.interfaces.ProgressListener;

public class ProgressRequestBody extends RequestBody {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The delegate whose type, length and bytes this body reports; it is set only in the
     * constructor.
     */
    private RequestBody body;

    private ProgressListener listener;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        if (PatchProxy.isSupport(new Object[]{body, listener}, this, patchRedirect, false, "98e8403cc5ef0926d5c7d97ce921c4fa", 6917529027641081856L, new Class[]{RequestBody.class, ProgressListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{body, listener}, this, patchRedirect, false, "98e8403cc5ef0926d5c7d97ce921c4fa", new Class[]{RequestBody.class, ProgressListener.class}, Void.TYPE);
        } else {
            this.body = body;
            this.listener = listener;
        }
    }

    @Override
    public MediaType contentType() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f8791abd355b17c02e64b92aa91103ba", 4611686018427387904L, new Class[0], MediaType.class) ? (MediaType) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f8791abd355b17c02e64b92aa91103ba", new Class[0], MediaType.class) : this.body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5b6b8e61a7b09bd7d3c1b40a495cf9dd", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5b6b8e61a7b09bd7d3c1b40a495cf9dd", new Class[0], Long.TYPE)).longValue() : this.body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        if (PatchProxy.isSupport(new Object[]{sink}, this, patchRedirect, false, "19355207076c50a9f9f48f55aaca4f0a", 4611686018427387904L, new Class[]{BufferedSink.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sink}, this, patchRedirect, false, "19355207076c50a9f9f48f55aaca4f0a", new Class[]{BufferedSink.class}, Void.TYPE);
        } else {
            // A fresh counting sink is built on every writeTo call, so if the body is written
            // again, the count restarts from zero.
            BufferedSink bufferedSink = Okio.buffer(wrapSink(sink));
            body.writeTo(bufferedSink);
            // Without this flush, bytes still held in the Okio buffer would neither reach the real
            // sink nor be counted, and the last progress call could be missing.
            bufferedSink.flush();
        }
    }

    private Sink wrapSink(Sink sink) {
        return PatchProxy.isSupport(new Object[]{sink}, this, patchRedirect, false, "d3b637d7f3f5f95701a942ef06b5370f", 4611686018427387904L, new Class[]{Sink.class}, Sink.class) ? (Sink) PatchProxy.accessDispatch(new Object[]{sink}, this, patchRedirect, false, "d3b637d7f3f5f95701a942ef06b5370f", new Class[]{Sink.class}, Sink.class) : new ForwardingSink(sink) {
            public static ChangeQuickRedirect patchRedirect;
            // The running count of bytes passed through, and the length from contentLength(),
            // which is fetched on the first write.
            public long written = 0L;
            public long total = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                if (PatchProxy.isSupport(new Object[]{source, new Long(byteCount)}, this, patchRedirect, false, "fc3d4523168665e7936fca8b27849202", 4611686018427387904L, new Class[]{Buffer.class, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{source, new Long(byteCount)}, this, patchRedirect, false, "fc3d4523168665e7936fca8b27849202", new Class[]{Buffer.class, Long.TYPE}, Void.TYPE);
                } else {
                    super.write(source, byteCount);
                    // A total of 0 means not yet fetched, so it is asked for again on each write
                    // while it stays 0; an unknown length of -1 is stored and passed on as is.
                    if (total == 0) {
                        total = contentLength();
                    }
                    written += byteCount;
                    // Reported after the bytes are forwarded; e.g. a 10000-byte body written as
                    // 8192 and then 1808 bytes gives onProgress(8192, 10000) and then
                    // onProgress(10000, 10000).
                    listener.onProgress(written, total);
                }
            }
        };
    }
}
