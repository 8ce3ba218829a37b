package com.meituan.epassport;

/**
 * An error the SDK can show to the user: the server's message, or a local one.
 */
public class EpassportException extends Exception {
    private final boolean show;

    public EpassportException(String message, boolean show) {
        super(message);
        this.show = show;
    }

    /** Whether the message is meant for the user. */
    public boolean isShow() {
        return show;
    }

    /**
     * The same text as getMessage; callers show it only when isShow is true.
     */
    public String getShowMessage() {
        return getMessage();
    }
}
