// Stand-in for the location engine's sensor error source: the stand-in engine raises no errors.
package com.meituan.android.common.locate.megrez.library.sensor;

/**
 * Tells its listeners about the sensor errors of the engine.
 */
public final class ErrorProvider {
    private ErrorProvider() {
    }

    public static void addListener(ErrorHappenListener listener) {
    }

    public interface ErrorHappenListener {
        void onNewErrorHappended(int code);
    }
}
