// Stand-in for the crash-capture SDK's default factory (Snare): it does no work here.
package com.meituan.snare;

/**
 * The default crash-capture factory.
 */
public class SnareImpl implements SnareFactory {
}
