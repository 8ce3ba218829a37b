// Stand-in for the Retrofit fork's request body: content of one type that a transport writes out.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The body of a request.
 */
public abstract class RequestBody {

    /** The media type, or null. */
    public abstract String contentType();

    /** The length in bytes, or -1 when unknown. */
    public long contentLength() {
        return -1;
    }

    public abstract void writeTo(OutputStream out) throws IOException;
}
