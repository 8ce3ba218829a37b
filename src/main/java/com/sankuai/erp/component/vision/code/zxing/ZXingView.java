package com.sankuai.erp.component.vision.code.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sankuai.erp.component.vision.code.core.BarcodeType;
import com.sankuai.erp.component.vision.code.core.QRCodeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scanner view that reads the frames with ZXing, limited to the kind of code it is set to.
 */
public class ZXingView extends QRCodeView {
    private static final List<BarcodeFormat> ONE_DIMENSION_FORMATS = Arrays.asList(BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.ITF);
    private static final List<BarcodeFormat> TWO_DIMENSION_FORMATS = Arrays.asList(BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417, BarcodeFormat.AZTEC);

    /**
     * One reader per view. The hints set by setType hold for every later frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Square codes until a caller picks another type.
        setType(BarcodeType.TWO_DIMENSION, null);
    }

    /**
     * @param hints further ZXing hints, may be null
     */
    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        // A fresh map, so the caller's hints map is not changed.
        Map<DecodeHintType, Object> all = new EnumMap<>(DecodeHintType.class);
        if (hints != null) {
            all.putAll(hints);
        }
        // Put last, so it overrides any POSSIBLE_FORMATS in the caller's hints.
        all.put(DecodeHintType.POSSIBLE_FORMATS, formats(type));
        reader.setHints(all);
    }

    private static List<BarcodeFormat> formats(BarcodeType type) {
        // type must not be null: switching on a null enum throws NullPointerException.
        switch (type) {
            case ONE_DIMENSION:
                return ONE_DIMENSION_FORMATS;
            case ALL:
                List<BarcodeFormat> both = new ArrayList<>(ONE_DIMENSION_FORMATS);
                both.addAll(TWO_DIMENSION_FORMATS);
                return both;
            case HIGH_FREQUENCY:
                return Arrays.asList(BarcodeFormat.QR_CODE, BarcodeFormat.UPC_A, BarcodeFormat.EAN_13, BarcodeFormat.CODE_128);
            // Covers TWO_DIMENSION.
            default:
                return TWO_DIMENSION_FORMATS;
        }
    }

    @Override
    protected String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel for every frame. A 1280×720 frame takes 921,600 ints, about 3.7 MB.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // decodeWithState keeps the hints from setHints instead of replacing them. A frame
            // with no readable code throws a ReaderException subtype.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after failures too, so no reader state carries over to the next frame.
            reader.reset();
        }
    }
}
