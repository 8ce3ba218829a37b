/*
 * Base for fluent builders that hold a context and an item click listener; the type parameter is
 * the concrete builder, so setters can return it.
 */
package com.meituan.erp.widgets.actionsheet.builder;

import android.content.Context;

import com.meituan.erp.widgets.actionsheet.OnItemClickListener;

/**
 * ActionSheet的建造者
 */
@SuppressWarnings("unchecked")
public abstract class BaseActionSheetBuilder<T> {

    protected Context context;
    protected OnItemClickListener listener;

    protected BaseActionSheetBuilder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public OnItemClickListener getListener() {
        return listener;
    }

    public T setListener(OnItemClickListener listener) {
        this.listener = listener;
        // The unchecked cast holds only when T is the subclass itself.
        return (T)this;
    }

}
