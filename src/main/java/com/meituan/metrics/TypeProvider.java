/*
 * Declares one method through which an implementer reports a Class.
 */
package com.meituan.metrics;

public interface TypeProvider {
    Class getType();
}
