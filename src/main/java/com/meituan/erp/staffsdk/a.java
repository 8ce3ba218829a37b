package com.meituan.erp.staffsdk;

import org.json.JSONObject;

/**
 * What the host does for the staff SDK: open a web page, and hand a message to the web pages.
 */
public interface a {
    /** Opens the web page at this address. */
    void a(String url);

    /** Hands the message ({@code action}, {@code data}) to the open web pages. */
    void a(JSONObject message);
}
