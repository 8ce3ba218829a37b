/*
 * A RecyclerView whose height grows to fit its whole content instead of showing a scrolling
 * window, so any scrolling has to come from its parent. Its constructors only pass their arguments
 * to RecyclerView, and onMeasure replaces the height spec it receives. Each constructor and method
 * can be taken over by a PatchProxy redirect.
 */
package com.sankuai.erp.retail.admin.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScrollRecycleView extends RecyclerView {
    public static ChangeQuickRedirect patchRedirect;

    public NoScrollRecycleView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "85f6515c5a6c810909e07859d4b883e0", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "85f6515c5a6c810909e07859d4b883e0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NoScrollRecycleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "dc969b187399933b4a4621c3846dc7f1", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "dc969b187399933b4a4621c3846dc7f1", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NoScrollRecycleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "afb24862cc97910e4a2aed1aeab6a3cb", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "afb24862cc97910e4a2aed1aeab6a3cb", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    // Measures with an unbounded AT_MOST height so every item is laid out and the list itself never scrolls.
    @Override
    public void onMeasure(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "c6a8aeaafc1248d8c370a6b793d47d71", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "c6a8aeaafc1248d8c370a6b793d47d71", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The width spec passes through unchanged, but the parent's height spec is discarded.
        // Integer.MIN_VALUE has the bit pattern of MeasureSpec.AT_MOST, and 536870911 equals
        // Integer.MAX_VALUE >> 2, which fits in the spec's size bits. The list therefore reports
        // its full content height even when the parent offered a smaller or exact height, and the
        // layout manager gets room to lay out all items at once.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
