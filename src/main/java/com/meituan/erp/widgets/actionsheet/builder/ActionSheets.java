/*
 * Entry point that returns a new list action sheet builder for the given context.
 */
package com.meituan.erp.widgets.actionsheet.builder;

import android.content.Context;

/**
 * 底框框构建简便工厂
 */
public final class ActionSheets {
    public static ListActionSheetBuilder create(Context context) {
        return new ListActionSheetBuilder(context);
    }
}
