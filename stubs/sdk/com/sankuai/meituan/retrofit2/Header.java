// Stand-in for the Retrofit fork's header: one name and value of a request or response.
package com.sankuai.meituan.retrofit2;

/**
 * One HTTP header.
 */
public final class Header {
    private final String name;
    private final String value;

    public Header(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
