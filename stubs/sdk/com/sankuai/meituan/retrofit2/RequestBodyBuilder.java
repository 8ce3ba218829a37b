// Stand-in for the Retrofit fork's body maker: a request body over a byte array.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes request bodies.
 */
public final class RequestBodyBuilder {

    private RequestBodyBuilder() {
    }

    public static RequestBody build(final byte[] content, final String contentType) {
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(content);
            }
        };
    }
}
