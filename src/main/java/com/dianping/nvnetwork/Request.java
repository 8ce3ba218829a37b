package com.dianping.nvnetwork;

import java.io.InputStream;
import java.util.HashMap;

/**
 * One request of the NV network service: URL, method, headers and a body stream. A request does
 * not change; newBuilder() starts a changed copy that shares the header values and the stream.
 */
public class Request {

    private final String url;
    private final String method;
    /**
     * The builder's own map, not a copy: building twice from one builder, or changing the map
     * getHeaders returns, affects every request sharing it.
     */
    private final HashMap<String, String> headers;
    private final InputStream input;
    /** The URL with the host's address in place of its name; null sends to url. */
    private final String ipUrl;
    /** The name the request is reported under by the monitor. */
    private final String catCommand;

    Request(Builder builder) {
        url = builder.url;
        method = builder.method;
        headers = builder.headers;
        input = builder.input;
        ipUrl = builder.ipUrl;
        catCommand = builder.catCommand;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /** The body, or null. */
    public InputStream getInput() {
        return input;
    }

    public String getIpUrl() {
        return ipUrl;
    }

    public Builder newBuilder() {
        // newBuilder puts the headers into a fresh map, so header changes on the copy leave this
        // request alone; the body stream is shared, so only one of the two can read it.
        Builder builder = new Builder().url(url).method(method).input(input).ipUrl(ipUrl).catCommand(catCommand);
        builder.headers.putAll(headers);
        return builder;
    }

    /**
     * Builds a request; the method is GET unless set. addHeaders replaces a header of the same name.
     */
    public static class Builder {
        private String url;
        /**
         * GET unless method is called.
         */
        private String method = "GET";
        private final HashMap<String, String> headers = new HashMap<>();
        private InputStream input;
        private String ipUrl;
        private String catCommand;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeaders(String name, String value) {
            // HashMap.put replaces a header of the same name; names are case-sensitive, so
            // "Content-Type" and "content-type" both stay.
            headers.put(name, value);
            return this;
        }

        public Builder input(InputStream input) {
            this.input = input;
            return this;
        }

        public Builder ipUrl(String ipUrl) {
            this.ipUrl = ipUrl;
            return this;
        }

        public Builder catCommand(String catCommand) {
            this.catCommand = catCommand;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
