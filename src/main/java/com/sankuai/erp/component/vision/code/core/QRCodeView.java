package com.sankuai.erp.component.vision.code.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A camera preview that reads codes. The camera is a device: the frames it delivers are handed
 * to {@link #onPreviewFrame(Bitmap)}; while scanning, the first frame that holds a code ends the
 * scan and its text goes to the {@link Delegate}.
 */
public abstract class QRCodeView extends FrameLayout {
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    /**
     * Only startScanning sets this, and only closeCamera clears it.
     */
    private boolean cameraOpen;
    private boolean scanning;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        scanBoxView = new ScanBoxView(context);
        addView(scanBoxView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /** Stops reading and releases the camera. */
    public void closeCamera() {
        stopScanning();
        cameraOpen = false;
    }

    /** Opens the camera if needed and reads the frames that follow. */
    public void startScanning() {
        // Must be called again after each successful read, since a read ends the scan.
        cameraOpen = true;
        scanning = true;
    }

    /** Keeps the preview but reads no more frames. */
    public void stopScanning() {
        scanning = false;
    }

    public void onDestroy() {
        closeCamera();
        // Dropping the delegate makes later frames return at once.
        delegate = null;
    }

    /**
     * One frame of the camera; read only while scanning.
     */
    public void onPreviewFrame(Bitmap frame) {
        // Frames with no delegate are dropped without decoding.
        if (!scanning || delegate == null) {
            return;
        }
        String text = decode(frame);
        if (text != null) {
            // Cleared before the callback, so a frame arriving meanwhile is not read again. The
            // delegate may call startScanning to read the next code.
            scanning = false;
            delegate.onScanQRCodeSuccess(text);
        }
    }

    /**
     * @return the text of the code in the frame, or null when it holds none
     */
    protected abstract String decode(Bitmap frame);

    /**
     * Told what was read, or that the camera could not be opened.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
