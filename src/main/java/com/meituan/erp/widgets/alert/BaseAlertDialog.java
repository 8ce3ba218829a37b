/*
 * Dialog base that applies a shared style and, once created, can still be cancelled with back but
 * ignores touches outside the window.
 */
package com.meituan.erp.widgets.alert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.meituan.erp.widgets.R;

/**
 * 弹出框基类
 */
public class BaseAlertDialog extends Dialog {

    public BaseAlertDialog(Context context) {
        super(context, R.style.ew_base_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

}
