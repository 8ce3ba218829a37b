// Stand-in for the Retrofit fork's multipart body: the form-data parts of a @Multipart request.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body.
 */
public final class MultipartBody extends RequestBody {
    private final String boundary = UUID.randomUUID().toString();
    private final List<Part> parts;

    MultipartBody(List<Part> parts) {
        this.parts = parts;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: ").append(part.disposition).append("\r\n");
            if (part.body.contentType() != null) {
                head.append("Content-Type: ").append(part.body.contentType()).append("\r\n");
            }
            out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
            part.body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * One part: its Content-Disposition and its body.
     */
    public static final class Part {
        final String disposition;
        final RequestBody body;

        Part(String disposition, RequestBody body) {
            this.disposition = disposition;
            this.body = body;
        }

        /** A form-data part named {@code name} holding the file {@code filename}. */
        public static Part createFormData(String name, String filename, RequestBody body) {
            return new Part("form-data; name=\"" + name + "\"; filename=\"" + filename + "\"", body);
        }
    }
}
