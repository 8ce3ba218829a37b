package com.sankuai.erp.component.vision.code.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The frame drawn over the camera preview with the hint under it; the hint depends on whether a
 * barcode or a square code is being aimed at.
 */
public class ScanBoxView extends TextView {
    private String barCodeTipText;
    private String qrCodeTipText;
    private boolean isBarcode;

    public ScanBoxView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
    }

    /**
     * Each setter redraws the tip, so the calls may come in any order.
     */
    public void setBarCodeTipText(String text) {
        barCodeTipText = text;
        showTip();
    }

    public void setQRCodeTipText(String text) {
        qrCodeTipText = text;
        showTip();
    }

    public void setIsBarcode(boolean isBarcode) {
        this.isBarcode = isBarcode;
        showTip();
    }

    private void showTip() {
        // A tip that is not yet set shows as empty text.
        setText(isBarcode ? barCodeTipText : qrCodeTipText);
    }
}
