// Stand-in for the Retrofit fork's URL type: parses and rebuilds URLs with OkHttp 3's HttpUrl.
package com.sankuai.meituan.retrofit2;

import java.net.URI;
import java.net.URL;
import java.util.Set;

/**
 * A parsed http or https URL.
 */
public final class HttpUrl {
    private final okhttp3.HttpUrl url;

    private HttpUrl(okhttp3.HttpUrl url) {
        this.url = url;
    }

    /** The URL, or null when it is not a valid http or https URL. */
    public static HttpUrl parse(String url) {
        okhttp3.HttpUrl parsed = okhttp3.HttpUrl.parse(url);
        return parsed == null ? null : new HttpUrl(parsed);
    }

    public static HttpUrl get(URL url) {
        return parse(url.toString());
    }

    public URI uri() {
        return url.uri();
    }

    public URL url() {
        return url.url();
    }

    public String host() {
        return url.host();
    }

    public Set<String> queryParameterNames() {
        return url.queryParameterNames();
    }

    public String queryParameter(String name) {
        return url.queryParameter(name);
    }

    public Builder newBuilder() {
        return new Builder(url.newBuilder());
    }

    @Override
    public String toString() {
        return url.toString();
    }

    /**
     * Changes parts of a URL.
     */
    public static final class Builder {
        private final okhttp3.HttpUrl.Builder builder;

        Builder(okhttp3.HttpUrl.Builder builder) {
            this.builder = builder;
        }

        public Builder scheme(String scheme) {
            builder.scheme(scheme);
            return this;
        }

        /**
         * Sets the host; a host written with a port ("127.0.0.1:8080") sets the port too.
         */
        public Builder host(String host) {
            int colon = host.lastIndexOf(':');
            if (colon > 0 && host.indexOf(':') == colon) {
                builder.port(Integer.parseInt(host.substring(colon + 1)));
                host = host.substring(0, colon);
            }
            builder.host(host);
            return this;
        }

        public Builder addQueryParameter(String name, String value) {
            builder.addQueryParameter(name, value);
            return this;
        }

        public Builder removeAllQueryParameters(String name) {
            builder.removeAllQueryParameters(name);
            return this;
        }

        public HttpUrl build() {
            return new HttpUrl(builder.build());
        }
    }
}
