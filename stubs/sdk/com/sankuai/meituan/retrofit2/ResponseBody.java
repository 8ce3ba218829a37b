// Stand-in for the Retrofit fork's response body: a stream of one media type, read once.
package com.sankuai.meituan.retrofit2;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

/**
 * The body of a response. string() reads the stream in the charset of the media type (UTF-8 when
 * it names none) and closes it.
 */
public abstract class ResponseBody implements Closeable {

    /** The media type, or null. */
    public abstract String contentType();

    /** The length in bytes, or -1 when unknown. */
    public abstract long contentLength();

    public abstract InputStream source();

    @Override
    public void close() {
        try {
            source().close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }

    public final byte[] bytes() throws IOException {
        try (InputStream in = source()) {
            return in.readAllBytes();
        }
    }

    public final String string() throws IOException {
        MediaType type = contentType() == null ? null : MediaType.parse(contentType());
        Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
        return new String(bytes(), charset);
    }

    /**
     * A builder that starts from this body's type, length and stream.
     */
    public Builder newBuilder() {
        return new Builder().contentType(contentType()).contentLength(contentLength()).soure(source());
    }

    /**
     * Makes a body over a stream.
     */
    public static final class Builder {
        private String contentType;
        private long contentLength = -1;
        private InputStream source;

        public Builder contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        /** Sets the stream (the fork spells it this way). */
        public Builder soure(InputStream source) {
            this.source = source;
            return this;
        }

        public ResponseBody build() {
            final String type = contentType;
            final long length = contentLength;
            final InputStream in = source;
            return new ResponseBody() {
                @Override
                public String contentType() {
                    return type;
                }

                @Override
                public long contentLength() {
                    return length;
                }

                @Override
                public InputStream source() {
                    return in;
                }
            };
        }
    }
}
