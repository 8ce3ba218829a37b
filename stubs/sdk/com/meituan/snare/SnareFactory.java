// Stand-in for the crash-capture SDK's factory type (Snare): no crash is captured or uploaded here.
package com.meituan.snare;

/**
 * The factory a metrics config hands out for crash capture.
 */
public interface SnareFactory {
}
