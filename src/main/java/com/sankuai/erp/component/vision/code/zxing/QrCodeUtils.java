package com.sankuai.erp.component.vision.code.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes.
 */
public final class QrCodeUtils {
    private QrCodeUtils() {
    }

    /**
     * A black-on-white QR code of the text, size by size pixels.
     *
     * @return the image, or null when the text does not fit a QR code
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so text beyond ASCII, such as Chinese, survives a scan.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Quiet zone of one module, narrower than ZXing's default.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // Only WriterException turns into null. Other exceptions from the writer reach the
            // caller.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major: pixel (x, y) is at y * size + x. For size 200, (3, 2) is at 403.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
