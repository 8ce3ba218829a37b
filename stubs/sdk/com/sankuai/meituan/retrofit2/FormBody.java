// Stand-in for the Retrofit fork's form body: url-encoded name/value pairs (@FormUrlEncoded).
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An application/x-www-form-urlencoded body; names and values are kept encoded.
 */
public final class FormBody extends RequestBody {
    private final List<String> names;
    private final List<String> values;

    private FormBody(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    public int size() {
        return names.size();
    }

    public String encodedName(int index) {
        return names.get(index);
    }

    public String encodedValue(int index) {
        return values.get(index);
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public long contentLength() {
        return content().length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content());
    }

    private byte[] content() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < names.size(); i++) {
            text.append(i > 0 ? "&" : "").append(names.get(i)).append('=').append(values.get(i));
        }
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Collects the pairs in order.
     */
    public static final class Builder {
        private final List<String> names = new ArrayList<>();
        private final List<String> values = new ArrayList<>();

        public Builder add(String name, String value) {
            return addEncoded(URLEncoder.encode(name, StandardCharsets.UTF_8), URLEncoder.encode(value, StandardCharsets.UTF_8));
        }

        public Builder addEncoded(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(names, values);
        }
    }
}
