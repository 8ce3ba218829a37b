package com.meituan.android.common.horn;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.squareup.okhttp.OkHttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Helpers of the configuration SDK: the log upload service, gzip, retry pacing and the facts of
 * the app that go into each log.
 */
final class HornUtils {
    /** Where the monitor posts its logs. */
    private static final String LOG_HOST = "https://horn.example/";
    /**
     * Tries that sleepForNext counts down from; with 3, retries 3, 2 and 1 wait 1, 2 and 3
     * seconds.
     */
    private static final int RETRY_TIMES = 3;
    private static HornService service;

    private HornUtils() {
    }

    /** The upload service of the monitor's logs. */
    interface HornService {
        @POST("api/log/upload")
        Call<HornFetcher.ReportResponse> postLogData(@Body RequestBody body);
    }

    /**
     * Built once, on first use; synchronized so two threads can't each build a service and its own
     * client.
     */
    static synchronized HornService obtainService() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(LOG_HOST)
                    .callFactory(OkHttpCallFactory.create(new OkHttpClient()))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(HornService.class);
        }
        return service;
    }

    /** The UTF-8 bytes of the text, gzipped; null when they can't be written. */
    static byte[] convertGZip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer, so the bytes are taken only after the try
        // block has closed it.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    static int obtainRetryTimes() {
        return RETRY_TIMES;
    }

    /** Waits before the next try, a second longer for each try already used. */
    static void sleepForNext(int retries) {
        try {
            Thread.sleep(1000L * (RETRY_TIMES - retries + 1));
        } catch (InterruptedException e) {
            // Sets the interrupt flag again so callers can still see the interrupt after the wait
            // ends early.
            Thread.currentThread().interrupt();
        }
    }

    static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's version name, or "" when the package can't be read. */
    static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The MCC and MNC of the registered network, or "" without one. */
    static String getMccmnc(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the result is "" as well.
        return manager == null ? "" : manager.getNetworkOperator();
    }

    /**
     * The context is not read; the token is the one Horn holds.
     */
    static String obtainToken(Context context) {
        return Horn.token;
    }

    /** The value, or the fallback when the value is null or empty. */
    static String obtainValue(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
