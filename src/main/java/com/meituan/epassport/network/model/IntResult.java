package com.meituan.epassport.network.model;

/**
 * The answer of a change request: 1 when the change was made.
 */
public class IntResult {
    private int result;

    /**
     * Compare with 1; any other value means the change was not made.
     */
    public int getResult() {
        return result;
    }
}
