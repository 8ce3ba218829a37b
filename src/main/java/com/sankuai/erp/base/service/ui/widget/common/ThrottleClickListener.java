/*
 * Runs onThrottledClick only when more than intervalMillis (500 ms) have passed since the last
 * accepted click; dropped clicks do not move the timer.
 */
package com.sankuai.erp.base.service.ui.widget.common;

import android.view.View;

/**
 * 防止多次点击事件
 *
 */
public abstract class ThrottleClickListener implements View.OnClickListener {
    
    private int intervalMillis;
    private long lastClickTime;
    
    public ThrottleClickListener() {
        //默认间隔时间为半秒
        intervalMillis = 500;
        lastClickTime = 0;
    }
    
    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        //两次点击时间大于间隔时间，就调用实现方法
        if (nowTime - lastClickTime > intervalMillis) {
            // E.g. clicks at 1000, 1400 and 1600 ms: 1400 is dropped (400 ≤ 500) and 1600 runs
            // (600 > 500).
            lastClickTime = nowTime;
            onThrottledClick(v);
        }
    }
    
    public abstract void onThrottledClick(View v);
}
