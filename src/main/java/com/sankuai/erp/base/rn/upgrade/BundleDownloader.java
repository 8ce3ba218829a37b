/*
 * Downloads a React Native bundle over HTTP into a local file and reports the result through a
 * DownloadCallback. download enqueues an asynchronous OkHttp call. On response it makes sure the
 * target file exists, then either streams a plain body into handleResponse or, for a
 * multipart/mixed type with a quoted boundary, feeds the stream to MultipartReader, whose parts
 * come back through MultipartPartCallback to handlePart. Earlier JSON parts become progress
 * updates, while the last part is treated as the bundle and goes to handleResponse, which writes
 * the file only on status 200. Every method first asks PatchProxy.isSupport and, when it returns
 * true, hands the call to PatchProxy.accessDispatch instead of running its body.
 */
package com.sankuai.erp.base.rn.upgrade;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okio.Okio;
import okio.Sink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description Bundle download tool
 */
public class BundleDownloader {

    /**
     * Pattern to retrieve the boundary string from the HTTP header
     */
    private static Pattern boundaryPattern;
    public static ChangeQuickRedirect patchRedirect;
    private static String TAG;

    static {
        // TAG and boundaryPattern are assigned only on the non-redirected branch; on the other
        // branch both stay null.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "8049addeba2c522677a05551b91d8d1d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "8049addeba2c522677a05551b91d8d1d", new Class[0], Void.TYPE);
        } else {
            TAG = BundleDownloader.class.getSimpleName();
            // Group 1 captures the quoted boundary, so for multipart/mixed; boundary="abc" it
            // yields abc; an unquoted boundary does not match, and such a response is handled as a
            // plain body.
            boundaryPattern = Pattern
                    .compile("multipart/mixed;.*boundary=\"([^\"]+)\"");
        }
    }

    /**
     * One client per downloader, shared by every call that download starts on this instance.
     */
    private OkHttpClient client;

    /**
     * Construct a new downloader
     */
    public BundleDownloader() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0924ac0e076487498f6a34bb5db1b796", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0924ac0e076487498f6a34bb5db1b796", new Class[0], Void.TYPE);
            return;
        }
        this.client = new OkHttpClient();
        com.meituan.metrics.traffic.reflection.b.a(client);
        // The connect limit is 60000 ms (60 s) and the read limit 20000 ms (20 s); a write timeout
        // of 0 means writes have no limit.
        this.client.setConnectTimeout(60000, TimeUnit.MILLISECONDS);
        this.client.setReadTimeout(20000, TimeUnit.MILLISECONDS);
        this.client.setWriteTimeout(0, TimeUnit.MILLISECONDS);
    }

    /**
     * Download a bundle to the specified location.
     *
     * @param url      final URL to download the bundle from
     * @param bundle   the file where the downloaded bundle will be saved
     * @param listener the callback that will receive progress updates in addition to success and failure
     */
    public com.squareup.okhttp.Call download(String url, final File bundle, final DownloadCallback listener) {
        // The call is enqueued, so this returns at once; the returned Call lets the caller cancel
        // it, and the callbacks below run on an OkHttp worker thread, not on the caller's thread.
        if (PatchProxy.isSupport(new Object[]{url, bundle, listener}, this, patchRedirect, false, "f593adcb8464b9d6790e4afdf9d72943", 4611686018427387904L, new Class[]{String.class, File.class, DownloadCallback.class}, com.squareup.okhttp.Call.class)) {
            return (com.squareup.okhttp.Call) PatchProxy.accessDispatch(new Object[]{url, bundle, listener}, this, patchRedirect, false, "f593adcb8464b9d6790e4afdf9d72943", new Class[]{String.class, File.class, DownloadCallback.class}, com.squareup.okhttp.Call.class);
        }

        final Request request = new Request.Builder().url(url).build();
        final com.squareup.okhttp.Call call = client.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFailure(Request request, IOException e) {
                if (PatchProxy.isSupport(new Object[]{request, e}, this, patchRedirect, false, "bb597488388def5f6b17397cc941bc19", 4611686018427387904L, new Class[]{Request.class, IOException.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{request, e}, this, patchRedirect, false, "bb597488388def5f6b17397cc941bc19", new Class[]{Request.class, IOException.class}, Void.TYPE);
                } else {
                    // Network-level failures reach the listener with the IOException unchanged.
                    listener.onFailure(e);
                }
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                if (PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, "0d1015f2538643495dae09432763c17d", 4611686018427387904L, new Class[]{Response.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, "0d1015f2538643495dae09432763c17d", new Class[]{Response.class}, Void.TYPE);
                } else if (call != null && !call.isCanceled() && response != null && response.body() != null) {
                    // Read from the response's own request, so after redirects this is the final
                    // URL rather than the one passed to download.
                    final String responseURL = response.request().httpUrl().toString();
                    try {
                        // Runs before any body bytes are read; an IOException from creating the
                        // directories or file lands in the catch below.
                        prepareFile(bundle);
                        String contentType = response.header("content-type");
                        // An absent or empty content type skips the boundary check and falls
                        // through to the plain-body path.
                        if (!TextUtils.isEmpty(contentType)) {
                            final Matcher matcher = getBoundaryPattern()
                                    .matcher(contentType);

                            if (matcher.find()) {
                                handleMultipart(response, responseURL, matcher.group(1));
                                // Returning here keeps the plain-body path from reading a stream
                                // the multipart reader has already consumed.
                                return;
                            }
                        }
                        handleResponse(responseURL, response.code(), Okio.buffer(response.body().source()), bundle, listener);

                    } catch (Exception e) {
                        // Every exception, a failed write included, is reported through
                        // onFailure, so the caller always hears how the download ended.
                        listener.onFailure(e);
                    }
                }
            }

            // Reads parts from the live body source; MultipartReader.readParts returns false when
            // the stream ends before the closing delimiter, which is turned into a failure here.
            private void handleMultipart(Response response, String responseURL, String boundary) throws IOException {
                if (PatchProxy.isSupport(new Object[]{response, responseURL, boundary}, this, patchRedirect, false, "ee4d88ab356e19155c54653946a33e7c", 4611686018427387904L, new Class[]{Response.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response, responseURL, boundary}, this, patchRedirect, false, "ee4d88ab356e19155c54653946a33e7c", new Class[]{Response.class, String.class, String.class}, Void.TYPE);
                    return;
                }
                final MultipartReader multipartReader = new MultipartReader(response.body().source(), boundary);
                if (!multipartReader.readParts(new MultipartPartCallback(BundleDownloader.this, response, responseURL, bundle, listener))) {
                    // request is the one built in download, so this message shows the requested
                    // URL, not responseURL.
                    listener.onFailure(new RuntimeException("Error while reading multipart response.\n\nResponse code: " + response.code() + "\n\nURL: " + request.httpUrl().toString() + "\n\n"));
                }
            }
        });

        return call;
    }

    public static Pattern getBoundaryPattern() {
        return boundaryPattern;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Invoked once per part in stream order; the part flagged last is the bundle, and earlier
     * parts may carry packager progress.
     */
    public final void handlePart(Response response, String responseURL, File bundle, DownloadCallback listener, final Map headers, okio.Buffer buffer, boolean isLastPart) throws IOException {
        if (PatchProxy.isSupport(new Object[]{response, responseURL, bundle, listener, headers, buffer, new Byte(isLastPart ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13303ee07ca641e161536da582092953", 4611686018427387904L, new Class[]{Response.class, String.class, File.class, DownloadCallback.class, Map.class, okio.Buffer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{response, responseURL, bundle, listener, headers, buffer, new Byte(isLastPart ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "13303ee07ca641e161536da582092953", new Class[]{Response.class, String.class, File.class, DownloadCallback.class, Map.class, okio.Buffer.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (isLastPart) {
            // this is the last part, the bundle itself
            int status = response.code();
            // A numeric X-Http-Status header overrides the HTTP code, e.g. a 200 response whose
            // last part has X-Http-Status: 404 is reported as failure 404; a non-numeric value is
            // ignored and the HTTP code is kept.
            if (headers.containsKey("X-Http-Status")) {
                try {
                    status = Integer.parseInt((String) headers.get("X-Http-Status"));
                } catch (NumberFormatException ignored) {
                }
            }

            handleResponse(responseURL, status, buffer, bundle, listener);
        } else {
            // at this point, it's not the last part, so this should contain some sort of information
            // about the state of the packager. If not, just ignore the update
            if (!headers.containsKey("Content-Type") || !((String) headers.get("Content-Type")).equals("application/json")) {
                return;
            }
            try {
                // the body should contain a JSON-encoded object, which will contain the status of the bundle
                JSONObject body = new JSONObject(buffer.readUtf8());
                // Missing keys become null, so {"status":"Bundling","done":3} yields
                // onProgress("Bundling", 3, null).
                listener.onProgress(body.has("status") ? body.getString("status") : null, body.has("done") ? body.getInt("done") : null, body.has("total") ? body.getInt("total") : null);
            } catch (JSONException e) {
                // Malformed JSON is only logged; reading continues with the next part.
                Log.e(getTag(), "Error parsing progress JSON. " + e.toString());
            }
        }
    }

    /**
     * The results of mkdirs and createNewFile are not checked, and an existing file is left as it
     * is until handleResponse writes it.
     */
    private void prepareFile(File bundle) throws IOException {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, patchRedirect, false, "68db019420a82c84ff691fcb0c75fa7f", 4611686018427387904L, new Class[]{File.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, patchRedirect, false, "68db019420a82c84ff691fcb0c75fa7f", new Class[]{File.class}, Void.TYPE);
            return;
        }

        // make sure the file exists before we try to write it
        File parent = bundle.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        if (!bundle.exists()) {
            bundle.createNewFile();
        }
    }

    /**
     * Shared by the plain and multipart paths; status is the HTTP code or the X-Http-Status
     * override from handlePart.
     */
    private void handleResponse(String responseURL, int status, okio.BufferedSource body, File bundle, DownloadCallback listener) throws IOException {
        if (PatchProxy.isSupport(new Object[]{responseURL, new Integer(status), body, bundle, listener}, this, patchRedirect, false, "06294d0562fd785c3b0459e47d88c6b0", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, okio.BufferedSource.class, File.class, DownloadCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{responseURL, new Integer(status), body, bundle, listener}, this, patchRedirect, false, "06294d0562fd785c3b0459e47d88c6b0", new Class[]{String.class, Integer.TYPE, okio.BufferedSource.class, File.class, DownloadCallback.class}, Void.TYPE);
            return;
        }
        if (status != 200) {
            // On an error status the whole body is read as UTF-8 into the failure message, e.g.
            // status 500 gives a message that begins "The server returned response error code:
            // 500".
            String bodyString = body.readUtf8();
            String message = "The server returned response error code: " + status + "\n\nURL: " + responseURL + "\n\nBody:\n" + bodyString;
            listener.onFailure(new RuntimeException(message));
        } else {
            Sink output = null;
            try {
                // Okio.sink(File) writes the file from the start, replacing any earlier contents,
                // and readAll copies the rest of the body into it.
                output = Okio.sink(bundle);
                body.readAll(output);
                listener.onSuccess();
            } finally {
                // The sink closes even when readAll throws; that exception still propagates to the
                // catch in onResponse, which reports it through onFailure.
                if (output != null) {
                    output.close();
                }
            }
        }
    }
}
