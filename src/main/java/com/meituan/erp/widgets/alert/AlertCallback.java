package com.meituan.erp.widgets.alert;

/**
 * key identifies which button was pressed.
 */
public interface AlertCallback {
    /**
     * 按钮点击的回调
     *
     * @param dialog 弹框
     * @param key    按钮的唯一标识
     */
    void onResult(BaseAlertDialog dialog, String key);
}
