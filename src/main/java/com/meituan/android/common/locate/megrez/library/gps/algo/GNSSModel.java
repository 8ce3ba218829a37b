/*
 * Scores GNSS signal quality as a number between 0 and 1. The average SNR is clamped to 5..35 and
 * the count is clamped to 0..15. Each is scaled linearly to 0..1, and the two are blended with
 * weights 0.75 and 0.25.
 */
package com.meituan.android.common.locate.megrez.library.gps.algo;

public class GNSSModel {
    private static final double GNSS_SNR_AVG_MIN = 5.0d;
    private static final double GNSS_SNR_AVG_MAX = 35.0d;

    private static final double SNR_AVG_THAN25_COUNT_MIN = 0.0d;
    private static final double SNR_AVG_THAN25_COUNT_MAX = 15.0d;

    /**
     * 返回一个缩放到 [0,1]之间的 价值
     * @param snrAvg gnss_snr_avg
     * @param snrThan25Count gnss_snr_thanless_count
     * */
    public static final double getModelValue(double snrAvg, int snrThan25Count) {
        double snrAvgNormed = snrAvgNorm(snrAvg);
        double snrCount = snrThan25CountNorm(snrThan25Count);
        // Example: snrAvg 20 gives (20-5)/30 = 0.5, and a count of 6 gives 6/15 = 0.4, so the
        // result is 0.75*0.5 + 0.25*0.4 = 0.475.
        double dvalue = (0.75 * snrAvgNormed) + (0.25 * snrCount);
        return dvalue;
    }

    private static final double snrAvgNorm(double x) {
        // The value is clamped before scaling so that the result stays in 0..1; for example 50
        // maps to 1.0 and 2 maps to 0.0.
        if (x >= GNSS_SNR_AVG_MAX) {
            x = GNSS_SNR_AVG_MAX;
        }
        if (x <= GNSS_SNR_AVG_MIN) {
            x = GNSS_SNR_AVG_MIN;
        }

        return (x - GNSS_SNR_AVG_MIN) / (GNSS_SNR_AVG_MAX - GNSS_SNR_AVG_MIN);
    }

    private static final double snrThan25CountNorm(int x) {
        double xx = x;
        // Counts of 15 or more give 1.0, and zero or negative counts give 0.0; the int is widened
        // to double first so the division is not integer division.
        if (xx >= SNR_AVG_THAN25_COUNT_MAX) {
            xx = SNR_AVG_THAN25_COUNT_MAX;
        }
        if (xx <= SNR_AVG_THAN25_COUNT_MIN) {
            xx = SNR_AVG_THAN25_COUNT_MIN;
        }

        return (xx - SNR_AVG_THAN25_COUNT_MIN) / (SNR_AVG_THAN25_COUNT_MAX - SNR_AVG_THAN25_COUNT_MIN);
    }
}
