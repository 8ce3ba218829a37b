/*
 * Bridges MultipartReader to BundleDownloader for one multipart download. It captures the
 * response, response URL, target file and listener once. For every part it forwards the part's
 * headers, body buffer and last-part flag to BundleDownloader.handlePart along with those captured
 * values. The handleMultipart path in BundleDownloader creates a new instance per multipart
 * response, so an instance is never shared between downloads.
 */
package com.sankuai.erp.base.rn.upgrade;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public final class MultipartPartCallback implements MultipartReader.PartCallback {
    public static ChangeQuickRedirect patchRedirect;
    private final BundleDownloader outer;
    private final Response response;
    private final String url;
    private final File file;
    private final DownloadCallback listener;

    public MultipartPartCallback(BundleDownloader outer, Response response, String url, File file, DownloadCallback listener) {
        this.outer = outer;
        this.response = response;
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void onPart(final Map headers, okio.Buffer buffer, boolean isLastPart) throws IOException {
        // A true result from PatchProxy.isSupport sends the part to accessDispatch, and handlePart
        // is not called.
        if (PatchProxy.isSupport(new Object[]{headers, buffer, new Byte(isLastPart ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "261a4f72007c714abaff722cc1a4d85a", 4611686018427387904L, new Class[]{Map.class, okio.Buffer.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{headers, buffer, new Byte(isLastPart ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "261a4f72007c714abaff722cc1a4d85a", new Class[]{Map.class, okio.Buffer.class, Boolean.TYPE}, Void.TYPE);
        } else {
            outer.handlePart(response, url, file, listener, headers, buffer, isLastPart);
        }
    }
}
