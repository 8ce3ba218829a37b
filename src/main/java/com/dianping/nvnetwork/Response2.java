/*
 * Response value holding the body, status, headers, cache and error data, plus public connection,
 * channel, url and traceId fields that callers can still change. Builder gathers values, and
 * create or build turns them into a Response2. toBuilder copies every field back into a new
 * Builder, so a response can be altered and rebuilt. References such as the body array and the
 * header map are shared, not copied, between a response and its builders.
 */
package com.dianping.nvnetwork;

import dianping.com.nvlinker.stub.IResponse;
import dianping.com.nvlinker.stub.IResponseBuilder;

import java.util.HashMap;

public class Response2 implements IResponse{

    private byte[] body;
    private int code;
    private HashMap<String, String> headerMap;
    private boolean fromCache;
    private long timestamp;
    private byte[] rawBody;
    private boolean success;
    private Object errorObject;
    private Object payload;
    /**
     * errorCode is separate from code: getErrorCode returns it, while statusCode returns code.
     */
    private int errorCode;
    public int connectionType;
    public int channelType = 2;
    public String url;
    private String message;
    public String traceId;


    /**
     * The builder's statusCode supplies code and its channelType supplies this channelType.
     * Builder(Response2) maps them back the same way, so toBuilder round-trips.
     */
    public Response2(com.dianping.nvnetwork.Response2.Builder builder) {
        this.body = builder.body;
        this.code = builder.statusCode;
        this.headerMap = builder.headerMap;
        this.fromCache = builder.fromCache;
        this.timestamp = builder.timestamp;
        this.rawBody = builder.rawBody;
        this.success = builder.success;
        this.errorObject = builder.errorObject;
        this.payload = builder.payload;
        this.errorCode = builder.errorCode;
        // This replaces the initializer value 2. A fresh Builder leaves channelType at 0, which
        // getChannelName reports as "?".
        this.channelType = builder.channelType;
        this.connectionType = builder.connectionType;
        this.url = builder.url;
        this.traceId = builder.traceId;
        this.message = builder.message;
    }

    @Override
    public int statusCode() {
        return this.code;
    }

    @Override
    public Object error() {
        return this.errorObject;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    /**
     * Returns the stored map itself, so changes made by the caller show up in this response and in
     * any Builder that shares the map.
     */
    @Override
    public HashMap<String, String> headers() {
        return this.headerMap;
    }

    public boolean isFromCache() {
        return this.fromCache;
    }

    @Override
    public boolean isSuccess() {
        return this.success;
    }

    @Override
    public byte[] result() {
        return this.body;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Lets a caller change some values and build a new response, since Response2 has no setters
     * for its private fields.
     */
    public com.dianping.nvnetwork.Response2.Builder toBuilder() {
        return new com.dianping.nvnetwork.Response2.Builder(this);
    }

    /**
     * Codes 2, 5, 6, 7 and any unlisted value fall through to default and give "?"; for example, 8
     * gives "https" and 3 gives "utn".
     */
    public String getConnectionName() {
        switch (this.connectionType) {
            case 0:
                return "http";
            case 1:
                return "tunnel";
            case 2:
            case 5:
            case 6:
            case 7:
            default:
                return "?";
            case 3:
                return "utn";
            case 4:
                return "wns";
            case 8:
                return "https";
        }
    }

    /**
     * Only 2, 3 and 4 have names; for example, 3 gives "http(shark)".
     */
    public String getChannelName() {
        switch (this.channelType) {
            case 2:
                return "cip";
            case 3:
                return "http(shark)";
            case 4:
                return "wns";
            default:
                return "?";
        }
    }

    public String getTraceId() {
        return this.traceId;
    }


    /**
     * The fields are package-private, so same-package code can set the ones that have no setter
     * here, such as rawBody, payload, connectionType, channelType, url and traceId.
     */
    public static final class Builder implements IResponseBuilder {

        byte[] body;
        int statusCode;
        HashMap<String, String> headerMap;
        boolean fromCache;
        long timestamp;
        byte[] rawBody;
        boolean success;
        Object errorObject;
        Object payload;
        int errorCode;
        int connectionType;
        int channelType;
        String url;
        String traceId;

        String message;

        public Builder() {
        }

        /**
         * Copies each field by reference, so the body arrays and the header map stay shared with
         * the source response.
         */
        public Builder(Response2 response) {
            this.body = response.body;
            this.statusCode = response.code;
            this.headerMap = response.headerMap;
            this.fromCache = response.fromCache;
            this.timestamp = response.timestamp;
            this.rawBody = response.rawBody;
            this.success = response.success;
            this.errorObject = response.errorObject;
            this.payload = response.payload;
            this.errorCode = response.errorCode;
            this.connectionType = response.connectionType;
            this.channelType = response.channelType;
            this.url = response.url;
            this.traceId = response.traceId;
            this.message = response.message;
        }

        public com.dianping.nvnetwork.Response2.Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        /**
         * Stores the value in statusCode, which becomes the response's code and the result of
         * statusCode(); channelType is not touched, so setChannelType(404) yields statusCode()
         * 404.
         */
        public com.dianping.nvnetwork.Response2.Builder setChannelType(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setHeaderMap(HashMap<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setErrorObject(Object errorObject) {
            this.errorObject = errorObject;
            return this;
        }

        public com.dianping.nvnetwork.Response2.Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Each call builds a new Response2 from the Builder's current values, so one Builder can
         * produce several responses.
         */
        public Response2 create() {
            return new Response2(this);
        }

        /**
         * Same as create, returned as the IResponse interface type.
         */
        @Override
        public IResponse build() {
            return this.create();
        }
    }
}
